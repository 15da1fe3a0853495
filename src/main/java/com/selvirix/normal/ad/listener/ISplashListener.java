package com.selvirix.normal.ad.listener;

import android.view.View;

/**
 * Base splash callbacks: show a ready ad view tagged with an int type, or continue to the main
 * activity.
 */
public interface ISplashListener {
    void doShowSplashView(View adView, int adType);

    void goToMainActivity();
}
