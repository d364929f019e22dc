package com.obrevio.hmapp.znf.authbind2.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the certification and binding screen (AuthBindActivity2): the screen swaps its pages
 * by rebuilding the fragment list and reading the adapter back.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
