/*
 * Binds visit records to list rows and opens a detail screen for a tapped row. The current member
 * id is read once at construction and compared with each record's CreateID, so the salesman block
 * is hidden only for visits that member created. Rows are reused through a holder kept in the view
 * tag. A tap on the home area sends that row's record to the detail activity as a Serializable
 * extra.
 */
package com.obrevio.hmapp.znf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.activity.VisitDeatilsActivity;
import com.obrevio.hmapp.znf.entity.VisitSearchBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;

import java.io.Serializable;
import java.util.List;

/**
 * 走访调查的Adapter
 */
public class VisitListAdapter extends BaseAdapter{

	private Activity activity;
	private List<VisitSearchBean.Visit> list;
	private String memberId;
	public VisitListAdapter(Activity activity, List<VisitSearchBean.Visit> list ) {
		this.activity = activity;
		this.list = list;
		// Read once here, so an id stored after the adapter is built is not seen until a new
		// adapter is created.
		memberId = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
	}
	
	@Override
	public int getCount() {
		// A null list yields no rows, so getView and getItem are not called for it.
		return list != null ? list.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VisitItemHolder holder = null;
		// A new row inflates the layout and caches its child views in the tag; a recycled row
		// reuses the cached holder.
		if(convertView == null){
			holder = new VisitItemHolder();
			convertView =  LayoutInflater.from(activity).inflate(R.layout.adapter_visit_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.activeName = (TextView) convertView.findViewById(R.id.tv_active_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.address = (TextView) convertView.findViewById(R.id.tv_visit_address);
			holder.endPlace = (TextView) convertView.findViewById(R.id.et_end_place);
			holder.beginPlace = (TextView) convertView.findViewById(R.id.et_begin_place);
			holder.details = (TextView) convertView.findViewById(R.id.tv_visit_details);
			holder.salesmanLayout = (LinearLayout) convertView.findViewById(R.id.lin_saleman);
			holder.homeLayout = (LinearLayout) convertView.findViewById(R.id.lin_home);
			convertView.setTag(holder);
		}else{
			holder = (VisitItemHolder) convertView.getTag();
		}
		String createId = list.get(position).CreateID;
		// When CreateID is null the salesman block is shown, since the visit is not known to be the
		// current member's.
		if(createId != null){
			// Exact string match: with CreateID "42" and member id "42" the block is hidden, and
			// with "43" it is shown. Every branch sets visibility, so recycled rows never keep
			// another row's setting.
			if(createId.equals(memberId)){
				holder.salesmanLayout.setVisibility(View.GONE);
			}else{
				holder.salesmanLayout.setVisibility(View.VISIBLE);
			}
		}else{
			holder.salesmanLayout.setVisibility(View.VISIBLE);
		}
		
		
		holder.name.setText(list.get(position).Name);
		holder.activeName.setText(list.get(position).VisitTitle);
		holder.time.setText(DateFormatter.toDateString(list.get(position).CreateTime));
		holder.endPlace.setText(list.get(position).EndAddress);
		holder.beginPlace.setText(list.get(position).StartAddress);
		holder.address.setText(list.get(position).VisitCustomer);
		
		// A new listener is set on each bind so it captures this row's position. The record is
		// cast to Serializable for the extra, so the record class must implement it or the cast
		// throws at click time.
		holder.homeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, VisitDeatilsActivity.class);
				intent.putExtra("KEY_DETAILFROM", "NotFromWebView");
				intent.putExtra("KEY_HMVISITDETAILID", (Serializable) list.get(position));
				activity.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * Cached child views for one visit row.
	 */
	public class VisitItemHolder{
		
		 TextView name;//走访名称 ;
		 TextView activeName;//活动名称
		 TextView time;//时间
		 TextView address;//走访客户
		 TextView endPlace;//结束地点
		 TextView beginPlace;//开始地点
		 TextView details;//详情
		 LinearLayout salesmanLayout;
		 LinearLayout homeLayout;
		}

}
