/*
 * Lazily creates one shared instance. Every show overload funnels into the eight-argument method,
 * filling in an empty title, colour 0 and a cancelable dialog as needed. That method builds a
 * platform AlertDialog, shows it, and only then optionally recolours the confirm button. Both
 * callbacks receive an empty string. Closing by back key or outside touch calls neither of them.
 */
package com.selvirix.normal.dialog.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.selvirix.normal.listener.IHttpListener;

/**
 * Generic confirm dialog. The right (confirm) button calls onSuccess, the left (cancel) button
 * calls onError; an empty left text leaves that button out. Both buttons close the dialog.
 */
public class CommonDialogUtil {

    /**
     * The class holds no other fields, so each show call builds an independent dialog.
     */
    private static CommonDialogUtil instance;

    public static CommonDialogUtil getInstance() {
        if (instance == null) {
            instance = new CommonDialogUtil();
        }
        return instance;
    }

    public void show(Context context, String content, String leftText, String rightText, IHttpListener listener) {
        // Colour 0 means the confirm button keeps its theme colour, and false keeps the dialog
        // cancelable.
        show(context, "", content, leftText, rightText, 0, false, listener);
    }

    public void show(Context context, String content, String leftText, String rightText, int rightColorRes, IHttpListener listener) {
        show(context, "", content, leftText, rightText, rightColorRes, false, listener);
    }

    /**
     * notCancel true: back key and outside touches do not close the dialog, only the buttons do.
     */
    public void show(Context context, String content, String leftText, String rightText, int rightColorRes,
                     boolean notCancel, IHttpListener listener) {
        show(context, "", content, leftText, rightText, rightColorRes, notCancel, listener);
    }

    public void show(Context context, String title, String content, String leftText, String rightText,
                     int rightColorRes, boolean notCancel, final IHttpListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty or null title leaves the title out, so only the message is shown.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        // With no left text there is no negative button, and onError can then never be called.
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            });
        }
        // The confirm button is always added, whatever rightText holds.
        builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSuccess("");
                }
            }
        });
        // Setting notCancel to true blocks both the back key and outside touches. Passing false
        // leaves both able to close the dialog without any callback.
        builder.setCancelable(!notCancel);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!notCancel);
        dialog.show();
        // The recolour comes after show because the dialog's buttons exist only once it has been
        // shown.
        if (rightColorRes != 0) {
            // rightColorRes is a colour resource id, resolved through the given context.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, rightColorRes));
        }
    }
}
