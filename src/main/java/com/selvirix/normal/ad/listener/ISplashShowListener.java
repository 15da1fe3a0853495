package com.selvirix.normal.ad.listener;

import com.baidu.mobads.sdk.api.SplashAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * Splash callbacks plus show hooks for both SplashAD and SplashAd, so one implementer can handle
 * either SDK.
 */
public interface ISplashShowListener  extends ISplashListener{

    void doShowGDTSplashView(SplashAD mGdtSplashAd);

    void doShowBDSplashView(SplashAd mBDSplashAd);
}
