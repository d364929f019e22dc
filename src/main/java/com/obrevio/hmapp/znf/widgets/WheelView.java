package com.obrevio.hmapp.znf.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * android-wheel's WheelView (kankan.wheel.widget) under the name the date pickers use.
 */
public class WheelView extends kankan.wheel.widget.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
