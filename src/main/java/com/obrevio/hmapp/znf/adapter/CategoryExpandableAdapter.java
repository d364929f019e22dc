/*
 * Supplies a two-level list of invoice product categories. Each group shows an image and a parent
 * menu name, and its children are the sub-menu entries stored in childrenMap under that same name.
 * Every child lookup goes from the group position to its getParent_menu() string and then into the
 * map. So group order comes from groups, and child order comes from each mapped list.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.InvoiceCategoryBean1;
import com.obrevio.hmapp.znf.entity.InvoiceCategoryBean2;

import java.util.ArrayList;
import java.util.Map;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

	private ArrayList<InvoiceCategoryBean1> groups;
	/**
	 * Keyed by each group's getParent_menu() value. Every group must have an entry here, because
	 * getChildrenCount, getChild and getChildView use the mapped list directly.
	 */
	private Map<String,ArrayList<InvoiceCategoryBean2>> childrenMap;
	private Context context;
	
	private LayoutInflater inflater = null;
	
	public CategoryExpandableAdapter(Context context, ArrayList<InvoiceCategoryBean1> groups,Map<String,ArrayList<InvoiceCategoryBean2>> childrenMap) {
		this.context = context;
		this.groups = groups;
		this.childrenMap = childrenMap;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String groupName = groups.get(groupPosition).getParent_menu();
		return childrenMap.get(groupName).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String groupName = groups.get(groupPosition).getParent_menu();
		return childrenMap.get(groupName).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds returns false, so the list view cannot treat an
		// id as the same item after the data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Views are reused when offered, but the image and name views are looked up again on each
		// call, since no holder is cached.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.layout_invoiceproductfind_parent, null);
		}
		ImageView iv_parentimage = (ImageView) convertView.findViewById(R.id.iv_invoiceproduct_parentimage);
		TextView tv_parentname = (TextView) convertView.findViewById(R.id.tv_invoiceproduct_parentname);
		iv_parentimage.setImageResource(groups.get(groupPosition).getImageId());
		tv_parentname.setText(groups.get(groupPosition).getParent_menu());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.layout_invoiceproductfind_child, null);
		}
		TextView tv_childname  = (TextView) convertView.findViewById(R.id.tv_invoiceproduct_childname);
		// Resolves the child through the group's name. For example, group 1 named X gives
		// childrenMap.get(X).get(childPosition).
		tv_childname.setText(childrenMap.get(groups.get(groupPosition).getParent_menu()).get(childPosition).getSub_MenuName());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
