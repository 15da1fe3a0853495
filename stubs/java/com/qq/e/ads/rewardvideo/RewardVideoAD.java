// Stand-in for the Tencent GDT ad SDK, which no registry serves: loading always succeeds and showing opens a placeholder player (com.standin.ads.RewardAdActivity) that plays to its end.
package com.qq.e.ads.rewardvideo;

import com.standin.ads.RewardAdActivity;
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
     * Opens the placeholder player: show and exposure, then completion, reward and close once it has played.
     */
    public void showAD(Activity activity) {
        RewardAdActivity.play(activity, new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        }, new Runnable() {
            @Override
            public void run() {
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
