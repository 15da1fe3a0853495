/*
 * Plays one fixed vibration pattern. The first array entry is the delay before starting, and the
 * rest alternate on and off durations.
 */
package com.selvirix.normal.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    /**
     * 按 {0, 500, 500, 500} 的周期震动一次，不重复（repeat 为 -1）
     */
    public static void start(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With no delay, this is 500ms on, 500ms off, 500ms on.
        vibrator.vibrate(new long[]{0, 500, 500, 500}, -1);
    }

}
