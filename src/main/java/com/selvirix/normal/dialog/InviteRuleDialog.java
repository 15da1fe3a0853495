/*
 * Shows the invite rules text passed to the constructor in a dialog that closes only through the
 * close area.
 */
package com.selvirix.normal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirix.normal.R;

public class InviteRuleDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private TextView tv;
    private LinearLayout llClose;
    private String mContent;

    public InviteRuleDialog(Context context, Activity activity, String content) {
        super(context);
        this.activity = activity;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_rule);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        llClose = findViewById(R.id.ll_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//弹窗背景设置透明
        llClose.setOnClickListener(this);
        doShow();
    }

    private void doShow() {
        // Empty content leaves tv with its layout text.
        if (!TextUtils.isEmpty(mContent)) {
            // replaceAll takes a regex, here a single space, so every ASCII space is dropped while
            // tabs and line breaks stay: "a b\nc d" becomes "ab\ncd".
            String s = mContent.replaceAll(" ", "");
            tv.setText(s);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close area has a listener, so this is the only branch that can run.
        if (id == R.id.ll_close) {
            this.dismiss();
        }
    }
}
