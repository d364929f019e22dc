/*
 * Adds float overloads and alternate names that all delegate to the inherited int dpToPx.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;

/**
 * dp 与 px 换算，与 {@link DimenUtil} 为同一个工具。
 */
public class DensityUtil2 extends DimenUtil {

    public static int dpToPx(Context context, float dp) {
        // The cast truncates toward zero before converting, so 2.7 dp is handled as 2 dp.
        return dpToPx(context, (int) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, (int) dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
