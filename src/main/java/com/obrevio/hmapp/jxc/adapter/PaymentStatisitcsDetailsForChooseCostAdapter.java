/*
 * Shows the cost entries of a payment statistics detail as read-only rows in the wholesale cost
 * row layout. Each row shows the cost name and amount, with the amount field disabled and the
 * delete icon hidden.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class PaymentStatisitcsDetailsForChooseCostAdapter extends SuperAdapter<PaymentStatisticsDetailsNewBean.OrderCostInfoList> {

    private final Context context;
    private List<PaymentStatisticsDetailsNewBean.OrderCostInfoList> items;
    private boolean isShow = false;

    public PaymentStatisitcsDetailsForChooseCostAdapter( Context context, List<PaymentStatisticsDetailsNewBean.OrderCostInfoList> data, int layoutResId) {
        super(context, data, layoutResId);
        this.items = data;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PaymentStatisticsDetailsNewBean.OrderCostInfoList list) {

        // The cost name comes from getCostNmae.
        holder.setText(R.id.tv_item_wholesale_add_choose_cost_name,list.getCostNmae());
        holder.setText(R.id.et_item_wholesale_add_choose_cost_count,list.getCostMoney());
        // The amount view from the editable cost layout is disabled so the value cannot be changed
        // here. Hiding the delete icon keeps rows from being removed.
        holder.setEnabled(R.id.et_item_wholesale_add_choose_cost_count,false);
        holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete,View.GONE);

    }
}
