package com.selvirix.normal.module.chatdetail.voice;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timer: fireRun() runs on the main thread once delayMs has passed after construction,
 * unless stop() is called first.
 */
public abstract class DelayedHandler {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            fireRun();
        }
    };

    public DelayedHandler(long delayMs) {
        mHandler.postDelayed(mRunnable, delayMs);
    }

    protected abstract void fireRun();

    public void stop() {
        mHandler.removeCallbacks(mRunnable);
    }
}
