/*
 * Shows each warehouse bean's name in a list row and reports a tap on that name, by row position,
 * to the one listener set through setOnItemForCarSalesOuterWarehouseStorageAdapter. The position
 * travels as the name view's tag, which is written on every bind.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CarSalesOuterWarehouseStorageBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class CarSalesOuterWarehouseStorageAdapter extends
        SuperAdapter<CarSalesOuterWarehouseStorageBean> {

    public CarSalesOuterWarehouseStorageAdapter(Context context,
                                                List<CarSalesOuterWarehouseStorageBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType,
                       final int layoutPosition, CarSalesOuterWarehouseStorageBean item) {


        holder.setText(R.id.tv_jxc_item_carsales_into_warehouse_storage_name,
                item.getName());

        // The tag is rewritten on every bind so that a recycled row reports its current position,
        // not an old one.
        holder.setTag(R.id.tv_jxc_item_carsales_into_warehouse_storage_name, layoutPosition);
        holder.setOnClickListener(R.id.tv_jxc_item_carsales_into_warehouse_storage_name, mClick);

    }

    /**
     * Reads the position back from the tapped view's tag. The listener field must be set before
     * any tap, because it is called directly.
     */
    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            onItemForCarSalesOuterWarehouseStorageAdapter.onItemClick(tag);
        }
    };

    public onItemForCarSalesOuterWarehouseStorageAdapter onItemForCarSalesOuterWarehouseStorageAdapter;

    public void setOnItemForCarSalesOuterWarehouseStorageAdapter(
            CarSalesOuterWarehouseStorageAdapter.onItemForCarSalesOuterWarehouseStorageAdapter onItemForCarSalesOuterWarehouseStorageAdapter) {
        this.onItemForCarSalesOuterWarehouseStorageAdapter = onItemForCarSalesOuterWarehouseStorageAdapter;
    }

    /**
     * The owner implements this to react to a chosen warehouse; position is the row's layout
     * position at its last bind.
     */
    public interface onItemForCarSalesOuterWarehouseStorageAdapter {
        void onItemClick(int position);
    }

}
