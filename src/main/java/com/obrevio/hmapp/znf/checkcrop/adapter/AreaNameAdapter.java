/*
 * Feeds a list view with one text row per area bean, showing each bean's name. The adapter holds
 * the caller's list object itself, so changes to that list show once the view is told to refresh.
 * Rows reuse recycled views through a ViewHolder kept in each view's tag.
 */
package com.obrevio.hmapp.znf.checkcrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseAreaBean;

import java.util.ArrayList;

public class AreaNameAdapter extends BaseAdapter
{	
	private ArrayList<CheckCropBaseAreaBean> areas;
	private LayoutInflater inflater;
	private Context context;

	public AreaNameAdapter(Context context, ArrayList<CheckCropBaseAreaBean> areas)
	{
		this.context = context;
		this.areas = areas;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return areas.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return areas.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		// Row ids are just positions, so an item's id changes if the list is reordered.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_checkcrop_areaname, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_adapter_checkcrop_areaname);
			convertView.setTag(viewHolder);
		}
		else
		{
			// Every view this adapter creates is tagged with a holder before it is returned, so a
			// recycled view always carries one.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(areas.get(pos).getName());

		return convertView;
	}

	class ViewHolder
	{
		private TextView nameView;
	}
}
