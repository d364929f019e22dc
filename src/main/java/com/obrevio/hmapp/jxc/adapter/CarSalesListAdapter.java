/*
 * Lists car sales orders. Each row shows the order number after the "订单编号：" prefix, the creation
 * time, the customer name, and the real paid amount followed by "元". Tapping a row sends its
 * position, kept in the row container's tag, to the onCarSalesListOnitemclick listener.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CarSalesListBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class CarSalesListAdapter extends SuperAdapter<CarSalesListBean> {

    /**
     * Public and also settable through setOnCarSalesListOnitemclick; it must be set before a row
     * is tapped, because mOnclick calls it.
     */
    public CarSalesListAdapter.onCarSalesListOnitemclick onCarSalesListOnitemclick;

    public CarSalesListAdapter(Context context, List<CarSalesListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CarSalesListBean item) {
        holder.setText(R.id.tv_item_sales_order_list_order_number, "订单编号：" + item.getCarSalesNo());
        holder.setText(R.id.tv_item_sales_order_list_order_time, item.getCreateTime());
        holder.setText(R.id.tv_item_sales_order_list_order_name, item.getCustomerName());
        // The amount is joined to "元" as plain text with no formatting, so 12.5 shows as "12.5元".
        holder.setText(R.id.tv_item_sales_order_list_order_price, item.getRealPayAmount() + "元");
        holder.setTag(R.id.ll_jxc_item_sale_order_list, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_sale_order_list, mOnclick);
    }

    public View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            onCarSalesListOnitemclick.onItemClick(index);
        }
    };

    public interface onCarSalesListOnitemclick {
        public void onItemClick(int position);
    }

    public void setOnCarSalesListOnitemclick(CarSalesListAdapter.onCarSalesListOnitemclick onCarSalesListOnitemclick) {
        this.onCarSalesListOnitemclick = onCarSalesListOnitemclick;
    }
}
