/*
 * Asks the user to confirm removing members from a group. On confirm it sends one remove request
 * built from the ids and group id given at construction. Cancel just closes. Confirm leaves the
 * dialog open until the server replies, then closes it on either outcome. Success notifies the
 * caller's listener and shows a toast. An error shows the server's message instead.
 */
package com.selvirix.normal.module.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.GroupRemoveReq;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.group.listener.INotifyHomepageListener;
import com.selvirix.normal.util.base.ToastUtils;

/**
 * Confirmation dialog for removing the chosen members from a group. removeIds is a comma-separated
 * id list ("12,34"); the caller's listener is notified only after the server reports success.
 */
public class GroupRemoveDialog extends Dialog implements View.OnClickListener {
    private String mGroupId;
    private String removeIds;
    private Button btnCancel, btnConfirm;

    private TextView tvContentUpdate;
    private Activity activity;

    private INotifyHomepageListener listener;

    /**
     * context builds the dialog window, while activity is what the HTTP call and the toasts
     * receive.
     */
    public GroupRemoveDialog(Context context, Activity activity, String removeIds, String mGroupId, INotifyHomepageListener listener) {
        super(context);
        this.activity = activity;
        this.removeIds = removeIds;
        this.mGroupId = mGroupId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView() needs this layout, and initListener() needs the buttons found by initView(),
        // so these three calls must keep this order.
        setContentView(R.layout.dialog_group_remove);
        initView();
        initListener();
    }

    private void initListener() {
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void initView() {
        tvContentUpdate = findViewById(R.id.tv_content_update);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 设置透明背景
        // The prompt is fixed text and does not include which members or how many are being
        // removed.
        tvContentUpdate.setText("确定移除？");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // removeIds and mGroupId go into the request unchanged. This dialog does no
                // parsing or checking of them.
                GroupHttp.getInstance().doRemove(activity, new GroupRemoveReq(removeIds, mGroupId), new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        dismiss();
                        // listener is called without a null check, so callers must pass a non-null
                        // listener.
                        listener.notifyData();
                        ToastUtils.show(activity, "移除成功");
                    }

                    @Override
                    public void onError(String msg) {
                        dismiss();
                        // The failure message is shown as received, and the listener is not
                        // notified, so the caller's data is left as it was.
                        ToastUtils.show(activity, msg);
                    }
                });
                break;
        }
    }
}
