// Stand-in for the Baidu mobads ad SDK, which no registry serves: loading always succeeds and showing opens a placeholder player (com.standin.ads.RewardAdActivity) that plays to its end.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import com.standin.ads.RewardAdActivity;
import android.os.Handler;
import android.os.Looper;

/**
 * All callbacks arrive on the main looper.
 */
public class RewardVideoAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    /**
     * Opens the placeholder player: show, then completion, verified reward and close (play scale 1, the whole
     * video) once it has played.
     */
    public void show() {
        RewardAdActivity.play(context, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.playCompletion();
                listener.onRewardVerify(true);
                listener.onAdClose(1f);
            }
        });
    }

    public void setShowDialogOnSkip(boolean show) {
        // The placeholder video is never skipped.
    }

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdFailed(String reason);

        void onAdClose(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();

        void onAdSkip(float playScale);
    }
}
