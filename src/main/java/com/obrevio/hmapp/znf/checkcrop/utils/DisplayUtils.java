/*
 * Reads the default display's metrics in pixels through WindowManager. getDisplaySize packs width,
 * height and density dpi into one array and swallows any failure. The two single-value getters do
 * the same lookup without a try/catch, so their exceptions reach the caller.
 */
package com.obrevio.hmapp.znf.checkcrop.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 
 * 获取屏幕尺寸工具类 单位像素
 * 
 */
public class DisplayUtils {

	// 基准分辨率宽度
	public static final int BASE_WIDTH = 640;

	/**
	 * 获取屏幕尺寸 分辨率、dpi值
	 * @param context
	 * @return 下标0为宽度 下标1为高度 下标2为像素密度dpi值
	 */
	public static int[] getDisplaySize(Context context) {
		// The array starts at zero, so if any step below throws, the caller gets {0, 0, 0} instead
		// of an exception.
		int[] result = new int[3];
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			Display display = wm.getDefaultDisplay();
			// getMetrics fills dm in place, and the three reads below rely on this call running
			// first.
			display.getMetrics(dm);
			result[0] = dm.widthPixels;
			result[1] = dm.heightPixels;
			result[2] = dm.densityDpi;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取当前屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// Unlike getDisplaySize, this has no try/catch, so a failed lookup throws to the caller
		// instead of returning 0.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取当前屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		// Same lookup as getScreenWidth, but it reads heightPixels; a failed lookup likewise
		// throws to the caller.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		return dm.heightPixels;
	}
}
