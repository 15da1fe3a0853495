// Stand-in for the Baidu mobads ad SDK, which no registry serves.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onAdCacheFailed();

    void onAdCacheSuccess();

    void onLpClosed();

    void onAdDismissed();

    void onAdExposed();

    void onADLoaded();

    void onAdClick();

    void onAdPresent();

    void onAdSkip();

    void onAdFailed(String reason);
}
