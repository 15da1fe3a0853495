/*
 * Collects a key from the user, submits it through MineHttp.doSetCardCode, then reports success to
 * the caller and closes. The confirm area validates the input and calls doModify, which switches
 * the button into a loading state via confirmLoad until the request answers. isLoad keeps further
 * taps from sending a second request in the meantime. The hint text opens the page stored under
 * "ACT_URL" in SPUtils and closes the dialog.
 */
package com.selvirix.normal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.net.MineHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.ISuccessListener;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.util.base.ClickRepeatUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.zrq.spanbuilder.Spans;

public class ModifyCodeDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private EditText et;
    private LinearLayout llClose;
    private LinearLayout ll;
    private ImageView iv;
    private TextView tv1;
    private TextView tv;
    private String mName;
    /**
     * True while a submit request is in flight; it is set and cleared only through confirmLoad.
     */
    private boolean isLoad;

    private ISuccessListener mListener;

    public ModifyCodeDialog(Context context, Activity activity, ISuccessListener iSuccessListener) {
        super(context);
        this.activity = activity;
        this.mListener = iSuccessListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_code);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        tv1 = findViewById(R.id.tv_1);
        et = findViewById(R.id.et);
        iv = findViewById(R.id.iv);
        llClose = findViewById(R.id.ll_close);
        ll = findViewById(R.id.ll);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//弹窗背景设置透明
        llClose.setOnClickListener(this);
        ll.setOnClickListener(this);
        tv.setOnClickListener(this);

        // Two styled runs: a small first line and a larger bold link line, each with its own
        // color.
        CharSequence charSequence = Spans.builder()
                .text("没有秘钥?\n")
                .color(Color.parseColor("#C56F00"))
                .size(10)
                .text("获取秘钥").color(Color.parseColor("#C50000"))
                .size(17)
                .typeface(Typeface.DEFAULT_BOLD)
                .build();
        tv.setText(charSequence);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_close) {
            dismiss();
        } else if (id == R.id.ll) {//验证
            if (null == activity || activity.isFinishing()) {
                return;
            }
            // Continues only when ClickRepeatUtil.isFastClick returns true; otherwise the tap is
            // dropped without feedback.
            if (!ClickRepeatUtil.isFastClick()) {
                return;
            }
            // Trimming makes input of only spaces count as empty, so it gets the prompt toast
            // instead of a request.
            String code = et.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(activity, "请输入秘钥");
                return;
            }
            if (!isLoad) {
                doModify(code);
            }
        } else if (id == R.id.tv) {//获取秘钥
            //去跳转网址链接
            String h5Url = SPUtils.get(BaseApps.getInstance(), "ACT_URL");
            // Without a stored URL or a live activity, the tap does nothing and the dialog stays
            // open.
            if (null == activity || activity.isFinishing() || TextUtils.isEmpty(h5Url)) {
                return;
            }
            BaseConstants.jumpAct(activity, new H5Bean(h5Url, "链接"));
            dismiss();
        }
    }


    /**
     * Toggles the confirm button between loading (spinner shown, gray background) and idle
     * (spinner hidden, red background), keeping isLoad in step with what is drawn.
     */
    public void confirmLoad(boolean isLoad) {
        this.isLoad = isLoad;
        if (isLoad) {
            iv.setVisibility(View.VISIBLE);
            ll.setBackgroundResource(R.drawable.gradient_radius10dp_gray_right);
            tv1.setText("验证中");
        } else {
            iv.setVisibility(View.GONE);
            ll.setBackgroundResource(R.drawable.gradient_radius10dp_red_right);
            tv1.setText("确定");
        }
    }

    /**
     * 验证秘钥
     */
    private void doModify(String code) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        confirmLoad(true);
        MineHttp.getInstance()
                .doSetCardCode(activity, code, new IHttpListener() {
                    @Override
                    public void onSuccess(String s) {
                        // The server message is toasted, then the listener gets an empty string
                        // before the dialog closes. Nothing here runs if the activity is null or
                        // finishing.
                        if (null != activity && !activity.isFinishing()) {
                            confirmLoad(false);
                            ToastUtils.show(activity, s);
                            if (null != mListener) {
                                mListener.onSuccess("");
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        // Restoring the idle state re-enables submission, so the user can correct
                        // the key and retry.
                        if (null != activity && !activity.isFinishing()) {
                            ToastUtils.show(activity, s);
                            confirmLoad(false);
                        }
                    }
                });
    }
}
