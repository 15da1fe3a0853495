/*
 * Holds a single shared progress dialog for reward flows; showing one replaces the previous
 * instance, and dismissing closes it but keeps the reference.
 */
package com.selvirix.normal.ad;

import android.app.Activity;

import com.selvirix.normal.dialog.base.ILoadDialog;

public class BaseRewardUtil {
    private static ILoadDialog mProDialog;

    public static void showProgressDialog(Activity activity,String msg) {
        if (!activity.isFinishing()) {
            if (mProDialog != null) {
                dismissProgressDialog();
                mProDialog = null;
            }
        }

        // A new dialog is always created and shown; an earlier dialog is dismissed first only
        // while the activity is not finishing.
        mProDialog = new ILoadDialog(activity,msg);
        mProDialog.show();
        mProDialog.setCanceledOnTouchOutside(false);
    }

    public static void dismissProgressDialog() {
        if (null != mProDialog) {
            mProDialog.dismiss();
        }
    }
}
