/*
 * Holds the views of one retailer list row so the adapter can bind company, name, phone, time and
 * address without repeated lookups.
 */
package com.obrevio.hmapp.znf.friendgroup.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;

/**
 * 零售商信息列表 item 的viewHolder
 */
public class RetailerViewHolder extends RecyclerView.ViewHolder {

    public ImageView logoImage;
    public TextView companyText;
    public TextView nameText;
    public TextView phoneText;
    public TextView timeText;
    public TextView addressText;
    public LinearLayout addressLayout;
    public ImageView arrowImage;

    /**
     * Only the text views and the address row are looked up here; logoImage and arrowImage are not
     * assigned by this constructor.
     */
    public RetailerViewHolder(View itemView) {
        super(itemView);

        companyText = itemView.findViewById(R.id.tv_showretailer_company);
        nameText = itemView.findViewById(R.id.tv_showretailer_name);
        phoneText = itemView.findViewById(R.id.tv_showretailer_phone);
        timeText = itemView.findViewById(R.id.tv_showretailer_time);
        addressText = itemView.findViewById(R.id.tv_showretailer_address);
        addressLayout = itemView.findViewById(R.id.ll_showretailerlist2_address);
    }
}
