// Stand-in for the Pangle (CSJ) ad SDK, which no registry serves: every load succeeds with a local placeholder ad.
package com.bytedance.sdk.openadsdk;

import com.standin.ads.RewardAdActivity;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * All callbacks arrive on the main looper, never inside the load or show call itself.
 */
class StandInAdNative implements TTAdNative {

    /** Price the placeholder ads report, in the SDK's eCPM unit. */
    private static final String ECPM = "100";
    /** How long a splash placeholder stays before it closes, like the SDK's countdown. */
    private static final long SPLASH_SHOW_MS = 3000;
    /** Close type reported when the splash countdown runs out. */
    private static final int CLOSE_TYPE_COUNT_DOWN = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    /**
     * Loads here never touch the network and always succeed, so onError is never called, while the
     * SDK can report load failures through onError.
     */
    @Override
    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
            ads.add(new ExpressAd(context));
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    /**
     * The timeout is ignored here and neither fail callback is ever called, unlike the SDK, where
     * a splash that is not ready in time fails.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        final SplashAd ad = new SplashAd(context);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final RewardVideoAd ad = new RewardVideoAd(adSlot);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /**
     * A grey box with the text "AD".
     */
    static FrameLayout placeholder(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(Color.LTGRAY);
        layout.setMinimumHeight((int) (100 * context.getResources().getDisplayMetrics().density));
        TextView text = new TextView(context);
        text.setText("AD");
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    private static class ExpressAd implements TTNativeExpressAd {

        private final View view;

        ExpressAd(Context context) {
            view = placeholder(context);
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void render() {
            // The placeholder is complete from the start.
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            // The placeholder offers no dislike menu, so the callback is never called.
        }
    }

    /**
     * Reports show once its view is attached to a window, and close when the countdown ends.
     */
    private static class SplashAd implements CSJSplashAd {

        private final View view;
        private SplashAdListener listener;

        SplashAd(Context context) {
            view = placeholder(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    view.removeOnAttachStateChangeListener(this);
                    if (listener != null) {
                        listener.onSplashAdShow(SplashAd.this);
                    }
                    // The placeholder has no skip button or click handling, so onSplashAdClick is
                    // never called and every close reports the countdown type, unlike the SDK's
                    // splash view.
                    MAIN.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSplashAdClose(SplashAd.this, CLOSE_TYPE_COUNT_DOWN);
                            }
                        }
                    }, SPLASH_SHOW_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Showing opens the placeholder player: show, then complete, reward verified and close once it has played.
     */
    private static class RewardVideoAd implements TTRewardVideoAd {

        private final AdSlot slot;
        private final MediationAdEcpmInfo ecpmInfo;
        private RewardAdInteractionListener listener;

        RewardVideoAd(AdSlot slot) {
            this.slot = slot;
            this.ecpmInfo = new MediationAdEcpmInfo("pangle", slot.getCodeId(), ECPM, UUID.randomUUID().toString());
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            RewardAdActivity.play(activity, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    listener.onVideoComplete();
                    // The reward is always reported as verified with error code 0 here, while the
                    // SDK can report a failed verification.
                    listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
                    listener.onRewardArrived(true, 0, new Bundle());
                    listener.onAdClose();
                }
            });
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return new MediationBaseManager() {
                @Override
                public MediationAdEcpmInfo getShowEcpm() {
                    return ecpmInfo;
                }
            };
        }
    }
}
