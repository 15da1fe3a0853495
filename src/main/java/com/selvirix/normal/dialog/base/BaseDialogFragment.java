package com.selvirix.normal.dialog.base;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's DialogFragments. Subclasses call setDialogWidth/setDialogHeight while they
 * build the dialog in onCreateDialog; the ratios are stored and applied to the window in onStart,
 * once the dialog is shown.
 */
public class BaseDialogFragment extends DialogFragment {

    private float mWidthRatio;
    private float mHeightRatio;

    /**
     * Window width as a share of the screen width, e.g. 0.8f. 0 keeps the dialog's own width.
     */
    protected void setDialogWidth(float screenRatio) {
        mWidthRatio = screenRatio;
    }

    /**
     * Window height as a share of the screen height. 0 keeps the dialog's own height.
     */
    protected void setDialogHeight(float screenRatio) {
        mHeightRatio = screenRatio;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        if (mWidthRatio <= 0 && mHeightRatio <= 0) {
            return;
        }
        Window window = dialog.getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mWidthRatio > 0) {
            lp.width = (int) (dm.widthPixels * mWidthRatio);
        }
        if (mHeightRatio > 0) {
            lp.height = (int) (dm.heightPixels * mHeightRatio);
        }
        window.setAttributes(lp);
    }
}
