package com.selvirix.normal.util.base;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.selvirix.normal.app.BaseApps;

/**
 * Device facts sent with requests (header values, so ASCII only).
 */
public class MobileInfoUtil {

    public static String getDeviceBrand() {
        return ascii(Build.BRAND);
    }

    public static String getBrand() {
        return ascii(Build.MANUFACTURER);
    }

    public static String getSystemVersion() {
        return ascii(Build.VERSION.RELEASE);
    }

    /** A stable id of this install (ANDROID_ID), in place of the IMEI that apps can no longer read. */
    public static String getImei() {
        String id = Settings.Secure.getString(BaseApps.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "unknown" : ascii(id);
    }

    public static String getUserAgentString() {
        return ascii(System.getProperty("http.agent", "Android"));
    }

    private static String ascii(String value) {
        return value == null ? "" : value.replaceAll("[^\\x20-\\x7E]", "");
    }
}
