/*
 * Confirmation dialog for blacklisting the user given by vid. Confirm sends ChatHttp.doBlack with
 * flag "1", while cancel or Back closes the dialog and calls the caller's listener.
 */
package com.selvirix.normal.module.chatdetail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.ToastUtils;

public class CDBlacklistDialog extends Dialog {

    private Activity activity;
    private Button btnCancel, btnConfirm;
    private String vid;
    private ICallBackListener listener;
    public CDBlacklistDialog(Context context, Activity activity, String vid, ICallBackListener listener) {
        super(context);
        this.activity = activity;
        this.vid = vid;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cd_blacklist);
        // The buttons must be looked up before listeners can be attached to them.
        initView();
        initListener();
    }

    private void initView() {
        btnCancel   = findViewById(R.id.btn_cancel);
        btnConfirm  = findViewById(R.id.btn_confirm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 禁止点击外部区域关闭dialog
        setCanceledOnTouchOutside(false);
    }

    private void initListener() {
        // The listener is called only on cancel (button or Back), after the dialog is dismissed. A
        // successful blacklist never calls it.
        btnCancel.setOnClickListener(v->{
            // dismiss() does not fire the cancel listener, so the callback runs once here rather
            // than twice.
            dismiss();
            listener.callBack();
        });
        btnConfirm.setOnClickListener(v->{
            doBlack();
        });
        // Back closes it like cancel: the switch goes off again.
        setOnCancelListener(d -> listener.callBack());
    }

    private void doBlack(){
        // On success the server text is shown and the dialog closes without the callback. On error
        // the dialog stays open, so the user can retry or cancel.
        ChatHttp.getInstance().doBlack(activity, vid, "1", new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.show(activity, s);
                dismiss();
            }

            @Override
            public void onError(String s) {
                ToastUtils.show(activity, s);
            }
        });
    }
}
