/*
 * Lists ChooseSpread entries by name, with a selection icon shown only in edit mode and a delete
 * button on each row. Selection is single-choice: checkedStates maps each row index to a flag, and
 * the static selectedPosition holds the chosen index or -1. Tapping an icon updates both and
 * redraws. Deleting removes the item from the shared list, resets flags and selection, and reports
 * the new list to the listener before redrawing.
 */
package com.obrevio.hmapp.znf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.ChooseSpread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择代理列表的适配器，支持选中和删除条目。
 */
@SuppressLint("UseSparseArrays")
public class ChooseAgencyAdapter extends BaseAdapter {

	private Context context;
	private List<ChooseSpread> spreadList;

	/**
	 * Static, so one value is shared by every instance of this adapter; -1 means no row is
	 * selected.
	 */
	public static Integer selectedPosition = -1;  
	private boolean editable = false;//控制编辑模式，true可以编辑，false不可编辑
	/**
	 * Keyed by row index; getView unboxes the value for each bound position, so an entry must
	 * exist for every row or the unboxing throws.
	 */
	public Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	public ChooseAgencyAdapter(Context context, List<ChooseSpread> spreadList,boolean editable) {
		this.context = context;
		this.spreadList = spreadList;
		this.editable = editable;
		initCheckStates(spreadList);
	}

	/**
	 * Writes false at every index from 0 to size-1; a null list leaves the map as it is.
	 */
	public void initCheckStates(List<ChooseSpread> list) {
		if (list != null){
			for (int i = 0; i < list.size(); i++)
				checkedStates.put(i, false);
		}
	}
	
	@Override
	public int getCount() {
		return spreadList == null ? 0 : spreadList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// getItem and getItemId return null and 0, so callers must read rows from the list they
		// passed in.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chooseagency_item_layout, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.choose_img);
			viewHolder.text = (TextView) convertView.findViewById(R.id.choose_itme);
			viewHolder.selectLayout = (LinearLayout) convertView.findViewById(R.id.choose_sc);
			viewHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_detele);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (editable){//editable为true进入编辑状态，显示出选择图标。
			viewHolder.image.setVisibility(View.VISIBLE);
		} else {
			viewHolder.image.setVisibility(View.GONE);
		}

		// Both states are drawn on bind, so a recycled view shows the state of the row it now
		// holds.
		if (spreadList.size() > 0) {
			if (!checkedStates.get(position)){
				viewHolder.selectLayout.setVisibility(View.GONE);
				viewHolder.image.setImageResource(R.drawable.dfg);
			} else {
				viewHolder.selectLayout.setVisibility(View.VISIBLE);
				viewHolder.image.setImageResource(R.drawable.df);
			}
			viewHolder.text.setText(spreadList.get(position).name);
			// 选择
			bindSelectClick(viewHolder.image,viewHolder.selectLayout,position);
			// 删除
			viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by object at the bound position, then resets all flags and the
					// selection, because every index after the removed item shifts down by one.
					spreadList.remove(spreadList.get(position));
					initCheckStates(spreadList);
					selectedPosition = -1;
					// setListener must have been called before any delete, since listener is used
					// here without a null check.
					listener.onListChanged(spreadList);	//回调方法
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}

	/**
	 * Redraws so every visible row shows or hides its selection icon under the new mode.
	 */
	public void setEditable(boolean editable){
		this.editable = editable;
		notifyDataSetChanged();
	}

	//点击选择事件
	public void bindSelectClick(final ImageView imageView, final LinearLayout layout, final Integer position) {
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Worked example: with row 2 selected, tapping row 2 sets selectedPosition to -1
				// and every flag to false; tapping row 3 instead sets it to 3 with only index 3
				// true. equals compares the Integer values, not references.
				if(position.equals(selectedPosition)){
					selectedPosition = -1; 
				}else{
					selectedPosition = position;
				}  
				for (int i = 0; i < spreadList.size(); i++) {
					if (i == position) {
						if (position.equals(selectedPosition))
							checkedStates.put(i, true);
						else
							checkedStates.put(i, false);
					} else
						checkedStates.put(i, false);
				}
				refreshSelect(imageView,layout,position);
			}
		});
	}
	
	/**
	 * Shows the checked state at once on the tapped row, then notifyDataSetChanged redraws every
	 * row from checkedStates, which also hides the previously selected row's layout.
	 */
	public void refreshSelect(ImageView imageView, LinearLayout mlayout, Integer position){
		if (checkedStates.get(position)) {
			mlayout.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.df);
		}
		notifyDataSetChanged();
	}
	
	public OnListChangeListener listener;
    public void setListener(OnListChangeListener lis){
        this.listener = lis;
    }
    public interface OnListChangeListener{
        void onListChanged(List<ChooseSpread> lis);
    }
	
	private class ViewHolder {
		ImageView image;
		TextView text;
		LinearLayout selectLayout;
		Button deleteButton;
	}
}
