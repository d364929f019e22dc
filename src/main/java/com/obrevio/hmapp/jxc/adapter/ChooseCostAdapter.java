/*
 * Shows each cost bean's name with a checked or unchecked icon taken from its selected flag. A tap
 * anywhere on the row's container reports the row position, stored as the container's tag, to the
 * listener set through setOnItemClickForChooseCostAdapter.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ChooseCostAdapter extends SuperAdapter<ChooseCostBean> {

    private List<ChooseCostBean> items;
    private final Context context;

    public ChooseCostAdapter(Context context, List<ChooseCostBean> items,
                             int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType,
                       final int layoutPosition, ChooseCostBean item) {

        holder.setText(R.id.tv_item_choose_cost_name, item.getName());

        // The icon only mirrors isSelected(); changing the selection needs the bean updated and
        // the row rebound.
        if (item.isSelected()) {
            holder.setImageResource(R.id.iv_item_choose_cost_check, R.mipmap.jxc_ic_choose_check_on);
        } else {
            holder.setImageResource(R.id.iv_item_choose_cost_check, R.mipmap.jxc_ic_choose_check_off);
        }

        // The position is re-tagged on every bind so that a recycled container reports its current
        // row.
        holder.setTag(R.id.ll_jxc_item_choose_cost, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_choose_cost, mOnClick);

    }

    /**
     * Recovers the position from the tag; the listener must already be set, since it is called
     * directly.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int tag = (int) v.getTag();

            onItemClickForChooseCostAdapter.onItemClick(tag);

        }
    };

    public onItemClickForChooseCostAdapter onItemClickForChooseCostAdapter;

    public void setOnItemClickForChooseCostAdapter(
            onItemClickForChooseCostAdapter onItemClickForChooseCostAdapter) {
        this.onItemClickForChooseCostAdapter = onItemClickForChooseCostAdapter;
    }

    /**
     * position is the row's layout position from its most recent bind.
     */
    public interface onItemClickForChooseCostAdapter {
        void onItemClick(int position);
    }

}
