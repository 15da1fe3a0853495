/*
 * Shows a simple popup with a transparent window background whose text view displays the content
 * passed to the constructor, and which dismisses when its close area is tapped.
 */
package com.selvirix.normal.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirix.normal.R;

public class DakaDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView tvTitle, tv, tvSecond;
    private LinearLayout llClose;
    private ImageView iv;
    /**
     * Text for the tv view; when null or empty the layout's own text is kept.
     */
    private String mContent;


    public DakaDialog(Context context, Activity activity, String content) {
        super(context);
        this.activity = activity;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_daka);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        tvTitle = findViewById(R.id.tv_title);
        tvSecond = findViewById(R.id.tv_second);
        llClose = findViewById(R.id.ll_close);

        Window window = getWindow();
        // Clearing the window background leaves only the inflated layout's drawing visible around
        // the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);

        if (!TextUtils.isEmpty(mContent)) {
            tv.setText(mContent);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_close) {
            dismiss();
        }
    }
}
