/*
 * Builds a fixed-width dialog holding a list whose rows toggle a selected flag on
 * CheckCropMultiBean items. Callers make a Builder, call setItems and setItemSelectListener, then
 * call create. create wraps the builder's item list in a CheckCropMultiAdapter, inflates the
 * layout, and wires the list and the close text. Each row tap flips that item's flag, refreshes
 * the adapter and then notifies the listener. The close text only dismisses the dialog, and
 * touching outside does not cancel it.
 */
package com.obrevio.hmapp.znf.checkcrop.view;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.checkcrop.adapter.CheckCropMultiAdapter;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropMultiBean;
import com.obrevio.hmapp.znf.util.DimenUtil;

import java.util.ArrayList;

public class CheckCropMultiSelectDialog extends Dialog {

	public CheckCropMultiSelectDialog(Context context) {
		super(context);
	}

	public CheckCropMultiSelectDialog(Context context, int theme) {
		super(context, theme);
	}

	public interface ItemSelectListener {
		void onItemSelected(AdapterView<?> parent, View view, int position, long id);
	}

	public static class Builder {
		private Context context;
		private CheckCropMultiSelectDialog dialog;

		private ItemSelectListener listener;

		private CheckCropMultiAdapter adapter;

		private ArrayList<CheckCropMultiBean> items;

		public Builder(Context context) {
			this.context = context;

			items = new ArrayList<CheckCropMultiBean>();
		}

		/**
		 * Replaces the builder's entries with the given ones while keeping the same list object.
		 * The beans themselves are shared, so toggling in the dialog changes the caller's objects.
		 * It returns void, so it cannot be chained the way setItemSelectListener can.
		 */
		public void setItems(ArrayList<CheckCropMultiBean> items) {
			this.items.clear();
			this.items.addAll(items);
		}

		public Builder setItemSelectListener(ItemSelectListener listener) {
			this.listener = listener;

			return this;
		}

		@SuppressWarnings("deprecation")
		public CheckCropMultiSelectDialog create() {
			adapter = new CheckCropMultiAdapter(context, items);

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			dialog = new CheckCropMultiSelectDialog(context, R.style.FriendGroupDialog);
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(R.layout.dialog_checkcrop_multiselect, null);
			// The content is 180 dp wide, converted to pixels by DimenUtil, and its height wraps
			// the list.
			dialog.addContentView(layout, new ActionBar.LayoutParams(DimenUtil.dpToPx(context, 180),
					ActionBar.LayoutParams.WRAP_CONTENT));

			ListView list = (ListView) layout.findViewById(R.id.lv_checkcrop_multiselect);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Flips the flag on the tapped bean: a selected row becomes unselected and the
					// reverse.
					if (items.get(position).isSelect()) {
						items.get(position).setSelect(false);
					} else {
						items.get(position).setSelect(true);
					}
					adapter.notifyDataSetChanged();

					// Requires setItemSelectListener to have been called before any tap. It runs
					// after the toggle and the refresh, so the listener sees the item's new state.
					listener.onItemSelected(parent, view, position, id);

				}
			});

			layout.findViewById(R.id.tv_checkcrop_multiselect).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setContentView(layout);
			return dialog;
		}

	}
}
