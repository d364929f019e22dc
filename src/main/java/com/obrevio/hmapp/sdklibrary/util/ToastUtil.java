/*
 * Shows a short toast through the application context from AppUtils, so callers need no Context of
 * their own. It accepts text or a string resource id.
 */
package com.obrevio.hmapp.sdklibrary.util;

import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(int resId) {
        Toast.makeText(AppUtils.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
