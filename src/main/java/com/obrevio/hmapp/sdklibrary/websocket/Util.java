/*
 * Reports whether a service with the given class name is among the running services listed by
 * ActivityManager.
 */
package com.obrevio.hmapp.sdklibrary.websocket;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Util {

    /**
     * 按类名判断服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list. The match is an exact comparison with the
        // fully qualified class name, so a simple name finds nothing.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
