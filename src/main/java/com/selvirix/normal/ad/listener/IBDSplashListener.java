/*
 * Splash callbacks plus a hook that hands over a mobads SplashAd to show.
 */
package com.selvirix.normal.ad.listener;

import com.baidu.mobads.sdk.api.SplashAd;

public interface IBDSplashListener extends ISplashListener {
    void doShowBDSplashView(SplashAd mBDSplashAd);
}
