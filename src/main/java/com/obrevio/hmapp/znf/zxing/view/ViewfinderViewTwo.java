package com.obrevio.hmapp.znf.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The viewfinder of the continuous scan screen (CaptureScanActivity).
 */
public class ViewfinderViewTwo extends ViewfinderView {

    public ViewfinderViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
