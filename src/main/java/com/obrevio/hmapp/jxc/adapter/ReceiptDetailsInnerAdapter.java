/*
 * Shows a receipt line's barcodes for display only, one code per row, with the code row's delete
 * icon hidden on every bind.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ReceiptDetailsInnerAdapter extends SuperAdapter<ReceiptDetailsBean.lstCode> {
    private final List<ReceiptDetailsBean.lstCode> items;
    private final Context context;

    public ReceiptDetailsInnerAdapter(Context context, List<ReceiptDetailsBean.lstCode> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.items = datas;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ReceiptDetailsBean.lstCode data) {
        // RetailReturnDetailsProductAapter uses this as the nested list inside its rows and builds
        // a new instance on each bind.
        holder.setText(R.id.tv_item_out_library_code, data.getCode());
        holder.setVisibility(R.id.iv_item_code_delete, View.GONE);
    }
}
