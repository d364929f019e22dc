/*
 * Binds stock-check order rows showing the order number and the checked warehouse, each behind a
 * fixed label, plus the creation time as returned. Each bind tags the row container with its
 * position and attaches one shared listener. That listener forwards the position to the callback
 * set through setOnItemClick.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.InventoryCheckBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class InventoryCheckAdapter extends SuperAdapter<InventoryCheckBean> {

    public OnItemClickForInventoryCheckAdapter onItemClick;

    public InventoryCheckAdapter(Context context, List<InventoryCheckBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, InventoryCheckBean item) {
        holder.setText(R.id.tv_item_inventory_check_list_order_number, "订单编号: " + item.getCheckOrderNo());
        holder.setText(R.id.tv_item_inventory_check_list_order_name, "盘点仓库: " + item.getStoreHouseName());
        holder.setText(R.id.tv_item_inventory_check_list_order_time, item.getCreateTime());

        // Tag and listener go on the same container, so getTag in the listener returns this row's
        // position.
        holder.setTag(R.id.ll_jxc_item_sale_order_list, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_sale_order_list, onClickListener);

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            // The callback must be set before the first tap, otherwise this throws
            // NullPointerException.
            onItemClick.onItemClick(tag);
        }
    };

    public interface OnItemClickForInventoryCheckAdapter {
        void onItemClick(int position);
    }

    public void setOnItemClick(InventoryCheckAdapter.OnItemClickForInventoryCheckAdapter onItemClick) {
        this.onItemClick = onItemClick;
    }
}
