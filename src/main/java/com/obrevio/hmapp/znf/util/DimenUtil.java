/*
 * Converts between pixels and density-independent pixels using the context's display density,
 * rounding each result to an int.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;

/**
 * 尺寸相关的工具类
 */

public class

DimenUtil {

    public static

    int

    pxToDp(Context context, float pxValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (pxValue / scale + 0.5f);

    }



    public static

    int

    dpToPx(Context context, int dp) {

        final float scale = context.getResources().getDisplayMetrics().density;

        // The 0.5 takes the sign of dp, so halves round away from zero. At density 1.5, dp 3 gives
        // 5 and dp -3 gives -5.
        return (int) (dp * scale + 0.5f * (dp >= 0 ? 1 : -1));

    }



    public static

    int

    pxToDpSigned(Context context, int px) {

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (px / scale + 0.5f * (px >= 0 ? 1 : -1));

    }

}
