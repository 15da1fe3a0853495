/*
 * Shows an HTML string in an embedded bridge web view inside a transparent dialog with a close
 * control. The HTML is passed in the constructor but is rendered only when setData() is called.
 * The web view is assigned during onCreate, so setData() must come after the dialog has been
 * shown. Tapping an http or https link opens it in PayH5Activity instead of the web view, and
 * closing the dialog notifies the optional listener before dismissing.
 */
package com.selvirix.normal.module.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.listener.IHttpSuccessListener;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.lg;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class AccountWarnDialog extends Dialog implements View.OnClickListener {

    private String content;
    private LinearLayout llClose;

    BridgeWebView mBdwebview;
    /**
     * Optional. When it is set, the close control calls onHttpSuccess and tapping a link also
     * dismisses the dialog.
     */
    private IHttpSuccessListener mListener;
    /**
     * Cast to BaseActivity when a link is opened, so the dialog must be built with a BaseActivity.
     */
    private final Context context;

    public AccountWarnDialog(Context context, String t) {
        super(context);
        this.content = t;
        this.context = context;
    }

    public AccountWarnDialog(Context context, String t,IHttpSuccessListener listener) {
        super(context);
        this.content = t;
        this.context = context;
        this.mListener=listener;
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_exception);
        initView();
    }


    private TextView tvContent;

    private void initView() {
        tvContent = findViewById(R.id.tv);
        llClose = findViewById(R.id.ll_close);
        mBdwebview = findViewById(R.id.mbd);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        initWebview();
    }

    private void initWebview() {
        mBdwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mBdwebview.getSettings().setDomStorageEnabled(true);
        mBdwebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mBdwebview.getSettings().setJavaScriptEnabled(true);
        // Adds a marker to the platform's default user agent, which every page loaded here
        // receives.
        mBdwebview.getSettings().setUserAgentString(mBdwebview.getSettings().getUserAgentString() + "yuanmeng/android");
        mBdwebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri mUri = Uri.parse(url);
                lg.e("打印Scheme", mUri.getScheme() + "==" + url);
                if ("http".equals(mUri.getScheme()) || "https".equals(mUri.getScheme())) {
                    H5Bean h5Bean = new H5Bean(url, "超链接");
                    JumpActivityUtil.startActivityNoFinishExtra(((BaseActivity) context), PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                    if (mListener != null) {
                        dismiss();
                    }
                }
                // Returning true stops the web view from loading any URL itself. Links with
                // schemes other than http or https are therefore ignored.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    public void setData(){
        // A null base URL loads the stored string as UTF-8 HTML with no origin to resolve relative
        // links against.
        mBdwebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_close) {
            if (mListener != null) {
                mListener.onHttpSuccess();
            }
            dismiss();
        }
    }
}
