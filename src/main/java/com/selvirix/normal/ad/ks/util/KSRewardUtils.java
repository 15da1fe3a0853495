/*
 * Loads and shows KsAdSDK reward video ads. showReward records the caller's activity and listener
 * through setActivity and requests an ad for the numeric code. On load it keeps the first ad in a
 * static field. If that ad's ECPM is at least 10, it posts a message to mHandler, whose
 * handleMessage shows the ad in portrait; otherwise it reports a lost bid. Reward, skip, click and
 * error events are passed on to the listener and to inherited RewardHttpUtil hooks. All state is
 * static, so a new showReward call replaces the ad and reward flag of any earlier call.
 */
package com.selvirix.normal.ad.ks.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.ad.RewardHttpUtil;
import com.selvirix.normal.ad.listener.IAdRequestListener;
import com.selvirix.normal.util.base.Tools;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 快手广告工具
 */
public class KSRewardUtils extends RewardHttpUtil {
    private static String TAG = "KSRewardUtils";
    /**
     * The most recently loaded ad, shared by the handler, the ad callbacks and both bidding
     * reports. onError sets it to null, so a bid report made after that only logs.
     */
    private static KsRewardVideoAd mRewardVideoAd;
    /**
     * Showing is deferred to this handler. The message posted from onRewardVideoAdLoad shows the
     * ad only if the platform is still valid, an ad is held, and the activity stored by
     * setActivity has not finished.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isValid(getCurrentPlatform())){
                if (mRewardVideoAd != null && mActivity != null && !mActivity.isFinishing()) {
                    //视频播放配置
                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                            .showLandscape(false)
                            .build();
                    mRewardVideoAd.showRewardVideoAd(mActivity, videoPlayConfig);
                    // removeDelay runs only after showRewardVideoAd has been called; the else
                    // branch only logs.
                    removeDelay();
                } else {
                    showAdLog("请先加载广告");
                }
            }
        }
    };
    /**
     * Set to false by each showReward call and to true by onRewardVerify. onVideoSkipToEnd reads
     * it so that an error is reported only when no reward was granted.
     */
    private static boolean  isReward;


    public static void showAdLog(String  msg) {
        Log.d(TAG, "msg = " +msg);
    }
    /**
     * 加载和展示广告
     */
    public static void showReward(Activity activity, String code, IAdRequestListener   listener) {
        // The platform "6" is stored here. Each later callback checks it again with isValid before
        // telling the listener anything.
        setActivity(activity,code,getCurrentPlatform(),listener);
        isReward = false;
        showProgressDialog("加载中");
        //代码位Id
        KsScene scene = new KsScene.Builder(Long.valueOf(code))
                .build();
        //请求激励视频
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            // 数据返回失败回调
            @Override
            public void onError(int code, String msg) {
                showAdLog("激励视频\u2f34告请求失败" + code +msg );
                dismissProgressDialog();
                if (isValid( getCurrentPlatform())){
                    if (listener != null) {
                        listener.onReqFail();
                    }
                }
                doLoadFail();
                // Because the ad is cleared first, the reportBiddingResultFail(0) call that
                // follows only logs.
                mRewardVideoAd = null;
                reportBiddingResultFail(0);
            }

            // 广告数据返回的回调
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                showAdLog("激励视频\u2f34告数据请求成功");
            }

