/*
 * Requests native express ads from the com.qq.e SDK and hands them to an ITTNativeListener wrapped
 * as HeadlinesBean objects. The two shorter overloads supply defaults (pageId "0" or type 0) and
 * delegate to the full overload. That overload picks a code from NativeConstants by type, builds a
 * NativeExpressAD sized full-width with automatic height, and calls loadAD. Results arrive
 * asynchronously: onNoAD calls fail(), and onADLoaded wraps each returned view and calls successAd
 * with the same pageId. The render, exposure, click, close and leave callbacks do nothing.
 */
package com.selvirix.normal.ad.gdt.utils;

import android.app.Activity;
import android.util.Log;

import com.selvirix.normal.ad.tt.entity.HeadlinesBean;
import com.selvirix.normal.ad.tt.listener.ITTNativeListener;
import com.selvirix.normal.ad.util.cons.NativeConstants;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GDTNativeUtils {
    private static String TAG = "GDTNativeUtils";

    public static void showAdLog(String msg){
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * pageId defaults to "0", so successAd reports "0" for ads requested through this overload.
     */
    public static void showNative(Activity activity,int num,int type,ITTNativeListener listener){
        showNative(activity, num, "0", type, listener);
    }

    /**
     * type defaults to 0, which selects the regular native code rather than the small one.
     */
    public static void showNative(Activity activity, int num, String pageId, ITTNativeListener listener){
        showNative(activity, num, pageId, 0, listener);
    }

    /**
     * @param activity
     * @param num 请求广告个数
     * @param listener
     */
    public static void showNative(Activity activity, int num, String pageId, int type, ITTNativeListener listener){
        String gdtNativeSmallCode;
        // Only type 1 selects the small-image code. Any other value, including the 0 from the
        // overload above, falls back to the regular native code.
        if(1 == type){
            gdtNativeSmallCode = NativeConstants.getGDTNativeSmallCode();
        }else{
            gdtNativeSmallCode = NativeConstants.getGDTNativeCode();
        }

        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

        // The listener logs this copy, so each log line names the code the request actually used.
        final String finalCode = gdtNativeSmallCode;

        // num, pageId and listener are captured by this anonymous listener, so they must stay
        // unassigned within this method.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, gdtNativeSmallCode, new NativeExpressAD.NativeExpressADListener() {
            /*广告加载失败时回调*/
            @Override
            public void onNoAD(AdError adError) {
                showAdLog("adCode = " + finalCode + " ///请求num = " + num + " ///onError = " + adError.getErrorMsg());
                if(listener != null){
                    listener.fail();
                }
            }

            /*新信息流广告加载成功时回调*/
            @Override
            public void onADLoaded(List<NativeExpressADView> ads) {
                showAdLog("adCode = " + finalCode + " ///请求num = " + num + "  ///返回个数 = " + ads.size());
                List<HeadlinesBean> headlinesBeans = new ArrayList<>();
                // An empty result still reaches successAd as an empty list, not through fail().
                if (ads.size() > 0) {
                    for(int i = 0; i < ads.size(); i++){
                        HeadlinesBean headlinesBean = new HeadlinesBean();
                        headlinesBean.setGdtAdView(ads.get(i));
                        // Every bean built here is tagged type 2 and carries only the GDT view set
                        // just above.
                        headlinesBean.setType(2);
                        headlinesBeans.add(headlinesBean);
                    }
                }
                if(listener != null){
                    listener.successAd(headlinesBeans, pageId);
                }

            }

            /*广告渲染成功时回调*/
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            /*广告渲染失败时回调*/
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            /*广告曝光时回调*/
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
            }

            /*广告点击时回调*/
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
            }

            /*广告详情页关闭时回调*/
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
            }

            /*当广告被动或者主动跳出APP时调用*/
            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }
        });
        // Starts the asynchronous load. num is the count requested, and the onADLoaded log prints
        // it next to the count actually returned.
        nativeExpressAD.loadAD(num);
    }

}
