package com.selvirix.normal.util.base;

import android.app.Activity;
import android.view.View;

/**
 * Immersive mode: the navigation bar hides until the user swipes it in.
 */
public class ViewUtils {

    public static void setImmersionStateMode(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
