/*
 * Lists address entries, one text row each, showing only the entry's name. Rows are recycled
 * through a holder kept in the view tag, and the list passed in is read live on every count and
 * bind.
 */
package com.obrevio.hmapp.znf.fieldlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.fieldlog.modle.ProvinceBean;

import java.util.List;

/**
 * describe：省份Adapter
 */

public class ProvinceAdapter extends BaseAdapter {
    private ProvinceBean province;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Row index equals list position; the list must be non-null since getCount reads its size.
     */
    private List<ProvinceBean.AddressList> addressList;

    public ProvinceAdapter(Context context, List<ProvinceBean.AddressList> addressList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, with id 0; anything needing the entry must index addressList itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProvinceViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ProvinceViewHolder();
            view = inflater.inflate(R.layout.item_provice, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_itemProvince);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ProvinceViewHolder) view.getTag();
        }
        // A null name also takes the empty branch below, since TextUtils.isEmpty treats null as
        // empty.
        String name = addressList.get(i).getName();
        // An empty name clears the text a recycled row already had, so it never shows the
        // previous province.
        if (!TextUtils.isEmpty(name)) {
            viewHolder.nameView.setText(name);
        } else {
            viewHolder.nameView.setText("");
        }
        return view;
    }

    private class ProvinceViewHolder {
        private TextView nameView;
    }
}
