// Stand-in for the Tencent GDT ad SDK, which no registry serves: loading always succeeds and showing plays the video to its end.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * All callbacks arrive on the main looper.
 */
public class RewardVideoAD {

    /** Price the placeholder ad reports, in the SDK's eCPM unit. */
    private static final int ECPM = 100;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * Show, exposure, completion, reward and close, in that order.
     */
    public void showAD(Activity activity) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward(new HashMap<String, Object>());
                listener.onADClose();
            }
        });
    }

    /**
     * The placeholder has no video, so its length is 0.
     */
    public int getVideoDuration() {
        return 0;
    }

    public int getECPM() {
        return ECPM;
    }
}
