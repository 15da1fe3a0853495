/*
 * Loads and shows one GDT reward video. showReward registers the activity, code, platform "1" and
 * listener with inherited RewardHttpUtil helpers, shows a progress dialog, then builds a
 * RewardVideoAD and starts loading. When the video loads, the dialog closes. If isValid("1")
 * passes, a message to the static handler shows the ad on the stored activity. A reward calls
 * listener.onSuccess and reports the eCPM. An error closes the dialog and reports onReqFail and
 * doLoadFail. mRewardVideoAd is one static field, so each call replaces the ad the handler will
 * show.
 */
package com.selvirix.normal.ad.gdt.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.ad.RewardHttpUtil;
import com.selvirix.normal.ad.listener.IAdRequestListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GDTRewardUtils extends RewardHttpUtil{
    private static String TAG = "GDTRewardUtils";

    public static void showAdLog(String msg){
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * Platform key passed to the inherited setActivity and isValid calls in this class.
     */
    public static String getCurrentPlatform() {
        return "1";
    }

    /**
     * Overwritten by every showReward call. Callbacks from an earlier request read whichever ad is
     * current, not their own.
     */
    private static RewardVideoAD mRewardVideoAd;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initialises
     * this class.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Validity is checked again because this message is handled after onADLoad posts it.
            if(!isValid(getCurrentPlatform())){
                return;
            }
            // Showing is skipped when there is no ad, no activity, or an activity that is
            // finishing.
            if(mRewardVideoAd!= null && mActivity !=null &&!mActivity.isFinishing()){
                mRewardVideoAd.showAD(mActivity);
                removeDelay();
            }else{
                showAdLog("请先加载广告");
            }
        }
    };

    public static void showReward(Activity activity, String code, IAdRequestListener listener) {

        showAdLog("realCode = " + code);

        setActivity(activity, code, getCurrentPlatform(), listener);

        showProgressDialog("加载中");

        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                showAdLog("onADLoad ");

                // The dialog is closed before the validity check, so it closes even when the ad is
                // not shown.
                dismissProgressDialog();
                if(!isValid(getCurrentPlatform())){
                    return;
                }
                // Display is deferred to the handler, so the ad is shown on a later pass of the
                // message queue.
                GDTRewardUtils.mHandler.sendEmptyMessage(0);
                // A duration of 0 is never reported, so doVideoDuration only receives non-zero
                // values.
                if(mRewardVideoAd != null && mRewardVideoAd.getVideoDuration() != 0){
                    doVideoDuration(mRewardVideoAd.getVideoDuration());
                }
            }

            @Override
            public void onVideoCached() {
                showAdLog("onVideoCached ");
            }

            @Override
            public void onADShow() {
                showAdLog("onADShow ");
            }

            @Override
            public void onADExpose() {
                showAdLog("onADExpose ");
            }

            @Override
            public void onReward(Map<String, Object> data) {
                showAdLog("onRewardVerify map=" + JSON.toJSONString(data) + " ecpm1 = " + (null == mRewardVideoAd ? "mRewardVideoAd为空" : mRewardVideoAd.getECPM()));
                // Success is reported with an empty string, before the eCPM report below.
                if (null != listener){
                    listener.onSuccess("");
                }
                // With no ad object, the eCPM is still reported, as "0".
                if(mRewardVideoAd != null){
                    doECPM(String.valueOf(mRewardVideoAd.getECPM()));
                }else{
                    doECPM("0");
                }
            }

            @Override
            public void onADClick() {
                showAdLog("onADClick ");
                doClick();
            }

            @Override
            public void onVideoComplete() {
                showAdLog("onVideoComplete ");
            }

            @Override
            public void onADClose() {
                showAdLog("onADClose ");
            }

            @Override
            public void onError(AdError adError) {
                showAdLog("onError adError = " + JSON.toJSONString(adError));
                dismissProgressDialog();
                // onReqFail is suppressed when isValid fails, but doLoadFail below runs either
                // way.
                if(isValid(getCurrentPlatform())){
                    if (null != listener){
                        listener.onReqFail();
                    }
                }
                doLoadFail();

            }
        };

        // The activity, dialog and listener are set up before the ad is built, because load
        // callbacks depend on them.
        mRewardVideoAd = new RewardVideoAD(activity, code, rewardVideoADListener);
        mRewardVideoAd.loadAD();
        showAdLog("onReqGDT code = " + code);

    }

}
