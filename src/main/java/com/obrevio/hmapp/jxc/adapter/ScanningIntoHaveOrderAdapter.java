/*
 * Binds summaries of orders for scan-in with an existing order: the order number with its label
 * prefix, the business name and the creation time, with the price view always hidden. Each row's
 * container carries its position as a tag, and a tap passes that position to the registered
 * OnItemForScanningIntoAdapter, which must be set first.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoHaveOrderBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 扫码入库有订单页面适配器
 */
public class ScanningIntoHaveOrderAdapter extends SuperAdapter<ScanningIntoHaveOrderBean>{


    public ScanningIntoHaveOrderAdapter(Context context, List<ScanningIntoHaveOrderBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningIntoHaveOrderBean item) {
        // The shared row layout has a price field that this list never shows, so it is hidden on
        // every bind.
        holder.setVisibility(R.id.tv_item_scanning_into_out_price, View.GONE);
        holder.setText(R.id.tv_item_scanning_into_out_numbering, "订单编号："+item.getOrderNo());
        holder.setText(R.id.tv_item_scanning_into_out_name, item.getBusinessName());
        holder.setText(R.id.tv_item_scanning_into_out_time, item.getCreateTime());
        // The tag lets the single mClick listener recover which row was tapped.
        holder.setTag(R.id.ll_jxc_item_customer_manage,layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_customer_manage,mClick);
    }

    /**
     * Needs to be assigned before rows can be tapped, because mClick calls it without a check.
     */
    public OnItemForScanningIntoAdapter onItemForScanningIntoAdapter;

    public void setOnItemForScanningIntoAdapter(OnItemForScanningIntoAdapter onItemForScanningIntoAdapter) {
        this.onItemForScanningIntoAdapter = onItemForScanningIntoAdapter;
    }

    public interface OnItemForScanningIntoAdapter{
        void onItemClick(int postion);
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads back the Integer position stored on the row container in onBind.
            int pos= (int)view.getTag();
            onItemForScanningIntoAdapter.onItemClick(pos);
        }
    };
}
