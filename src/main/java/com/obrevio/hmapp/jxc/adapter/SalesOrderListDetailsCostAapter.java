/*
 * Fills order-details rows with each extra cost's name and amount, taken as text straight from the
 * bean.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SalesOrdeListDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class SalesOrderListDetailsCostAapter extends SuperAdapter<SalesOrdeListDetailsBean.OrderCostList> {

    private final List<SalesOrdeListDetailsBean.OrderCostList> items;

    public SalesOrderListDetailsCostAapter(Context context, List<SalesOrdeListDetailsBean.OrderCostList> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, SalesOrdeListDetailsBean.OrderCostList item) {
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_cost_name, item.getCostName());
        // The amount is shown as the bean gives it, with no formatting or unit added.
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_value, item.getCostAmount());
    }
}
