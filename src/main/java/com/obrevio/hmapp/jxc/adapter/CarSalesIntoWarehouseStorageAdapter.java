/*
 * Lists CarSalesIntoWarehouseStorageBean entries by name. Tapping a name reports its position to
 * the listener given to setOnItemForCarSalesIntoWarehouseStorageAdapter. The position is stored as
 * the name view's tag at bind time and read back by the shared mClick.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoWarehouseStorageBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class CarSalesIntoWarehouseStorageAdapter extends SuperAdapter<CarSalesIntoWarehouseStorageBean> {
    /**
     * Must be set before a name is tapped, because mClick calls it.
     */
    public onItemForCarSalesIntoWarehouseStorageAdapter onItemForCarSalesIntoWarehouseStorageAdapter;

    public CarSalesIntoWarehouseStorageAdapter(Context context,
                                               List<CarSalesIntoWarehouseStorageBean> list, int layoutId){
        super(context,list,layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CarSalesIntoWarehouseStorageBean item) {
        holder.setText(R.id.tv_jxc_item_carsales_into_warehouse_storage_name,item.getName());
        holder.setTag(R.id.tv_jxc_item_carsales_into_warehouse_storage_name,layoutPosition);
        holder.setOnClickListener(R.id.tv_jxc_item_carsales_into_warehouse_storage_name,mClick);
    }
    /**
     * It is declared after onBind but set by a field initializer during construction, so it exists
     * before any row is bound.
     */
    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            onItemForCarSalesIntoWarehouseStorageAdapter.onItemClick(position);
        }
    };

    public interface onItemForCarSalesIntoWarehouseStorageAdapter{
        void onItemClick(int position);
    }
    public void setOnItemForCarSalesIntoWarehouseStorageAdapter(onItemForCarSalesIntoWarehouseStorageAdapter listener){
        this.onItemForCarSalesIntoWarehouseStorageAdapter=listener;
    }

}
