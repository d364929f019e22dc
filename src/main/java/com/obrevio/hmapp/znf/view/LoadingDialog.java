/*
 * A loading dialog with a fixed layout, centred on screen and stretched to full width, that the
 * user cannot dismiss.
 */
package com.obrevio.hmapp.znf.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.obrevio.hmapp.R;

public class LoadingDialog extends Dialog{
	public LoadingDialog(Context context, String message) {
		super(context, R.style.loadingDialog);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_loading);
		// Neither back press nor a touch outside closes it, so the owner must call dismiss.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	@Override
	public void show() {
		try {
			getWindow().setGravity(Gravity.CENTER);
			WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Point point = new Point();
			windowManager.getDefaultDisplay().getSize(point);
			// On first show this runs onCreate and attaches the window, and the full-width layout
			// is set after it; any exception is printed instead of thrown.
			super.show();
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
