/*
 * Shows each ChooseCostBean's name in a single-line row and reports taps by position. The row
 * stores its position as a tag, and one shared listener reads it and passes it to onItemClick.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ChooseUnitTypeAdapter extends SuperAdapter<ChooseCostBean> {

    public ChooseUnitTypeAdapter(Context context, List<ChooseCostBean> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int itemType, int layoutPosition, ChooseCostBean item) {

        holder.setText(R.id.tv_item_choose_unit_type, item.getName());

        // The tag is unboxed with an int cast in mOnclickListener, so it must stay an Integer.
        holder.setTag(R.id.ll_item_choose_unit_type, layoutPosition);

        holder.setOnClickListener(R.id.ll_item_choose_unit_type, mOnclickListener);
    }

    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // setOnItemClick must have been called before the first tap.
            onItemClick.onItemClick(position);
        }
    };

    public interface onItemClick{
        void onItemClick(int position);
    }

    public onItemClick onItemClick;

    public void setOnItemClick(onItemClick onItemClick){
        this.onItemClick=onItemClick;
    }
}
