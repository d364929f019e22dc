/*
 * Binds each order cost entry into a row, putting its name and amount into two text views as
 * given, with no formatting or state.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 费用表
 */

public class ScanningIntoDetailsForCostAapter extends SuperAdapter<ScanningIntoDetailsBean.OrderCostList> {
    public ScanningIntoDetailsForCostAapter(Context context, List<ScanningIntoDetailsBean.OrderCostList> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    /**
     * The amount is shown exactly as the bean returns it, so any rounding or currency text must
     * already be part of that value.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningIntoDetailsBean.OrderCostList list) {
        //费用表的名称
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_cost_name, list.getCostName());
        //费用表的值
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_value, list.getCostAmount());
    }
}
