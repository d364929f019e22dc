/*
 * Builds and immediately shows stock platform dialogs, so the context must be able to host a
 * window, such as an Activity. No method returns its dialog, so callers react only through the
 * listeners they pass in.
 */
package com.obrevio.hmapp.znf.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * 常用对话框：确认框、提示框、日期选择框。
 */
public class DialogUtil {

    /** 确认框：确定时调用 listener，取消时关闭 */
    public static void showConfirmDialog(Context context, String message, String title,
                                         DialogInterface.OnClickListener listener) {
        // The argument order is message before title. Only the positive button reports back to the
        // caller; the negative button just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** 提示框：只有一个确定按钮 */
    public static void show(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** 日期选择框，初始为今天 */
    public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, which is what DatePickerDialog expects, so the month passed
        // to the listener is also 0-based: March arrives as 2.
        new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener) {
        showDatePicker(context, listener);
    }
}
