/*
 * Lists transfer records from TransferRecordBean: the labelled car allocation number, the creator
 * name, and the creation time, which goes into a view named for state. The row container carries
 * its position as a tag, and taps reach the onTransferRecordclick callback set through
 * setOnTransferRecordclick.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.TransferRecordBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class TransferRecordAdapter extends SuperAdapter<TransferRecordBean> {


    /**
     * Read by onClickListener on every tap, so assign it through setOnTransferRecordclick before
     * rows can be clicked.
     */
    public onTransferRecordclick onTransferRecordclick;
    public TransferRecordAdapter(Context context, List<TransferRecordBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TransferRecordBean item) {
        String carAllocationNo = item.getCarAllocationNo();
        // Rows with an empty order number show the label without a number; the other fields and
        // the tag are bound for every item.
        if(!TextUtils.isEmpty(carAllocationNo)) {
            holder.setText(R.id.tv_item_garage_management_car_name, "订单编号: " + carAllocationNo);
        } else {
            holder.setText(R.id.tv_item_garage_management_car_name, "订单编号: ");
        }
        holder.setText(R.id.tv_item_garage_management_person_name, item.getCreateName());
        holder.setText(R.id.tv_item_garage_management_state, item.getCreateTime());
        holder.setTag(R.id.ll_jxc_item_customer_manage, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_customer_manage, onClickListener);
    }

    /**
     * One instance is shared by all rows, and each tap finds its row from the Integer tag set in
     * onBind, so a tap on the fourth row passes 3.
     */
    public View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position=(int)v.getTag();
            onTransferRecordclick.onItemClick(position);
        }
    };
    public void setOnTransferRecordclick(onTransferRecordclick listener){
        this.onTransferRecordclick = listener;
    }
    public interface onTransferRecordclick{
        void onItemClick(int position);
    }


}
