/*
 * Lists plain strings, one per row, each written into the row's name view.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class WholesaleListDetailsReviewerAdapter extends SuperAdapter<String> {

    public WholesaleListDetailsReviewerAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
    }

    /**
     * No listeners or state are set, so recycled rows need nothing reset.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
        holder.setText(R.id.tv_name, item);
    }
}
