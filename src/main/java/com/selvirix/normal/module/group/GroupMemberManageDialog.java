/*
 * Shows a two-button confirmation dialog and calls the caller back only when the user confirms.
 * The message and listener are captured at construction and applied when the dialog first builds
 * its views in onCreate. The text stays fixed for the dialog's life.
 */
package com.selvirix.normal.module.group;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvirix.normal.R;

/**
 * Confirmation dialog for one member action (mute, remove, transfer, manager). It shows the given
 * question; confirm closes it and hands the action back through refreshUi(), cancel only closes.
 */
public class GroupMemberManageDialog extends Dialog implements View.OnClickListener {
    private String mMessage;
    private IRefreshListener listener;

    private TextView tvContent;
    private Button btnCancel, btnConfirm;

    public GroupMemberManageDialog(Activity activity, String message, IRefreshListener listener) {
        super(activity);
        this.mMessage = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which return null for views
        // not yet in the window.
        setContentView(R.layout.dialog_group_member_manage);
        tvContent = findViewById(R.id.tv_content);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 设置透明背景
        // mMessage is private with no setter, so this single assignment is the only text the
        // dialog ever shows.
        tvContent.setText(mMessage);
        // Both buttons share this dialog as their listener, and onClick tells them apart by view
        // id.
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The dialog closes before refreshUi() runs. A null listener only skips the
                // callback.
                dismiss();
                if (listener != null) {
                    listener.refreshUi();
                }
                break;
        }
    }
}
