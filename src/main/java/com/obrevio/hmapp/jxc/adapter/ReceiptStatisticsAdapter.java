/*
 * Lists receipt statistics rows, each with its order number, a creation time formatted by
 * DateTimeUtils and a status name. A tap anywhere on a row passes the row's bound position to the
 * listener set through setOnItemClick. That listener is called with no null check, so it has to be
 * set before rows are tapped.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReceiptStatisticsBean;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 收货单统计适配器
 */

public class ReceiptStatisticsAdapter extends SuperAdapter<ReceiptStatisticsBean> {
    public OnItemClickForInventoryCheckAdapter onItemClick;

    public ReceiptStatisticsAdapter(Context context, List<ReceiptStatisticsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ReceiptStatisticsBean data) {

        // The label prefix is part of the text itself, so the view holds the whole string.
        holder.setText(R.id.tv_item_stock_trans_fer_order_no,"订单编号："+data.getOrderNo());
        String dateNumberStr2 = DateTimeUtils.getDateNumberStr2(data.getCreateTime());
        holder.setText(R.id.tv_item_stock_trans_fer_list_order_time,dateNumberStr2);
        holder.setText(R.id.tv_item_stock_trans_fer_list_out,data.getStatusName());

        // The position is stored as the tag so that one shared listener serves every row.
        holder.setTag(R.id.ll_jxc_item_sale_order_list, position);
        holder.setOnClickListener(R.id.ll_jxc_item_sale_order_list, onClickListener);
    }

    /**
     * 列表点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            onItemClick.onItemClick(position);
        }
    };

    public void setOnItemClick(OnItemClickForInventoryCheckAdapter onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The implementer receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickForInventoryCheckAdapter {
        void onItemClick(int position);
    }
}
