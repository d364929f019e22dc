/*
 * Counts started activities across the app. Registered once through init, it adds one on each
 * onActivityStarted and subtracts one on each onActivityStopped, so the count stays positive while
 * any activity is visible. When the app switches from one activity to another, the new one starts
 * before the old one stops, so the count never drops to zero in between.
 */
package com.obrevio.hmapp.sdklibrary.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用是否在前台：按已开始（onStart）而未停止的 Activity 计数
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground sInstance;

    private int mStarted;

    /**
     * Repeated calls return the first instance without registering it again; get() returns null
     * before init.
     */
    public static Foreground init(Application application) {
        if (sInstance == null) {
            sInstance = new Foreground();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public static Foreground get() {
        return sInstance;
    }

    public boolean isForeground() {
        // For example, opening a second activity moves the count from 1 to 2 when it starts, and
        // back to 1 when the first activity stops.
        return mStarted > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
