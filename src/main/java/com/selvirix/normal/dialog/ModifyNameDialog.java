/*
 * Lets the user edit a nickname, prefilled from the constructor, and saves it through
 * VHomePageHttp.doSet. A tap on the confirm text must pass the repeat-click check; then isLegal
 * trims the input into mName and checks it, and doModify sends mName in a VSetMemberReq. On
 * success the saved name goes to the listener and the dialog closes. On failure only the server
 * message is shown.
 */
package com.selvirix.normal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.item.video.VSetMemberReq;
import com.selvirix.normal.http.bean.net.video.VHomePageHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.ISuccessListener;
import com.selvirix.normal.util.base.ClickRepeatUtil;
import com.selvirix.normal.util.base.ToastUtils;

public class ModifyNameDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private EditText et;
    private LinearLayout llClose;
    private TextView tv;
    /**
     * Holds the prefilled name at first; isLegal overwrites it with the trimmed input, which
     * doModify and the success listener then read.
     */
    private String mName;

    private ISuccessListener mListener;

    public ModifyNameDialog(Context context, Activity activity, String name, ISuccessListener iSuccessListener) {
        super(context);
        this.activity = activity;
        this.mName = name;
        this.mListener = iSuccessListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_name);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        et = findViewById(R.id.et);
        llClose = findViewById(R.id.ll_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//弹窗背景设置透明
        llClose.setOnClickListener(this);
        tv.setOnClickListener(this);
        doJudge();
    }

    private void doJudge() {
        // A null or empty name leaves the field blank.
        if (!TextUtils.isEmpty(mName)) {
            et.setText(mName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_close) {
            dismiss();
        } else if (id == R.id.tv) {
            if (!ClickRepeatUtil.isFastClick()) {
                return;
            }
            // Invalid input stops here after its toast, so no request is sent.
            if (isLegal()) {
                doModify();
            }
        }
    }

    /**
     * 校验输入
     */
    private boolean isLegal() {
        // Example: "  Tom  " becomes "Tom"; an entry of only spaces becomes empty and is rejected.
        mName = et.getText().toString().trim();
        if (TextUtils.isEmpty(mName)) {
            if (null != activity && !activity.isFinishing()) {
                ToastUtils.show(activity, "请输入昵称");
            }
            return false;
        }
        // length counts UTF-16 units, so 10 letters pass and 11 fail, and a character outside the
        // basic plane counts as two.
        if (mName.length() > 10) {
            if (null != activity && !activity.isFinishing()) {
                ToastUtils.show(activity, "昵称不能超过10位");
            }
            return false;
        }
        return true;
    }

    /**
     * 修改
     */
    private void doModify() {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        VSetMemberReq vSetMemberReq = new VSetMemberReq();
        vSetMemberReq.setName(mName);
        VHomePageHttp.getInstance()
                .doSet(activity, vSetMemberReq, new IHttpListener() {
                    @Override
                    public void onSuccess(String s) {
                        if (null != activity && !activity.isFinishing()) {
                            ToastUtils.show(activity, s);
                            if (null != mListener) {
                                // Passes the trimmed name that was sent, not the constructor
                                // value.
                                mListener.onSuccess(mName);
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        // The dialog stays open with the user's text, so it can be edited and sent
                        // again.
                        if (null != activity && !activity.isFinishing()) {
                            ToastUtils.show(activity, s);
                        }
                    }
                });
    }
}
