/*
 * Shows the gift lines of a receipt. For each ReceiptDetailsBean.Gift row it reads the gift
 * product name, gift quantity and unit name from item.getData() and places them in the
 * scanning-into details layout.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class WholeSaleListDetailsGifAdapter extends SuperAdapter<ReceiptDetailsBean.Gift> {

    private final Context context;
    private List<ReceiptDetailsBean.Gift> items;
    private boolean isShow=false;

    public WholeSaleListDetailsGifAdapter(Context context, List<ReceiptDetailsBean.Gift> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items=items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ReceiptDetailsBean.Gift item) {
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_cost_name, item.getData().getGiftProductName());
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_value, item.getData().getGiftNumber());
        // The unit view is made visible on every bind so the unit always shows beside the
        // quantity, including in recycled rows.
        holder.setVisibility(R.id.tv_item_gift_unit, View.VISIBLE);
        holder.setText(R.id.tv_item_gift_unit, item.getData().getUnitName());
    }

}
