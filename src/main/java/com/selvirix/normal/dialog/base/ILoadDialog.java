/*
 * Builds its view in code: a vertical, centered layout on a translucent dark background, holding a
 * spinner and a white text line. The window has no title and a transparent background. The message
 * lives in mMsg and is pushed into the text view by showMsg, both at construction and on each
 * setmMsg call, so it can change while the dialog is visible.
 */
package com.selvirix.normal.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with an optional message under it. An empty message hides the text.
 */
public class ILoadDialog extends Dialog {

    private TextView mTvMsg;
    private String mMsg;

    public ILoadDialog(Context context) {
        this(context, "");
    }

    public ILoadDialog(Context context, String msg) {
        super(context);
        mMsg = msg;
        // requestWindowFeature has to come before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This converts 16 dp to pixels. For example, at density 2.0 the padding is 32 px and the
        // gap above the text is 16 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        // The alpha byte 0xCC makes the black roughly 80% opaque.
        root.setBackgroundColor(0xCC000000);
        root.addView(new ProgressBar(context));
        mTvMsg = new TextView(context);
        mTvMsg.setTextColor(Color.WHITE);
        mTvMsg.setPadding(0, pad / 2, 0, 0);
        root.addView(mTvMsg);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        showMsg();
    }

    public void setmMsg(String msg) {
        mMsg = msg;
        showMsg();
    }

    private void showMsg() {
        mTvMsg.setText(mMsg);
        // A null or empty message removes the text view from the layout, leaving only the spinner.
        mTvMsg.setVisibility(TextUtils.isEmpty(mMsg) ? View.GONE : View.VISIBLE);
    }
}
