/*
 * Thin wrappers around startActivity, startActivityForResult, setResult and finish. The goResult
 * methods pair with the forResult starts: the caller's onActivityResult gets RESULT_OK with the
 * request code it passed.
 */
package com.selvirix.normal.util.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens: with or without finishing the current one, with string extras given as key, value pairs,
 * for a result, and hands a result back.
 */
public class JumpActivityUtil {

    public static void startActivityNoFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivityFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        // finish comes after starting the new screen, so the new screen takes the place of the
        // current one in the back stack.
        activity.finish();
    }

    public static void startActivityNoFinishExtra(Activity activity, Class<?> cls, String... keyValues) {
        Intent intent = new Intent(activity, cls);
        // Keys and values alternate; the i + 1 bound drops a trailing key that has no value, so
        // ("a", "1", "b") puts only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, String key, String value, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls).putExtra(key, value), requestCode);
    }

    public static void goResult(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public static void goResult(Activity activity, String key, String value) {
        // The extra sits on a new empty Intent, which reaches the caller's onActivityResult as its
        // data.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(key, value));
        activity.finish();
    }
}
