/*
 * Fetches a GDT splash ad without displaying it, then hands it to an IGDTSplashListener to show.
 * initFlashGDTAd stores the listener and activity in static fields, builds a SplashAD with
 * GdtAdData.AD_TIME_OUT, and calls fetchAdOnly. When the ad loads, a message to the handler either
 * passes splashAd to doShowGDTSplashView or, if the ad or activity is unusable, calls
 * goToMainActivity. Both paths then clear the statics. A fetch with no ad clears the statics and
 * goes to the main activity.
 */
package com.selvirix.normal.ad.gdt.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.ad.gdt.data.GdtAdData;
import com.selvirix.normal.ad.listener.IGDTSplashListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplashUtils {
    private static String TAG = "GDTSplashUtils";

    public static void showAdLog(String msg){
        Log.d(TAG, "msg = " + msg);
    }

    private static SplashAD splashAd;

    private static Activity mActivity;

    private static IGDTSplashListener mListener;


    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A finishing activity is treated like a missing ad, so the listener is sent to the
            // main activity instead.
            if (splashAd == null || mActivity == null || mActivity.isFinishing()) {
                showAdLog("请先加载公益视频");
                if(mListener != null){
                    mListener.goToMainActivity();
                }
                // Passing mListener itself makes the owner check in releaseRefs always match, so
                // this path always clears all three fields.
                releaseRefs(mListener);
                return;
            }

            if(mListener != null){
                mListener.doShowGDTSplashView(splashAd);
            }
            releaseRefs(mListener);
        }
    };

    /**
     * Drops the static references once the load started with the given listener is handled.
     */
    private static void releaseRefs(IGDTSplashListener owner) {
        // Identity check: onNoAD from an earlier load passes its own listener. If a newer
        // initFlashGDTAd has already replaced mListener, the newer load's fields are left intact.
        if (mListener == owner) {
            splashAd = null;
            mListener = null;
            mActivity = null;
        }
    }

    public static void initFlashGDTAd(Activity activity, String code, IGDTSplashListener listener){
        // Stored before the fetch starts. A second call made before the first load finishes
        // replaces both values.
        mListener = listener;
        mActivity = activity;
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                GDTSplashUtils.showAdLog("onADDismissed");
                // No release here, because the display path in the handler has already cleared the
                // fields.
                if(null != listener){
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                GDTSplashUtils.showAdLog("onNoAD AdError = " + JSON.toJSONString(adError));
                // The fields are released before goToMainActivity, so the listener runs with them
                // already cleared.
                releaseRefs(listener);
                if(null != listener){
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onADPresent() {
                GDTSplashUtils.showAdLog("onADPresent");
            }

            @Override
            public void onADClicked() {
                GDTSplashUtils.showAdLog("onADClicked");
            }

            @Override
            public void onADTick(long l) {
                GDTSplashUtils.showAdLog("onADTick");
            }

            @Override
            public void onADExposure() {
                GDTSplashUtils.showAdLog("onADExposure");
            }

            @Override
            public void onADLoaded(long l) {
                GDTSplashUtils.showAdLog("onADLoaded");
                // The handler reads the static splashAd, which belongs to the most recent
                // initFlashGDTAd call.
                GDTSplashUtils.mHandler.sendEmptyMessage(0);
            }
        };

        splashAd = new SplashAD(activity, code, splashADListener, GdtAdData.AD_TIME_OUT);
        // Loads without displaying. Display happens only when the handler passes the ad to
        // doShowGDTSplashView.
        splashAd.fetchAdOnly();
    }

}
