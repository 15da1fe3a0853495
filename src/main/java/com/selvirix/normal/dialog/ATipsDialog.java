/*
 * Shows a tip dialog whose icon, title and second line come from a JSON string saved under
 * "A_TIPS" in SPUtils and parsed into ATipsBean. onCreate inflates the layout, and initView wires
 * both clickable areas before doShow fills the views, so the text is set only once the views
 * exist. The type passed to the constructor picks which bean field fills the second line. The
 * close area only dismisses, while the main area dismisses and then opens AuthManualActivity.
 */
package com.selvirix.normal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.item.ATipsBean;
import com.selvirix.normal.module.auth.AuthManualActivity;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.bumptech.glide.Glide;

public class ATipsDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    /**
     * Selects the second line: 1 uses getContent, and any other value uses getNews_content.
     */
    private int mType;
    private ImageView iv;
    private TextView tv;
    private RelativeLayout rl;
    private TextView tvSecond;
    private LinearLayout llClose;

    private String mContent;

    public ATipsDialog(Context context, Activity activity, int type) {
        super(context);
        this.activity = activity;
        this.mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_a_tips);
        initView();
    }

    private void initView() {
        iv = findViewById(R.id.iv);
        tv = findViewById(R.id.tv);
        rl = findViewById(R.id.rl);
        tvSecond = findViewById(R.id.tv_second);
        llClose = findViewById(R.id.ll_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//弹窗背景设置透明
        llClose.setOnClickListener(this);
        rl.setOnClickListener(this);
        doShow();
    }

    private void doShow() {
        String s = SPUtils.get(BaseApps.getInstance(), "A_TIPS");
        // With nothing stored, the views keep their layout defaults and the dialog still shows.
        if (null != s && !TextUtils.isEmpty(s)) {
            ATipsBean aTipsBean = JSONObject.parseObject(s, ATipsBean.class);
            // An empty icon URL skips Glide, so iv keeps its layout image.
            if (!TextUtils.isEmpty(aTipsBean.getIcon())) {
                Glide.with(BaseApps.getInstance()).load(aTipsBean.getIcon()).into(iv);
            }
            tv.setText(aTipsBean.getTitle());//提示语
            if (1 == mType) {
                tvSecond.setText(aTipsBean.getContent());//图文任务提示语
            } else {
                tvSecond.setText(aTipsBean.getNews_content());//资讯任务提示语
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_close) {
            dismiss();
        } else if (id == R.id.rl) {
            // Dismiss runs first; the jump is skipped when the activity is null or finishing, so
            // the dialog just closes.
            dismiss();
            if (null != activity && !activity.isFinishing()) {
                JumpActivityUtil.startActivityNoFinish(activity, AuthManualActivity.class);
            }
        }
    }
}
