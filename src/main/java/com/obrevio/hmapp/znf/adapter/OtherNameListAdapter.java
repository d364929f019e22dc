/*
 * Shows a list of OtherNameListBean entries as text rows, one per entry, with each row's TextView
 * filled from the entry's getShowfindContent value. getView reuses recycled rows through a holder
 * stored as the view's tag.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.OtherNameListBean;

import java.util.ArrayList;

public class OtherNameListAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so later changes to the caller's list appear once the adapter is told to
	 * redraw.
	 */
	private ArrayList<OtherNameListBean> names;
	private Context context;
	private LayoutInflater inflater;

	public OtherNameListAdapter(Context context,
			ArrayList<OtherNameListBean> names) {
		super();
		this.context = context;
		this.names = names;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates the row layout only when no recycled view is given and caches its TextView.
	 * Recycled rows get the cached view back from the tag, and the text is overwritten on every
	 * bind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OtherNameViewHolder viewholder;
		if (convertView == null) {
			viewholder = new OtherNameViewHolder();
			convertView = inflater.inflate(R.layout.adapter_newcheckcropfind,
					null);
			viewholder.nameText = (TextView) convertView
					.findViewById(R.id.tv_adapter_newcheckcrop);
			convertView.setTag(viewholder);
		} else {
			viewholder = (OtherNameViewHolder) convertView.getTag();
		}
		OtherNameListBean otherName = names.get(position);
		viewholder.nameText.setText(otherName.getShowfindContent());

		return convertView;
	}

	/**
	 * Holds the single TextView of a row so that recycled rows skip findViewById.
	 */
	class OtherNameViewHolder {
		private TextView nameText;
	}
}
