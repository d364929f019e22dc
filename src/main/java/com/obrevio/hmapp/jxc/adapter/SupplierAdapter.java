/*
 * Binds SupplierBean entries into rows that reuse the scanning into/out item layout ids. The
 * supplier name, contact name and mobile phone fill the numbering, name and price text views. Each
 * row container stores its layout position as a tag, and a tap passes that position to the
 * OnItemForScanningIntoAdapter callback.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class SupplierAdapter extends SuperAdapter<SupplierBean> {
    /**
     * Receives row taps from mClick; set it with setOnItemForScanningIntoAdapter before rows can
     * be tapped.
     */
    public OnItemForScanningIntoAdapter onItemForScanningIntoAdapter;

    public SupplierAdapter(Context context, List<SupplierBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SupplierBean item) {
        holder.setText(R.id.tv_item_scanning_into_out_numbering, item.getName());
        holder.setText(R.id.tv_item_scanning_into_out_name, item.getContactName());
        holder.setText(R.id.tv_item_scanning_into_out_price, item.getMobilePhone());
        // mClick reads this tag back as an int, so a tap on the first row reports 0.
        holder.setTag(R.id.ll_jxc_item_customer_manage,layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_customer_manage, mClick);

    }

    public void setOnItemForScanningIntoAdapter(OnItemForScanningIntoAdapter onItemForScanningIntoAdapter) {
        this.onItemForScanningIntoAdapter = onItemForScanningIntoAdapter;
    }

    public interface  OnItemForScanningIntoAdapter{
        void onItemClick(int position);
    }
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position=(int)v.getTag();
            onItemForScanningIntoAdapter.onItemClick(position);
        }
    };

}
