/*
 * Feeds a list view with one row per CheckCropMultiBean, showing its content text and an icon only
 * for selected entries. The caller's list is kept by reference, so callers change the list and
 * then notify the adapter. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.obrevio.hmapp.znf.checkcrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropMultiBean;

import java.util.ArrayList;

public class CheckCropMultiAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CheckCropMultiBean> contentList;
    private LayoutInflater inflater;

    public CheckCropMultiAdapter(Context context, ArrayList<CheckCropMultiBean> contentList) {
        this.context = context;
        this.contentList = contentList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item ID, so IDs change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two views are looked up once. Recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_checkcrop_multi, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_adapter_checkcrop_multi);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_adapter_checkcrop_multi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(contentList.get(position).getContent());
        // Both branches are needed because a recycled row keeps the visibility set for the item it
        // showed before.
        if(contentList.get(position).isSelect()) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView titleView;
        private ImageView iconView;
    }
}
