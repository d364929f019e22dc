/*
 * Uses the same row layout as SearchResultAdapter, but each row shows a product bean: its name in
 * the name text and its group name in the group text. The product list is kept by reference.
 * getItem returns the bean itself, so a click handler can cast it back to
 * NewInvoiceLeftMenuSubProductBean; the item id is only the position.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuSubProductBean;

import java.util.ArrayList;

/**
 * Products found by name on the invoice product screen: the product name with its group below it.
 */
public class SearchResultAdapter2 extends BaseAdapter {

    private ArrayList<NewInvoiceLeftMenuSubProductBean> products;
    private LayoutInflater inflater;

    public SearchResultAdapter2(Context context, ArrayList<NewInvoiceLeftMenuSubProductBean> products) {
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new row is inflated with no root, so the layout's root
        // parameters are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_searchresult, null);
        }
        // Both texts are overwritten on every call, so a recycled row never keeps the previous
        // product's name or group.
        NewInvoiceLeftMenuSubProductBean product = products.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_searchresult_name);
        TextView groupView = (TextView) convertView.findViewById(R.id.tv_searchresult_group);
        nameView.setText(product.getSub_ProductName());
        groupView.setText(product.getProduct_Groupname());
        return convertView;
    }
}
