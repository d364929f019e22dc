/*
 * Feeds a list widget from a list of Proficient entries, one row per entry. Rows are recycled: a
 * new row inflates the layout once and keeps its three views in a ViewHolder stored as the row's
 * tag, and a reused row takes that holder back from the tag, so findViewById runs only when a row
 * is first inflated.
 */
package com.obrevio.hmapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.Proficient;

import java.util.List;

/**
 * 农业专家列表：每行显示专家头像、姓名和简介（ProficientActivity 使用）。
 */
public class ProficientAdapter extends BaseAdapter {
    private List<Proficient> proficients;
    private Context context;

    public ProficientAdapter(List<Proficient> proficients, Context context) {
        // The list is kept by reference, not copied, so later changes to it show once the caller
        // calls notifyDataSetChanged.
        this.proficients = proficients;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing.
        return proficients == null ? 0 : proficients.size();
    }

    @Override
    public Object getItem(int position) {
        return proficients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes whenever entries are inserted or
        // removed before it.
        return position;
    }

    private class ViewHolder {
        ImageView iv_proficientHead;
        TextView tv_proficientName;
        TextView tv_proficientDescription;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_proficient, null);
            viewHolder.iv_proficientHead = (ImageView) convertView.findViewById(R.id.iv_proficientHead);
            viewHolder.tv_proficientName = (TextView) convertView.findViewById(R.id.tv_proficientName);
            viewHolder.tv_proficientDescription = (TextView) convertView.findViewById(R.id.tv_proficientDescription);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Proficient proficient = proficients.get(position);
        // The value from getHeadImage is used as a drawable resource id.
        viewHolder.iv_proficientHead.setImageResource(proficient.getHeadImage());
        viewHolder.tv_proficientName.setText(proficient.getProficientName());
        viewHolder.tv_proficientDescription.setText(proficient.getDescription());
        return convertView;
    }
}
