/*
 * Shows a list of message strings as a numbered list, each row pairing a position number with its
 * text.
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

public class UpdateDialogAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> items;
    private LayoutInflater inflater;

    public UpdateDialogAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        // The inflater is created once from the context so getView does not look it up for every
        // row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated only for a new row; reused rows go through the holder saved in the tag.
            convertView = inflater.inflate(R.layout.adapter_updatedialog, null);

            viewHolder.numberView = (TextView) convertView.findViewById(R.id.tv_updatedialog_number);
            viewHolder.messageView = (TextView) convertView.findViewById(R.id.tv_updatedialog_message);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Numbers count from one, so position 0 reads "1." and position 4 reads "5.".
        viewHolder.numberView.setText(String.valueOf(position + 1) + ".");
        viewHolder.messageView.setText(items.get(position));

        return convertView;
    }

    /**
     * Caches the number and message views of one row.
     */
    private class ViewHolder {
        private TextView numberView;
        private TextView messageView;
    }

}
