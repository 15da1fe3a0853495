/*
 * Each method opens the same private preferences file through sp(), so every key shares one
 * namespace and any Context of the app reaches the same stored values.
 */
package com.selvirix.normal.util.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file. A missing string reads as "", a missing flag as false, a missing
 * number as 0.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get() right after sees the new value even before the disk write ends.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
