/*
 * Binds the nested code rows shown inside each printed order row: each row shows one code and
 * hides its delete icon, so the list is display-only.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.JxcCarSalesAddChooseProductPrientBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class CarSalesChooseProecuctPrientInnerAdapter extends SuperAdapter<JxcCarSalesAddChooseProductPrientBean.lstCode> {
    private final Context context;
    private final List<JxcCarSalesAddChooseProductPrientBean.lstCode> items;

    public CarSalesChooseProecuctPrientInnerAdapter(Context context, List<JxcCarSalesAddChooseProductPrientBean.lstCode> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.items = list;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, JxcCarSalesAddChooseProductPrientBean.lstCode item) {
        holder.setText(R.id.tv_item_out_library_code, item.getCode());
        // Hiding the delete icon on every bind keeps the shared jxc_item_code layout from offering
        // removal in this read-only list.
        holder.setVisibility(R.id.iv_item_code_delete, View.GONE);
    }
}
