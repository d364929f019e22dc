/*
 * Binds home entry tiles, setting each tile's label from the item's name and its icon from the
 * item's drawable resource id. Nothing here tags rows or listens for taps.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.HomeEntry;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class HomeEntryAdapter extends SuperAdapter<HomeEntry> {


    public HomeEntryAdapter(Context context, List<HomeEntry> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, HomeEntry item) {
        holder.setText(R.id.tv_item_home_entry_name, item.getName());
        // getIconResources has to return a drawable resource id, since it goes straight to
        // setImageResource.
        holder.setImageResource(R.id.iv_item_home_entry_ic, item.getIconResources());

    }


}
