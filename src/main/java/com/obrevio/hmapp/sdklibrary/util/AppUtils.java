/*
 * Static holders for the application context and a debug flag, both set by init. Until init runs,
 * getAppContext returns null and isDebug returns false.
 */
package com.obrevio.hmapp.sdklibrary.util;

import android.app.Application;
import android.content.Context;

/**
 * 保存 Application 上下文与调试开关
 */
public class AppUtils {

    private static Context sContext;
    private static boolean sDebug;

    public static void init(Application application, boolean isDebug) {
        sContext = application.getApplicationContext();
        sDebug = isDebug;
    }

    public static Context getAppContext() {
        return sContext;
    }

    static boolean isDebug() {
        return sDebug;
    }
}
