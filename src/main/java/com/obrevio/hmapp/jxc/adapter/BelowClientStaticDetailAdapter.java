/*
 * Binds each statistics detail entry to one row by writing only the entry's code into the row's
 * code text view. No other field of the entry is shown.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.BelowStatisticsDetailBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 扫描明细
 */
public class BelowClientStaticDetailAdapter extends SuperAdapter<BelowStatisticsDetailBean> {

    public BelowClientStaticDetailAdapter(Context context, List<BelowStatisticsDetailBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition,
                       BelowStatisticsDetailBean item) {
        holder.setText(R.id.tv_item_out_library_code, item.getCode());

    }
}
