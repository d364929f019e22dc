/*
 * Shows the plant name of each FieldLogCropFindBean as a single text row, reusing row views
 * through a ViewHolder kept in the view's tag.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.FieldLogCropFindBean;

import java.util.ArrayList;

public class FieldLogCropAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FieldLogCropFindBean> items;
    private LayoutInflater inflater;

    public FieldLogCropAdapter(Context context, ArrayList<FieldLogCropFindBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean itself, and the position serves as its id.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FieldLogCropAdapter.ViewHolder holder;

        // A row is inflated only when there is none to recycle. Otherwise the holder saved in the
        // tag supplies the text view without another lookup.
        if (view == null) {
            holder = new FieldLogCropAdapter.ViewHolder();

            view = inflater.inflate(R.layout.adapter_newcheckcropfind, null);
            holder.plantNameText = (TextView) view.findViewById(R.id.tv_adapter_newcheckcrop);
            view.setTag(holder);
        } else {
            holder = (FieldLogCropAdapter.ViewHolder) view.getTag();
        }

        // The text is set on every bind, so a recycled row always shows its current item.
        holder.plantNameText.setText(items.get(i).getPlantName());
        return view;
    }

    class ViewHolder {
        private TextView plantNameText;
    }
}
