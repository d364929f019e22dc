package com.obrevio.hmapp.znf.view;

import android.content.Context;

/**
 * The icon-and-label tile of LeftPopupView, for the middle place of PopupActivity.
 */
public class TiandiLogView extends LeftPopupView {

	public TiandiLogView(Context context, int res, String text) {
		super(context, res, text);
	}
}
