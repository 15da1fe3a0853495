/*
 * Confirmation dialog that deletes the friend given by id. Confirm sends ChatHttp.doDelFriend with
 * the stored "ID" preference and that id, while cancel only closes the dialog.
 */
package com.selvirix.normal.module.chatdetail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.DelFriendReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;

public class CDDeleteDialog extends Dialog {

    Activity activity;
    private Button btnCancel, btnConfirm;
    private String id;
    /**
     * activity is kept for the HTTP call, the toasts and the result step; context is used only to
     * build the dialog.
     */
    public CDDeleteDialog(Context context, Activity activity, String id) {
        super(context);
        this.activity = activity;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cd_delete);
        initView();
        initListener();
    }

    private void initView() {
        btnCancel   = findViewById(R.id.btn_cancel);
        btnConfirm  = findViewById(R.id.btn_confirm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initListener() {
        // Cancelling sends nothing and calls nothing back, unlike the blacklist dialog.
        btnCancel.setOnClickListener(v->{
            dismiss();
        });
        btnConfirm.setOnClickListener(v->{
            ChatHttp.getInstance().doDelFriend(activity,
                    new DelFriendReq(SPUtils.get(BaseApps.getInstance(), "ID"), id),
                    new IHttpListener() {
                @Override
                public void onSuccess(String s) {
                    // On success the dialog closes before the activity is handed to
                    // JumpActivityUtil.goResult. On error the server text is shown and the dialog
                    // stays open for another try.
                    ToastUtils.show(activity, "删除成功");
                    dismiss();
                    JumpActivityUtil.goResult(activity);

                }

                @Override
                public void onError(String s) {
                    ToastUtils.show(activity, s);
                }
            });
        });
    }
}
