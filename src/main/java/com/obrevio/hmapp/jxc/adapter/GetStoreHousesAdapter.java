/*
 * Binds warehouse choice rows, showing each warehouse's name. A tap on the row container yields
 * the position stored there during bind. That position goes to the OnItemForWareHouseAdapter
 * callback held in onItemForInventoryManageAdapter, which the caller sets through
 * setOnItemForInventoryManageAdapter.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class GetStoreHousesAdapter extends SuperAdapter<WarehouseBean> {
    public OnItemForWareHouseAdapter onItemForInventoryManageAdapter;

    public GetStoreHousesAdapter(Context context, List<WarehouseBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, WarehouseBean item) {
        holder.setText(R.id.tv_item_choose_ware_house, item.getName());
        // Set again on every bind because recycled rows change position.
        holder.setTag(R.id.ll_item_choose_ware_house, layoutPosition);
        holder.setOnClickListener(R.id.ll_item_choose_ware_house, onClickListener);

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            // There is no null check, so the callback must be registered before the first tap.
            onItemForInventoryManageAdapter.onItemClick(tag);
        }
    };

    public void setOnItemForInventoryManageAdapter(OnItemForWareHouseAdapter onItemForInventoryManageAdapter) {
        this.onItemForInventoryManageAdapter = onItemForInventoryManageAdapter;
    }


    public interface OnItemForWareHouseAdapter {
        void onItemClick(int position);
    }
}
