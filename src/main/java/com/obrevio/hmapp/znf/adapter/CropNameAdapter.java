/*
 * Shows PlantTypeMenuDb entries by plant type name, one TextView per row, reused through a
 * ViewHolder. A null list counts as empty. getItem and getItemId return null and 0, so callers
 * read entries from the list they passed in.
 */
package com.obrevio.hmapp.znf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb;

import java.util.List;

/**
 * 作物名字的适配器。
 */
public class CropNameAdapter extends BaseAdapter {

	//自定义适配器的上下文对象
	private Context context;
	//自定义适配器的适配数据
	private List<PlantTypeMenuDb> crops;
	
	public CropNameAdapter(Context context, List<PlantTypeMenuDb> crops) {
		this.context = context;
		this.crops = crops;
	}

	@Override
	public int getCount() {
		return crops == null ? 0 : crops.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({"InflateParams", "NewApi"})
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recycler_crop, null);
			//显示作物的名字
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_cropName);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The row index is stored on the text view at every bind, because a recycled view would
		// otherwise carry another row's index.
		viewHolder.nameView.setTag(position);
		viewHolder.nameView.setText(crops.get(position).getPlantTypeName());
		// The text color is reset on every bind to one fixed value, so a color changed elsewhere
		// on a recycled view does not carry over.
		viewHolder.nameView.setTextColor(Color.parseColor("#404040"));
		return convertView;
	}
	
	private class ViewHolder{
		TextView nameView;
	}

}
