/*
 * Shows each gift bean's name with a checked or unchecked icon, reusing the cost row layout's view
 * ids. A tap on the row container reports its position, stored as the container's tag, to the
 * listener set through setOnItemClickForChooseProductAdapter. showNum only stores a flag; onBind
 * does not read it.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ChooseGifAdapter extends SuperAdapter<ChooseGifBean> {

    private List<ChooseGifBean> items;
    private final Context context;
    private boolean isShow = false;

    public ChooseGifAdapter(Context context, List<ChooseGifBean> items,
                            int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType,
                       final int layoutPosition, ChooseGifBean item) {

        // The gift name goes into the view with the cost-name id, because this adapter binds the
        // cost item layout.
        holder.setText(R.id.tv_item_choose_cost_name, item.getGiftName());

        // The icon mirrors the bean's selected flag; a selection change shows once the row is
        // rebound.
        if (item.isSelected()) {
            holder.setImageResource(R.id.iv_item_choose_cost_check, R.mipmap.jxc_ic_choose_check_on);
        } else {
            holder.setImageResource(R.id.iv_item_choose_cost_check, R.mipmap.jxc_ic_choose_check_off);
        }

        // The position is re-tagged on every bind so that recycled containers report the right
        // row.
        holder.setTag(R.id.ll_jxc_item_choose_cost, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_choose_cost, mOnClick);

    }

    /**
     * Reads the position from the tag; the listener must be set before taps arrive.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int tag = (int) v.getTag();

            onItemClickForChooseProductAdapter.onItemClick(tag);

        }
    };


    public onItemClickForChooseProductAdapter onItemClickForChooseProductAdapter;

    public void setOnItemClickForChooseProductAdapter(
            onItemClickForChooseProductAdapter onItemClickForChooseProductAdapter) {
        this.onItemClickForChooseProductAdapter = onItemClickForChooseProductAdapter;
    }

    public interface onItemClickForChooseProductAdapter {
        void onItemClick(int position);
    }

    /**
     * Stores the flag only; nothing shown here reads it during binding.
     */
    public void showNum(boolean isShow) {
        this.isShow = isShow;
    }
}
