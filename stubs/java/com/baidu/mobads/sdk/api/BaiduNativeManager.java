// Stand-in for the Baidu mobads ad SDK, which no registry serves: every load succeeds with one placeholder ad.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    /**
     * The ad place id is ignored here, while the real SDK requests ads for that id.
     */
    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    /**
     * onNativeLoad comes on the main looper with one placeholder ad.
     */
    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        // The request parameters are never read, and onNativeFail and onNoAd are never called,
        // unlike the real SDK, which reports failed or empty loads through them.
        final List<ExpressResponse> ads = new ArrayList<>();
        ads.add(new PlaceholderResponse(context));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int reason, String message, ExpressResponse ad);

        void onNoAd(int reason, String message, ExpressResponse ad);

        void onLpClosed();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    /**
     * A grey box; render adds the text "AD".
     */
    private static class PlaceholderResponse implements ExpressResponse {

        private final FrameLayout view;

        PlaceholderResponse(Context context) {
            view = new FrameLayout(context);
            view.setBackgroundColor(Color.LTGRAY);
            view.setMinimumHeight((int) (100 * context.getResources().getDisplayMetrics().density));
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void render() {
            if (view.getChildCount() == 0) {
                TextView text = new TextView(view.getContext());
                text.setText("AD");
                text.setGravity(Gravity.CENTER);
                view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public void bindInteractionActivity(Activity activity) {
            // The placeholder has no landing page to open.
        }
    }
}
