/*
 * Binds garage rows showing the account name, the vehicle name and the enable state as text. Each
 * bind tags the row container with its position and attaches the shared public onClickListener.
 * That listener reads the position back and passes it to the callback set through
 * setOnItemForGarageManagement.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class GarageManagementAdapter extends SuperAdapter<GarageManagementBean> {
    public onItemForGarageManagement onItemForGarageManagement;

    public GarageManagementAdapter(Context context, List<GarageManagementBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GarageManagementBean item) {
        holder.setText(R.id.tv_item_garage_management_person_name, item.getAccountName());
        holder.setText(R.id.tv_item_garage_management_car_name, item.getName());
        holder.setText(R.id.tv_item_garage_management_state, item.getEnableState());
        // The tag is set again on every bind, so the position stays right when a recycled row
        // shows another item.
        holder.setTag(R.id.ll_jxc_item_customer_manage, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_customer_manage, onClickListener);

    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int tag = (int) v.getTag();
            // The callback must be set first, or a tap throws NullPointerException.
            onItemForGarageManagement.onItemClick(tag);

        }
    };

    public void setOnItemForGarageManagement(GarageManagementAdapter.onItemForGarageManagement onItemForGarageManagement) {
        this.onItemForGarageManagement = onItemForGarageManagement;
    }


    public interface onItemForGarageManagement {
        void onItemClick(int position);
    }
}
