/*
 * Loads a Baidu splash ad sized to the screen, then lets a listener either display it or move on
 * to the main screen. initFlashBDAd stores the activity and listener in static fields and starts
 * the load. A successful load posts to mHandler, which gives the SplashAd to doShowBDSplashView if
 * the activity is still alive and otherwise calls goToMainActivity. Failure, dismissal and a
 * closed landing page each call goToMainActivity. The static references are cleared after the
 * handler runs or after a failure, and releaseRefs keeps an older load's failure from clearing a
 * newer load.
 */
package com.selvirix.normal.ad.bd.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvirix.normal.ad.listener.IBDSplashListener;
import com.selvirix.normal.ad.tt.util.UIUtils;
import com.selvirix.normal.app.BaseApps;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

/***
 * 百度官方开屏广告
 */
public class BDSplashUtils {
    /**
     * Static state shared between the load callbacks and mHandler. It holds only the latest load.
     */
    private static SplashAd splashAd;
    private static String TAG = "BDSplashUtils";
    private static IBDSplashListener mListener;
    private static Activity mActivity;
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity check stops the ad from being handed over once the splash activity has
            // begun finishing.
            if (splashAd != null && mActivity != null && !mActivity.isFinishing()) {

                if(mListener != null){
                    mListener.doShowBDSplashView(splashAd);
                }
            } else {
                showAdLog("请先加载公益视频");
                if(mListener != null){
                    mListener.goToMainActivity();
                }
            }
            // Passing the current mListener makes the owner check always match, so all three
            // fields are cleared after every message. The listener keeps its own reference to the
            // ad it was given.
            releaseRefs(mListener);
        }
    };

    /**
     * Drops the static references once the load started with the given listener is handled.
     */
    private static void releaseRefs(IBDSplashListener owner) {
        // Example: load A starts, then load B starts. If A later fails, releaseRefs(A) finds that
        // mListener is B and leaves B's state alone.
        if (mListener == owner) {
            splashAd = null;
            mListener = null;
            mActivity = null;
        }
    }
    public static void initFlashBDAd(Activity activity, String codeId, final IBDSplashListener listener) {
        // These are set before the load so the handler can reach them when onADLoaded fires.
        mListener = listener;
        mActivity = activity;
        SplashInteractionListener interactionListener = new SplashInteractionListener() {

            @Override
            public void onAdCacheFailed() {
                // This uses the captured listener, not mListener, so only this load's own state is
                // released.
                releaseRefs(listener);
                if(listener != null){
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onAdCacheSuccess() {
                showAdLog("onAdCacheSuccess");
            }

            @Override
            public void onLpClosed() {
                showAdLog("onLpClosed");
                // This path does not release references. The handler has normally cleared them
                // already by the time the ad is shown.
                if(listener != null){
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onAdDismissed() {//广告关闭
                showAdLog("onAdDismissed");
                if(listener != null){
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onAdExposed() {
            }

            @Override
            public void onADLoaded() {//  请求广告数据成功
                showAdLog("onADLoaded 请求成功");
                mHandler.sendEmptyMessage(0);

            }

            @Override
            public void onAdClick() {
                showAdLog("onAdClick");
            }

            @Override
            public void onAdPresent() {// 广告展示成功
                showAdLog("onAdPresent 展示成功");
            }

            @Override
            public void onAdSkip() {// 点击”跳过“按钮
            }

            @Override
            public void onAdFailed(String reason) {// 广告加载失败
                // codeId is captured from the method argument, so the log names the code this
                // particular load used.
                showAdLog(" onAdFailed reason = " + reason + " ///codeId = " + codeId);
                releaseRefs(listener);
                if(listener != null){
                    listener.goToMainActivity();
                }
            }
        };

        UIUtils.getScreenWidthDp(BaseApps.getInstance());
        int screenWidthInPx = UIUtils.getScreenWidthInPx(BaseApps.getInstance());
        int screenHeight = UIUtils.getScreenHeight(BaseApps.getInstance());
        UIUtils.px2dip(BaseApps.getInstance(), screenHeight);
        // Requests an ad sized to the full screen in pixels, with width and height taken from
        // UIUtils.
        RequestParameters.Builder builder = new RequestParameters.Builder().setHeight(screenHeight).setWidth(screenWidthInPx);

        // load() is asynchronous, and the outcome arrives through interactionListener.
        splashAd = new SplashAd(activity, codeId, builder.build(), interactionListener);
        splashAd.load();

    }
    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }
}
