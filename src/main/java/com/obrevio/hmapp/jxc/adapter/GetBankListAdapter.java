/*
 * Binds bank rows where a single text view shows the card number. That same text view also carries
 * the position tag and the tap listener. A tap reads the position and forwards it to the callback
 * registered with setOnItemForCarSalesOuterWarehouseStorageAdapter, so the tap target is the text
 * view itself.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.GetBankListBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class GetBankListAdapter extends SuperAdapter<GetBankListBean> {

    public onItemForCarSalesOuterWarehouseStorageAdapter onItemForCarSalesOuterWarehouseStorageAdapter;

    public GetBankListAdapter(Context context, List<GetBankListBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GetBankListBean item) {
        holder.setText(R.id.tv_jxc_item_carsales_into_warehouse_storage_name, item.getBankCardNumber());
        // The tag is set on the same view that gets the listener, so view.getTag() in mClick
        // returns this row's position.
        holder.setTag(R.id.tv_jxc_item_carsales_into_warehouse_storage_name, layoutPosition);
        holder.setOnClickListener(R.id.tv_jxc_item_carsales_into_warehouse_storage_name, mClick);
    }

    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tag = (int) view.getTag();
            // Throws NullPointerException if no callback was set before the tap.
            onItemForCarSalesOuterWarehouseStorageAdapter.onItemClick(tag);
        }
    };

    public interface onItemForCarSalesOuterWarehouseStorageAdapter {
        void onItemClick(int position);
    }

    public void setOnItemForCarSalesOuterWarehouseStorageAdapter(GetBankListAdapter.onItemForCarSalesOuterWarehouseStorageAdapter onItemForCarSalesOuterWar) {
        this.onItemForCarSalesOuterWarehouseStorageAdapter = onItemForCarSalesOuterWar;
    }
}
