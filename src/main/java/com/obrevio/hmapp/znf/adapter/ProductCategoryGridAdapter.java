/*
 * BaseAdapter that shows the plant name of each ProductCategoryThirdBean in a grid cell, reusing
 * recycled cells.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.ProductCategoryThirdBean;

import java.util.ArrayList;

/**
 * Right-hand grid of the product category screens: one cell per crop of the chosen subcategory.
 */
public class ProductCategoryGridAdapter extends BaseAdapter {

	private ArrayList<ProductCategoryThirdBean> items;
	private LayoutInflater inflater;

	public ProductCategoryGridAdapter(Context context, ArrayList<ProductCategoryThirdBean> items) {
		// Keeps the caller's list; changes to it show only after notifyDataSetChanged is called on
		// this adapter.
		this.items = items;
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
		// Positions double as ids, so an item's id changes when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent drops the layout root's own layout params. A recycled
			// cell is reused with only its text reset.
			convertView = inflater.inflate(R.layout.adapter_productcategory_grid, null);
		}
		// The lookup runs on every call, since no view holder is cached.
		TextView plantName = (TextView) convertView.findViewById(R.id.tv_productcategory_plantname);
		plantName.setText(items.get(position).getPlantName());
		return convertView;
	}
}
