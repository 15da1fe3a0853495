// Stand-in for the Baidu mobads ad SDK, which no registry serves: loading always succeeds with a local placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SplashAd {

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
}
