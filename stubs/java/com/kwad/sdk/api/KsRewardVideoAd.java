// Stand-in for the Kuaishou ad SDK, which no registry serves.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

/**
 * Declares a subset of members; the Kuaishou SDK's KsRewardVideoAd declares more.
 */
public interface KsRewardVideoAd {

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    int getECPM();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void reportAdExposureFailed(int status, AdExposureFailedReason reason);

    void setBidEcpm(long bidEcpm, long highestLossPrice);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extra);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
