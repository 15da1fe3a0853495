/*
 * Loads and shows one Baidu rewarded video at a time, using static state shared by all calls.
 * showReward registers the activity and listener with the base class, shows a progress dialog,
 * resets the reward flag and starts loading, but shows nothing yet. Only when the video download
 * succeeds does a callback post to mHandler, which shows the ad if the platform is still valid and
 * the activity is alive. Reward verification reports success or error to the listener. A skip is
 * reported to the listener only if no reward was granted first.
 */
package com.selvirix.normal.ad.bd.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvirix.normal.ad.RewardHttpUtil;
import com.selvirix.normal.ad.listener.IAdRequestListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;

/***
 * 激励视频
 */
public class BDRewardUtils extends RewardHttpUtil{

    private static String TAG = "BDRewardUtils";

    private static RewardVideoAd mRewardVideoAd;

    /**
     * This Handler is created without a Looper argument, so it is bound to the thread that first
     * initialises this class. show() therefore runs on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Validity is checked again on delivery because the message runs later than the
            // download callback that posted it.
            if (!isValid(getCurrentPlatform())) {
                return;
            }
            if (mRewardVideoAd != null && mActivity != null && !mActivity.isFinishing()) {
                mRewardVideoAd.setShowDialogOnSkip(true);
                mRewardVideoAd.show();
                removeDelay();
            } else {
                showAdLog("请先加载广告");
            }
        }
    };

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    private static boolean isReward = false;

    public static void showReward(final Activity activity,  String realCode,  final IAdRequestListener
            listener) {
        showAdLog("realCode = " + realCode);
        // This must come before loading, because the handler later reads mActivity.
        setActivity(activity,realCode,getCurrentPlatform(),listener);
        showProgressDialog("加载中");
        // The flag is reset on each call so that a reward from an earlier video cannot suppress
        // onSkip for this one.
        isReward = false;

        boolean mUseSurface = false;
        /*****************激励视频广告*****************/
        RewardVideoAd.RewardVideoAdListener videoListener = new RewardVideoAd
                .RewardVideoAdListener() {

            @Override
            public void onVideoDownloadSuccess() {
                showAdLog("onADShow ");
                dismissProgressDialog();

                if (!isValid(getCurrentPlatform())) {
                    return;
                }
                // Display is triggered here, after the video download. onAdLoaded only logs and
                // does not trigger it.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onVideoDownloadFailed() {
                showAdLog("onVideoDownloadFailed ");
            }

            // 视频播放到末尾时回调
            @Override
            public void playCompletion() {
                showAdLog("playCompletion ");
            }

            @Override
            public void onAdShow() {//视频广告展示
                showAdLog("onADShow ");
            }

            @Override
            public void onAdClick() {

                showAdLog("onAdClick ");
                doClick();
            }

            //广告出错回调
            @Override
            public void onAdFailed(String reason) {
                showAdLog("onADShow ");
                dismissProgressDialog();
                // The listener hears of the failure only while the platform is valid, but
                // doLoadFail runs either way.
                if (isValid(getCurrentPlatform())) {
                    if (listener != null) {
                        listener.onReqFail();
                    }
                }
                doLoadFail();
            }

            //激励视频播放页关闭事件
            @Override
            public void onAdClose(float playScale) {
                showAdLog("onAdClose ");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                showAdLog("onRewardVerify ");
                if (rewardVerify) {
                    // doECPM runs and the flag is set before onSuccess, so a skip that arrives
                    // later sees isReward as true.
                    doECPM("0");
                    isReward = true;
                    if (listener != null) {
                        listener.onSuccess("");
                    }
                } else {
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                showAdLog("onAdLoaded ");
            }

            //播放跳过按钮回调
            @Override
            public void onAdSkip(float playScale) {
                showAdLog("onAdSkip ");

                // Example: a verified reward followed by a skip calls only doSkip. A skip with no
                // reward calls onSkip and then doSkip.
                if (!isReward && listener != null) {
                    listener.onSkip();
                }
                doSkip();
            }

        };

        // This replaces any earlier ad in the static field, so the handler always shows the most
        // recent load.
        mRewardVideoAd = new RewardVideoAd(activity, realCode, videoListener, mUseSurface);
        mRewardVideoAd.load();
        showAdLog(" code1 = " + realCode);
    }
    /**
     * Platform id "5", passed to setActivity and to every isValid check in this class.
     */
    public static String getCurrentPlatform() {
        return "5";
    }
}
