/*
 * Adds showAsMenu, which shows the bottom menu through showMenu; the anchor is passed along, but
 * the menu still sits at the bottom of the screen.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * BottomMenuDialog under the name MyWebViewActivity7 uses.
 */
public class MenuPopupWindow extends BottomMenuDialog {

    public MenuPopupWindow(Context context, ArrayList<String> items, ArrayList<View.OnClickListener> listeners) {
        super(context, items, listeners);
    }

    public void showAsMenu(View anchor) {
        showMenu(anchor);
    }
}
