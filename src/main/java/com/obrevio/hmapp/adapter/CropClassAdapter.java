/*
 * Shows each plant type record's name in a one-TextView row of fixed dark gray text, reusing rows
 * through a tag-stored ViewHolder.
 */
package com.obrevio.hmapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.db.PlantTypeMenuDB;

import java.util.List;

public class CropClassAdapter extends BaseAdapter {
    private List<PlantTypeMenuDB> cropClassName;
    private Context context;

    public CropClassAdapter(Context context, List<PlantTypeMenuDB> cropClassName) {
        this.context = context;
        this.cropClassName = cropClassName;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        return cropClassName == null ? 0 : cropClassName.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers must read
        // entries from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        TextView tv_cropName;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.recycler_crop,null);
            viewHolder.tv_cropName = (TextView)convertView.findViewById(R.id.tv_cropName);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position is stored as the text view's tag and rewritten on every bind, so a recycled
        // view carries the index of the row it now shows.
        viewHolder.tv_cropName.setTag(position);
        viewHolder.tv_cropName.setText(cropClassName.get(position).getPlanttypename());
        // The color is set on every bind, so any color change made elsewhere to a recycled view is
        // reset.
        viewHolder.tv_cropName.setTextColor(Color.parseColor("#404040"));
        return convertView;
    }
}
