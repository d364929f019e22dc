/*
 * Shows the name of each AffectRecord as a single text row, reusing recycled row views through a
 * ViewHolder kept in the view's tag.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.data.AffectRecord;

import java.util.List;

public class CropAdapter extends BaseAdapter {
	
	private Context context;
	private List<AffectRecord> items;
	
	public CropAdapter(Context context, List<AffectRecord> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Neither getItem nor getItemId carries data, so callers must look up the record by
		// position in their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recycler_crop, null);
			holder.cropNameText = (TextView) convertView.findViewById(R.id.tv_cropName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.cropNameText.setTag(position);
		holder.cropNameText.setText(items.get(position).getName());
		// The color is set on every bind, so a recycled row shows the same color as a new one.
		holder.cropNameText.setTextColor(Color.parseColor("#404040"));
		return convertView;
	}
	


	private class ViewHolder{
		TextView cropNameText;
	}

}
