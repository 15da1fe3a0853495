package com.selvirix.normal.util.base;

/**
 * Guards against double taps: true when this tap may go ahead, that is when the last allowed tap was at least
 * MIN_DELAY ago.
 */
public class ClickRepeatUtil {

    private static final long MIN_DELAY = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
