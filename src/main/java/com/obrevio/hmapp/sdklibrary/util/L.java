/*
 * Forwards to Log.i only when AppUtils.init was called with isDebug true; before init nothing is
 * logged.
 */
package com.obrevio.hmapp.sdklibrary.util;

import android.util.Log;

/**
 * 日志：只在调试模式（AppUtils.init 的 isDebug）下输出
 */
public class L {

    public static void i(String tag, String msg) {
        if (AppUtils.isDebug()) {
            Log.i(tag, msg);
        }
    }
}
