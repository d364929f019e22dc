/*
 * Single-button dialog with an optional title and button label, drawn in a full-screen dialog
 * theme but resized on show to 70% of the display width. Pressing the button closes the dialog and
 * then reports to one stored listener. All five setter names write that same field, so whichever
 * is called last wins.
 */
package com.obrevio.hmapp.znf.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;

public class ConfirmDialog extends Dialog {

	private Context context;
	private TextView titleView;
	private String title;
	private String backText;
	private TextView backView;
	private MessageDialogListener listener;
	
	public ConfirmDialog(Context context, String title, String backText) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.context = context;
		this.title = title;
		this.backText = backText;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_selection_single);
		// A failure while finding views or wiring the click is printed and swallowed, and the
		// dialog still shows whatever the layout defines.
		try {
			bindViews();
			bindListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_dialogSelection_singleTitle);
		backView = (TextView) findViewById(R.id.tv_singleDialogBack);
		// Null or empty text keeps the layout's own wording.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		if (!TextUtils.isEmpty(backText)) {
			backView.setText(backText);
		}
	}
	
	private void bindListeners() {
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss runs first. The callbacks then fire in this order: onSelected(null),
				// onButtonClick and onConfirm, the last two with the button label. Without a
				// listener, nothing fires.
				ConfirmDialog.this.dismiss();
				if (listener!=null) {
					listener.onSelected(null);
					listener.onButtonClick(backText);
					listener.onConfirm(backText);
				}
			}
		});
	}
	
	public void setSelectionListener(MessageDialogListener listener) {
		this.listener = listener;
	}

	public void setListener(MessageDialogListener listener) {
		setSelectionListener(listener);
	}

	public void setMessageDialogListener(MessageDialogListener listener) {
		setSelectionListener(listener);
	}

	public void setOnConfirmListener(MessageDialogListener listener) {
		setSelectionListener(listener);
	}

	public void setOnButtonClickListener(MessageDialogListener listener) {
		setSelectionListener(listener);
	}
	
	@Override
	public void show() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
		Point point = new Point();  
	    wm.getDefaultDisplay().getSize(point);  
	    super.show();  
	    // The size is set after super.show(), once the window exists. For a 1080-pixel-wide
	    // display the width is 1080*7/10 = 756 pixels; multiplying before dividing keeps integer
	    // division from losing the fraction early.
	    getWindow().setLayout((point.x*7)/10, LinearLayout.LayoutParams.WRAP_CONTENT); 
	}
	
	/** Callers override the one callback they use; the button calls all three. */
	public static abstract class MessageDialogListener{
		public void onSelected(String selected) {}
		public void onButtonClick(String text) {}
		public void onConfirm(String text) {}
	}
}
