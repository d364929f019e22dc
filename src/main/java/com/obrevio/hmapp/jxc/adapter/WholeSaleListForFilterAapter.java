/*
 * Shows each filter option as a row whose label is filled with the main color when the bean is
 * selected and transparent otherwise, and passes taps on the label to a host callback as the row
 * position. The adapter never changes the selection itself; the host updates the beans, and the
 * rows show the change when they are bound again.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.WholesaleFilterBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class WholeSaleListForFilterAapter extends SuperAdapter<WholesaleFilterBean> {
    private final Context context;
    public WholeSaleListForFilterAapter(Context context, List<WholesaleFilterBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, WholesaleFilterBean item) {
        holder.setText(R.id.tv_filter_paid_all_name, item.getName());
        if (item.isSelect()) {
            holder.setBackgroundResource(R.id.tv_filter_paid_all_name,R.color.jxc_main_color);
        } else {
            // Resetting to transparent is needed because rows are reused; without it a recycled
            // row would keep the highlight of an earlier selected item.
            holder.setBackgroundResource(R.id.tv_filter_paid_all_name,android.R.color.transparent);
        }
        // The position rides on the label's tag and is read back when the label is tapped.
        holder.setTag(R.id.tv_filter_paid_all_name, layoutPosition);
        holder.setOnClickListener(R.id.tv_filter_paid_all_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                wholeSaleListForFilterItemClick.onItemClickForFilter(position);
            }
        });
    }

    public WholeSaleListForFilterItemClick wholeSaleListForFilterItemClick;

    public interface WholeSaleListForFilterItemClick {
        void onItemClickForFilter(int position);
    }

    public void setWholeSaleListForFilterItemClick(WholeSaleListForFilterItemClick wholeSaleListForFilterItemClick) {
        this.wholeSaleListForFilterItemClick = wholeSaleListForFilterItemClick;
    }

}
