/*
 * Lists the costs attached to a receipt in read-only form. Each row shows a cost name and amount,
 * the amount field is disabled and the delete icon is hidden, so the list can only be viewed.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 收货单-->费用单中的费用列表
 */

public class ReceiptDetailsForChooseCostAdapter extends SuperAdapter<ReceiptDetailsBean.OrderCostList> {
    private final Context context;
    private List<ReceiptDetailsBean.OrderCostList> items;
    private boolean isShow = false;

    public ReceiptDetailsForChooseCostAdapter(Context context, List<ReceiptDetailsBean.OrderCostList> datas, int layoutId) {
        super(context, datas, layoutId);
        this.items = datas;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ReceiptDetailsBean.OrderCostList data) {
        holder.setText(R.id.tv_item_wholesale_add_choose_cost_name, data.getCostName());
        holder.setText(R.id.et_item_wholesale_add_choose_cost_count, data.getCostAmount());
        // Disabling and hiding happen on every bind rather than once, so a recycled row never
        // keeps an editable state.
        holder.setEnabled(R.id.et_item_wholesale_add_choose_cost_count, false);
        holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.GONE);
    }
}
