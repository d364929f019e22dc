/*
 * Display-only adapter that fills each supplier row with the contact name, supplier name and
 * mobile phone from SupplierBean. It attaches no click handling, so this class reports no row
 * taps.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class SupplierListAdapter extends SuperAdapter<SupplierBean> {

    public SupplierListAdapter(Context context, List<SupplierBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SupplierBean item) {
        holder.setText(R.id.tv_item_supplier_contact_name, item.getContactName());
        holder.setText(R.id.tv_item_supplier_supplier_name, item.getName());
        holder.setText(R.id.tv_item_supplier_contact_phone, item.getMobilePhone());
    }
}
