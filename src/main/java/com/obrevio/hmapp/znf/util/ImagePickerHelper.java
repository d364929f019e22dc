/*
 * Every method except hideSoftInput ends in ImageLoader2.clearImageCache, so those entry points
 * can be swapped freely. hideSoftInput closes the keyboard for a given EditText.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 打开图片选择器之前清除缓存的图片；收起软键盘。
 */
public class ImagePickerHelper {

    public static void clearImageCache(Context context) {
        ImageLoader2.clearImageCache(context);
    }

    public static void prepare(Context context) {
        clearImageCache(context);
    }

    public static void prepareImagePicker(Context context) {
        clearImageCache(context);
    }

    public static void prepareSelection(Context context) {
        clearImageCache(context);
    }

    public static void prepareSelector(Context context) {
        clearImageCache(context);
    }

    public static void init(Context context) {
        clearImageCache(context);
    }

    public static void open(Context context) {
        clearImageCache(context);
    }

    public static void reset(Context context) {
        clearImageCache(context);
    }

    public static void resetSelection(Context context) {
        clearImageCache(context);
    }

    public static void hideSoftInput(EditText editText, Context context) {
        // The service can be null, in which case nothing happens.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from editText, so the view must be attached to a window. Flag 0
            // hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
