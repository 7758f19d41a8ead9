/*
 * Thin wrappers over android.util.Log at debug level; String.valueOf turns a null message into the
 * text "null".
 */
package com.pelrizo.support.utils.utils;

import android.util.Log;

/**
 * 描述： 普通日志
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg, Throwable tr) {
        Log.d(TAG, String.valueOf(msg), tr);
    }
}
