/*
 * Adds setOnItemClickListener as a second name for setOnPopupItemClickListener, which replaces any
 * listener set earlier; building and showing the menu work as in BottomMenuDialog.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * BottomMenuDialog under the name LogisticsInquiryActivity uses.
 */
public class BottomMenuPopup extends BottomMenuDialog {

    public BottomMenuPopup(Context context, ArrayList<String> items, ArrayList<View.OnClickListener> listeners) {
        super(context, items, listeners);
    }

    public void setOnItemClickListener(OnPopupItemClickListener listener) {
        setOnPopupItemClickListener(listener);
    }
}
