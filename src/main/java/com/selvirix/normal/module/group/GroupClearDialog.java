/*
 * Dialog that asks for confirmation and, on Confirm, calls GroupHttp.doDelChatHistory with the
 * group id and removeId. Cancel only dismisses. The request callback dismisses the dialog in both
 * outcomes. On success it also tells the listener to refresh and shows a toast; on failure it
 * shows the server's message.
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
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.group.listener.INotifyHomepageListener;
import com.selvirix.normal.util.base.ToastUtils;

public class GroupClearDialog extends Dialog implements View.OnClickListener {
    private String mGroupId;
    private String removeId;
    private Button btnCancel, btnConfirm;

    private TextView tvContentUpdate;
    private Activity activity;

    private INotifyHomepageListener listener;

    /**
     * The Activity is kept apart from the Context because the HTTP call and the toasts take it.
     * listener must be non-null, since a successful request calls it without a check.
     */
    public GroupClearDialog(Context context, Activity activity, String removeId, String mGroupId, INotifyHomepageListener listener) {
        super(context);
        this.activity = activity;
        this.removeId = removeId;
        this.mGroupId = mGroupId;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById calls would return null.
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
        // Fixed prompt text, which replaces whatever the layout itself gives this view.
        tvContentUpdate.setText("确定清除？");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Only the success path notifies the listener, so the caller refreshes its data
                // only after the server confirms the request.
                GroupHttp.getInstance().doDelChatHistory(activity, mGroupId, removeId, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        dismiss();
                        listener.notifyData();
                        ToastUtils.show(activity, "清除成功");
                    }

                    @Override
                    public void onError(String msg) {
                        dismiss();
                        ToastUtils.show(activity, msg);
                    }
                });

                break;
        }
    }
}
