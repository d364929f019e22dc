/*
 * Gives the JenoPrefs read and write the shorter names get and put, which pass straight through to
 * getPref and putPref.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;

/**
 * 偏好设置读写，与 {@link JenoPrefs} 为同一个工具（同一个偏好文件）。
 */
public class PrefsUtil extends JenoPrefs {

    public static Object get(Context ctx, String key, Object defaultValue) {
        return getPref(ctx, key, defaultValue);
    }

    public static void put(Context ctx, String key, Object value) {
        putPref(ctx, key, value);
    }
}
