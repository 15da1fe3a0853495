// Stand-in for the Tencent GDT ad SDK, which no registry serves: fetching always loads a local placeholder ad.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class SplashAD {

    /** How long a fetched splash ad stays valid. */
    private static final long EXPIRE_MS = 30 * 60 * 1000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    /**
     * Loads without showing; onADLoaded comes on the main looper.
     */
    public void fetchAdOnly() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MS);
            }
        });
    }
}
