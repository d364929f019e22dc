/*
 * Adapts a list of commodity maps for a list of collected goods, and getCount treats a null list
 * as empty. getView inflates adapter_commodities once per new row and caches its image, name,
 * company and delete views in a ViewHolder. No values from the maps are written into those views,
 * so each row appears as its layout defines it.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;

import java.util.List;
import java.util.Map;

/**
 * 商品收藏的adapter。
 */
public class CollectCommodityAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	private Context context;
	private List<Map<String, Object>> commodities;

	public CollectCommodityAdapter(Context context,List<Map<String, Object>> commodities) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.commodities = commodities;
	}

	@Override
	public int getCount() {
		return commodities != null ? commodities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount this has no null check; a null list or a position outside 0..size-1
		// throws.
		return commodities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_commodities, null);
			//商品图片
			holder.image = (ImageView) convertView.findViewById(R.id.iv_collect_commodities_image);
			//商品名称
			holder.name = (TextView) convertView.findViewById(R.id.tv_collect_commodities_name);
			//所属公司
			holder.company = (TextView) convertView.findViewById(R.id.tv_collect_company);
			//删除
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_collect_commodities_delete);
			// The holder is stored as the tag so that recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	
	class ViewHolder{
		private ImageView image;		//商品图片
		private TextView name;			//商品名称
		private TextView company;		//所属公司
		private ImageView deleteIcon;	//删除
	}

}