            // 广告加载完成回调
            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // On a null or empty list nothing runs: the dialog stays up and the listener gets
                // no callback.
                if (adList != null && adList.size() > 0) {
                    mRewardVideoAd = adList.get(0);
                    dismissProgressDialog();
                    if (isValid( getCurrentPlatform())){
                        // The ECPM is cast to long and checked against a floor of 10. For example,
                        // 9 calls listener.onError("") and reports loss reason 2, while 10 posts
                        // message 0 and reports a win at 10.
                        Long bidEcpm = (long) mRewardVideoAd.getECPM();
                        if (bidEcpm >= 10) {
                            mHandler.sendEmptyMessage(0);
                            reportBiddingResult(bidEcpm.intValue());
                        } else {
                            if (listener != null) {
                                listener.onError("");
                            }
                            showAdLog("reportBiddingResultFail bidEcpm = " + bidEcpm);
                            reportBiddingResultFail(2);
                        }
                    }
                    // The interaction listener is attached to every loaded ad, whether it was
                    // queued for showing or not.
                    mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        // 视频播放完成回调
                        @Override
                        public void onVideoPlayEnd() {
                            showAdLog("激励视频\u2f34告播放完成");
                        }

                        // 视频广告播放出错
                        @Override
                        public void onVideoPlayError(int code, int  extra) {
                            showAdLog("激励视频\u2f34告播放出错");
                            // Playback errors reach the listener as onReqFail, the same callback
                            // used for a failed load.
                            if (isValid( getCurrentPlatform()) && listener != null) {
                                listener.onReqFail();
                            }
                        }

                        // 视频开始播放
                        @Override
                        public void onVideoPlayStart() {
                            showAdLog("激励视频\u2f34告播放开始");
                        }

                        // 获得激励时回调
                        @Override
                        public void onRewardVerify(Map<String, Object> map) {
                            // The flag is set first so that a later onVideoSkipToEnd sees the
                            // reward. The listener is then told of success, and the ECPM goes to
                            // doECPM as a decimal string.
                            isReward = true;
                            Long bidEcpm = (long) mRewardVideoAd.getECPM();
                            showAdLog("激励视频\u2f34告获取激励 bidEcpm="+bidEcpm );
                            if (listener != null) {
                                listener.onSuccess("");
                            }
                            doECPM(String.valueOf(bidEcpm));
                        }

                        // 激励视频广告页面被关闭
                        @Override
                        public void onPageDismiss() {
                            showAdLog("激励视频\u2f34告关闭");
                        }

                        // 广告被点击了
                        @Override
                        public void onAdClicked() {
                            showAdLog("激励视频\u2f34告点击");
                            // Clicks only log and call the inherited doClick; the listener is not
                            // told.
                            doClick();
                        }

                        // 视频被跳过，未获得激励时按失败处理
                        @Override
                        public void onVideoSkipToEnd(long duration) {
                            showAdLog("onVideoSkipToEnd");
                            if (isValid( getCurrentPlatform())) {
                                doSkip();
                                showAdLog("msg listener.onError isReward= " + isReward);
                                // A skip after onRewardVerify sends no error, and a skip before it
                                // sends listener.onError(""). In both cases doSkip runs while the
                                // platform is valid.
                                if (!isReward) {
                                    if (listener != null) {
                                        listener.onError("");
                                    }
                                }
                            }
                        }

                        // This no-argument variant does nothing; rewards are handled only by the
                        // map variant.
                        @Override
                        public void onRewardVerify() {
                        }
                        // 分阶段获得激励
                        @Override
                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                            showAdLog("激励视频\u2f34告分阶段获取激励");
                        }
                        // 额外激励回调
                        @Override
                        public void onExtraRewardVerify(int i) {
                            showAdLog("onExtraRewardVerify");
                        }
                    });
                }
            }

        });
        showAdLog("onReqKS code = " + code);
    }

    /**
     * loseReason is 0 when coming from onError and 2 when coming from the low-price branch.
     * winEcpm is 100 plus nextInt(25), so between 100 and 124, and adnType is fixed at 2.
     */
    private static void reportBiddingResultFail(final int loseReason ) {
       AdExposureFailedReason  adExposureFailedReason = new AdExposureFailedReason();
        Random random = new Random();
        int winCpm = 100 + random.nextInt(25);
        adExposureFailedReason.winEcpm = winCpm;
        adExposureFailedReason.adnType = 2;

        // With no ad held, nothing is reported; only the log line runs.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.reportAdExposureFailed(loseReason, adExposureFailedReason);//失败竞胜上报
        }
       // The JSON of the reason object is logged even when no ad was held to report it to.
       showAdLog("reportBiddingResultFail adExposureFailedReason = " + JSON.toJSONString(adExposureFailedReason));
    }

    /**
     * rate is 80 plus nextInt(10), so between 80 and 89. Tools.MultiRoundUp receives ecpm and the
     * factor rate/100f; for example, ecpm 200 with rate 85 passes 200 and 0.85. Its result becomes
     * the second argument of setBidEcpm.
     */
    private static void reportBiddingResult(final int ecpm) {
        Random random = new Random();
        int rate = 80 + random.nextInt(10);

        int MultiRoundUp = Tools.MultiRoundUp(ecpm,(rate/100f));
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setBidEcpm(ecpm, MultiRoundUp);//直接竞胜上报
        }
    }


    // 当前使用的供应平台
    public static String getCurrentPlatform() {
        // This fixed value is what setActivity stores and what every isValid check compares
        // against.
        return "6";
    }
}
