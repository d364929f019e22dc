/*
 * Lists the name of each FriendGroupAroundBean as one text row, recycling row views through a
 * ViewHolder kept in the view's tag.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.FriendGroupAroundBean;

import java.util.ArrayList;

public class FriendGroupAroundAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FriendGroupAroundBean> items;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public FriendGroupAroundAdapter(Context context, ArrayList<FriendGroupAroundBean> items) {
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
        FriendGroupAroundAdapter.ViewHolder holder;

        // New rows inflate the layout and look up the text view once; recycled rows get it back
        // from the tag.
        if (view == null) {
            holder = new FriendGroupAroundAdapter.ViewHolder();

            view = inflater.inflate(R.layout.item_friendgroup_location, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_adapter_friendgroup_locationname);
            view.setTag(holder);
        } else {
            holder = (FriendGroupAroundAdapter.ViewHolder) view.getTag();
        }

        // The name is set on every bind, so a reused row never keeps a previous item's text.
        holder.nameText.setText(items.get(i).getName());
        return view;
    }

    class ViewHolder {
        private TextView nameText;
    }


}
