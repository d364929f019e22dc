/*
 * Pixel helpers built on the display metrics and resources of the given context or activity.
 */
package com.obrevio.hmapp.sdklibrary.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 尺寸工具
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.5 gives 15,
        // and 3dp at density 2.75 gives 8.25 + 0.5, truncated to 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽高（像素）：下标0为宽，1为高
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the system dimension by name and gives 0 when the platform has no such
        // resource.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setViewSize(View view, int width, int height) {
        // The view must already have layout params, for example after inflation with a parent;
        // setLayoutParams then requests a new layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
