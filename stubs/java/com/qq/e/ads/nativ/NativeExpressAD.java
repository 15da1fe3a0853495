// Stand-in for the Tencent GDT ad SDK, which no registry serves: every load succeeds with placeholder views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final NativeExpressADListener listener;

    /**
     * posId and adSize are ignored, unlike in the GDT SDK.
     */
    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * onADLoaded comes on the main looper with count placeholder views (at least one).
     */
    public void loadAD(int count) {
        // This stub never calls onNoAD, whereas the GDT SDK does when the server returns no ad.
        final List<NativeExpressADView> views = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            views.add(new NativeExpressADView(context, listener));
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(views);
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
