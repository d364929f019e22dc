/*
 * Lists warehouse names and reports which row was tapped. Each row's layout is tagged with its
 * position, and a single listener reads the tag and passes it to the callback set through
 * setOnItemForInventoryManageAdapter.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ChooseWareHouseAdapter extends SuperAdapter<ChooseWarehouseBean> {

    private final Context context;

    public ChooseWareHouseAdapter(Context context, List<ChooseWarehouseBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseWarehouseBean item) {
        holder.setText(R.id.tv_item_choose_ware_house, item.getName());

        // The tag written here is the only source of the position the listener reports, so it is
        // rewritten on every bind for recycled rows.
        holder.setTag(R.id.ll_item_choose_ware_house, layoutPosition);
        holder.setOnClickListener(R.id.ll_item_choose_ware_house, mOnClick);
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The callback field must be set before a row is tapped.
            onItemForInventoryManageAdapter.onItemClick(position);
        }
    };

    public interface OnItemForWareHouseAdapter {
        void onItemClick(int position);
    }

    public OnItemForWareHouseAdapter onItemForInventoryManageAdapter;

    public void setOnItemForInventoryManageAdapter(OnItemForWareHouseAdapter onItemForInventoryManageAdapter) {
        this.onItemForInventoryManageAdapter = onItemForInventoryManageAdapter;
    }
}
