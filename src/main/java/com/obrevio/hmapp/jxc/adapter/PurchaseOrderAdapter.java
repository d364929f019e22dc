/*
 * Binds each purchase order summary into a row showing its purchase number, creation time,
 * supplier name and real paid amount. Each value is taken as-is from the bean, with no parsing,
 * formatting, computed fields or click handling, so whatever text the bean returns is exactly what
 * the row displays.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderListBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 进货单汇总
 *
 */

public class PurchaseOrderAdapter extends SuperAdapter<PurchaseOrderListBean> {

    public PurchaseOrderAdapter(Context context, List<PurchaseOrderListBean> items, int layoutResId) {
        super(context, items, layoutResId);

    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PurchaseOrderListBean item) {
        holder.setText(R.id.tv_item_purchase_order_no, item.getPurchaseNo());
        holder.setText(R.id.tv_item_purchase_order_create_time, item.getCreateTime());
        holder.setText(R.id.tv_item_purchase_order_create_name, item.getSupplierName());
        holder.setText(R.id.tv_item_purchase_order_pay_amount, item.getRealPayAmount());
    }
}
