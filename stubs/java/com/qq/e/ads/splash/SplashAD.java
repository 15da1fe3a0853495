// Stand-in for the Tencent GDT ad SDK, which no registry serves: fetching always loads a local placeholder ad.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {

    /** How long a shown splash ad stays before it is dismissed, like the SDK's countdown. */
    private static final long SHOW_MS = 3000;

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

    /**
     * Shows a fetched ad in the container: present and exposure at once, dismissed when the countdown ends.
     */
    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setBackgroundColor(0xFFCCCCCC);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(SHOW_MS);
            }
        });
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        }, SHOW_MS);
    }
}
