/*
 * Lists reviewer results with a name and a check icon that is on when the item is selected, and
 * passes row taps to the host as positions. Selection is never changed here; the host updates the
 * item, and the icon follows on the next bind.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class WholeSalerAddForReviewerListAdapter extends SuperAdapter<WholesaleAddBean.result> {

    private final List<WholesaleAddBean.result> items;

    public WholeSalerAddForReviewerListAdapter(Context context, List<WholesaleAddBean.result> items, int layoutId) {
        super(context, items, layoutId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int position, WholesaleAddBean.result item) {
        holder.setText(R.id.tv_name, item.getName());
        // Both branches set the icon, so a reused row never keeps the state of an earlier item.
        if (item.isSelector()) {
            holder.setImageResource(R.id.iv_item_choose_cost_check, R.mipmap.jxc_ic_choose_check_on);
        } else {
            holder.setImageResource(R.id.iv_item_choose_cost_check, R.mipmap.jxc_ic_choose_check_off);
        }
        // The row layout carries the position as its tag, which is read back when the row is
        // tapped.
        holder.setTag(R.id.ll_item_whole_sale_add_for_rebiewer, position);
        holder.setOnClickListener(R.id.ll_item_whole_sale_add_for_rebiewer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int layoutPosition = (int) view.getTag();
                onItemClickForWholeSalerAddForReviewerListAdapter.onItemClick(layoutPosition);
            }
        });
    }

    private onItemClickForWholeSalerAddForReviewerListAdapter onItemClickForWholeSalerAddForReviewerListAdapter;

    /**
     * Receives the tapped row's position; it is set through the setter because the field is
     * private.
     */
    public interface onItemClickForWholeSalerAddForReviewerListAdapter {
        void onItemClick(int position);
    }

    public void setOnItemClickForWholeSalerAddForReviewerListAdapter(onItemClickForWholeSalerAddForReviewerListAdapter onItemClickForWholeSalerAddForReviewerListAdapter) {
        this.onItemClickForWholeSalerAddForReviewerListAdapter = onItemClickForWholeSalerAddForReviewerListAdapter;
    }
}
