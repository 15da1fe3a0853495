/*
 * Each method passes straight to android.util.Log at the debug, error or verbose level, with
 * either the fixed tag or the caller's.
 */
package com.selvirix.normal.util.base;

import android.util.Log;

/**
 * Log shorthand; a message alone goes under the app's tag.
 */
public class lg {

    public static final String TAG = "selvirix";

    public static void d(String msg) {
        // String.valueOf logs a null message as the word null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
