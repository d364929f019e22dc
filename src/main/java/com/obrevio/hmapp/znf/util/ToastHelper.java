/*
 * Shows short toasts under the names show and showText; both pass the text unchanged to
 * ToastUtil2.showShortToast.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;

/**
 * 短提示，交给 {@link ToastUtil2}。
 */
public class ToastHelper {

    public static void show(Context context, CharSequence text) {
        ToastUtil2.showShortToast(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        ToastUtil2.showShortToast(context, text);
    }
}
