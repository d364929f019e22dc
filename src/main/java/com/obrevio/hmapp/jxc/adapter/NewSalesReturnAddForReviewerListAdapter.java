/*
 * Shows the reviewer choices for a wholesale entry, each row with a name and a checked or
 * unchecked icon taken from isSelector. A tap on a row passes its position to the registered
 * callback. The adapter never changes isSelector itself, so the icon updates only when the row is
 * bound again after the bean changes.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.NewSaleReturnAddBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * Description :批发添加审核 列表
 * ================================================
 */
public class NewSalesReturnAddForReviewerListAdapter extends SuperAdapter<NewSaleReturnAddBean.result> {

    private final List<NewSaleReturnAddBean.result> items;

    public NewSalesReturnAddForReviewerListAdapter( Context context, List<NewSaleReturnAddBean.result> data, int layoutResId) {
        super(context, data, layoutResId);
        this.items = data;
    }

    @Override
    public void onBind( SuperViewHolder holder, int viewType, int layoutPosition,  NewSaleReturnAddBean.result item) {
        holder.setText(R.id.tv_name,item.getName());
        // Both branches set the icon, so a reused row cannot keep the previous row's checked
        // state.
        if(item.isSelector()){
            holder.setImageResource(R.id.iv_item_choose_cost_check,R.mipmap.jxc_ic_choose_check_on);
        }else {
            holder.setImageResource(R.id.iv_item_choose_cost_check,R.mipmap.jxc_ic_choose_check_off);
        }


        // The position is stored on the row container, and the click handler reads it back.
        holder.setTag(R.id.ll_item_whole_sale_add_for_rebiewer,layoutPosition);
        // A new listener object is created on every bind. It forwards the tagged position to the
        // callback.
        holder.setOnClickListener(R.id.ll_item_whole_sale_add_for_rebiewer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                onItemClickForWholeSalerAddForReviewerListAdapter.onItemClick(position);
            }
        });
    }

    public interface onItemClickForWholeSalerAddForReviewerListAdapter {
        void onItemClick(int position);
    }
    /**
     * This is private and null until the setter below is called. A tap before then reaches a null
     * callback.
     */
    private NewSalesReturnAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter onItemClickForWholeSalerAddForReviewerListAdapter;

    public void setOnItemClickForWholeSalerAddForReviewerListAdapter( NewSalesReturnAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter onItemClickForWholeSalerAddForReviewerListAdapter) {
        this.onItemClickForWholeSalerAddForReviewerListAdapter = onItemClickForWholeSalerAddForReviewerListAdapter;
    }
}
