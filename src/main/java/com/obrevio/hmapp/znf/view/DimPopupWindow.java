/*
 * Popup built from a layout resource, full width and wrapped height, that dims its host activity
 * while shown. showAtAnchor drops the activity window alpha to 0.5 and shows the popup at the
 * given view. Every dismissal, whether by outside touch or in code, goes through the dismiss
 * listener, which sets alpha back to 1.0. Child click handlers are bound by view ID and can be
 * chained.
 */
package com.obrevio.hmapp.znf.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obrevio.hmapp.R;

public class DimPopupWindow extends PopupWindow {

	private Activity activity;
	private View contentView;
	private int gravity = Gravity.BOTTOM;
	
	public DimPopupWindow(Activity activity, int resId) {
		super(activity);
		this.activity = activity;
		this.contentView = LayoutInflater.from(activity).inflate(resId, null);
		setOutsideTouchable(true);
		setContentView(this.contentView);
		setFocusable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		setAnimationStyle(R.style.popWindow_anim_style);
		setOnDismissListener(dismissListener);
	}
	
	/**
	 * Runs however the popup closes, so the activity gets its full alpha back on a back press or
	 * outside touch too.
	 */
	private OnDismissListener dismissListener = new OnDismissListener() {
		@Override
		public void onDismiss() {
			dismissAndRestore();
		}
	};
	
	public void showAtAnchor(int anchorId, int gravity) {
		this.gravity = gravity;
		setWindowAlpha(0.5f);
		showAtLocation((View) activity.findViewById(anchorId), gravity, 0, 0);
	}
	
	public void dismissAndRestore() {
		setWindowAlpha(1.0f);
		dismiss();
	}
	
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}
	
	/**
	 * Fails if resId is not in the inflated layout. It returns this so several children can be
	 * wired in one expression.
	 */
	public DimPopupWindow setChildClickListener(int resId, View.OnClickListener listener) {
		View child = contentView.findViewById(resId);
		child.setOnClickListener(listener);
		return this;
	}
	
}
