package com.obrevio.hmapp.znf.view;

import android.content.Context;

/**
 * The icon-and-label tile of LeftPopupView, for the right place of PopupActivity.
 */
public class RightPopupView extends LeftPopupView {

	public RightPopupView(Context context, int res, String text) {
		super(context, res, text);
	}
}
