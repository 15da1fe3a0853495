/*
 * Plain Dialog that announces a limited-time gift, with a title built from the app name and an
 * optional body text, then reports back through an ISuccessListener. The content and listener come
 * in through the constructor and are applied in onCreate via initView, so they must be in place
 * before the dialog is first shown. Closing only dismisses, while the second action dismisses and
 * then, if the activity is still alive, calls onSuccess with an empty string.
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
import android.widget.TextView;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.listener.ISuccessListener;

public class ProSevenDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ImageView iv;
    private TextView tv,tvTitle,tvSecond;
    private LinearLayout llClose;
    private ISuccessListener mListener;
    private String mContent;

    public ProSevenDialog(Context context, Activity activity,String mContent, ISuccessListener listener) {
        super(context);
        this.activity = activity;
        this.mListener = listener;
        this.mContent = mContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pro_seven);

        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        tvTitle = findViewById(R.id.tv_title);
        tvSecond = findViewById(R.id.tv_second);
        llClose = findViewById(R.id.ll_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        tvTitle.setText("您有一份来自"+ BaseApps.getInstance().getString(R.string.app_name)+ "官方的限时礼包待领取！");
        // With null or empty content, tv keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(mContent)){
            tv.setText(mContent);
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.tv_second:
                // Dismissing first closes the dialog even when the activity check below stops the
                // callback.
                dismiss();
                // Skips the callback when the host activity is gone or finishing, so the listener
                // never acts on a dead screen.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (mListener != null) {
                    mListener.onSuccess("");
                }
                break;
        }
    }


}
