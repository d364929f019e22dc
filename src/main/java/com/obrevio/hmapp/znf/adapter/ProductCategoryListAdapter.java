/*
 * Expandable list adapter that joins a list of group names with a map from name to child list. A
 * group position indexes the name list, and a child position indexes the list stored under that
 * group's name. Groups with no map entry show no children. Rows are inflated once and recycled,
 * with only their text updated.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.ProductCategoryFirstBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * Left-hand category tree of the product category screens: each group is a first-level category
 * name, and its children (the subcategories) are looked up in childrenMap under that name.
 */
public class ProductCategoryListAdapter extends BaseExpandableListAdapter {

	/**
	 * Order here is the on-screen group order. The strings are also the map keys, so duplicate
	 * names share one child list.
	 */
	private ArrayList<String> groups;
	private Map<String, ArrayList<ProductCategoryFirstBean>> childrenMap;
	private LayoutInflater inflater;

	public ProductCategoryListAdapter(Context context, ArrayList<String> groups, Map<String, ArrayList<ProductCategoryFirstBean>> childrenMap) {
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
		ArrayList<ProductCategoryFirstBean> children = childrenMap.get(groups.get(groupPosition));
		// A name missing from the map gives 0 children, so that group expands to nothing.
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No null check is needed for the map lookup, because ExpandableListView asks only for
		// child positions below getChildrenCount.
		return childrenMap.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they are unique only together with the group
		// position; hasStableIds returning false tells the list not to rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Group and child rows use separate layouts, and ExpandableListView recycles the two
			// kinds separately, so each convertView matches its own layout.
			convertView = inflater.inflate(R.layout.adapter_productcategory_group, null);
		}
		TextView groupName = (TextView) convertView.findViewById(R.id.tv_productcategory_group);
		groupName.setText(groups.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_productcategory_child, null);
		}
		TextView childName = (TextView) convertView.findViewById(R.id.tv_productcategory_child);
		// The child row shows the subcategory's plant type name.
		childName.setText(childrenMap.get(groups.get(groupPosition)).get(childPosition).getPlantTypeName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows take clicks, so an OnChildClickListener on the list is
		// called.
		return true;
	}
}
