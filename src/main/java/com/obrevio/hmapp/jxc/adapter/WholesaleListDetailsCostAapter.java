/*
 * Shows each cost entry of a receipt as one read-only row holding its name and amount.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class WholesaleListDetailsCostAapter extends SuperAdapter<ReceiptDetailsBean.OrderCostList> {
    private final List<ReceiptDetailsBean.OrderCostList> items;

    public WholesaleListDetailsCostAapter(Context context, List<ReceiptDetailsBean.OrderCostList> items, int layoutId) {
        super(context, items, layoutId);
        this.items = items;
    }

    /**
     * Both strings go to the views as returned, unformatted. Rows hold no listeners or per-row
     * state, so a recycled row needs no cleanup before rebinding.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ReceiptDetailsBean.OrderCostList item) {


        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_cost_name, item.getCostName());
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_value, item.getCostAmount());
    }

}
