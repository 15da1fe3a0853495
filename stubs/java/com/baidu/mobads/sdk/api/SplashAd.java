// Stand-in for the Baidu mobads ad SDK, which no registry serves: loading always succeeds with a local placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {

    /** How long a shown splash ad stays before it is dismissed, like the SDK's countdown. */
    private static final long SHOW_MS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onADLoaded, then onAdCacheSuccess, on the main looper.
     */
    public void load() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    /**
     * Shows a loaded ad in the container: present and exposed at once, dismissed when the countdown ends.
     */
    public void show(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setBackgroundColor(0xFFCCCCCC);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
                listener.onAdExposed();
            }
        });
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, SHOW_MS);
    }
}
