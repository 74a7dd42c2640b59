/*
 * Static wrappers that pass a tag and message, plus a throwable for errors, straight to
 * android.util.Log.
 */
package com.obdalia.aadharcarddetails.util;

import android.util.Log;

/**
 * Logging over android.util.Log.
 */
public class AppLogger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
