/*
 * Shows an image dialog: the constructor's path is loaded with rounded corners into iv, and the
 * close area dismisses. Tapping the text only shows a not-yet-open toast and does not close the
 * dialog.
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
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.ToastUtils;

public class CustomerDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private ImageView iv;
    private TextView tv;
    private LinearLayout llClose;
    /**
     * Image location from the constructor; if it is empty, iv keeps its layout image.
     */
    private String mContent;

    public CustomerDialog(Context context, Activity activity,String path) {
        super(context);
        this.activity = activity;
        this.mContent = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        iv = findViewById(R.id.iv);
        llClose = findViewById(R.id.ll_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//弹窗背景设置透明
        llClose.setOnClickListener(this);
        tv.setOnClickListener(this);
        if (!TextUtils.isEmpty(mContent)) {
            // Radius 10 is passed to GlideUtils for the corner rounding.
            new GlideUtils().displayRoundImage(mContent, iv, 10);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_close) {
            dismiss();
        } else if (id == R.id.tv) {
            // Uses the activity given to the constructor as the toast context, and the dialog
            // stays open.
            ToastUtils.show(activity,"暂未开放，请稍后再来~");
        }
    }
}
