/*
 * Shows one web page full-screen in a WebView, with a title bar that follows the page. initEvent
 * parses the launch intent's JSON into an H5Bean and sets the share icon and title. initView then
 * configures the WebView, installs a chrome client that drives the progress bar and the title, and
 * loads the URL. The lifecycle methods pause and resume the WebView's timers along with the
 * activity and hold transient audio focus while paused. Back presses walk the WebView history
 * before the activity closes.
 */
package com.selvirix.normal.module.h5;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.module.h5.base.H5Constants;
import com.selvirix.normal.module.h5.base.MyWebChromeClient;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.lg;

public class PureH5Activity extends BaseActivity {

    @BindView(R.id.mbd)
    WebView mBdwebview;
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Parsed from the EXTRA_JUMP_H5 extra in initEvent, it supplies the URL, the title and the
     * share-icon flag.
     */
    public H5Bean resp;
    /**
     * Non-null only between onPause and the next onResume or onDestroy. Those methods abandon
     * focus through the same listener and reset this field to null, so focus is released once.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * Copied from resp in initEvent and loaded at the end of initView, so initView has to run
     * after resp is parsed.
     */
    private String tempUrl = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_h5_pure;
    }

    @Override
    protected void initEvent() {
        // The extra holds a JSON string of an H5Bean, and initView and the title both read from
        // resp, so this parse comes first.
        resp = JSONObject.parseObject(getIntent().getStringExtra(H5Constants.EXTRA_JUMP_H5), H5Bean.class);
        tempUrl = resp.getUrl();
        lg.d("PureH5Activity tempUrl = " + tempUrl);
        // A flag of 0 shows the share image on the right of the title bar, and any other value
        // leaves it off.
        if (resp.getHideShareIcon() == 0) {
            setBaseTitleRightImage(R.mipmap.ic_share_more);
        }
        initView();
        // Set after initView. onReceivedTitle may later replace it with the page's own title.
        setBaseTitleContent(resp.getTitle());
    }

    protected void initMainEvent() {

    }

    @Override
    public boolean showDarkWindowStatus() {
        return false;
    }

    @Override
    protected void showNoDarkWidowStatus() {
        StatusBarUtils.whiteBgBlackFont(this, true);
    }

    @Override
    protected void dealOnCreateCrashMethod(Bundle savedInstanceState) {
        super.dealOnCreateCrashMethod(savedInstanceState);
        // The activity is finished right after the base handling runs.
        finish();
    }

    @Override
    protected void onResume() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
        mBdwebview.resumeTimers();
        mBdwebview.onResume();
    }

    @Override
    protected void onPause() {
        // Requests transient focus on the music stream with a listener that ignores changes.
        // onResume or onDestroy later abandons it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
        // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
        // process, which is why onResume calls resumeTimers.
        mBdwebview.onPause();
        mBdwebview.pauseTimers();
    }

    private void initView() {
        mBdwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        // 启用DOM存储
        mBdwebview.getSettings().setDomStorageEnabled(true);
        mBdwebview.getSettings().setBlockNetworkImage(false);
        mBdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mBdwebview.getSettings().setLoadsImagesAutomatically(true);
        mBdwebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mBdwebview.getSettings().setUseWideViewPort(true);
        mBdwebview.getSettings().setLoadWithOverviewMode(true);
        mBdwebview.getSettings().setTextZoom(100);
        mBdwebview.getSettings().setJavaScriptEnabled(true);
        // Appends ycf/android directly to the default user agent. The string is read back for the
        // log line below.
        mBdwebview.getSettings().setUserAgentString(mBdwebview.getSettings().getUserAgentString() + "ycf/android");
        lg.d("PayH5Activity", "setUserAgentString ：" + mBdwebview.getSettings().getUserAgentString());
        mBdwebview.setWebChromeClient(new MyWebChromeClient(new MyWebChromeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {

            }

            @Override
            public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }
        }) {

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                lg.e("web", "title=" + title);
                // Page titles pass through setUrlBaseTitle, which drops empty ones and any that
                // contain blank.
                setUrlBaseTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides and a message is queued, so mHandler calls
                // dismissProgressDialog 2.5 seconds later. Below 100 the bar is shown with the new
                // progress value.
                if (newProgress == 100) {
                    mHandler.sendEmptyMessageDelayed(0, 2500);
                    pb.setVisibility(View.INVISIBLE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }

        });
        mBdwebview.loadUrl(tempUrl);
    }

    private void setUrlBaseTitle(String title) {
        // Keeps the current title when the page reports nothing or a title containing blank.
        if (!TextUtils.isEmpty(title) && !title.contains("blank")) {
            setBaseTitleContent(title);
        }
    }

    /**
     * Any message, whatever its what value, ends in dismissProgressDialog. onProgressChanged sends
     * what 0 after a delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgressDialog();
        }
    };

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history, and the activity handles it only when no
        // history is left.
        if (mBdwebview.canGoBack()) {
            mBdwebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        if (mBdwebview != null) {
            // Destroyed and nulled before super.onDestroy. The null check skips a second destroy.
            mBdwebview.destroy();
            mBdwebview = null;
        }
        super.onDestroy();
    }

}
