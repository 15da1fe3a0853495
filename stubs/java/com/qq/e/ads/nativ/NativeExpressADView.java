// Stand-in for the Tencent GDT ad SDK, which no registry serves: the ad view is a grey placeholder box reading "AD".
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (100 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Draws the placeholder once and reports onRenderSuccess on the main looper.
     */
    public void render() {
        if (getChildCount() == 0) {
            TextView text = new TextView(getContext());
            text.setText("AD");
            text.setGravity(Gravity.CENTER);
            addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        NativeExpressAD.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }
}
