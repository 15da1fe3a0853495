/*
 * Asks the server for the envelope status of a coin type, then either reports whether a floating
 * reward icon should appear or opens a reward dialog. Every entry point calls
 * VideoHttp.doEnvelopesStatus and parses the reply into EnvelopesResp. When is_do is 0 the reward
 * is still open. The dialog paths enrich the parsed response, serialize it back to JSON, and pass
 * it to a red-envelope or box dialog. That dialog is hosted by the fragment's child manager when a
 * fragment is given, otherwise by the activity's manager.
 */
package com.selvirix.normal.ad;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.dialog.BoxRewardDialog;
import com.selvirix.normal.dialog.RedEnvelopesDialog;
import com.selvirix.normal.http.bean.entity.EnvelopesResp;
import com.selvirix.normal.http.bean.net.VideoHttp;
import com.selvirix.normal.listener.ICloseErrorListener;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.ui.base.BaseActivity;

public class FloatIconRewardControlUtils {
    /**
     * Both outcomes are sent with an empty string, so the listener only learns which branch fired.
     * onSuccess means show the icon, and onError means hide it, whether the reward was already
     * taken, the reply was empty, the request failed, or activity was null.
     */
    public static void isShowFloatingIcon(Activity activity, String coinType, IHttpListener mListener){
        if(activity != null){
            VideoHttp.getInstance().doEnvelopesStatus(activity, coinType, new IHttpListener() {
                @Override
                public void onSuccess(String data) {
                    // If the activity finished while the request was in flight, neither listener
                    // method is called.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if(!TextUtils.isEmpty(data)){
                        EnvelopesResp envelopesResp = JSONObject.parseObject(data, EnvelopesResp.class);
                        if(mListener != null){
                            // An is_do of 1 marks the reward as already done, so the icon is
                            // suppressed by reporting an error.
                            if(1 == envelopesResp.getIs_do()) {
                                mListener.onError("");
                            }else {
                                mListener.onSuccess("");
                            }
                        }
                    }else {
                        if(mListener != null){
                            mListener.onError("");
                        }
                    }

                }

                @Override
                public void onError(String error) {
                    if(mListener != null && activity != null){
                        mListener.onError("");
                    }
                }
            });
        }else {
            if(mListener != null){
                mListener.onError("");
            }
        }

    }
    /**
     * Shows the red-envelope dialog only when the reward is still open (is_do 0) and a listener
     * was supplied. Any other status produces no dialog and no callback. Request errors are
     * forwarded with their original message.
     */
    public static void showFloatingDialog(BaseActivity activity, Fragment fragment, String coinType, String adPosition, ICloseErrorListener listener){
        if(activity == null || activity.isFinishing()){
            return;
        }
        VideoHttp.getInstance().doEnvelopesStatus(activity, coinType, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if(!TextUtils.isEmpty(data)){
                    EnvelopesResp envelopesResp = JSONObject.parseObject(data, EnvelopesResp.class);
                    envelopesResp.setCoinType(coinType);
                    // The video coin type is the numeric coin type plus one, so "3" becomes "4". A
                    // non-numeric coinType throws NumberFormatException here.
                    envelopesResp.setCoinTypeVideo(String.valueOf((Integer.valueOf(coinType)+1)));
                    if(envelopesResp.getIs_do() == 0){
                        if(listener != null){
                            if(activity != null){
                                // With a fragment, the dialog is attached to its child fragment
                                // manager so it lives within that fragment. Without one, it falls
                                // back to the activity.
                                if(fragment != null){
                                    doShowDialogFragment(fragment, JSON.toJSONString(envelopesResp),adPosition,listener);
                                }else {
                                    doShowDialog(activity, JSON.toJSONString(envelopesResp),adPosition,listener);
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if(listener != null){
                    listener.onError(error);
                }
            }
        });

    }

    /**
     * Same flow as showFloatingDialog, but it opens BoxRewardDialog instead of the red-envelope
     * dialog.
     */
    public static void showFloatingBoxDialog(BaseActivity activity, Fragment fragment, String coinType, String adPosition, ICloseErrorListener listener){
        if(activity == null || activity.isFinishing()){
            return;
        }
        VideoHttp.getInstance().doEnvelopesStatus(activity, coinType, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if(!TextUtils.isEmpty(data)){
                    EnvelopesResp envelopesResp = JSONObject.parseObject(data, EnvelopesResp.class);
                    envelopesResp.setCoinType(coinType);
                    envelopesResp.setCoinTypeVideo(String.valueOf((Integer.valueOf(coinType)+1)));
                    if(envelopesResp.getIs_do() == 0){
                        if(listener != null){
                            if(fragment != null && activity != null){
                                doShowDialogBoxFragment(fragment, JSON.toJSONString(envelopesResp),adPosition,listener);
                            }else {
                                doShowDialogBox(activity, JSON.toJSONString(envelopesResp),adPosition,listener);
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if(listener != null){
                    listener.onError(error);
                }
            }
        });

    }
    /**
     * Every dialog helper uses the tag "dialog", and each attaches the close/error listener after
     * calling show.
     */
    private static void doShowDialogBox(BaseActivity activity, String envelopesResp, String adPosition, ICloseErrorListener listener) {
        BoxRewardDialog huoBiDialog = BoxRewardDialog.newInstance(envelopesResp,adPosition);
        huoBiDialog.show(activity.getSupportFragmentManager(),"dialog");
        huoBiDialog.setListener(listener);
    }

    /**
     * A fragment that is not added has no usable child manager, so nothing is shown and no
     * callback fires.
     */
    private static void doShowDialogBoxFragment(Fragment fragment, String envelopesResp, String adPosition, ICloseErrorListener listener) {
        if(!fragment.isAdded()){
            return;
        }
        BoxRewardDialog huoBiDialog = BoxRewardDialog.newInstance(envelopesResp,adPosition);
        huoBiDialog.show(fragment.getChildFragmentManager(),"dialog");
        huoBiDialog.setListener(listener);
    }

    private static void doShowDialog(BaseActivity activity, String envelopesResp, String adPosition, ICloseErrorListener listener) {
        RedEnvelopesDialog huoBiDialog = RedEnvelopesDialog.newInstance(envelopesResp,adPosition);
        huoBiDialog.show(activity.getSupportFragmentManager(),"dialog");
        huoBiDialog.setListener(listener);
    }

    /**
     * Guards both the fragment's attachment and its child manager before showing. If either check
     * fails, the request is silently dropped.
     */
    private static void doShowDialogFragment(Fragment fragment, String envelopesResp, String adPosition, ICloseErrorListener listener) {
        if(fragment.isAdded() && fragment.getChildFragmentManager() != null){
            RedEnvelopesDialog huoBiDialog = RedEnvelopesDialog.newInstance(envelopesResp,adPosition);
            huoBiDialog.show(fragment.getChildFragmentManager(),"dialog");
            huoBiDialog.setListener(listener);
        }
    }
}
