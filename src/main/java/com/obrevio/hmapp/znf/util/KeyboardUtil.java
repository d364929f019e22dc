/*
 * Adds overloads that take a Context and forward to the view-only showKeyboard and hideKeyboard
 * inherited from KeyboardUtils.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.util.KeyboardUtils;

/**
 * 软键盘显示与隐藏，与 {@link KeyboardUtils} 为同一个工具。
 */
public class KeyboardUtil extends KeyboardUtils {

    public static void showKeyboard(Context context, View view) {
        showKeyboard(view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideKeyboard(view);
    }
}
