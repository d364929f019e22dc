/*
 * Shows each affect record's name in a one-TextView row of fixed dark gray text, reusing the
 * plant-type row layout and a tag-stored ViewHolder.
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
import com.obrevio.hmapp.db.AffectDB;

import java.util.List;

public class HitClassAdapter extends BaseAdapter {
   private List<AffectDB> cropClassName;
   private Context context;

    public HitClassAdapter(Context context,List<AffectDB> cropClassName) {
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
        // entries from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder{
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
        // The tag holds the current position, rewritten on each bind so that recycled views report
        // the row they now show.
        viewHolder.tv_cropName.setTag(position);
        viewHolder.tv_cropName.setText(cropClassName.get(position).getName());
        viewHolder.tv_cropName.setTextColor(Color.parseColor("#404040"));
        return convertView;
    }


}
