/*
 * Writes info-level lines to logcat under the tag libMaster.
 */
package com.cs.master.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
    private static final String TAG = "libMaster";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
