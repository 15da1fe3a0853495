/*
 * Requests Baidu express native ads and hands them to a shared native listener, each wrapped in a
 * HeadlinesBean. The two shorter showNative overloads only fill in defaults and then call the
 * four-argument one. That overload picks a small or large code, builds a BaiduNativeManager and
 * loads with default request parameters. Results arrive asynchronously in the ExpressAdListener. A
 * load passes the list to successAd along with the caller's id, while either failure callback
 * calls fail().
 */
package com.selvirix.normal.ad.bd.util;

import android.app.Activity;
import android.util.Log;

import com.selvirix.normal.ad.tt.entity.HeadlinesBean;
import com.selvirix.normal.ad.tt.listener.ITTNativeListener;
import com.selvirix.normal.ad.util.cons.NativeConstants;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;
import java.util.List;

/**
 *  百度原生广告
 *
 */
public class BDNativeUtils {

    private static String TAG = "BDNativeUtils";

    /**
     * Debug logging under the class tag, used by the load callbacks.
     */
    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }


    /**
     * 显示百度信息流广告
     * type 为1时请求小图广告，否则请求大图广告
     * @param activity
     * @param num      请求条数
     */
    public static void showNative(final Activity activity, final int num, final int type,ITTNativeListener listener) {

        // Type-driven overload. The id echoed back to the listener is fixed to "0".
        showNative(activity,num  ,"0",type,listener);
    }
    public static void showNative(final Activity activity, final int num, final String toutiaoId, final ITTNativeListener listener) {

        // Id-driven overload. Passing type 0 means it always selects the large-image code.
        showNative(activity,num  ,toutiaoId,0,listener);
    }
    public static void showNative(final Activity activity, final int num, final String toutiaoId, final int type,ITTNativeListener listener) {
        String codeId;
        // Only type 1 picks the small-image code. A type of 0, 2 or any other value falls through
        // to the large one.
        if(1 == type){
            codeId = NativeConstants.getBDNativeSmallCode();
        }else{
            codeId = NativeConstants.getBDNativeCode();
        }

        // A final copy is needed so the anonymous listener can log which code answered.
        final String finalCode = codeId;
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(activity, codeId);
        BaiduNativeManager.ExpressAdListener expressAdListener = new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNativeLoad(List<ExpressResponse> expressResponseList) {
                showAdLog("adCode = " + finalCode + " ///请求num = " + num+ "  ///返回个数 = " + expressResponseList.size());
                List<HeadlinesBean> strData = new ArrayList<>();
                // An empty response still reaches successAd, carrying an empty list, rather than
                // going to fail().
                if (expressResponseList.size() > 0) {
                    for (int i = 0; i < expressResponseList.size(); i++) {
                        HeadlinesBean headlinesBean = new HeadlinesBean();
                        headlinesBean.setBdAdView(expressResponseList.get(i));
                        // Every item gets type 3 whatever type was requested, so consumers cannot
                        // tell small ads from large ones by this field.
                        headlinesBean.setType(3);
                        strData.add(headlinesBean);
                    }
                }
                if (listener != null) {

                    // The caller's id is passed back unchanged so the caller can match the result
                    // to its request.
                    listener.successAd(strData,toutiaoId);
                }
            }

            @Override
            public void onNativeFail(int reason, String message, ExpressResponse adData) {
                showAdLog("onNativeFail adCode = " + finalCode + " ///请求num = " + num+ " ///onError = " + message);
                if (listener != null) {
                    // Neither failure path forwards the reason or the message, so the listener
                    // only learns that the load failed.
                    listener.fail();
                }
            }

            @Override
            public void onNoAd(int reason, String message, ExpressResponse adData) {
                showAdLog("onNoAd adCode = " + finalCode + " ///请求num = " + num+ " ///onError = " + message);
                if (listener != null) {
                    listener.fail();
                }
            }

            @Override
            public void onLpClosed() {
                Log.i(TAG, "onLpClosed.");
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }
        };
        // num appears only in log lines. The request uses default parameters, so the list size is
        // whatever the manager returns.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        baiduNativeManager.loadExpressAd(requestParameters, expressAdListener);
    }
}
