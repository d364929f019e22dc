/*
 * Binds the cost lines of the printed order: each row shows one cost name and its amount, passed
 * straight from the bean without formatting.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.JxcCarSalesAddChooseProductPrientBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class CarSalesChoseProductCostAapter extends SuperAdapter<JxcCarSalesAddChooseProductPrientBean.OrderCostList> {
    private final List<JxcCarSalesAddChooseProductPrientBean.OrderCostList> items;

    public CarSalesChoseProductCostAapter(Context context, List<JxcCarSalesAddChooseProductPrientBean.OrderCostList> list, int layoutId) {
        super(context, list, layoutId);
        this.items = list;
    }

    /**
     * Both texts are set on every bind, so the row reflects only the cost item passed in.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, JxcCarSalesAddChooseProductPrientBean.OrderCostList item) {
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_cost_name, item.getCostName());
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_value, item.getCostAmount());
    }


}
