/*
 * Fills order-details rows for gift products with the gift's name, quantity and unit name, all
 * read from each item's data object.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SalesOrdeListDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class SalesOrderListDetailsGifAdapter extends SuperAdapter<SalesOrdeListDetailsBean.Gift> {

    private List<SalesOrdeListDetailsBean.Gift> items;
    private final Context context;
    private boolean isShow = false;

    public SalesOrderListDetailsGifAdapter(Context context, List<SalesOrdeListDetailsBean.Gift> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, SalesOrdeListDetailsBean.Gift item) {
        // The row ids match the ones SalesOrderListDetailsCostAapter fills: the gift name goes in
        // the name slot and its number in the value slot.
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_cost_name, item.getData().getGiftProductName());
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_value, item.getData().getGiftNumber());
        // The unit view is made visible on each bind before its text is set; the cost adapter
        // never touches this view.
        holder.setVisibility(R.id.tv_item_gift_unit, View.VISIBLE);
        holder.setText(R.id.tv_item_gift_unit, item.getData().getUnitName());
    }
}
