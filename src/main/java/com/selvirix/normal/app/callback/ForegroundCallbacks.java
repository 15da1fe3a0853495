/*
 * Counts started activities in one shared counter and notifies listeners only when that count
 * moves between 0 and 1. Switching screens inside the app fires nothing, because one activity
 * starts before the previous one stops. init must run with the Application before get returns
 * anything but null. Listeners are called in the order they were added and only hear transitions
 * that happen after they were added.
 */
package com.selvirix.normal.app.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app comes to the front (its first started screen) and when it goes to the
 * back (its last started screen stops).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * This stays null until init creates it, and get returns it as is.
     */
    private static ForegroundCallbacks instance;
    private final List<Listener> listeners = new ArrayList<>();
    private int started;

    public static ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
        }
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public static ForegroundCallbacks get() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the first start fires. For example, 0
        // becoming 1 notifies foreground, while 1 becoming 2 does nothing.
        if (started++ == 0) {
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement compares the new value, so only the stop that takes the count from 1
        // to 0 notifies background.
        if (--started == 0) {
            for (Listener l : listeners) {
                l.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
