package com.obrevio.hmapp.znf.swipemenulistview;

import android.content.Context;

/**
 * One button of a row's swipe menu: an icon and a width in pixels.
 */
public class SwipeMenuItem {

    private final Context context;
    private int icon;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
