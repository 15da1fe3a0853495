/*
 * Loads a rewarded video ad through the bytedance open ad SDK, shows it as soon as it is cached,
 * and relays the outcome to an IAdRequestListener. showReward registers the activity and listener
 * through the inherited setActivity, shows a loading dialog and starts the load. The cache
 * callback stores the ad in the static mttRewardVideoAd and posts a message whose handler plays it
 * on mActivity. Interaction callbacks report clicks, playback errors, reward results and skips to
 * both the listener and the inherited RewardHttpUtil hooks. All state is static, so a later
 * showReward call resets isReward, and its cached ad replaces the earlier one.
 */
package com.selvirix.normal.ad.tt.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvirix.normal.ad.RewardHttpUtil;
import com.selvirix.normal.ad.listener.IAdRequestListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTRewardUtils extends RewardHttpUtil {

    private static String TAG = "TTRewardUtils";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * Set from onRewardArrived and reset by each showReward, so onSkippedVideo can tell whether a
     * valid reward already came in.
     */
    private static boolean isReward = false;
    /**
     * Held from the cache callback until the handler shows it, and set back to null when the ad is
     * closed.
     */
    private static TTRewardVideoAd mttRewardVideoAd = null;

    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that first initializes this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The ad is played only when isValid accepts platform "3" and the stored activity is
            // still alive; otherwise the handler only logs.
            if(isValid(getCurrentPlatform())){
                if (mttRewardVideoAd != null && mActivity != null && !mActivity.isFinishing()) {
                    mttRewardVideoAd.showRewardVideoAd(mActivity);
                    // removeDelay is reached only after showRewardVideoAd has been called.
                    removeDelay();
                } else {
                    showAdLog("请先加载公益视频");
                }
            }
        }
    };

    public static void showReward(Activity activity, String code, IAdRequestListener listener) {
        // getCurrentPlatform always returns "3", so every request is registered under that
        // platform value.
        setActivity(activity, code, getCurrentPlatform(), listener);
        isReward = false;

        showProgressDialog("加载中");

        //step1:获取广告管理对象
        TTAdManager ttAdManager = TTAdSdk.getAdManager();

        //step2:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);

        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code) //广告位id
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次的广告请求为实时加载
                .setUserID("tag123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        //step4:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                showAdLog("Callback --> onError: " + code + ", " + message);
                RewardHttpUtil.dismissProgressDialog();
                // The dialog is dismissed on every error, but doLoadFail and onReqFail run only
                // when isValid accepts the platform.
                if(isValid(getCurrentPlatform())){
                    doLoadFail();
                    if(listener != null){
                        listener.onReqFail();
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                showAdLog("Callback --> onRewardVideoAdLoad");

            }

            @Override
            public void onRewardVideoCached() {
                showAdLog("Callback --> onRewardVideoCached()");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                showAdLog("Callback --> onRewardVideoCached ad" + code);
                RewardHttpUtil.dismissProgressDialog();

                // A finishing activity or a rejected platform leaves the cached ad unused, and no
                // message is posted.
                if (isValid(getCurrentPlatform()) && activity != null && !activity.isFinishing()) {
                    mttRewardVideoAd = ad;
                    if (isValid(getCurrentPlatform())) {
                        // The message is only queued here, so when both run on the same looper,
                        // the interaction listener below is attached before the handler plays the
                        // ad.
                        mHandler.sendEmptyMessage(0);
                    }

                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            showAdLog("onAdShow 视频广告展示回调");

                        }

                        @Override
                        public void onAdVideoBarClick() {
                            showAdLog("onAdVideoBarClick = 广告的下载bar点击回调");
                            doClick();
                        }

                        @Override
                        public void onAdClose() {
                            showAdLog("onAdClose = 视频广告关闭回调");

                            // After a close, a leftover handler message finds a null ad and only
                            // logs instead of replaying it.
                            mttRewardVideoAd = null;
                        }

                        @Override
                        public void onVideoComplete() {
                            showAdLog("onVideoComplete =视频播放完成回调");
                        }

                        @Override
                        public void onVideoError() {
                            showAdLog("onVideoError = 视频广告播放错误回调");
                            // A playback error is treated like a load failure for the parent hooks
                            // and reported to the caller as onError with an empty message.
                            doLoadFail();
                            if (listener != null) {
                                listener.onError("");
                            }
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
                            // Recorded before the listener is notified, so a skip that follows a
                            // valid reward is not reported as a skip.
                            isReward = isRewardValid;
                            //奖励到账回调
                            if (isRewardValid) {
                                if (listener != null) {
                                    listener.onSuccess("");
                                }
                                // doECPM("0") runs only for a valid reward, after the listener has
                                // heard onSuccess.
                                doECPM("0");
                            } else {
                                if (listener != null) {
                                    listener.onError("");
                                }
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            // For example, a valid reward followed by a skip gives onSuccess but
                            // no onSkip, while doSkip still runs in both cases.
                            if (!isReward) {
                                if(listener != null){
                                    listener.onSkip();
                                }
                            }
                            showAdLog("onSkippedVideo 视频广告跳过回调");
                            doSkip();
                        }
                    });
                }
            }
        });
    }

    /**
     * A fixed platform value used for every isValid check and for setActivity in this class.
     */
    public static String getCurrentPlatform() {
        return "3";
    }

}
