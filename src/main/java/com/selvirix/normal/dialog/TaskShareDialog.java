/*
 * Dialog that shows a given text and lets the user copy it to the clipboard. The constructor
 * stores the text and the host activity; onCreate inflates the layout, and initView wires both
 * clicks and puts the text on screen. Copying leaves the dialog open, so the user closes it with
 * the close control.
 */
package com.selvirix.normal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirix.normal.R;
import com.selvirix.normal.util.base.ToastUtils;

public class TaskShareDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    /**
     * Text that is both shown and copied; a null or empty value shows nothing and makes the copy
     * action do nothing.
     */
    private String mStr;
    private TextView tv,tvSecond;
    private LinearLayout llClose;

    public TaskShareDialog(Context context, Activity activity,String Str) {
        super(context);
        this.activity = activity;
        this.mStr = Str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_task_share);

        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        tvSecond = findViewById(R.id.tv_second);
        llClose = findViewById(R.id.ll_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        tvSecond.setOnClickListener(this);

        doJudgeCoin();
    }

    private void doJudgeCoin() {
        tv.setText(mStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.tv_second:
                // Empty text returns early, so no blank clip or success toast appears.
                if(TextUtils.isEmpty(mStr)) return;
                // The clipboard service comes from the stored activity, not from the dialog's own
                // context.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description; the copied content is mStr.
                ClipData clipData = ClipData.newPlainText("Label", mStr);
                clipboard.setPrimaryClip(clipData);
                ToastUtils.show(activity,"复制成功");
                break;
        }
    }

}
