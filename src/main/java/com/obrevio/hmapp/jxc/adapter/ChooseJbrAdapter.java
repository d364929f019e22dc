/*
 * Shows each handler bean's name, mobile and position name in one row. A tap on the row container
 * reports the row position, stored as the container's tag, to the listener set through
 * setOnItemClickForChooseJbrAdapter.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ChooseJbrAdapter extends SuperAdapter<ChooseJbrBean> {

    private List<ChooseJbrBean> items;
    private final Context context;

    public ChooseJbrAdapter(Context context, List<ChooseJbrBean> items,
                            int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType,
                       final int layoutPosition, ChooseJbrBean item) {

        holder.setText(R.id.tv_item_choose_jbr_name, item.getName());
        holder.setText(R.id.tv_item_choose_jbr_phone, item.getMobile());
        // The view with the address id is filled with getPosName().
        holder.setText(R.id.tv_item_choose_jbr_address, item.getPosName());

        // The position is re-tagged on each bind so that a recycled row reports its current index.
        holder.setTag(R.id.ll_jxc_item_choose_jbr_manage, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_choose_jbr_manage, mOnClick);

    }

    /**
     * Converts the tag back to the position; the listener must be set before any tap.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int tag = (int) v.getTag();

            onItemClickForChooseJbrAdapter.onItemClick(tag);

        }
    };

    public onItemClickForChooseJbrAdapter onItemClickForChooseJbrAdapter;

    public void setOnItemClickForChooseJbrAdapter(
            onItemClickForChooseJbrAdapter onItemClickForChooseJbrAdapter) {
        this.onItemClickForChooseJbrAdapter = onItemClickForChooseJbrAdapter;
    }

    /**
     * position is the row's layout position from its last bind.
     */
    public interface onItemClickForChooseJbrAdapter {
        void onItemClick(int position);
    }

}
