/*
 * The colour setters write the window's status bar colour, then call darkMode, which flips only
 * the light-status-bar bit of the decor view's system UI flags.
 */
package com.selvirix.normal.util.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar colour and the colour of its icons.
 */
public class StatusBarUtils {

    /** dark true: dark icons (for a light bar); false: light icons. */
    public static void darkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags first keeps bits set elsewhere, such as immersive or layout
        // flags, when this one bit changes.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public static void whiteBgBlackFont(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        darkMode(activity, dark);
    }

    public static void greyBgBlackFont(Activity activity) {
        // A light grey bar, so the icons are always set dark.
        activity.getWindow().setStatusBarColor(Color.parseColor("#F2F2F2"));
        darkMode(activity, true);
    }
}
