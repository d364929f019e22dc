/*
 * Binds a list of retailers into recycler rows. Each row shows the store name, contact name,
 * phone, formatted store creation time and, when present, the store address. onCreateViewHolder
 * creates the rows as RetailerViewHolder, and onBindViewHolder casts them back to fill them.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.friendgroup.holder.RetailerViewHolder;
import com.obrevio.hmapp.znf.entity.ShowRetailerListBean;
import com.obrevio.hmapp.znf.util.DateFormatter;

import java.util.ArrayList;

public class RetailerListAdapter extends DynamicContentAdapter {

    private Context context;
    private ArrayList<ShowRetailerListBean> retailers;

    public RetailerListAdapter(Context context, ArrayList<ShowRetailerListBean> retailers) {
        this.context = context;
        this.retailers = retailers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row keep its layout params while
        // the recycler attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showretailerlist2, parent, false);
        return new RetailerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RetailerViewHolder viewHolder = (RetailerViewHolder) holder;
        ShowRetailerListBean retailer = retailers.get(position);
        viewHolder.companyText.setText(retailer.getStoreName());
        viewHolder.nameText.setText(retailer.getRealName());
        viewHolder.phoneText.setText(retailer.getMobliePhone());
        // The raw store creation time goes through DateFormatter before display.
        viewHolder.timeText.setText(DateFormatter.toDateString(retailer.getStoreCreateTime()));

        // A null or empty address hides the whole address row. Both branches set visibility
        // because holders are reused across positions.
        if (retailer.getStoreAddres() == null || retailer.getStoreAddres().equals("")) {
            viewHolder.addressLayout.setVisibility(View.GONE);
        } else {
            viewHolder.addressLayout.setVisibility(View.VISIBLE);
            viewHolder.addressText.setText(retailer.getStoreAddres());
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the retailer list directly, so changes to that list take effect
        // only once the adapter is notified.
        return retailers.size();
    }
}
