/*
 * Binds product-standard rows to a trace code and a name. Rows of type 2 show the customer name
 * plus a specification line; other rows hide that line and show the product name.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ProductStandardBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 选择商品
 */
public class SelectCommodityAdapter extends SuperAdapter<ProductStandardBean> {

    /**
     * One buffer is reused for all rows and cleared before each use, so text from an earlier row
     * does not carry over.
     */
    private StringBuilder sb = new StringBuilder();

    public SelectCommodityAdapter(Context context, List<ProductStandardBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ProductStandardBean item) {
        holder.setText(R.id.tv_item_select_commodity_trace_code, item.getTraceCode());
        holder.setText(R.id.tv_item_select_commodity_name, item.getCustomerName());

        if (item.getType() == 2) {
            holder.setText(R.id.tv_item_select_commodity_name, item.getCustomerName());
            holder.setVisibility(R.id.tv_item_select_commodity_specifications, View.VISIBLE);
            sb.delete(0, sb.length());
            // The specification line joins packing unit, specification and specification unit with
            // no separators.
            sb.append(item.getPackingUnit()).append(item.getSpecification()).append(item.getSpecificationUnit());
            holder.setText(R.id.tv_item_select_commodity_specifications, sb.toString());

        } else {
            holder.setVisibility(R.id.tv_item_select_commodity_specifications, View.GONE);
            // Overwrites the customer name set at the top of onBind.
            holder.setText(R.id.tv_item_select_commodity_name, item.getName());
        }
    }
}
