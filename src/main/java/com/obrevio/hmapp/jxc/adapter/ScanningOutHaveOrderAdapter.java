/*
 * Lists orders available for an outbound with an order. Each row shows the order number with a
 * "订单编号：" prefix, the business name and the creation time, and the price view is hidden. Tapping a
 * row sends its position, stored in the row container's tag at bind time, to the listener set by
 * setOnItemForScanningOutAdapter.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutHaveOrderBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 有订单出库列表
 */
public class ScanningOutHaveOrderAdapter extends SuperAdapter<ScanningOutHaveOrderBean.Data> {

    public ScanningOutHaveOrderAdapter(Context context, List<ScanningOutHaveOrderBean.Data> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningOutHaveOrderBean.Data item) {

        // This list always hides the price view.
        holder.setVisibility(R.id.tv_item_scanning_into_out_price, View.GONE);
        holder.setText(R.id.tv_item_scanning_into_out_numbering, "订单编号：" + item.getWholesalelNo());
        holder.setText(R.id.tv_item_scanning_into_out_name, item.getBusinessName());
        holder.setText(R.id.tv_item_scanning_into_out_time, item.getCreateTime());
        // The position is re-tagged on each bind so mClick reports the current row after
        // recycling.
        holder.setTag(R.id.ll_jxc_item_customer_manage, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_customer_manage, mClick);
    }

    //条目点击的回调接口
    public interface onItemForScanningOutAdapter {
        void onItemClick(int position);
    }

    public onItemForScanningOutAdapter onItemForScanningOutAdapter;

    //条目点击事件回调
    private View.OnClickListener mClick = new View.OnClickListener() {
        // Unboxes the tag to an int; the listener must be set before any row is tapped.
        @Override
        public void onClick(View v) {
            Object position = v.getTag();
            int layoutPosition = (int) position;
            onItemForScanningOutAdapter.onItemClick(layoutPosition);
        }
    };


    public void setOnItemForScanningOutAdapter(onItemForScanningOutAdapter onItemForScanningOutAdapter) {
        this.onItemForScanningOutAdapter = onItemForScanningOutAdapter;
    }
}
