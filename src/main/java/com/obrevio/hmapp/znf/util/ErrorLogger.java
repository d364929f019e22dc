/*
 * Writes errors to Logcat under "ErrorLogger": a Throwable with its stack trace, anything else
 * through String.valueOf. The three aliases all call log.
 */
package com.obrevio.hmapp.znf.util;

import android.util.Log;

/**
 * 异常与错误信息写入日志。
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Object error) {
        if (error instanceof Throwable) {
            // A Throwable with no message logs the text "null" followed by its trace.
            Log.e(TAG, String.valueOf(((Throwable) error).getMessage()), (Throwable) error);
        } else {
            Log.e(TAG, String.valueOf(error));
        }
    }

    public static void logError(Object error) {
        log(error);
    }

    public static void logException(Throwable error) {
        log(error);
    }

    public static void logMessage(String message) {
        log(message);
    }
}
