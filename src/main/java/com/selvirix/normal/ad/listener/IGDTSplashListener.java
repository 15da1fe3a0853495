/*
 * Splash callbacks plus a hook that hands over a com.qq.e SplashAD to show.
 */
package com.selvirix.normal.ad.listener;

import com.qq.e.ads.splash.SplashAD;

public interface IGDTSplashListener extends ISplashListener{
    void doShowGDTSplashView(SplashAD    mGdtSplashAd);
}
