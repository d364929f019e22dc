/*
 * Binds customer rows showing contact, mobile number and name, and shades a row gray when its item
 * is selected and white otherwise. Each bind stores the row's position on the row container and
 * attaches one shared tap listener and one shared long-press listener. Both listeners read that
 * position back and pass it to their own callbacks. Those callbacks are set from outside through
 * their two setters and have to be in place before the user touches a row.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class CustomerManageAdapter extends SuperAdapter<CustomerManageBean> {

    /**
     * Used to look up the color resources for the selected and unselected backgrounds.
     */
    private final Context context;
    public onItemForCustomerAdapter onItemForCustomerAdapter;
    public onLongItemForCustomManageAdapter onLongItemForCustomManageAdapter;
    /**
     * The same list object that is handed to the base adapter's constructor.
     */
    private final List<CustomerManageBean> items;

    public CustomerManageAdapter(Context context, List<CustomerManageBean> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
        this.items = list;
        this.context = context;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CustomerManageBean item) {
        holder.setText(R.id.tv_item_customer_manage_name, item.getContact());
        holder.setText(R.id.tv_item_customer_manage_phone, item.getMobile());
        holder.setText(R.id.tv_item_customer_manage_address, item.getName());
        holder.setTag(R.id.ll_jxc_item_customer_manage, layoutPosition);
        holder.setOnLongClickListener(R.id.ll_jxc_item_customer_manage, mOnLoneClick);
        holder.setOnClickListener(R.id.ll_jxc_item_customer_manage, mOnClick);
        // Both branches set a color, so a recycled row never keeps the shade of the item it showed
        // before.
        if (item.isSelected()) {
            holder.setBackgroundColor(R.id.ll_jxc_item_customer_manage, context.getResources().getColor(R.color.jxc_bg_item_gray));
        } else {
            holder.setBackgroundColor(R.id.ll_jxc_item_customer_manage, context.getResources().getColor(R.color.jxc_bg_white));
        }
    }

    /**
     * Returning true consumes the long press, so the tap callback does not also fire.
     * The long-click callback has to be set first, or this throws NullPointerException.
     */
    private View.OnLongClickListener mOnLoneClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            int tag = (int) view.getTag();
            onLongItemForCustomManageAdapter.onLongItemClick(tag);
            return true;
        }
    };
    /**
     * The tap handler reads the position tagged in onBind and forwards it. It needs
     * setOnItemForCustomerAdapter called first, otherwise a tap throws NullPointerException.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            onItemForCustomerAdapter.onItemClick(tag);

        }
    };

    public interface onLongItemForCustomManageAdapter {
        void onLongItemClick(int position);
    }

    public void setOnLongItemForCustomManageAdapter(CustomerManageAdapter.onLongItemForCustomManageAdapter onLongItem) {
        this.onLongItemForCustomManageAdapter = onLongItem;
    }
    public interface onItemForCustomerAdapter {
        void onItemClick(int position);
    }

    public void setOnItemForCustomerAdapter(CustomerManageAdapter.onItemForCustomerAdapter onItem) {
        this.onItemForCustomerAdapter = onItem;
    }
}
