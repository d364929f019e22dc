/*
 * Lists client names for statistics and reports a tap on a name to the registered onItemClick
 * callback with the row's position.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.StatisticClientBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class StatisticsClientAdapter  extends SuperAdapter<StatisticClientBean>{

    /**
     * Must be set through setOnItemClick before any name is tapped, since the click listener calls
     * it directly.
     */
    private onItemClick onItemClick;
    public StatisticsClientAdapter(Context context, List<StatisticClientBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int posisiton = (int) v.getTag();
            onItemClick.onItemclick(posisiton);
        }
    };

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, StatisticClientBean item) {
        holder.setText(R.id.tv_item_statics_client_name, item.getName());
        // The position is stored as the view's tag so the single shared listener can tell which
        // row was tapped.
        holder.setTag(R.id.tv_item_statics_client_name, layoutPosition);
        holder.setOnClickListener(R.id.tv_item_statics_client_name, onClickListener);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick{
        void onItemclick(int position);
    }
}
