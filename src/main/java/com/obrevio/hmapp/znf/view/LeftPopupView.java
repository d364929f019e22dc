/*
 * Row view that inflates a fixed layout into itself and fills in its image and text. A zero
 * resource leaves the image as the layout sets it, and null or empty text leaves the label
 * unchanged.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;

public class LeftPopupView extends LinearLayout {

	private LayoutInflater inflater;

	public LeftPopupView(Context context, int res, String text) {
		super(context);
		init(context, res, text);
	}

	private void init(Context context, int res, String text){
		// Passing this as the root attaches the inflated views as children of this layout.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_raisecrop, this);
		TextView tv_text = (TextView)view.findViewById(R.id.tv_text);
		ImageView iv_img = (ImageView)view.findViewById(R.id.iv_img);
		if (res != 0)
			iv_img.setImageResource(res);
		if (!TextUtils.isEmpty(text)) {
			tv_text.setText(text);
		}
	}
}
