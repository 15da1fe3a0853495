package com.selvirix.normal.module.updated.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the update dialogs. onCreate (run by the first show()) sets getLayout() as the content
 * and then calls renderContent(), so the subclasses' setters work right after show().
 */
public abstract class AbstractBaseDialog extends Dialog {

    public AbstractBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setAttributes(lp);
        }
        renderContent();
    }

    public abstract void renderContent();

    public abstract int getLayout();

    protected void settingDialogCancelAndOutside(boolean cancelable, boolean cancelOnTouchOutside) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
