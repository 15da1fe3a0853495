/*
 * Starts a splash ad from whichever network the configured splash type selects, and relays that
 * network's callbacks to the caller's listener. Each branch asks AdConstants for an ad unit using
 * a random position, then hands control to the matching utility class. Only the Baidu and GDT
 * branches pass their raw ad objects back through dedicated callbacks; every branch forwards the
 * move to the main screen.
 */
package com.selvirix.normal.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.selvirix.normal.ad.bd.util.BDSplashUtils;
import com.selvirix.normal.ad.gdt.utils.GDTSplashUtils;
import com.selvirix.normal.ad.listener.IBDSplashListener;
import com.selvirix.normal.ad.listener.IGDTSplashListener;
import com.selvirix.normal.ad.listener.ISplashListener;
import com.selvirix.normal.ad.listener.ISplashShowListener;
import com.selvirix.normal.ad.tt.util.TTSplashUtils;
import com.selvirix.normal.ad.util.cons.AdConstants;
import com.baidu.mobads.sdk.api.SplashAd;
import com.qq.e.ads.splash.SplashAD;

import java.util.Random;

public class BaseSplashControl {
    private static String TAG = "AdBaseSplashControl";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }
    public static void doSplash(Activity activity, ISplashShowListener listener){
        // Any type other than 0, 1 or 2 matches no branch, so no ad is requested and the listener
        // is never called.
        final int iAdType = AdConstants.getAdSplashType();
        // Draws 0, 1 or 2, which is used as the slot index into the selected network's unit list.
        // For example, a draw of 2 asks AdConstants for the third unit.
        final int position = new Random().nextInt(3);
        // 2: TT, 1: Baidu, 0: GDT
        if(iAdType == 2){
            showAdLog( "开屏 穿山甲 type = " + iAdType + "  position = " +position);
            TTSplashUtils.initFlashTTAd(activity, AdConstants.getTTSplash(position), new ISplashListener() {
                @Override
                public void goToMainActivity() {
                    listener.goToMainActivity();
                }
                @Override
                public void doShowSplashView(View view, int type) {
                    listener.doShowSplashView(view,type);
                }
            });
        }else if(iAdType == 1){
            showAdLog( "开屏 百度 type = " + iAdType);
            BDSplashUtils.initFlashBDAd(activity, AdConstants.getBDSplash(position),new IBDSplashListener() {
                @Override
                public void doShowBDSplashView(SplashAd spalshAd) {
                    listener.doShowBDSplashView(spalshAd);
                }

                // Left empty because the Baidu result reaches the caller through
                // doShowBDSplashView instead.
                @Override
                public void doShowSplashView(View view, int type) {

                }

                @Override
                public void goToMainActivity() {
                    listener.goToMainActivity();
                }
            });
        }else if(iAdType == 0){
            showAdLog( "开屏 优量汇 type = " + iAdType);
            GDTSplashUtils.initFlashGDTAd(activity, AdConstants.getGDTSplash(position),new IGDTSplashListener() {
                @Override
                public void doShowGDTSplashView(SplashAD adSplashAD) {
                    listener.doShowGDTSplashView(adSplashAD);
                }
                // Empty for the same reason: the GDT ad is delivered through doShowGDTSplashView.
                @Override
                public void doShowSplashView(View view, int type) {
                }

                @Override
                public void goToMainActivity() {
                    listener.goToMainActivity();
                }
            });
        }

    }
}
