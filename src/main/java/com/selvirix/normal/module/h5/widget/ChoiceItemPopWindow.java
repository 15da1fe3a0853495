package com.selvirix.normal.module.h5.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-width popup menu shown over a dimmed screen. The constructor inflates layoutResId and hands
 * it to initContentViewComponents before it returns. A touch above the view popLayoutViewId (the
 * menu part of the layout) closes the popup.
 */
public abstract class ChoiceItemPopWindow extends PopupWindow {

    public ChoiceItemPopWindow(Activity context, int layoutResId, final int popLayoutViewId) {
        super(context);
        final View menuView = LayoutInflater.from(context).inflate(layoutResId, null);
        initContentViewComponents(menuView);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View popLayout = menuView.findViewById(popLayoutViewId);
                int top = popLayout == null ? 0 : popLayout.getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                return true;
            }
        });
    }

    protected abstract void initContentViewComponents(View menuView);

    /**
     * A click listener that closes the popup, for the cancel button.
     */
    protected View.OnClickListener createCancelClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }
}
