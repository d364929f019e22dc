/*
 * Shows each customer bean's contact, mobile and name in one row, and reports a tap on the row
 * container, by position, to the listener set through setOnItemClickForChooseCusomerManageAdapter.
 * The position is carried as the container's tag, which is written on each bind.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ChooseCustomerManageAdapter extends
        SuperAdapter<CustomerManageBean> {

    private final Context context;

    public ChooseCustomerManageAdapter(Context context,
                                       List<CustomerManageBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType,
                       final int layoutPosition, CustomerManageBean item) {

        holder.setText(R.id.tv_item_choose_customer_name, item.getContact());
        holder.setText(R.id.tv_item_choose_customer_phone, item.getMobile());
        // The view with the address id is filled from getName(), not from an address field.
        holder.setText(R.id.tv_item_choose_customer_address, item.getName());

        // The tag is refreshed on every bind so that recycled rows report their current position.
        holder.setTag(R.id.ll_jxc_item_choose_customer_manage, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_choose_customer_manage, mOnClick);

    }

    /**
     * Reads the tag back as the position; the listener field must be set before any row is tapped.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int tag = (int) v.getTag();

            onItemClickForChooseCusomerManageAdapter.onItemClick(tag);

        }
    };

    public onItemClickForChooseCusomerManageAdapter onItemClickForChooseCusomerManageAdapter;

    public void setOnItemClickForChooseCusomerManageAdapter(
            onItemClickForChooseCusomerManageAdapter onItemClickForChooseCusomerManageAdapter) {
        this.onItemClickForChooseCusomerManageAdapter = onItemClickForChooseCusomerManageAdapter;
    }

    /**
     * position is the row's layout position when it was last bound.
     */
    public interface onItemClickForChooseCusomerManageAdapter {
        void onItemClick(int position);
    }

}
