/*
 * Routes a native ad request to one of three provider utilities, chosen by
 * NativeConstants.getAdNativeType(), and passes their results back to the caller's
 * ITTNativeListener. The two shorter doShow overloads fill in a default ownerId of "0" or a
 * screenOri of 0 and delegate to the full one. Each branch wraps the caller's listener, so
 * successAd and fail are forwarded only when it is non-null.
 */
package com.selvirix.normal.ad.util;

import android.app.Activity;
import android.util.Log;

import com.selvirix.normal.ad.bd.util.BDNativeUtils;
import com.selvirix.normal.ad.gdt.utils.GDTNativeUtils;
import com.selvirix.normal.ad.tt.entity.HeadlinesBean;
import com.selvirix.normal.ad.tt.listener.ITTNativeListener;
import com.selvirix.normal.ad.tt.util.TTNativeUtils;
import com.selvirix.normal.ad.util.cons.NativeConstants;

import java.util.List;

public class NativeUtilControl {

    private static String TAG = "NativeUtilControl";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    public static void doShow(Activity activity, int number, int screenOri, ITTNativeListener listener) {
        doShow(activity, number, "0", screenOri, listener);
    }

    public static void doShow(Activity activity, int number, String ownerId, ITTNativeListener listener) {
        doShow(activity, number, ownerId, 0, listener);
    }

    public static void doShow(Activity activity, int number, String ownerId, int screenOri, ITTNativeListener listener) {
        // Type 0 selects TTNativeUtils, 1 or 3 selects GDTNativeUtils, and 2 or 4 selects
        // BDNativeUtils; any other value starts no request, and the listener is never called.
        int type = NativeConstants.getAdNativeType();
        showAdLog("doRewardBox type = " + type);
        if (0 == type) {
            //穿山甲
            showAdLog(" 穿山甲 ");
            // The wrapper forwards the provider's headList and ownerId unchanged; with a null
            // caller listener the results are dropped.
            TTNativeUtils.showNative(activity, number, ownerId, screenOri, new ITTNativeListener() {
                @Override
                public void successAd(List<HeadlinesBean> headList, String ownerId) {
                    if (listener != null) {
                        listener.successAd(headList, ownerId);
                    }
                }

                @Override
                public void fail() {
                    if (listener != null) {
                        listener.fail();
                    }
                }
            });
        } else if (1 == type || 3 == type) {
            //优量汇
            showAdLog(" 优量汇  ");
            // Same forwarding wrapper as above, used for types 1 and 3.
            GDTNativeUtils.showNative(activity, number, ownerId, screenOri, new ITTNativeListener() {
                @Override
                public void successAd(List<HeadlinesBean> headList, String ownerId) {
                    if (listener != null) {
                        listener.successAd(headList, ownerId);
                    }
                }

                @Override
                public void fail() {
                    if (listener != null) {
                        listener.fail();
                    }
                }
            });
        } else if (2 == type || 4 == type) {
            //百度
            showAdLog(" BD = ");
            // Same forwarding wrapper as above, used for types 2 and 4.
            BDNativeUtils.showNative(activity, number, ownerId, screenOri, new ITTNativeListener() {
                @Override
                public void successAd(List<HeadlinesBean> headList, String ownerId) {
                    if (listener != null) {
                        listener.successAd(headList, ownerId);
                    }
                }

                @Override
                public void fail() {
                    if (listener != null) {
                        listener.fail();
                    }
                }
            });
        }

    }
}
