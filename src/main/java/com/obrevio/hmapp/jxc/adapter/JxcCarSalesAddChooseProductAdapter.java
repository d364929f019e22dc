/*
 * Binds one gift line per row, showing the gift product name and the gift number taken from each
 * Gift item's data object. Rows are display only: no tags or listeners are set.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.JxcCarSalesAddChooseProductPrientBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class JxcCarSalesAddChooseProductAdapter extends SuperAdapter<JxcCarSalesAddChooseProductPrientBean.Gift> {


    public JxcCarSalesAddChooseProductAdapter(Context context, List<JxcCarSalesAddChooseProductPrientBean.Gift> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, JxcCarSalesAddChooseProductPrientBean.Gift item) {
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_cost_name, item.getData().getGiftProductName());
        // getGiftNumber goes directly to setText, with no label in front.
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_value, item.getData().getGiftNumber());
    }

}
