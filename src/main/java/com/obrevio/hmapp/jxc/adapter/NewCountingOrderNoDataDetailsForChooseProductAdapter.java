/*
 * Renders counting-order detail lines before any counting result exists. Each row binds only the
 * product name, specification, packing unit and book stock from the detail line.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderDetailBean;
import com.obrevio.hmapp.sdklibrary.superadapter.IMulItemViewType;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class NewCountingOrderNoDataDetailsForChooseProductAdapter extends SuperAdapter<NewCountingOrderDetailBean.CheckOrderDetailList> {

    private IMulItemViewType<NewCountingOrderDetailBean.CheckOrderDetailList> type;

    public NewCountingOrderNoDataDetailsForChooseProductAdapter(Context context, List<NewCountingOrderDetailBean.CheckOrderDetailList> data, int layoutResId) {
        super(context, data, layoutResId);
        this.type = type;
    }

    /**
     * Only four views are written here. Any other view in the layout keeps whatever the inflated
     * or reused view already held.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NewCountingOrderDetailBean.CheckOrderDetailList list) {


        holder.setText(R.id.tv_item_choose_product_name,list.getProductName());
        holder.setText(R.id.tv_item_choose_product_unit,list.getSpecification());//规格
        holder.setText(R.id.tv_item_choose_product_unit_type,list.getPackingUnit());//单位（包,收(瓶,桶 ....)）
        holder.setText(R.id.tv_item_choose_product_stock_quantity,list.getInventoryNum());//库存数量


    }
}
