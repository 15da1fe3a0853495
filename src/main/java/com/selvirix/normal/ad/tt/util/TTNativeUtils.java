/*
 * Loads Pangle native express ads and hands them to an ITTNativeListener wrapped as HeadlinesBean
 * entries. Both short overloads forward to the full showNative. That method picks the code id by
 * type, requests num ads at full screen width and delivers each returned ad as a bean of type 1,
 * together with the caller's cid.
 */
package com.selvirix.normal.ad.tt.util;

import android.app.Activity;
import android.util.Log;

import com.selvirix.normal.ad.tt.entity.HeadlinesBean;
import com.selvirix.normal.ad.tt.listener.ITTNativeListener;
import com.selvirix.normal.ad.util.cons.NativeConstants;
import com.selvirix.normal.app.BaseApps;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class TTNativeUtils {

    private static String TAG = "TTNativeUtils";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * Defaults cid to "0"; the caller's type still selects the code id.
     */
    public static void showNative(Activity activity, final int num, int type, ITTNativeListener listener) {
        showNative(activity, num, "0", type, listener);
    }

    /**
     * Defaults type to 0, which uses the default code id.
     */
    public static void showNative(Activity activity, final int num, final String cid, ITTNativeListener listener) {
        showNative(activity, num, cid, 0, listener);
    }

    /**
     * @param activity Activity.
     * @param num      请求的广告个数.
     * @param cid      会传回调里面{@link ITTNativeListener#successAd(List, String)} 的cid
     * @param type     =1 使用小图广告位, 其他使用默认广告位.
     * @param listener 监听器 {@link ITTNativeListener}.
     */
    public static void showNative(Activity activity, final int num, final String cid, int type, final ITTNativeListener listener) {
        String INTERACTION_AD_ID;
        // Only type 1 picks the small code; 0, 2 or any other value gets getTTNativeCode().
        if (1 == type) {
            INTERACTION_AD_ID = NativeConstants.getTTNativeSmallCode();
        } else {
            INTERACTION_AD_ID = NativeConstants.getTTNativeCode();
        }

        // Final copy so the anonymous listener can log the code id it requested.
        final String finalIDS = INTERACTION_AD_ID;
        // Width is the whole screen width in dp, read through the application instance rather than
        // the activity; height is passed as 0.
        float expressViewWidth = (UIUtils.getScreenWidthDp(BaseApps.getInstance()));
        float expressViewHeight = (0);
        // A new TTAdNative is made per call. num goes to setAdCount, and the load log prints it
        // next to the number of ads actually returned.
        TTAdSdk
                .getAdManager()
                .createAdNative(activity)
                .loadNativeExpressAd(new AdSlot.Builder()
                                .setCodeId(finalIDS)
                                .setSupportDeepLink(true)
                                .setAdCount(num)
                                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                                .setAdLoadType(TTAdLoadType.LOAD)
                                .build(),
                        new TTAdNative.NativeExpressAdListener() {
                            // Logs the SDK error code and num, then calls fail once; nothing is
                            // retried.
                            @Override
                            public void onError(int code, String message) {
                                showAdLog("adCode = " + code + " ///请求num = " + num + " ///onError = " + message);
                                if (listener != null) {
                                    listener.fail();
                                }
                            }

                            /**
                             * @param ads 获得的广告内容
                             */
                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                                showAdLog("adCode = " + finalIDS + " ///请求num = " + num + "  ///返回个数 = " + ads.size());
                                // Each returned ad becomes one bean of type 1, whatever type was
                                // passed in; for num 3 with 2 ads returned, the listener gets 2
                                // beans. An empty result still goes to successAd as an empty list,
                                // not to fail.
                                List<HeadlinesBean> tempList = new ArrayList<>();
                                if (ads.size() > 0) {
                                    HeadlinesBean bean;
                                    for (int i = 0; i < ads.size(); i++) {
                                        bean = new HeadlinesBean();
                                        bean.setTtAdView(ads.get(i));
                                        bean.setType(1);
                                        tempList.add(bean);
                                    }
                                }

                                // With a null listener the loaded ads are dropped.
                                if (listener != null) {
                                    listener.successAd(tempList, cid);
                                }
                            }
                        });
    }

}
