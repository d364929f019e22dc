/*
 * Shows the codes of an order line in order details as read-only rows, using the code row layout
 * with its delete icon always hidden.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SalesOrdeListDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class SalesOrderDetailsInnerAdapter extends SuperAdapter<SalesOrdeListDetailsBean.lstCode> {
    private final Context context;
    private final List<SalesOrdeListDetailsBean.lstCode> items;

    public SalesOrderDetailsInnerAdapter(Context context, List<SalesOrdeListDetailsBean.lstCode> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, SalesOrdeListDetailsBean.lstCode item) {
        holder.setText(R.id.tv_item_out_library_code, item.getCode());
        // The row layout has a delete icon, and it is hidden on every bind because these rows
        // cannot be edited.
        holder.setVisibility(R.id.iv_item_code_delete, View.GONE);
    }
}
