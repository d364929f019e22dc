/*
 * Shows one purchase-return order per row: its purchase number, creation time, supplier name and
 * actually paid amount. Each value is copied straight from the bean into its text view with no
 * formatting.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.PurchaseReturnsOrderListBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class PurchaseReturnsOrderAdapter extends SuperAdapter<PurchaseReturnsOrderListBean> {
  public   PurchaseReturnsOrderAdapter(Context context, List<PurchaseReturnsOrderListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, PurchaseReturnsOrderListBean data) {
        // The row reuses the purchase-order item views, so the supplier name goes into the view
        // whose id names the creator.
        holder.setText(R.id.tv_item_purchase_order_no, data.getPurchaseNo());
        holder.setText(R.id.tv_item_purchase_order_create_time, data.getCreateTime());
        holder.setText(R.id.tv_item_purchase_order_create_name, data.getSupplierName());
        holder.setText(R.id.tv_item_purchase_order_pay_amount, data.getRealPayAmount());
    }
}
