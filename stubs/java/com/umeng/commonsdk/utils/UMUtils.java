// Stand-in for the Umeng SDK (not served by any registry): analytics and push are not rebuilt;
// only the main-process test, done for real.
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;

public class UMUtils {

    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
