/*
 * Tracks one rewarded-ad session in static state and reports its events to the server. setActivity
 * must run first: it stores the activity, code id, platform and listener, and resets the ECPM
 * record persisted under "AD_ECPM_BEAN". Each event method reloads that record, sets one field,
 * and posts it through doHttp. The loading-dialog methods share isDialogShow with a delayed
 * handler message. If dismissProgressDialog has not run when the delay expires, the session is
 * reported as a timeout failure and the listener receives onError.
 */
package com.selvirix.normal.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.ad.listener.IAdRequestListener;
import com.selvirix.normal.ad.tt.entity.AdEcpmBean;
import com.selvirix.normal.ad.tt.util.TTBidRewardUtils;
import com.selvirix.normal.ad.util.RewardUtilControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.net.VideoHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.loading.dialog.IOSLoadingDialog;

public class RewardHttpUtil {
    private static IOSLoadingDialog progressDialog;
    public static Activity mActivity;
    private static boolean isValid;
    private static String mCodeId;
    private static String mPlatform;
    private static IAdRequestListener mListener;
    private static boolean isDialogShow;
    /**
     * Any message it receives runs doCloseDialog. That call is a no-op unless the loading dialog
     * is still marked as showing.
     */
    private static Handler mCloseHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doCloseDialog();
        }
    };

    /**
     * Timeout for the loading dialog, in milliseconds: 15 seconds.
     */
    private static long mDelayTime = 15000;

    public static void removeDelay() {
    }

    /**
     * Dereferences mActivity, so setActivity must have been called. The server's reply is ignored
     * in both callbacks.
     */
    public static void doHttp(AdEcpmBean mAdEcpmBean){
        lg.d("onRewardHttp 1= "+ JSON.toJSONString(mAdEcpmBean));
        if (mActivity.isFinishing()) {
            return;
        }
        VideoHttp.getInstance().doSetEcpm(mActivity, mAdEcpmBean, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * position selects which ECPM field receives the mediation value: 1 sets the load field, 2 the
     * play field, and 3 both the callback field and the main ECPM. Only position 3 also sends the
     * record to the server; positions 1 and 2 only persist it.
     */
    public static void doSetInfo(MediationAdEcpmInfo ecpmBeanInfo,int position){
        TTBidRewardUtils.showAdLog( " mPlatform1 = " + mPlatform);
        AdEcpmBean mAdEcpmBean = RewardHttpUtil.getECPMBean(mCodeId,mPlatform);
        if(1 == position){
            if(!TextUtils.isEmpty(ecpmBeanInfo.getEcpm())){
                mAdEcpmBean.setAdEcpmLoad(ecpmBeanInfo.getEcpm());
            }

        }else if(2 == position){
            if(!TextUtils.isEmpty(ecpmBeanInfo.getEcpm())){
                mAdEcpmBean.setAdEcpmPlay(ecpmBeanInfo.getEcpm());
            }

        }else if(3 == position){
            if(!TextUtils.isEmpty(ecpmBeanInfo.getEcpm())){
                mAdEcpmBean.setAdEcpmCallback(ecpmBeanInfo.getEcpm());
            }

            if(!TextUtils.isEmpty(ecpmBeanInfo.getEcpm())){
                mAdEcpmBean.setAdEcpm(ecpmBeanInfo.getEcpm());
            }
        }

        if(!TextUtils.isEmpty(ecpmBeanInfo.getSlotId())){
            mAdEcpmBean.setAdSlotId(ecpmBeanInfo.getSlotId());
        }
        if(!TextUtils.isEmpty(ecpmBeanInfo.getRequestId())){
            mAdEcpmBean.setRequestId(ecpmBeanInfo.getRequestId());
        }
        if(!TextUtils.isEmpty(ecpmBeanInfo.getSdkName())){
            // Maps the SDK name to a platform code: "pangle" gives "7", "ks" gives "8", "gdt"
            // gives "9", and a custom SDK name of "AdScope" gives "13". Anything else gives "2".
            // The result replaces mPlatform for later calls, but "AD_PLATFORM" is left unchanged.
            mPlatform = "pangle".equals(ecpmBeanInfo.getSdkName()) ? "7" : (
                    "ks".equals(ecpmBeanInfo.getSdkName()) ? "8" : (
                                    "gdt".equals(ecpmBeanInfo.getSdkName()) ? "9" : (
                                            !TextUtils.isEmpty(ecpmBeanInfo.getCustomSdkName()) && "AdScope".equals(ecpmBeanInfo.getCustomSdkName()) ? "13"
                                                    : "2")
                    )
            );
        }
        mAdEcpmBean.setPlatform(mPlatform);

        SPUtils.put(BaseApps.getInstance(),"AD_ECPM_BEAN",JSON.toJSONString(mAdEcpmBean));

        if(3 == position){
            doHttp(mAdEcpmBean);
        }
    }

    /**
     * Also marks the session valid and stores platform under "AD_PLATFORM", which isValid compares
     * against. setECPMBean then overwrites any record left over from an earlier session.
     */
    public static void setActivity(Activity activity,String codeId,String platform, IAdRequestListener listener){
        mActivity = activity;
        mListener = listener;
        mCodeId = codeId;
        mPlatform = platform;
        SPUtils.put(BaseApps.getInstance(),"AD_PLATFORM",platform);
        isValid = true;

        setECPMBean(codeId, platform);
    }
    public static void setECPMBean(String codeId,String platform) {
        AdEcpmBean mAdEcpmBean = new AdEcpmBean();
        mAdEcpmBean.setPlatform(platform);
        mAdEcpmBean.setAdType("1");
        mAdEcpmBean.setCodeId(codeId);
        // The uuid is the code id followed by the current epoch milliseconds, which gives each
        // session a distinct id.
        mAdEcpmBean.setUuid(codeId + System.currentTimeMillis());
        SPUtils.put(BaseApps.getInstance(),"AD_ECPM_BEAN",JSON.toJSONString(mAdEcpmBean));
    }

    /**
     * When a record is already persisted, it is returned as stored and both arguments are ignored.
     * Otherwise a fresh record is built from the arguments, saved, and returned.
     */
    public static AdEcpmBean getECPMBean(String codeId,String platform) {
        String string = SPUtils.get(BaseApps.getInstance(), "AD_ECPM_BEAN");
        if(!TextUtils.isEmpty(string)){
            return JSONObject.parseObject(string, AdEcpmBean.class);
        }
        AdEcpmBean mAdEcpmBean = new AdEcpmBean();
        mAdEcpmBean.setPlatform(platform);
        mAdEcpmBean.setAdType("1");
        mAdEcpmBean.setCodeId(codeId);
        mAdEcpmBean.setUuid(codeId + System.currentTimeMillis());
        SPUtils.put(BaseApps.getInstance(),"AD_ECPM_BEAN",JSON.toJSONString(mAdEcpmBean));
        return mAdEcpmBean;
    }


    public static void doLoadFail() {
        AdEcpmBean mAdEcpmBean = RewardHttpUtil.getECPMBean(mCodeId,mPlatform);
        // Fail code 1 marks a load failure. doLoadTimeOutFail uses 2 for a timeout.
        mAdEcpmBean.setAdFail(1);
        doHttp(mAdEcpmBean);
    }
    public static void doLoadTimeOutFail() {
        AdEcpmBean mAdEcpmBean = RewardHttpUtil.getECPMBean(mCodeId,mPlatform);
        mAdEcpmBean.setAdFail(2);
        doHttp(mAdEcpmBean);
    }
    public static void doVideoDuration(int duration) {
        AdEcpmBean mAdEcpmBean = RewardHttpUtil.getECPMBean(mCodeId,mPlatform);
        mAdEcpmBean.setVideoDuration(duration);
        doHttp(mAdEcpmBean);
    }

    public static void doClick() {
        AdEcpmBean mAdEcpmBean = RewardHttpUtil.getECPMBean(mCodeId,mPlatform);
        mAdEcpmBean.setAdClick(1);
        doHttp(mAdEcpmBean);
    }
    public static void doECPM(String ecpmBean) {
        TTBidRewardUtils.showAdLog( " mPlatform1 = " + mPlatform);
        AdEcpmBean mAdEcpmBean = RewardHttpUtil.getECPMBean(mCodeId,mPlatform);
        mAdEcpmBean.setAdEcpm(ecpmBean);
        doHttp(mAdEcpmBean);
    }
    /**
     * Updates the in-memory platform and the persisted record's platform, but not "AD_PLATFORM".
     * That means isValid still compares against the value stored by setActivity.
     */
    public static void setmPlatform(String platform) {
        mPlatform = platform;

        String string = SPUtils.get(BaseApps.getInstance(), "AD_ECPM_BEAN");
        if(!TextUtils.isEmpty(string)){
            AdEcpmBean mAdEcpmBean = JSONObject.parseObject(string, AdEcpmBean.class);
            mAdEcpmBean.setPlatform(platform);
            SPUtils.put(BaseApps.getInstance(),"AD_ECPM_BEAN",JSON.toJSONString(mAdEcpmBean));
        }
        TTBidRewardUtils.showAdLog( " mPlatform = " + mPlatform);
    }
    public static void doSkip() {
        AdEcpmBean mAdEcpmBean = RewardHttpUtil.getECPMBean(mCodeId,mPlatform);
        mAdEcpmBean.setAdSkip(1);
        doHttp(mAdEcpmBean);
    }
    /**
     * The timeout path reports fail code 2, clears the session's validity flag, closes the dialog,
     * and sends onError with an empty message.
     */
    public static void doCloseDialog() {
        if (isDialogShow) {
            lg.d("onRewardHttp 请求超时，请重试 ");
            RewardHttpUtil.doLoadTimeOutFail();
            isValid = false;

            dismissProgressDialog();
            if (mListener != null) {
                mListener.onError("");
            }
        }
    }
    /**
     * True only when adPlatform equals the value stored by setActivity. A null adPlatform throws
     * NullPointerException.
     */
    public static boolean isValid(String adPlatform){
        String currentPlatform = SPUtils.get(BaseApps.getInstance(), "AD_PLATFORM");
        RewardUtilControl.showAdLog( "isValid = " + (adPlatform.equals(currentPlatform)) + " currentPlatform = " + currentPlatform+
                " adPlatform = " + adPlatform);
        return adPlatform.equals(currentPlatform);
    }

    /**
     * Replaces any open dialog, then arms the timeout. Removing message 0 before re-sending keeps
     * at most one timeout pending. Exceptions are printed and swallowed.
     */
    public static void showProgressDialog(String msg) {
        try {
            if (!mActivity.isFinishing() && progressDialog != null) {
                dismissProgressDialog();
                progressDialog = null;
            }

            if (!mActivity.isFinishing() && progressDialog == null) {
                isDialogShow = true;
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(false);
                progressDialog.setHintMsg(msg);
                mCloseHandler.removeMessages(0);
                mCloseHandler.sendEmptyMessageDelayed(0, mDelayTime);
            }
            if(mActivity.getFragmentManager() != null){
                progressDialog.show(mActivity.getFragmentManager(), "iosLoadingDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * isDialogShow is cleared first, so a timeout message that still fires becomes a no-op. The
     * pending message is removed only when the activity is alive.
     */
    public static void dismissProgressDialog() {
        try {
            isDialogShow = false;
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            if (mCloseHandler != null) {
                mCloseHandler.removeMessages(0);
                RewardUtilControl.showAdLog( "removeMessages");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
