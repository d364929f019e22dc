/*
 * Binds each order cost entry of a return's detail to two text views, its name and its amount,
 * with no input, click handling or arithmetic.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.NewSalesReturnDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/********************
 * 零售 订单详情  选择费用  适配器
 *******************/
public class SaleReturnDetailsCostAapter extends SuperAdapter<NewSalesReturnDetailsBean.OrderCostList> {

    private final List<NewSalesReturnDetailsBean.OrderCostList> items;

    public SaleReturnDetailsCostAapter(Context context, List<NewSalesReturnDetailsBean.OrderCostList> items, int layoutResId) {

        super(context, items, layoutResId);

        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NewSalesReturnDetailsBean.OrderCostList item) {
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_cost_name, item.getCostName());
        // The amount is shown exactly as the bean holds it, with no formatting or unit added.
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_value, item.getCostAmount());
    }
}
