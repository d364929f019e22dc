/*
 * Shows crop class names as selectable text chips and keeps the selected names in the static list
 * HMApplication.plantBuddingSelctorList, which is shared across the app. getView draws each chip
 * as selected or not by checking that list, and a click toggles both the chip's look and its list
 * entry. The click handler decides the current state from the chip's text color, so getView and
 * onClick must keep using the same two colors.
 */
package com.obrevio.hmapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.R;

import java.util.List;

public class PlantBuddingAdapter extends BaseAdapter{

    private List<String> cropClassName;
    private Context context;

    public PlantBuddingAdapter(Context context, List<String> cropClassName){
        this.context = context;
        this.cropClassName = cropClassName;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty and gives zero rows.
        return cropClassName==null ? 0 : cropClassName.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so the selection can
        // only be read from the shared list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.recycler_crop,null);
            holder.tv_cropName = (TextView) convertView.findViewById(R.id.tv_cropName);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is stored on the TextView so that the click handler finds the name from the
        // tag of the clicked view; getView rewrites the tag every time a reused row is bound.
        holder.tv_cropName.setTag(position);
        holder.tv_cropName.setText(cropClassName.get(position));
        // Every bind sets the text color and background from the selection list.
        boolean selected = HMApplication.plantBuddingSelctorList.contains(cropClassName.get(position));
        holder.tv_cropName.setTextColor(Color.parseColor(selected ? "#2DBE60" : "#404040"));
        holder.tv_cropName.setBackgroundResource(selected ? R.drawable.shap_croppress_true : R.drawable.shap_croppress_false);
        holder.tv_cropName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TextView layout_tv = (TextView) v;
                int color = layout_tv.getCurrentTextColor();
                // Green text means selected: the chip turns gray with the plain background, and
                // its name is removed from the shared list. Any other color counts as unselected.
                if(color== Color.parseColor("#2DBE60")){
                    layout_tv.setTextColor(Color.parseColor("#404040"));
                    layout_tv.setBackgroundResource(R.drawable.shap_croppress_false);

                    // The contains check means nothing is removed when the name is not in the
                    // list.
                    if(HMApplication.plantBuddingSelctorList.contains(cropClassName.get((Integer) v.getTag()))){
                        HMApplication.plantBuddingSelctorList.remove(cropClassName.get((Integer) v.getTag()));
                    }
                }else{
                    layout_tv.setBackgroundResource(R.drawable.shap_croppress_true);
                    layout_tv.setTextColor(Color.parseColor("#2DBE60"));

                    // Adds the name only if it is not already in the selection list.
                    if(!HMApplication.plantBuddingSelctorList.contains(cropClassName.get((Integer) v.getTag()))){
                        HMApplication.plantBuddingSelctorList.add(cropClassName.get((Integer) v.getTag()));
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the single TextView of each row so reused rows skip the lookup.
     */
    private class ViewHolder {
        TextView tv_cropName;
    }
}
