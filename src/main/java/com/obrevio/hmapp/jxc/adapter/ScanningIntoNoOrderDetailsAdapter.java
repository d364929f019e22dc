/*
 * Binds lists of no-order scan-in detail entries to rows of the given layout through SuperAdapter.
 * The constructor passes the list and layout id straight to the superclass.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ScanningIntoNoOrderDetailsAdapter extends SuperAdapter<ScanningIntoNoOrderDetailsBean.OrderDetail> {
    public ScanningIntoNoOrderDetailsAdapter(Context context, List<ScanningIntoNoOrderDetailsBean.OrderDetail> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningIntoNoOrderDetailsBean.OrderDetail item) {

    }
}
