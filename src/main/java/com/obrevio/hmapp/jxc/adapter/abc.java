/*
 * Adapts a list of AddCommodityBottomBean items to rows of the given layout. Its bind step sets
 * nothing, so each row shows the layout as inflated, with no data from its item.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.entity.AddCommodityBottomBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class abc extends SuperAdapter<AddCommodityBottomBean> {
    public abc(Context context, List<AddCommodityBottomBean> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AddCommodityBottomBean item) {

    }
}
