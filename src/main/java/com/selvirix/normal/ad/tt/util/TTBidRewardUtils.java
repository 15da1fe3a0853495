/*
 * Loads and shows one mediated rewarded video through the Pangle SDK and turns its callbacks into
 * IAdRequestListener results. showReward registers the request with the RewardHttpUtil base, shows
 * a progress dialog and starts the load. Once cached, the video is stored in a static field, and a
 * message to the static Handler shows it on mActivity. eCPM info goes to doSetInfo as stage 1 on
 * load and cache, stage 2 on show and stage 3 on a valid reward. The ad and both flags are static,
 * so a second call before the first ends resets the flags and replaces the stored ad.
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
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTBidRewardUtils extends RewardHttpUtil {

    private static String TAG = "TTBidRewardUtils";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * 是否奖励
     */
    static private boolean isReward = false;

    /**
     * Becomes true once onRewardArrived fires, valid or not; together with isReward it decides
     * whether closing reports an error.
     */
    static private boolean isRewardArrived = false;

    /**
     * Shared with the Handler, which shows it; set when a video is cached and cleared on close.
     */
    private static TTRewardVideoAd mttRewardVideoAd;


    /**
     * Constant platform tag passed to setActivity and to every isValid check in this class.
     */
    public static String getCurrentPlatform() {
        return "2";
    }

    //请求广告代码
    public static void showReward(final Activity activity, final String code, IAdRequestListener adRequestListener) {
        // Hands the activity, code, platform and listener to the base class before the load
        // starts, ahead of any callback that calls its helpers.
        setActivity(activity, code, getCurrentPlatform(), adRequestListener);

        isReward = false;
        // The dialog is dismissed only in onError and in the cache callback that receives the ad.
        showProgressDialog("加载中");
        // Reward name and amount are set on both the mediation slot and the outer slot. Each
        // network key (pangle, gdt, ks, baidu) gets its own extra object.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setRewardName("rewardName")
                        .setRewardAmount(100)
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("ks", "ksRewardCustomData")
                        .setExtraObject("baidu", "baiduRewardCustomData")
                        .build())
                .setRewardName("rewardName")
                .setRewardAmount(100)
                .setUserID("tag123")
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            // Dismisses the dialog first, then reports the load failure and onReqFail only if
            // isValid still accepts platform "2".
            @Override
            public void onError(int code, String message) {
                showAdLog("Callback --> onError: " + code + ", " + message);
                dismissProgressDialog();

                if (isValid(getCurrentPlatform())) {
                    doLoadFail();
                    if (adRequestListener != null) {
                        adRequestListener.onReqFail();
                    }
                }
            }

            // Only reports stage 1 eCPM. Showing waits for the cache callback, which reports stage
            // 1 again.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                showAdLog("Callback --> onRewardVideoAdLoad");
                if (ad != null) {
                    MediationBaseManager manager = ad.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
                        if (showEcpm != null) {
                            doSetInfo(showEcpm, 1);
                        }
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                showAdLog("Callback --> onRewardVideoCached()");
            }

            @Override
            public void onRewardVideoCached(final TTRewardVideoAd ad) {
                showAdLog("Callback --> onRewardVideoCached ad" + code);

                dismissProgressDialog();
                // If the request is no longer valid or the activity is finishing, the ad is
                // dropped without being stored or shown.
                if (!isValid(getCurrentPlatform())) return;
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                mttRewardVideoAd = ad;
                if (mttRewardVideoAd != null) {
                    MediationBaseManager manager = mttRewardVideoAd.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
                        if (showEcpm != null) {
                            doSetInfo(showEcpm, 1);
                        }
                    }
                }

                // sendEmptyMessage only queues the show. When this callback runs on the Handler's
                // thread, the listener below is therefore attached before showRewardVideoAd runs.
                if (isValid(getCurrentPlatform())) {
                    mHandler.sendEmptyMessage(0);
                }

                // Cleared before the listener is attached, so close and skip decisions reflect
                // only this video.
                isReward = false;
                isRewardArrived = false;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Reports stage 2 eCPM while the stored ad is still set.
                    @Override
                    public void onAdShow() {
                        showAdLog("onAdShow 视频广告展示回调");

                        if (mttRewardVideoAd != null) {
                            MediationBaseManager manager = mttRewardVideoAd.getMediationManager();
                            if (manager != null) {
                                MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
                                if (showEcpm != null) {
                                    doSetInfo(showEcpm, 2);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        showAdLog("onAdVideoBarClick = 广告的下载bar点击回调");
                        doClick();
                    }

                    @Override
                    public void onAdClose() {
                        showAdLog("onAdClose = 视频广告关闭回调");
                        // Without any reward callback, closing counts as an error for the caller. The
                        // field is cleared so the Handler cannot show a closed ad again.
                        if (!isReward && !isRewardArrived) {
                            if (adRequestListener != null) {
                                adRequestListener.onError("");
                            }
                        }

                        mttRewardVideoAd = null;
                    }

                    @Override
                    public void onVideoComplete() {
                        showAdLog("onVideoComplete =视频播放完成回调");
                    }

                    // A playback error is reported both as a load failure to the base class and as
                    // onError to the caller.
                    @Override
                    public void onVideoError() {
                        showAdLog("onVideoError = 视频广告播放错误回调");
                        doLoadFail();
                        if (adRequestListener != null) {
                            adRequestListener.onError("");
                        }
                    }

                    // Left empty; reward handling happens in onRewardArrived.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                    }

                    // A valid reward calls onSuccess, then reports stage 3 eCPM; an invalid one
                    // calls onError. Example: onRewardArrived(false) followed by close leaves
                    // isReward false and isRewardArrived true, so close adds no second onError.
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        isReward = isRewardValid;
                        isRewardArrived = true;
                        if (isRewardValid) {
                            if (adRequestListener != null) {
                                adRequestListener.onSuccess("");
                            }

                            if (mttRewardVideoAd != null) {
                                MediationBaseManager manager = mttRewardVideoAd.getMediationManager();
                                if (manager != null) {
                                    MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
                                    if (showEcpm != null) {
                                        doSetInfo(showEcpm, 3);
                                    }
                                }
                            }
                        } else {
                            if (adRequestListener != null) {
                                adRequestListener.onError("");
                            }
                        }


                    }

                    // onSkip goes to the caller only when no valid reward has arrived; doSkip runs
                    // in every case.
                    @Override
                    public void onSkippedVideo() {
                        if (!isReward) {
                            if (adRequestListener != null) {
                                adRequestListener.onSkip();
                            }
                        }
                        showAdLog("onSkippedVideo 视频广告跳过回调");
                        doSkip();
                    }
                });
            }

        });
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that initializes this class. It shows the stored ad only when isValid passes, the ad is
     * non-null and mActivity is alive, and then calls removeDelay. Otherwise it only logs.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isValid(getCurrentPlatform())) {
                if (mttRewardVideoAd != null && mActivity != null && !mActivity.isFinishing()) {
                    mttRewardVideoAd.showRewardVideoAd(mActivity);
                    removeDelay();
                } else {
                    showAdLog("请先加载公益视频");
                }
            }
        }
    };


    /**
     * Writes every MediationAdEcpmInfo field into one debug log entry; item must not be null.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo item) {
        showAdLog("EcpmInfo: " + "\n" +
                "SdkName: " + item.getSdkName() + ",\n" +
                "CustomSdkName: " + item.getCustomSdkName() + ",\n" +
                "SlotId: " + item.getSlotId() + ",\n" +
                "Ecpm: " + item.getEcpm() + ",\n" +
                "ReqBiddingType: " + item.getReqBiddingType() + ",\n" +
                "ErrorMsg: " + item.getErrorMsg() + ",\n" +
                "RequestId: " + item.getRequestId() + ",\n" +
                "RitType: " + item.getRitType() + ",\n" +
                "AbTestId: " + item.getAbTestId() + ",\n" +
                "ScenarioId: " + item.getScenarioId() + ",\n" +
                "SegmentId: " + item.getSegmentId() + ",\n" +
                "Channel: " + item.getChannel() + ",\n" +
                "SubChannel: " + item.getSubChannel() + ",\n" +
                "customData: " + item.getCustomData());
    }


}
