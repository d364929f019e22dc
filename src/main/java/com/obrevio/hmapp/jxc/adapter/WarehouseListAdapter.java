/*
 * Displays each warehouse's name and a type label chosen from the code returned by
 * WarehouseBean.getType.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class WarehouseListAdapter extends SuperAdapter<WarehouseBean> {

    public WarehouseListAdapter(Context context, List<WarehouseBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, WarehouseBean item) {
        holder.setText(R.id.tv_item_warehouse_list_name, item.getName());
        // Type codes "1", "0" and "2" map to three fixed labels, and any other code leaves the
        // type text empty. getType() must be non-null because equals is called on it.
        String string = "";
        if(item.getType().equals("1")){
            string = "实体批发库房";
        }else if(item.getType().equals("0")){
            string = "车库";
        }else if(item.getType().equals("2")){
            string = "零售仓库";
        }
        holder.setText(R.id.tv_item_warehouse_list_type, string);
    }
}
