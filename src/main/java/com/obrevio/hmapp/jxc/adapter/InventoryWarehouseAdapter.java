/*
 * Binds warehouse rows where a single text view shows the warehouse name and also carries the
 * position tag and the tap listener. A tap reads that position back and forwards it to the
 * callback registered through setOnItemForCarSalesIntoWarehouseStorageAdapter.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.InventoryWarehouseBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class InventoryWarehouseAdapter extends SuperAdapter<InventoryWarehouseBean> {

    public onItemForCarSalesIntoWarehouseStorageAdapter onItemForCarSalesIntoWarehouseStorageAdapter;

    public InventoryWarehouseAdapter(Context context, List<InventoryWarehouseBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, InventoryWarehouseBean item) {
        holder.setText(R.id.tv_jxc_item_carsales_into_warehouse_storage_name, item.getName());
        // Tag and listener sit on the same text view, so view.getTag() in mClick returns this
        // row's position. Rebinding refreshes the tag when the row is recycled.
        holder.setTag(R.id.tv_jxc_item_carsales_into_warehouse_storage_name, layoutPosition);
        holder.setOnClickListener(R.id.tv_jxc_item_carsales_into_warehouse_storage_name, mClick);
    }

    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tag = (int) view.getTag();
            // If no callback is set, a tap throws NullPointerException.
            onItemForCarSalesIntoWarehouseStorageAdapter.onItemClick(tag);
        }
    };

    public interface onItemForCarSalesIntoWarehouseStorageAdapter {
        void onItemClick(int position);
    }

    public void setOnItemForCarSalesIntoWarehouseStorageAdapter(InventoryWarehouseAdapter.onItemForCarSalesIntoWarehouseStorageAdapter onItem) {
        this.onItemForCarSalesIntoWarehouseStorageAdapter = onItem;
    }
}
