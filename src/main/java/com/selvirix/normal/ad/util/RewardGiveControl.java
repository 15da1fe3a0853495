/*
 * Runs a reward ad through RewardUtilControl and, when a reward is to be given, holds the grant
 * behind a loading dialog for a delay before telling the caller. doRewardBox passes errors
 * straight to the listener. On success without a grant, it passes the current time to
 * RewardUtilControl.modifyCoolAdDomain and answers onSuccess(false) at once. With a grant, it
 * shows the dialog and posts a message carrying the listener, delayed by the stored AD_DELAY_TIME
 * in seconds; mGiveHandler then dismisses the dialog, answers onSuccess(true) and passes the
 * current time to modifyCoolAdDomain.
 */
package com.selvirix.normal.ad.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvirix.normal.ad.listener.IAdSuccessListener;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;
import com.loading.dialog.IOSLoadingDialog;

public class RewardGiveControl {

    private static String TAG = "RewardGiveControl";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * This is set only when a delayed grant is scheduled and cleared when that grant is delivered.
     * Each pending message notifies the listener it was scheduled with.
     */
    private static IAdSuccessListener mListener;

    /**
     * Only one dialog is tracked at a time: showProgressDialog replaces it, and
     * dismissProgressDialog clears it.
     */
    private static IOSLoadingDialog progressDialog;

    /**
     * Built with the no-argument Handler constructor, so delayed grants run on the looper of the
     * thread that first initializes this class.
     */
    private static Handler mGiveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showAdLog("mGiveHandler");
            //发放奖励
            RewardGiveControl.dismissProgressDialog();
            // The listener travels in msg.obj, so two overlapping grants each reach their own
            // caller.
            IAdSuccessListener listener = (IAdSuccessListener) msg.obj;
            // The field is cleared only when it still points at this grant's listener, so a grant
            // scheduled later keeps its reference.
            if (mListener == listener) {
                mListener = null;
            }
            if (listener != null) {
                listener.onSuccess(true);

                RewardUtilControl.modifyCoolAdDomain(System.currentTimeMillis());
            }
        }
    };


    public static void doRewardBox(String adPos, Activity activity, IAdSuccessListener listener) {

        showAdLog("doRewardBox");

        RewardUtilControl.doRewardBox(adPos, activity, new IAdSuccessListener() {
            @Override
            public void onSuccess(boolean isGiveData) {

                showAdLog("doRewardBox onSuccess isGiveData = " + isGiveData);

                if (isGiveData) {

                    // When the activity is finishing, no grant is scheduled and the listener gets
                    // no call at all.
                    if (activity != null && !activity.isFinishing()) {
                        //显示dialog
                        showProgressDialog(activity, "加载中");

                        mListener = listener;

                        int adDelayTime = SPUtils.getInt(BaseApps.getInstance(), "AD_DELAY_TIME");
                        showAdLog("doRewardBox adDelayTime = " + adDelayTime);
                        // A stored value of 3 gives a 3 s delay, while 0, a negative value or an
                        // unset key falls back to 5 s.
                        if (adDelayTime <= 0) {
                            adDelayTime = 5;
                        }
                        showAdLog("doRewardBox defaultDelayTime = " + adDelayTime);

                        // obtainMessage(0, listener) puts the listener in msg.obj; with the
                        // default, the grant runs 5 × 1000 = 5000 ms later.
                        mGiveHandler.sendMessageDelayed(mGiveHandler.obtainMessage(0, listener), adDelayTime * 1000);
                    }
                } else {
                    //更新广告展示条件，直接发

                    RewardUtilControl.modifyCoolAdDomain(System.currentTimeMillis());

                    if(listener != null){
                        listener.onSuccess(false);
                    }
                }

            }

            @Override
            public void onError(String msg) {
                showAdLog("doRewardBox onError = " + msg);
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }


    public static void showProgressDialog(Activity activity, String msg) {
        try {
            // Any existing dialog is dismissed and dropped first, so a fresh one is built with the
            // new hint message.
            if (!activity.isFinishing() && progressDialog != null) {
                dismissProgressDialog();
                progressDialog = null;
            }
            if (!activity.isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(false);
                progressDialog.setHintMsg(msg);
            }
            // The dialog is shown through the activity's platform FragmentManager under the tag
            // "iosLoadingDialog", and any exception is only printed.
            if (activity.getFragmentManager() != null) {
                progressDialog.show(activity.getFragmentManager(), "iosLoadingDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void dismissProgressDialog() {

        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The field is reset even when no dialog was showing, so the next showProgressDialog
            // always builds a new one.
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
