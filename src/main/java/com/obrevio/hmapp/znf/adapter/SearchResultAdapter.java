/*
 * Shows a list of plain strings, one inflated row per name. The list is kept by reference, so
 * changes to it appear after notifyDataSetChanged. getItem returns the name and getItemId returns
 * the position.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;

import java.util.ArrayList;

/**
 * Product names matching the text typed on the invoice product search screen, one per row.
 */
public class SearchResultAdapter extends BaseAdapter {

    private ArrayList<String> names;
    private LayoutInflater inflater;

    public SearchResultAdapter(Context context, ArrayList<String> names) {
        this.names = names;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An existing row is reused and only a missing one is inflated; with a null root the
        // layout's own root parameters are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_searchresult, null);
        }
        // No holder is cached, so the text view is looked up on every call.
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_searchresult_name);
        nameView.setText(names.get(position));
        return convertView;
    }
}
