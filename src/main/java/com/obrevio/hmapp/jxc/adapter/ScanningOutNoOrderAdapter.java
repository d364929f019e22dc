/*
 * Binds outbound records to list rows, each showing the outbound number after a fixed label, the
 * creator's name and the creation time, with the price view hidden. Taps on a row container all go
 * through one shared listener, which reads the row position stored in the view's tag and passes it
 * to the listener set with setOnItemForScanningOutAdapter.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutNoOrderBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ScanningOutNoOrderAdapter extends SuperAdapter<ScanningOutNoOrderBean> {

    public ScanningOutNoOrderAdapter(Context context, List<ScanningOutNoOrderBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningOutNoOrderBean item) {
        holder.setVisibility(R.id.tv_item_scanning_into_out_price,View.GONE);
        holder.setText(R.id.tv_item_scanning_into_out_numbering, "订单编号：" + item.getOutboundNo());
        holder.setText(R.id.tv_item_scanning_into_out_name, item.getCreateName());
        holder.setText(R.id.tv_item_scanning_into_out_time, item.getCreateTime());
        // The position at bind time is kept on the container so the single shared mClick can tell
        // rows apart.
        holder.setTag(R.id.ll_jxc_item_customer_manage, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_customer_manage, mClick);
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            onItemForScanningOutAdapter.onItemClick(position);
        }
    };

    /*点击事件*/
    public onItemForScanningOutAdapter onItemForScanningOutAdapter;

    public interface onItemForScanningOutAdapter {
        void onItemClick(int position);
    }

    public void setOnItemForScanningOutAdapter(onItemForScanningOutAdapter listener) {
        this.onItemForScanningOutAdapter = listener;
    }

}
