// Stand-in for the Kuaishou ad SDK, which no registry serves: init succeeds and every load gives a local placeholder ad.
package com.kwad.sdk.api;

import com.standin.ads.RewardAdActivity;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KsAdSDK {

    /** Price the placeholder ads report, in the SDK's eCPM unit. */
    private static final int ECPM = 100;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
            final List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new RewardVideoAd());
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoResult(ads);
                    listener.onRewardVideoAdLoad(ads);
                }
            });
        }
    };

    public static boolean init(Context context, SdkConfig config) {
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /**
     * Showing opens the placeholder player: start, then reward verified, end and page dismissed once it has played.
     */
    private static class RewardVideoAd implements KsRewardVideoAd {

        private RewardAdInteractionListener listener;

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            RewardAdActivity.play(activity, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoPlayStart();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    listener.onRewardVerify();
                    listener.onRewardVerify(new HashMap<String, Object>());
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                }
            });
        }

        @Override
        public int getECPM() {
            return ECPM;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
            // Bidding reports go nowhere: there is no ad server.
        }

        @Override
        public void setBidEcpm(long bidEcpm, long highestLossPrice) {
            // Bidding reports go nowhere: there is no ad server.
        }
    }
}
