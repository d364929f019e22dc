/*
 * Shows counting-order detail lines for the print view as simple rows containing the product name
 * and its specification.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderDetailBean;
import com.obrevio.hmapp.sdklibrary.superadapter.IMulItemViewType;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class NewCountingOrderPrintForChooseProductAdapter extends SuperAdapter<NewCountingOrderDetailBean.CheckOrderDetailList> {

    private IMulItemViewType<NewCountingOrderDetailBean.CheckOrderDetailList> type;

    public NewCountingOrderPrintForChooseProductAdapter(Context context, List<NewCountingOrderDetailBean.CheckOrderDetailList> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    /**
     * No listeners or enabled states are set, so every row is display only.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NewCountingOrderDetailBean.CheckOrderDetailList list) {
        holder.setText(R.id.tv_item_choose_product_name,list.getProductName());
        holder.setText(R.id.tv_item_choose_product_unit,list.getSpecification());//规格
    }
}
