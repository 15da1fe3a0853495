// Stand-in for the full-screen player that each ad SDK declares in its manifest, shared by the reward-video
// stand-ins (Pangle, GDT, Kuaishou, Baidu): a plain placeholder screen that plays for a moment, reports and closes,
// so that the host pauses and resumes around it as it does around a real ad.
package com.standin.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class RewardAdActivity extends Activity {

    /** How long the placeholder plays. */
    private static final long PLAY_MS = 1000;

    /** The ad being shown: one at a time, as a full-screen ad is. */
    private static Runnable onShow;
    private static Runnable onEnd;

    /**
     * Opens the player: onShow runs when it shows, onEnd (completion, reward, close) when it has played, just
     * before it closes.
     */
    public static void play(Context context, Runnable show, Runnable end) {
        onShow = show;
        onEnd = end;
        Intent intent = new Intent(context, RewardAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("广告");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        setContentView(view);
        Runnable show = onShow;
        onShow = null;
        if (show != null) {
            show.run();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Runnable end = onEnd;
                onEnd = null;
                if (end != null) {
                    end.run();
                }
                finish();
            }
        }, PLAY_MS);
    }
}
