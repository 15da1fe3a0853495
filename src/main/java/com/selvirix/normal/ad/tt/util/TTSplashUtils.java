/*
 * Loads a full-screen splash ad and hands its rendered view to an ISplashListener, or sends the
 * app on to its main screen when there is nothing to show. initFlashTTAd keeps the activity and
 * listener in static fields and requests an ad sized to the screen, with TTAdData.AD_TIME_OUT as
 * the timeout. On render success the ad is stored, and a handler message delivers its view through
 * doShowSplashView. A load or render failure, a missing view or a finished activity each lead to
 * goToMainActivity, and so does closing a shown ad.
 */
package com.selvirix.normal.ad.tt.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvirix.normal.ad.listener.ISplashListener;
import com.selvirix.normal.ad.tt.TTAdData;
import com.selvirix.normal.app.BaseApps;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTSplashUtils {

    private static String TAG = "TTSplashUtils";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * These three fields are shared between the load callbacks and mHandler, and they are valid
     * only from initFlashTTAd until releaseRefs clears them.
     */
    private static Activity mActivity;
    private static CSJSplashAd mAd;
    private static ISplashListener mListener;


    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The else branch is taken when the fields were already cleared or the activity
            // finished before the message ran.
            if (mAd != null && mActivity != null && !mActivity.isFinishing()) {
                if (mListener != null) {
                    mListener.doShowSplashView(mAd.getSplashView(), 1);
                }
            } else {
                showAdLog("请先加载广告");
                if (mListener != null) {
                    mListener.goToMainActivity();
                }
            }
            // Passing mListener itself always matches, so each handled message clears all three
            // fields; the close callback later uses its own captured listener, not the field.
            releaseRefs(mListener);
        }
    };

    /**
     * Drops the static references once the load started with the given listener is handled.
     */
    private static void releaseRefs(ISplashListener owner) {
        // If a newer initFlashTTAd call has replaced mListener, nothing is cleared, so a late
        // callback from an older load cannot wipe the newer load's state.
        if (mListener == owner) {
            mAd = null;
            mListener = null;
            mActivity = null;
        }
    }


    public static void initFlashTTAd(Activity mActivity, String code_id, ISplashListener listener) {
        mListener = listener;
        // The parameter shadows the static field, hence the class-qualified assignment.
        TTSplashUtils.mActivity = mActivity;
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);

        // Both requested sizes are the full screen: the express view in dp, with the height
        // converted from pixels by px2dip, and the image in px.
        float screenWidthDp = UIUtils.getScreenWidthDp(BaseApps.getInstance());
        int screenWidthInPx = UIUtils.getScreenWidthInPx(BaseApps.getInstance());
        int screenHeightInPx = UIUtils.getScreenHeight(BaseApps.getInstance());
        float screenHeightDp = UIUtils.px2dip(BaseApps.getInstance(), screenHeightInPx);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code_id)                                                             //广告位id
                .setExpressViewAcceptedSize(screenWidthDp, screenHeightDp)     //期望个性化模板广告view的size,单位dp
                .setImageAcceptedSize(screenWidthInPx, screenHeightInPx)       //图片尺寸,单位px
                .build();

        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is done at load time; the ad is used only once it has rendered.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                releaseRefs(listener);
                if (listener != null) {
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                showAdLog("请求广告成功 ///codeId = " + code_id);
                mAd = ad;
                if (ad.getSplashView() != null) {
                    showAdLog("展示广告中");
                    // The message is only queued, so the close listener below is set before the
                    // handler can hand the view over when both run on the same looper.
                    mHandler.sendEmptyMessage(0);

                    ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd ad) {

                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                            if (listener != null) {
                                listener.goToMainActivity();
                            }
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd ad) {

                        }
                    });
                } else {
                    // A rendered ad without a view is handled like a failure: state is released
                    // and the app goes on to its main screen.
                    releaseRefs(listener);
                    if (listener != null) {
                        listener.goToMainActivity();
                    }
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
                showAdLog("onError csjAdError = " + csjAdError);
                releaseRefs(listener);
                if (listener != null) {
                    listener.goToMainActivity();
                }
            }
        }, TTAdData.AD_TIME_OUT);
    }

}
