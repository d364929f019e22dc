/*
 * Lists sales orders, one row each showing the contact, order number, creation time and amount
 * paid. A tap on a row is reported by position to the listener set through
 * setOnItemClickForSalesOrderList.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SalesListBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/********************
 * 订单列表适配器
 *******************/
public class SalesOrdeListAapter extends SuperAdapter<SalesListBean> {

    /**
     * Must be set before any row can be tapped, because the click handler calls it without a null
     * check.
     */
    public OnItemClickForSalesOrderList onItemClickForSalesOrderList;

    public static interface OnItemClickForSalesOrderList {
        public void onItemClick(int position);
    }

    public SalesOrdeListAapter(Context context, List<SalesListBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SalesListBean item) {
        holder.setText(R.id.tv_item_sales_order_list_order_name, item.getContact());//购买者名字
        // The order number and the paid amount get fixed label text around the bean values, a
        // prefix here and a " 元" suffix below.
        holder.setText(R.id.tv_item_sales_order_list_order_number, "订单编号：" + item.getSalesNo());//订单编号
        holder.setText(R.id.tv_item_sales_order_list_order_time, item.getCreateTime());//创建时间
        holder.setText(R.id.tv_item_sales_order_list_order_price, item.getRealPayAmount() + " 元");//实际支付金额
        // The row's layout position at bind time is stored as its tag and read back on click, so
        // rows must be rebound after the list changes. A new click listener is created on each
        // bind.
        holder.setTag(R.id.ll_jxc_item_sale_order_list, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_sale_order_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = (int) v.getTag();
                onItemClickForSalesOrderList.onItemClick(position);
            }
        });

    }

    // 设置item监听器
    public void setOnItemClickForSalesOrderList(OnItemClickForSalesOrderList onItemClickForSalesOrderList) {
        this.onItemClickForSalesOrderList = onItemClickForSalesOrderList;
    }
}
