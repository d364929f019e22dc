/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager reached from a view's
 * context.
 */
package com.obrevio.hmapp.jxc.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * 动态显示软件盘
     *
     * @param view
     */
    public static void showKeyboard(View view) {
        // 显示（隐藏）输入法
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view is focused first because showSoftInput acts on the view that holds input
            // focus.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 动态隐藏软件盘
     *
     * @param view
     */
    public static void hideKeyboard(View view) {
        // 隐藏输入法（中文状态下，隐藏候选区域）
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 动态改变键盘的状态，显示变为隐藏，隐藏变为显示
     *
     * @param view
     */
    public static void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view only supplies the context; the toggle applies to the current input method
            // window.
            imm.toggleSoftInput(0, 0);
        }
    }

}
