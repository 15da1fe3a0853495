/*
 * Plain Dialog that shows a title and message given to the constructor, with a close icon. The
 * views are looked up and filled in onCreate, so the texts are set when the dialog is first
 * created. Tapping close notifies the listener, then dismisses.
 */
package com.selvirix.normal.module.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirix.normal.R;
import com.selvirix.normal.module.chat.listener.ICloseDialogListener;

public class WarnDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView tvTitle, tvWarn;
    private ImageView ivClose;

    private String title;
    private String content;
    private ICloseDialogListener mListener;

    public WarnDialog(Context context, Activity activity, String title, String content, ICloseDialogListener listener) {
        super(context);
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warn);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvWarn = findViewById(R.id.tv_warn);
        ivClose = findViewById(R.id.iv_close);

        // Clears the default window background so only what the layout draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ivClose.setOnClickListener(this);

        tvTitle.setText(title);
        tvWarn.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // A null listener is allowed; the dialog then just dismisses.
                if (mListener != null) {
                    mListener.close();
                }
                dismiss();
                break;
            default:
                break;
        }
    }


}
