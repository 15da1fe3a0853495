/*
 * Watches the window for the soft keyboard while the layout is attached: a global-layout listener
 * is added on attach and removed on detach, and each layout pass runs checkKeyboard. keyboardOpen
 * keeps the last reported state, so listeners are called only when that state flips. Listeners can
 * be added but the class has no way to remove one.
 */
package com.selvirix.normal.module.chatmodel.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * LinearLayout that watches its window for the soft keyboard. After each layout pass it compares
 * the visible part of the window with the window's height; when more than a quarter of the height
 * is covered the keyboard counts as shown. Listeners hear only changes.
 */
public class KeyboardAwareLinearLayout extends LinearLayout {

    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }

    private final List<OnKeyboardShownListener> shownListeners = new ArrayList<>();
    private final List<OnKeyboardHiddenListener> hiddenListeners = new ArrayList<>();
    private final Rect visibleRect = new Rect();
    /**
     * Starts false, so a first layout with the keyboard hidden calls no listener.
     */
    private boolean keyboardOpen = false;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    public KeyboardAwareLinearLayout(Context context) {
        super(context);
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnKeyboardShownListener(OnKeyboardShownListener listener) {
        // No duplicate check: a listener added twice is called twice.
        shownListeners.add(listener);
    }

    public void addOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener on detach keeps a detached layout from still reacting to the
        // window's layout passes.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    private void checkKeyboard() {
        int rootHeight = getRootView().getHeight();
        // Before the first layout the root height is 0; the check is skipped and the state is left
        // unchanged.
        if (rootHeight <= 0) {
            return;
        }
        getWindowVisibleDisplayFrame(visibleRect);
        // Example: root height 2000 and visible bottom 1200 give covered 800, more than 2000 / 4 =
        // 500, so the keyboard counts as open; a visible bottom of 1900 gives 100, which counts as
        // closed.
        int covered = rootHeight - visibleRect.bottom;
        boolean open = covered > rootHeight / 4;
        // Unchanged state returns here, so repeated layout passes with the keyboard open fire
        // nothing more.
        if (open == keyboardOpen) {
            return;
        }
        keyboardOpen = open;
        if (open) {
            // Iterating over a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnKeyboardShownListener listener : new ArrayList<>(shownListeners)) {
                listener.onKeyboardShown();
            }
        } else {
            for (OnKeyboardHiddenListener listener : new ArrayList<>(hiddenListeners)) {
                listener.onKeyboardHidden();
            }
        }
    }
}
