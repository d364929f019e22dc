/*
 * Adds a String-typed read to the JenoPrefs preference access.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;

/**
 * 偏好设置读写，与 {@link JenoPrefs} 为同一个工具（同一个偏好文件）。
 */
public class PreferenceUtil extends JenoPrefs {

    public static String getPref(Context ctx, String key, String defaultValue) {
        // Casts the result to String, so a stored value of another type throws ClassCastException.
        return (String) JenoPrefs.getPref(ctx, key, (Object) defaultValue);
    }
}
