/*
 * Hosts a web page in a bridge-enabled WebView and links its scripts to native features. On start,
 * the URL from the "extraJumpH5" JSON extra goes to a remote shield query, and only an allowed
 * reply makes doContinue register the bridge handlers, configure the WebView, build the download
 * notification and load the page. Page scripts call named handlers to share, set titles, read
 * stored user data, open pages or other apps, save images and videos, and play reward ads. The
 * activity calls back into the page through initCallListener. Saves pass through storage
 * permission requests that resume from fields set beforehand, and bitmap results reach the main
 * thread as mHandler messages.
 */
package com.selvirix.normal.module.h5;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.ad.listener.IAdSuccessListener;
import com.selvirix.normal.ad.util.RewardGiveControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.entity.LoginResp;
import com.selvirix.normal.http.bean.net.DomainHttp;
import com.selvirix.normal.listener.ICloseListener;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.IHttpSuccessListener;
import com.selvirix.normal.module.h5.base.H5Constants;
import com.selvirix.normal.module.h5.base.LongTouchBean;
import com.selvirix.normal.module.h5.base.MyWebChromeClient;
import com.selvirix.normal.module.h5.base.PicImageBean;
import com.selvirix.normal.module.h5.base.PicVideoBean;
import com.selvirix.normal.module.h5.base.VideoBean;
import com.selvirix.normal.module.h5.entity.ActRecruitBean;
import com.selvirix.normal.module.h5.entity.AdAllBidItem;
import com.selvirix.normal.module.h5.entity.ArticleClipboardItem;
import com.selvirix.normal.module.h5.entity.CAccountBean;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.h5.entity.H5TypeUrl;
import com.selvirix.normal.module.h5.entity.JumpAppBean;
import com.selvirix.normal.module.h5.entity.ShareBean;
import com.selvirix.normal.module.h5.entity.ShieldInfoResp;
import com.selvirix.normal.module.h5.entity.StatusBean;
import com.selvirix.normal.module.h5.entity.UrlBean;
import com.selvirix.normal.module.h5.listener.IH5Listener;
import com.selvirix.normal.module.h5.widget.MoreChoicePopWindow;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.setting.SettingAboutUsActivity;
import com.selvirix.normal.module.setting.entity.AboutShowBean;
import com.selvirix.normal.module.share.activity.ShareBasicActivity;
import com.selvirix.normal.module.share.base.ShareEnum;
import com.selvirix.normal.module.share.entity.ShareResp;
import com.selvirix.normal.module.share.entity.ShareWxItem;
import com.selvirix.normal.module.share.entity.WxPayBean;
import com.selvirix.normal.module.share.listener.IOnRefreshListener;
import com.selvirix.normal.module.updated.imp.UpdateDownImpl;
import com.selvirix.normal.util.base.DownloadUtil;
import com.selvirix.normal.util.base.FileUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.MobileValidUtil;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.StringTextUtil;
import com.selvirix.normal.util.base.ThirdAppUtil;
import com.selvirix.normal.util.base.lg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.wizarpos.ImageUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds on ShareBasicActivity, whose title bar, share and article dialogs, progress dialog and
 * toast helpers this screen uses in many places.
 */
public class PayH5Activity extends ShareBasicActivity {

    /**
     * Every bridge handler in initListener is registered on this view, and onDestroy destroys it
     * and sets the field to null.
     */
    @BindView(R.id.mbd)
    BridgeWebView mBdwebview;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * llError and llNormal are always shown as opposites by showErrorHint: the blocked-page hint
     * or the web content.
     */
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.tv_platform_rules)
    TextView tvPlatformRules;
    /**
     * Parsed from the launch intent in initEvent. doRefreshUrl replaces it with a bean that holds
     * only the URL, and doContinue reads its hideShareIcon flag.
     */
    public H5Bean resp;
    /**
     * URL being shown. An empty value skips the shield query and is treated as a blocked page in
     * initEvent.
     */
    private String tempUrl = "";
    /**
     * Pending file-chooser callbacks from the page. Each is cleared after it receives its result
     * in onActivityResult, so the WebView is answered once per request.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private static final int FILE_CHOOSER_RESULT_CODE = 12;
    /**
     * Image URL to save. It is stored before doSavePermission so that a grant arriving later under
     * request code 200 still knows which image to load.
     */
    private String mImage;
    /**
     * QR recognition step that needs storage access. It is kept so the 203 permission result can
     * resume the same step.
     */
    private IHttpSuccessListener mCodeListener;
    /**
     * Only the one-argument showMoreMenu stores its popup here, so that a later call can dismiss
     * it. The two-argument variant uses a local of the same name.
     */
    private MoreChoicePopWindow menuWindowForMore;
    /**
     * Created in doContinue only for allowed pages. doCustomSave and downFile use this manager and
     * mBuilder without checks, so both must exist before a video download starts.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * One id is shared by every video download, so overlapping downloads update the same
     * notification.
     */
    public static final int DOWNLOAD_NOTIFICATION_ID = 3;
    /**
     * APK download step waiting for storage access. doUpdate runs it directly, or it is resumed by
     * permission result 201 or by settings result 202.
     */
    private IHttpListener mDownListener;
    private UpdateDownImpl updateApkService = new UpdateDownImpl(this);
    /**
     * onPause requests transient audio focus and onResume and onDestroy release it. The field is
     * non-null only while this screen holds that focus.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    /**
     * Shared by the long-press save flow (doBitmap, savePic) and QR recognition (doRecognise,
     * doRecogniseNew). Because the field is static, every instance of this activity reads and
     * overwrites the same bitmap.
     */
    private static Bitmap mBitmap;
    /**
     * Bitmap for images saved through setImDownload. It is kept apart from mBitmap so the two save
     * flows do not replace each other's image.
     */
    private static Bitmap mCustomBitmap;
    /**
     * Target of the setImDownload save. It is read again when a 204 permission result resumes the
     * save.
     */
    private String customDownUrl;
    /**
     * Share content from the page. When present, the title-bar right button shares it natively;
     * otherwise the page is asked through shareResultCallback.
     */
    private ShareBean mH5ShareItem;
    /**
     * When true, long presses skip the native menu and go back to the WebView. The page sets it
     * through setNativeLongTouch.
     */
    private boolean isCloseLongTouch = false;
    private boolean isShieldUrl;//是否是屏蔽链接
    private String mYGError = "";
    /**
     * Host of the launch URL. getUserToken returns stored user info only while the current page is
     * on this host.
     */
    private String mStartHost;
    /**
     * Save type kept while request 204 is pending. "1" saves an image and any other value
     * downloads a video.
     */
    private String customDownType;

    @Override
    protected int getContentResId() {
        return R.layout.activity_main;
    }

    /**
     * Finishes Glide, download and worker-thread results on the main thread. Code 0 saves mBitmap,
     * 1 reports a failed save, 10 runs QR recognition on mBitmap, 6 removes the download
     * notification with a success toast, and 7 saves mCustomBitmap. Other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    savePic();
                    break;
                case 1:
                    dismissProgressDialog();
                    showToast("保存失败，请稍后重试");
                    break;
                case 10:
                    Log.d("测试", "bitmap = " + (mBitmap != null));
                    doRecogniseNew();
                    break;
                case 6:
                    mBuilder.setProgress(0, 0, false).setContentText("下载完成");
                    mNotifyManager.cancel(DOWNLOAD_NOTIFICATION_ID);
                    showToast("保存视频成功");
                    break;
                case 7:
                    saveCustomPic();
                    break;
            }
        }
    };

    /**
     * Entry point. It reads the H5Bean JSON from the "extraJumpH5" extra, and the parse result is
     * used without a null check, so the extra must hold an H5Bean. An empty URL goes straight to
     * the blocked view. Any other URL goes to doShieldHttp with isInit true, using mode "1" for a
     * URL ending in ".apk" and "0" otherwise. For example, a URL ending in "/app.apk" uses mode
     * "1".
     */
    @Override
    protected void initEvent() {
        resp = JSONObject.parseObject(getIntent().getStringExtra("extraJumpH5"), H5Bean.class);
        tempUrl = resp.getUrl();
        lg.d("tempUrl = " + tempUrl);
        if (TextUtils.isEmpty(tempUrl)) {
            isShieldUrl = true;
            doContinue();
        } else {
            // The host is taken once here. doRefreshUrl later changes tempUrl but not this host.
            mStartHost = Uri.parse(tempUrl).getHost();
            if (tempUrl.endsWith(".apk")) {
                doShieldHttp(tempUrl, "1", true);
            } else {
                doShieldHttp(tempUrl, "0", true);
            }
        }
    }

    /**
     * Runs once the shield decision is known. For an allowed page, the bridge handlers are
     * registered before initView loads tempUrl, so page scripts find them on the first load. It
     * then subscribes to share events and starts an APK download if the URL is one. For a blocked
     * page it only recolours the title bar and sets the blocked title.
     */
    private void doContinue() {
        // The share button appears only when hideShareIcon is 0. Any other value keeps it hidden.
        if (resp.getHideShareIcon() == 0) {
            setBaseTitleRightImage(R.mipmap.ic_share_more);
        }
        showErrorHint(isShieldUrl);
        if (!isShieldUrl) {
            this.initListener();
            this.initView();
            this.initWxPayRx();
            setBaseTitleContent("页面加载中...");
            // A launch URL ending in ".apk" is loaded in the WebView and also handed to the APK
            // updater.
            initDownUrl(tempUrl);
            mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // On API 26 and above the builder uses the channel created here. Below that the
            // channel id is null and no channel is used.
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), createNotificationChannel(this));
        } else {
            StatusBarUtils.setWindowStatusBarColor(PayH5Activity.this, R.color.c_F2F2F2);
            rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
            setUrlBaseTitle("该页无法访问");
        }
    }

    /**
     * Asks the server whether url may be opened. Mode "0" is for pages: type 0 allows, any other
     * type blocks, and doContinue runs in both cases to show the matching view. Mode "1" is for
     * APK links: type 0 continues startup when isInit is set, or starts the download for a link
     * tapped in the page. Any other type shows the blocked view at startup, or only a toast for an
     * in-page link. A null parsed reply changes nothing.
     */
    private void doShieldHttp(String url, String mode, boolean isInit) {
        DomainHttp.getInstance().doShieldInfo(this, url, mode, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // Replies that arrive after the screen started finishing are dropped, so no views
                // are touched on a closing activity.
                if (!isFinishing()) {
                    // This local resp is the shield reply and hides the H5Bean field of the same
                    // name inside the callback.
                    ShieldInfoResp resp = JSONObject.parseObject(msg, ShieldInfoResp.class);
                    if (resp != null) {
                        if ("0".equals(mode)) {
                            if (resp.getType() == 0) {
                                isShieldUrl = false;
                            } else {
                                isShieldUrl = true;
                                setBaseTitleContent("该页面无法访问");
                            }
                            doContinue();
                        } else if ("1".equals(mode)) {
                            if (resp.getType() == 0) {
                                isShieldUrl = false;
                                if (isInit) {
                                    doContinue();
                                } else {
                                    initDownUrl(url);
                                }
                            } else {
                                if (isInit) {
                                    setBaseTitleContent("该页面无法访问");
                                    showErrorHint(true);
                                } else {
                                    showToast("此链接存在风险，已被屏蔽！");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // A failed query only shows its message. At startup doContinue never runs, so the
                // page is not loaded and the bridge handlers are not registered.
                if (!isFinishing()) {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Shows either the blocked hint or the page. When blocked, the hint text is built from three
     * coloured parts, and tapping it opens another PayH5Activity on the platform rules page.
     */
    private void showErrorHint(boolean b) {
        llError.setVisibility(b ? View.VISIBLE : View.GONE);
        llNormal.setVisibility(b ? View.GONE : View.VISIBLE);
        if (b) {
            tvPlatformRules.setText(StringTextUtil.setString(BaseApps.getInstance().getString(R.string.h5_parse_correct), "#666666", "《" + BaseApps.getInstance().getString(R.string.app_name) + "平台行为规范》", "#316BC1", "。", "#999999"));
            tvPlatformRules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    H5Bean bean = new H5Bean(H5Constants.h5Url(H5Constants.EXTRA_HIDDEN), BaseApps.getInstance().getString(R.string.app_name) + "平台行为规范");
                    // A hideShareIcon of 1 makes doContinue in the new instance leave out the
                    // share button.
                    bean.setHideShareIcon(1);
                    JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                }
            });
        }
    }

    /**
     * After the base handling of a failure during creation, the activity finishes instead of
     * staying open.
     */
    @Override
    protected void dealOnCreateCrashMethod(Bundle savedInstanceState) {
        super.dealOnCreateCrashMethod(savedInstanceState);
        finish();
    }

    /**
     * Listens on RxBus for WxPayBean events while the page is open. The subscription goes into a
     * new CompositeDisposable that replaces whatever the inherited compositeDisposable field held.
     * Only the code "SEND_WX_CIRCLE" is passed on, as a doWxShareTrigger call with an empty
     * payload. Errors and completion are only logged.
     */
    private void initWxPayRx() {
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(WxPayBean.class).subscribe(new Observer<WxPayBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull WxPayBean wxShareBean) {
                lg.d("PayH5Activity", "onNext：" + JSON.toJSONString(wxShareBean));
                //分享结果传递到H5
                if ("SEND_WX_CIRCLE".equals(wxShareBean.getCode())) {
                    initCallListener("doWxShareTrigger", "");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                lg.d("PayH5Activity", "onError：");
            }

            @Override
            public void onComplete() {
                lg.d("PayH5Activity", "onComplete：");
            }
        });
    }

    /**
     * Loads a new URL in this same screen. The bean is rebuilt with only the URL, so the earlier
     * title and share flag are dropped. mStartHost stays the launch host, so getUserToken still
     * compares against it.
     */
    protected void doRefreshUrl(String url) {
        resp = new H5Bean();
        resp.setUrl(url);
        tempUrl = url;
        mBdwebview.loadUrl(url);
    }

    /**
     * Returns the channel id for the notification builder. On API 26 and above it registers
     * "channelId" with default importance and public lockscreen visibility; creating a channel
     * that already exists is allowed, so repeat calls are harmless. Older versions have no
     * channels, so it returns null.
     */
    private String createNotificationChannel(Context context) {
        // 在API26之后的版本中，使用通知需要先创建渠道。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "channelName";
            String description = "channelDescription";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("channelId", name, importance);
            notificationChannel.setDescription(description);
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            return "channelId";
        }
        return null;
    }

    /**
     * Acts only on URLs ending in ".apk" and ignores all others. updateVersion must succeed first,
     * then doUpdate makes sure storage access exists, and only then getPermissionDown downloads
     * url. A failure at either step is ignored without a message.
     */
    private void initDownUrl(String url) {
        if (url.endsWith(".apk")) {
            lg.d("PayH5Activity", "initDownUrl =下载 ");
            updateApkService.updateVersion(url, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    doUpdate(new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            updateApkService.getPermissionDown(url);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    /**
     * Releases the audio focus taken in onPause, tells the page through doH5Resume that it is
     * visible again, then restarts WebView timers and the view itself.
     */
    @Override
    protected void onResume() {
        if (audioManager != null) {
            // abandonAudioFocus must get the same listener object that requestAudioFocus got,
            // which is why the listener is kept in a field.
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        initCallListener("doH5Resume", "");
        super.onResume();
        mBdwebview.resumeTimers();
        mBdwebview.onResume();
    }

    /**
     * Requests transient audio focus with an empty listener before pausing.
     * AUDIOFOCUS_GAIN_TRANSIENT tells the current focus holder it has lost focus for a while,
     * until onResume or onDestroy gives it up.
     */
    @Override
    protected void onPause() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
        mBdwebview.onPause();
        // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
        // process, not only this one. onResume calls resumeTimers to undo it.
        mBdwebview.pauseTimers();
    }

    /**
     * Downloads url on the calling thread and decodes it into a Bitmap. Because it blocks,
     * doRecognise calls it from a new thread. It returns null when the connection or read throws
     * an IOException, or when the bytes do not decode as an image. The connect timeout is 5000 ms,
     * and the connection is disconnected in the finally block whether the read worked or not.
     */
    public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.d("测试MalformedURLException", e.getLocalizedMessage());
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            // getContentLength gives -1 when the server sends no length. A positive value such as
            // 20480 becomes the buffer size below, so the whole image fits in one buffer.
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            // 服务器未返回长度时使用默认缓冲区
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is,
                    length) : new BufferedInputStream(is);
            try {
                bitmap = BitmapFactory.decodeStream(bis);
            } finally {
                bis.close();
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("测试  IOException bitmap", e.getLocalizedMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log.d("测试  return bitmap", "");
        return bitmap;
    }

    /**
     * Runs on the main thread through message 10 once mBitmap is set. It first decodes a QR code
     * straight from the bitmap, and on success opens the decoded text in a new PayH5Activity
     * titled "链接". On failure it saves the bitmap to the gallery after storage permission and
     * decodes again from that file path. A null bitmap means the download or decode failed, and it
     * ends with a failure toast.
     */
    private void doRecogniseNew() {
        if (mBitmap != null) {
            //开始解析
            try {
                CodeUtils.analyzeBitmap(mBitmap, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        // The progress dialog from doRecognise is closed before the new screen
                        // opens, so it does not stay behind this activity.
                        dismissProgressDialog();
                        lg.d("PayH5Activity WebView", "解析结果 = " + result);
                        H5Bean bean = new H5Bean(result, "链接");
                        bean.setDes("");
                        JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        dismissProgressDialog();
                        // The file fallback is wrapped in doCodeSavePermission. If permission must
                        // be requested, result 203 resumes this same block through mCodeListener.
                        doCodeSavePermission(new IHttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // 先把图片存到相册，再按文件路径识别二维码
                                CodeUtils.parseQRCode(ImageUtil.getImageAbsolutePath(PayH5Activity.this, savePicUri()), new CodeUtils.AnalyzeCallback() {
                                    @Override
                                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                        lg.d("PayH5Activity WebView", "解析结果1 = " + result);
                                        H5Bean bean = new H5Bean(result, "链接");
                                        bean.setDes("");
                                        JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                                    }

                                    @Override
                                    public void onAnalyzeFailed() {
                                        showToast("图片识别链接失败");
                                    }
                                });
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dismissProgressDialog();
            showToast("图片识别链接失败");
        }
    }

    private void reloadPage() {
        mBdwebview.reload();
    }

    /**
     * Turns the page's ShareBean into a web-page ShareWxItem and opens the inherited share dialog.
     * The page URL is used both as the url and as the whole share URL, the image is set only when
     * non-empty, and the page's type is passed through. The dialog's refresh action reloads the
     * page. Its transfer action builds an article card that prefers the app-specific fields.
     */
    private void doShareHttp(ShareBean shareItem) {
        lg.e("PayH5Activity", "doShareHttp = " + JSON.toJSONString(shareItem));
        ShareWxItem item = new ShareWxItem();
        item.setTitle(shareItem.getTitle());
        item.setUrl(shareItem.getUrl());
        item.setShareWholeUrl(shareItem.getUrl());
        item.setContent(shareItem.getDes());
        if (!TextUtils.isEmpty(shareItem.getImg())) {
            item.setImage(shareItem.getImg());
        }
        item.setShareType(shareItem.getType());
        item.setTransaction(ShareEnum.WEBPAGE);
        item.setFrom(0);
        showShareDialog(item, true, true, new IOnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPage();
            }

            @Override
            public void onTransfer() {
                ArticleClipboardItem item = new ArticleClipboardItem();
                item.setUrl(shareItem.getUrl());
                if (shareItem.getAppUrl() != null && !TextUtils.isEmpty(shareItem.getAppUrl())) {
                    item.setUrl(shareItem.getAppUrl());
                }
                // Each app field wins only when non-empty. For example, appTitle "" with title
                // "News" gives "News", while appTitle "App News" gives "App News".
                item.setTitle((shareItem.getAppTitle() != null && !TextUtils.isEmpty(shareItem.getAppTitle())) ? shareItem.getAppTitle() : shareItem.getTitle());
                item.setDescription((shareItem.getAppDes() != null && !TextUtils.isEmpty(shareItem.getAppDes())) ? shareItem.getAppDes() : shareItem.getDes());
                if (!TextUtils.isEmpty(shareItem.getImg())) {
                    item.setCover(shareItem.getImg());
                }
                showArticleSendDialog(item, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // After a successful article send, the stored flag
                        // CHAT_DETAIL_ON_RESUME_FALSE is set to false.
                        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", false);
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }
        });
    }

    /**
     * Registers the page-to-native bridge handlers by name, plus the native long-press listener.
     * It must run before initView loads the page so that every handler exists when the page first
     * calls it. Each handler parses its JSON payload into a bean and acts on its fields. Handlers
     * that return data answer the page through the CallBackFunction they are given.
     */
    private void initListener() {
        //H5与native对弈页面分享接口数据接收
        mBdwebview.registerHandler("setShareDefault", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SHARE_H5_DEFAULT  data = " + data);
                ShareBean bean = JSONObject.parseObject(data, ShareBean.class);
                // shareRefresh 1 keeps the bean so the title-bar button can reuse it later, and
                // callShareDialog 1 opens the share dialog at once. One message can do both.
                if (1 == bean.getShareRefresh()) {
                    mH5ShareItem = bean;
                }
                if (1 == bean.getCallShareDialog()) {
                    doShareHttp(bean);
                }
            }
        });
        mBdwebview.registerHandler("shareDefault", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SHARE_DEFAULT  data = " + data);
                ShareResp resp = JSONObject.parseObject(data, ShareResp.class);
                // The shareDefault format always replaces mH5ShareItem. It maps ShareResp's image,
                // content, title and url onto a ShareBean and fixes the type at 0.
                mH5ShareItem = new ShareBean();
                mH5ShareItem.setImg(resp.getImage());
                mH5ShareItem.setDes(resp.getContent());
                mH5ShareItem.setTitle(resp.getTitle());
                mH5ShareItem.setUrl(resp.getUrl());
                mH5ShareItem.setType(0);
                if (1 == resp.getCallShareDialog()) {
                    doShareHttp(mH5ShareItem);
                }
            }
        });
        //H5与native对弈页面标题设置
        mBdwebview.registerHandler("setTitleDefault", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SET_TITLE_DEFAULT  data = " + data);
                ShareBean bean = JSONObject.parseObject(data, ShareBean.class);
                // An empty title leaves the current title in place.
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    setBaseTitleContent(bean.getTitle());
                }
            }
        });
        mBdwebview.registerHandler("getUserToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The stored user info is sent only when the WebView's current URL has the same
                // host as the launch URL. For example, a screen opened on host A whose page has
                // moved to host B gets the JSON of an empty UserInfoDTO. A missing stored value
                // gives the same empty object, so the page always gets parseable JSON.
                String temp = SPUtils.get(BaseApps.getInstance(), "USER_INFO");
                String pageUrl = mBdwebview.getUrl();
                if (pageUrl == null || mStartHost == null || !mStartHost.equals(Uri.parse(pageUrl).getHost())) {
                    temp = "";
                }
                if (TextUtils.isEmpty(temp)) {
                    temp = JSON.toJSONString(new LoginResp.UserInfoDTO());
                }
                function.onCallBack(temp);
                lg.d("PayH5Activity", "GET_USER_TOKEN temp =" + temp);
            }
        });
        // 跳转当前页面
        mBdwebview.registerHandler("doJumpPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP_PAGE temp =" + data);
                // Opens the URL in a new PayH5Activity on top of this one, with "链接" as the title
                // when none is given. The new screen runs its own shield query in initEvent.
                H5Bean bean = JSONObject.parseObject(data, H5Bean.class);
                if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                    if (TextUtils.isEmpty(bean.getTitle())) {
                        bean.setTitle("链接");
                    }
                    JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                }
            }
        });
        // 跳转原生页面
        mBdwebview.registerHandler("doJumpAct", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP_ACT temp =" + data);
                // Only two names do anything. "aboutus" opens the about screen over this one.
                // "login" sends the close broadcast, clears login data through
                // BaseConstants.logoutClearSp and replaces this screen with LoginActivity. Other
                // names and a missing bean are ignored.
                AboutShowBean bean = JSONObject.parseObject(data, AboutShowBean.class);
                if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                    switch (bean.getName()) {
                        case "aboutus":
                            JumpActivityUtil.startActivityNoFinish(PayH5Activity.this, SettingAboutUsActivity.class);
                            break;
                        case "login":
                            doCloseIntent();
                            BaseConstants.logoutClearSp();
                            JumpActivityUtil.startActivityFinish(PayH5Activity.this, LoginActivity.class);
                            break;
                    }
                }
            }
        });
        // H5让原生跳转方法
        mBdwebview.registerHandler("doJump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP temp =" + data);
                // Routing is left to BaseConstants.bannerH5Jump with the typed URL bean. Its close
                // callback sends the close broadcast through doCloseIntent.
                H5TypeUrl url = JSONObject.parseObject(data, H5TypeUrl.class);
                BaseConstants.bannerH5Jump(PayH5Activity.this, url, new ICloseListener() {
                    @Override
                    public void onClose() {
                        doCloseIntent();
                    }
                });
            }
        });
        // 长按拼盘
        mBdwebview.registerHandler("setLongTouchData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SET_LONG_TOUCH_DATA  data = " + data);
                // The page sends its own long-press menu data. With isSupport "1" the page-driven
                // menu is shown, and its save item asks the page for the image through
                // doSaveImage.
                LongTouchBean bean = JSONObject.parseObject(data, LongTouchBean.class);
                lg.d("PayH5Activity", "SET_LONG_TOUCH_DATA  data = " + JSON.toJSONString(bean));
                if ("1".equals(bean.getIsSupport())) {
                    showMoreMenu(bean);
                }
            }
        });
        // 设置是否关闭长按
        mBdwebview.registerHandler("setNativeLongTouch", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //1开启  其他关闭
                LongTouchBean bean = JSONObject.parseObject(data, LongTouchBean.class);
                lg.d("H5MainPayActivity", "SET_NATIVE_LONG_TOUCH 长按 " + bean.getCode());
                if ("1".equals(bean.getCode())) {
                    isCloseLongTouch = false;
                } else {
                    isCloseLongTouch = true;
                }
            }
        });
        mBdwebview.registerHandler("setImageInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "指定IMAGE_INFO_DATA  data = " + data);
                //1 保存图片
                PicImageBean bean = JSONObject.parseObject(data, PicImageBean.class);
                // Here error "1" marks a usable image, and a non-empty url is then saved through
                // doSavePermission. Any other error value closes the progress dialog opened by the
                // menu's save item and shows a failure toast.
                if ("1".equals(bean.getError())) {
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        mImage = bean.getUrl();
                        doSavePermission();
                    }
                } else {
                    dismissProgressDialog();
                    showToast("保存图片失败，请稍后重试");
                }
            }
        });
        // Each long press first tells the page through doLongTouchStatus. The native menu runs
        // only while isCloseLongTouch is false. The return value says whether the press was
        // consumed: true only when doLongLocalMethod handled an image, and false lets the
        // WebView's own long-press handling run.
        mBdwebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                lg.d("PayH5Activity", "mBdwebview 长按 ");
                initCallListener("doLongTouchStatus", "");
                return !isCloseLongTouch && doLongLocalMethod();
            }
        });
        //跳转第三方浏览器打开
        mBdwebview.registerHandler("doJumpBrowser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "CLOUD_ALIPAY  data = " + data);
                // Opens the url with ACTION_VIEW, so the system picks the handling app, often a
                // browser. An empty url is ignored.
                UrlBean bean = JSONObject.parseObject(data, UrlBean.class);
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
                    startActivity(intent);
                }
            }
        });
        mBdwebview.registerHandler("userTeam", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Answers with a new, empty ActRecruitBean serialized by Gson, so the page gets
                // the bean's default field values.
                ActRecruitBean bean = new ActRecruitBean();
                function.onCallBack(new Gson().toJson(bean));
                lg.d("PayH5Activity", "USER_TEAM temp =" + new Gson().toJson(bean));
            }
        });
        // 获取账户状态
        mBdwebview.registerHandler("getAccountStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Reports the stored IS_CHANGE_ACCOUNT value to the page and then resets it to
                // "0". A change is therefore reported only on the first read after it was set.
                String temp = SPUtils.get(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT");
                CAccountBean bean = new CAccountBean(temp);
                function.onCallBack(JSON.toJSONString(bean));
                lg.d("PayH5Activity", "GET_ACCOUNT_STATUS temp =" + JSON.toJSONString(bean));
                //清空账户切换成功状态
                SPUtils.put(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT", "0");
            }
        });
        // 英镑单热门活动-指定图片下载
        mBdwebview.registerHandler("setImDownload", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("CustomH5Activity", "指定IMAGE_INFO_DATA  data = " + data);
                // The url is stored before doCustomSavePermission because a pending 204 permission
                // request resumes later from customDownUrl. Type "1" saves an image and other
                // types download a video.
                PicVideoBean bean = JSONObject.parseObject(data, PicVideoBean.class);
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    customDownUrl = bean.getUrl();
                    doCustomSavePermission(bean.getType());
                }
            }
        });
        // 激励视频
        mBdwebview.registerHandler("doLookVideo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "LOOK_EARN_VIDEO data=" + data);
                // An empty payload plays the ad with an empty position string. Otherwise ad_pos
                // becomes text, for example 3 becomes "3". Parse errors and any other exception
                // are swallowed, and then the page gets no getReward call.
                try {
                    String pos = "";
                    if (!TextUtils.isEmpty(data)) {
                        AdAllBidItem item = JSONObject.parseObject(data, AdAllBidItem.class);
                        pos = String.valueOf(item.getAd_pos());
                    }
                    goLookVideo(pos);
                } catch (Exception e) {
                }
            }
        });
        // 跳转外部App
        mBdwebview.registerHandler("doJumpOtherApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP_OTHER_APP  data = " + data);
                if (!TextUtils.isEmpty(data)) {
                    doJumpApp(data);
                }
            }
        });
        // 查看外部App
        mBdwebview.registerHandler("doHasOtherApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_HAS_OTHER_APP  data = " + data);
                // An empty payload does nothing, and the page then gets no answer.
                if (!TextUtils.isEmpty(data)) {
                    doHasApp(data, function);
                }
            }
        });
        //关闭界面
        mBdwebview.registerHandler("doFinishPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "FINISH_PAGE   = ");
                finish();
            }
        });
        // 刷新页面
        mBdwebview.registerHandler("doRefreshPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_REFRESH_PAGE   = ");
                // A non-empty url replaces the current page through doRefreshUrl. Without one, the
                // current page reloads.
                UrlBean bean = JSONObject.parseObject(data, UrlBean.class);
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    doRefreshUrl(bean.getUrl());
                } else {
                    reloadPage();
                }
            }
        });
        mBdwebview.registerHandler("doClearCache", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_REFRESH_PAGE   = ");
                doClearCache();
            }
        });
    }

    /**
     * Passes the ad position to RewardGiveControl and reports the outcome to the page as
     * getReward: code 1 on success and 0 on error, each with an empty coin string.
     */
    private void goLookVideo(String pos) {
        RewardGiveControl.doRewardBox(pos, this, new IAdSuccessListener() {
            @Override
            public void onSuccess(boolean isGiveData) {
                lg.d("PayH5Activity", "goLookVideo   onSuccess");
                doVideoCallBack(1, "");
            }

            @Override
            public void onError(String msg) {
                lg.d("PayH5Activity", "goLookVideo   onError");
                doVideoCallBack(0, "");
            }
        });
    }

    private void doVideoCallBack(int code, String coin) {
        VideoBean bean = new VideoBean(code, coin);
        // The page's getReward handler receives the VideoBean as JSON, built from code and coin.
        initCallListener("getReward", JSON.toJSONString(bean));
    }

    /**
     * Sends a broadcast with the app-defined action com.selvirix.normal.activity.close. Receivers
     * registered for that action react to it; this activity does not register for it.
     */
    private void doCloseIntent() {
        Intent intent = new Intent();
        intent.setAction("com.selvirix.normal.activity.close");
        sendBroadcast(intent);
    }

    /**
     * After the base left-button handling, registers an im_goback handler that finishes this
     * screen when the page calls it, and clears the stored ACT_RECRUIT_TEAM_ID.
     */
    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        mBdwebview.registerHandler("im_goback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
        SPUtils.put(BaseApps.getInstance(), "ACT_RECRUIT_TEAM_ID", "");
    }

    /**
     * Removes all cookies through CookieManager, creating and syncing the legacy CookieSyncManager
     * around the removal. It then clears the WebView cache including disk files, the back history
     * and saved form data. With the history gone, the next back press closes the screen.
     */
    private void doClearCache() {
        CookieSyncManager.createInstance(BaseApps.getInstance());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        mBdwebview.clearCache(true);
        mBdwebview.clearHistory();
        mBdwebview.clearFormData();
    }

    /**
     * Looks at what lay under the long press. A link opens in a new PayH5Activity and returns
     * false. An image shows the save and recognise popup and returns true. Phone, email, geo,
     * unknown and other types do nothing and return false.
     */
    private boolean doLongLocalMethod() {
        WebView.HitTestResult result = mBdwebview.getHitTestResult();
        if (null == result)
            return false;
        int type = result.getType();
        if (type == WebView.HitTestResult.UNKNOWN_TYPE)
            return false;

        // 这里可以拦截很多类型，只处理超链接和图片类型
        switch (type) {
            case WebView.HitTestResult.PHONE_TYPE: // 处理拨号
                break;
            case WebView.HitTestResult.EMAIL_TYPE: // 处理Email
                break;
            case WebView.HitTestResult.GEO_TYPE: // 地图类型
                break;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE: // 超链接
                H5Bean bean1 = new H5Bean(result.getExtra(), "超链接");
                JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean1));
                break;
            case WebView.HitTestResult.IMAGE_TYPE:
                // 拿到图片地址
                //WebView.IMAGE_TYPE	获取保存长按的图片操作
                String url = result.getExtra();
                lg.d("WebView.IMAGE_TYPE", "result = " + JSON.toJSONString(result));
                // The same image URL serves as the save source and the QR source, and isSupport
                // "1" marks the menu as usable.
                LongTouchBean bean = new LongTouchBean();
                bean.setCodeUrl(url);
                bean.setImage(url);
                bean.setIsSupport("1");
                // Because a listener is given, the popup's save runs the native download-and-save
                // path and its recognise runs doRecognise, instead of asking the page.
                showMoreMenu(bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        mImage = url;
                        doSavePermission();
                    }

                    @Override
                    public void onError(String msg) {
                        doRecognise(url);
                    }
                });
                return true;
        }
        return false;
    }

    /**
     * Shows a popup at the bottom centre of the window; getIvRight only supplies the window to
     * attach to. With a listener, save calls onSuccess and recognise calls onError. Without one,
     * save asks the page through doSaveImage and recognise opens codeUrl. This variant always
     * passes true as the second popup argument and does not dismiss an earlier popup.
     */
    private void showMoreMenu(LongTouchBean item, IHttpListener listener) {
        lg.d("WebView.IMAGE_TYPE", "result11 = " + JSON.toJSONString(item));
        MoreChoicePopWindow menuWindowForMore = new MoreChoicePopWindow(this, true, new IH5Listener() {
            @Override
            public void onSave() {
                if (listener != null) {
                    listener.onSuccess("");
                } else {
                    if (!TextUtils.isEmpty(item.getImage())) {
                        showProgressDialog("保存中……");
                        initCallListener("doSaveImage", "");
                    }
                }
            }

            @Override
            public void onRecognise() {
                if (listener != null) {
                    listener.onError("");
                } else {
                    if (!TextUtils.isEmpty(item.getCodeUrl())) {
                        H5Bean bean1 = new H5Bean(item.getCodeUrl(), "二维码链接");
                        JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean1));
                    }
                }
            }
        });
        menuWindowForMore.showAtLocation(getIvRight(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Page-driven variant. It dismisses any popup it showed before and then shows a new one, whose
     * second constructor argument is true only when the page sent image "1".
     */
    private void showMoreMenu(LongTouchBean item) {
        if (menuWindowForMore != null) {
            menuWindowForMore.dismiss();
        }
        menuWindowForMore = new MoreChoicePopWindow(this, "1".equals(item.getImage()), new IH5Listener() {
            @Override
            public void onSave() {
                // Save only asks the page for the image through doSaveImage. The page replies
                // through setImageInfo, which continues into doSavePermission.
                if (!TextUtils.isEmpty(item.getImage())) {
                    showProgressDialog("保存中……");
                    initCallListener("doSaveImage", "");
                }
            }

            @Override
            public void onRecognise() {
                // Recognise needs no bitmap here: the page already gave the decoded link as
                // codeUrl, which opens in a new screen.
                if (!TextUtils.isEmpty(item.getCodeUrl())) {
                    H5Bean bean = new H5Bean(item.getCodeUrl(), "二维码链接");
                    JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                }
            }
        });
        menuWindowForMore.showAtLocation(getIvRight(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Resumes the flow that asked for storage access, chosen by request code. 200 loads and saves
     * mImage, 201 resumes an APK download, 204 resumes a custom save with customDownType, and 203
     * resumes QR recognition. Only the first grant result is checked, which is read storage
     * because every request lists it first. A denied 201 shows no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (200 == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(mImage)) {
                    doBitmap();
                }
            } else {
                dismissProgressDialog();
                showToast("保存图片失败，请稍后重试");
            }
        }
        if (201 == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mDownListener != null) {
                    mDownListener.onSuccess("");
                }
            }
        }
        if (204 == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doCustomSave(customDownType);
            } else {
                showToast("保存图片失败，请稍后重试");
            }
        }
        if (203 == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mCodeListener != null) {
                    mCodeListener.onHttpSuccess();
                }
            } else {
                showToast("图片识别链接失败");
            }
        }
    }

    @Override
    protected void onRightClick() {
        //如果有本地的h5跳转就执行，如果没有就传给h5
        lg.d("PayH5Activity", "onRightClick ");
        if (mH5ShareItem != null) {
            lg.d("PayH5Activity", "有默认h5的分享事件 " + JSON.toJSONString(mH5ShareItem));
            doShareHttp(mH5ShareItem);
        } else {
            lg.d("PayH5Activity", "SHARE_CALL_BACK");
            initCallListener("shareResultCallback", "");
        }
    }

    /**
     * Makes sure storage access exists, then runs listener for an APK download. On API 30 and
     * above it needs all-files access: if granted it runs at once, otherwise the settings page
     * opens under request 202 and onActivityResult resumes. Below 30 it checks read and write
     * storage and requests both with code 201 if either is missing. The listener is stored first
     * because both deferred paths read mDownListener.
     */
    private void doUpdate(IHttpListener listener) {
        mDownListener = listener;
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                mDownListener.onSuccess("");
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 202);
            }
        } else {
            boolean flag;
            int readPermissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            flag = readPermissionCheck == PackageManager.PERMISSION_GRANTED && writePermissionCheck == PackageManager.PERMISSION_GRANTED;
            if (flag) {
                mDownListener.onSuccess("");
            } else {
                // 申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
            }
        }
    }

    /**
     * Loads mImage as a Bitmap through Glide with the application context. It then posts message 0
     * to save it or message 1 to report failure. The bitmap is stored in the static mBitmap before
     * the message is posted, so the handler reads the new image.
     */
    private void doBitmap() {
        if (!TextUtils.isEmpty(mImage)) {
            Glide.with(BaseApps.getInstance()).asBitmap().load(mImage).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    mBitmap = resource;
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mBitmap = null;
                    mHandler.sendEmptyMessage(1);
                    //图片加载失败回调
                }
            });
        }
    }

    /**
     * Same flow as doBitmap for customDownUrl, storing into mCustomBitmap and posting 7 on
     * success. A failure shares message 1 with the other save flow.
     */
    private void doCustomBitmap() {
        if (!TextUtils.isEmpty(customDownUrl)) {
            Glide.with(BaseApps.getInstance()).asBitmap().load(customDownUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    mCustomBitmap = resource;
                    mHandler.sendEmptyMessage(7);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mCustomBitmap = null;
                    mHandler.sendEmptyMessage(1);
                    //图片加载失败回调
                }
            });
        }
    }

    /**
     * Checks read and write storage together. With both granted it loads mImage at once; otherwise
     * it requests them with code 200 and onRequestPermissionsResult continues the load.
     */
    private void doSavePermission() {
        boolean flag;
        int readPermissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        flag = readPermissionCheck == PackageManager.PERMISSION_GRANTED && writePermissionCheck == PackageManager.PERMISSION_GRANTED;
        if (flag) {
            doBitmap();
        } else {
            // 申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    /**
     * Same check as doSavePermission. The type is stored only on the request path, because the
     * granted path passes it straight on, and result 204 resumes with customDownType.
     */
    public void doCustomSavePermission(String type) {
        boolean flag;
        int readPermissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        flag = readPermissionCheck == PackageManager.PERMISSION_GRANTED && writePermissionCheck == PackageManager.PERMISSION_GRANTED;
        if (flag) {
            doCustomSave(type);
        } else {
            // 申请权限
            customDownType = type;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 204);
        }
    }

    /**
     * "1" saves an image through Glide. Any other type, including null, downloads customDownUrl as
     * a video named from System.currentTimeMillis() plus ".mp4", with progress shown in
     * notification DOWNLOAD_NOTIFICATION_ID.
     */
    private void doCustomSave(String type) {
        if ("1".equals(type)) {
            doCustomBitmap();
        } else {
            // The notification is posted before the progress range is set, so the progress bar
            // appears with the first onDownloading update.
            mBuilder.setContentTitle("下载视频").setContentText("下载中...").setSmallIcon(R.mipmap.ic_o_zero);
            mNotifyManager.notify(DOWNLOAD_NOTIFICATION_ID, mBuilder.build());
            mBuilder.setProgress(100, 0, false);
            downFile(String.valueOf(System.currentTimeMillis()), customDownUrl, ".mp4");
        }
    }

    /**
     * Stores the listener first so that a later 203 result can resume it. If both storage
     * permissions already exist, it runs at once.
     */
    public void doCodeSavePermission(IHttpSuccessListener listener) {
        this.mCodeListener = listener;
        boolean flag;
        int readPermissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        flag = readPermissionCheck == PackageManager.PERMISSION_GRANTED && writePermissionCheck == PackageManager.PERMISSION_GRANTED;
        if (flag) {
            if (mCodeListener != null) {
                mCodeListener.onHttpSuccess();
            }
        } else {
            // 申请权限 203
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 203);
        }
    }

    /**
     * Writes mBitmap to the gallery. On API 30 and above it uses saveImageToGallery2; below that
     * the file is named "qr_" plus the current milliseconds plus ".jpg". In both cases the
     * progress dialog closes before the result toast.
     */
    private void savePic() {
        boolean flag;
        if (Build.VERSION.SDK_INT >= 30) {
            flag = FileUtils.saveImageToGallery2(this, mBitmap);
        } else {
            String name = "qr_" + System.currentTimeMillis() + ".jpg";
            flag = FileUtils.saveImageToGallery(this, mBitmap, name);
        }
        dismissProgressDialog();
        if (flag) {
            showToast("图片已保存至本地");
        } else {
            showToast("保存图片失败，请稍后重试");
        }

    }

    /**
     * Same save as savePic, but it returns the stored image's Uri for decoding from a file. It
     * neither closes dialogs nor shows toasts.
     */
    private Uri savePicUri() {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 30) {
            uri = FileUtils.saveUriImageToGallery2(this, mBitmap);
        } else {
            String name = "qr_" + System.currentTimeMillis() + ".jpg";
            uri = FileUtils.saveUriImageToGallery(this, mBitmap, name);
        }
        return uri;
    }

    /**
     * Same as savePic but for mCustomBitmap, the image chosen through setImDownload.
     */
    private void saveCustomPic() {
        boolean flag;
        if (Build.VERSION.SDK_INT >= 30) {
            flag = FileUtils.saveImageToGallery2(this, mCustomBitmap);
        } else {
            String name = "qr_" + System.currentTimeMillis() + ".jpg";
            flag = FileUtils.saveImageToGallery(this, mCustomBitmap, name);
        }
        dismissProgressDialog();
        if (flag) {
            showToast("图片已保存至本地");
        } else {
            showToast("保存图片失败，请稍后重试");
        }

    }

    /**
     * Downloads url into a HunterVideo folder under external storage as name plus type; for
     * example, name "123" with ".mp4" gives "123.mp4". Progress updates the shared notification
     * through mBuilder. Success posts message 6, and failure posts message 1, whose toast reports
     * a failed save.
     */
    public void downFile(String name, String url, String type) {
        DownloadUtil.get().download(url, Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/HunterVideo",
                name + type, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        mHandler.sendEmptyMessage(6);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        mBuilder.setProgress(100, progress, false);
                        mNotifyManager.notify(DOWNLOAD_NOTIFICATION_ID, mBuilder.build());
                        mBuilder.setContentText("下载" + progress + "%");
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        mBuilder.setContentTitle("下载失败");
                        mHandler.sendEmptyMessage(1);
                        //下载异常进行相关提示操作
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {

        // Back first steps back through the WebView history, and the screen closes only when there
        // is no page to return to.
        if (mBdwebview.canGoBack()) {
            mBdwebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    /**
     * Handles two returns. 202 is the all-files settings page: if access is now granted, the
     * stored APK download continues; otherwise nothing happens. FILE_CHOOSER_RESULT_CODE answers
     * the page's pending file request. The array callback takes priority through
     * onActivityResultAboveL, and the single-Uri callback gets the chosen Uri, or null on cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (202 == requestCode) {
            // Request 202 is started only from the API 30+ branch of doUpdate, which is the level
            // isExternalStorageManager needs.
            if (Environment.isExternalStorageManager()) {
                if (mDownListener != null) {
                    mDownListener.onSuccess("");
                }
            }
        }
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no callback pending, for example after a result was already delivered, there is
            // nothing to answer.
            if (null == mUploadMessage && null == uploadMessageAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Builds the Uri array for the Android 5+ chooser callback. Several picks come from ClipData;
     * for example, three picks give an array of three. Cancel or missing data delivers null, which
     * the WebView treats as no file chosen. The callback is cleared after use because each one may
     * be answered only once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data string exists, this one-element array replaces any ClipData array
                // built above.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    /**
     * Calls the page's JavaScript handler methodStr with req, then passes the page's answer on to
     * doDealCallData along with the method name.
     */
    private void initCallListener(String methodStr, String req) {
        mBdwebview.callHandler(methodStr, req, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                lg.d("PayH5Activity", "指定callHandler ：" + data);
                lg.d("PayH5Activity", "指定callHandler methodStr = " + methodStr);
                doDealCallData(methodStr, data);
            }
        });
    }

    private void doDealCallData(String methodStr, String data) {
    }

    /**
     * Opens the stored CUSTOMER_URL through BaseConstants.jumpAct with the title "客服". It does
     * nothing when the URL is empty or the screen is finishing.
     */
    private void doJumpCustomer() {
        String url = SPUtils.get(BaseApps.getInstance(), "CUSTOMER_URL");
        if (!isFinishing() && !TextUtils.isEmpty(url)) {
            BaseConstants.jumpAct(PayH5Activity.this, new H5Bean(url, "客服"));
        }
    }

    /**
     * Configures the WebView and loads tempUrl as the last step, so every setting and client is in
     * place first. DOM storage is on, images load automatically, text zoom is fixed at 100 and the
     * page is laid out to its viewport. "ycf/android" is appended to the user agent with no
     * separator, so a user agent ending in "X" becomes "Xycf/android".
     */
    private void initView() {
        mBdwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mBdwebview.getSettings().setDomStorageEnabled(true);
        mBdwebview.setDefaultHandler(new DefaultHandler());
        mBdwebview.getSettings().setBlockNetworkImage(false);
        mBdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mBdwebview.getSettings().setLoadsImagesAutomatically(true);
        mBdwebview.getSettings().setUseWideViewPort(true);
        mBdwebview.getSettings().setLoadWithOverviewMode(true);
        mBdwebview.getSettings().setTextZoom(100);//字体不变
        String ua0 = mBdwebview.getSettings().getUserAgentString();
        String ua1 = ua0 + "ycf/android";
        mBdwebview.getSettings().setUserAgentString(ua1);
        // MyWebViewClient extends BridgeWebViewClient, so the bridge's own URL handling runs
        // before the redirection rules of this activity.
        mBdwebview.setWebViewClient(new MyWebViewClient(mBdwebview));
        lg.d("PayH5Activity", "setUserAgentString ：" + mBdwebview.getSettings().getUserAgentString());
        // File requests from the page arrive through this callback. The single-Uri form fills
        // mUploadMessage and the Android 5+ form fills uploadMessageAboveL, and both open the same
        // chooser. Returning true tells the WebView the request will be answered later.
        mBdwebview.setWebChromeClient(new MyWebChromeClient(new MyWebChromeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        }) {
            // The two- and three-argument openFileChooser overloads both forward to the
            // one-argument form, which this subclass leaves empty.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                lg.e("web", "title=" + title);
                // The title goes through setUrlBaseTitle, which skips empty titles and titles
                // containing "blank".
                setUrlBaseTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100 percent, and any lower value shows it at that percentage.
                if (newProgress == 100) {
                    pb.setVisibility(View.INVISIBLE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

        });
        mBdwebview.loadUrl(tempUrl);
    }

    /**
     * Bridge-aware client. It lets BridgeWebViewClient handle its own URLs first and sends every
     * other navigation to dealRedirection. The error callbacks only log before passing to the
     * superclass.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // False from the bridge client means the URL is not a bridge message, so the
            // redirection rules decide. True means the bridge has already consumed it.
            if (!super.shouldOverrideUrlLoading(view, url)) {
                return dealRedirection(view, url);
            }
            return true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            lg.d("PayH5Activity", "WEB【onReceivedError1】errorCode=" + errorCode + "， description=" + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            lg.d("PayH5Activity", "WEB【onReceivedHttpError】getStatusCode=" + errorResponse.getStatusCode());
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            lg.d("PayH5Activity", "WEB【onReceivedError2】getErrorCode=" + error.getErrorCode());
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            lg.d("PayH5Activity", "WEB【onPageStarted】");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            lg.d("PayH5Activity", "WEB【onPageFinished】 " + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // cancel() stops the load of the resource with the certificate error, so such a page
            // never proceeds.
            handler.cancel();
        }

    }

    /**
     * Each weixin or alipays URL opened outside is recorded, so the same URL is launched at most
     * once while this activity lives. The list only grows.
     */
    private List<String> mRedirectionList = new ArrayList<>();

    /**
     * Decides how a navigation is handled and returns whether the WebView should skip its own
     * loading. Four fixed paths return false, so the WebView loads them as usual. Every other
     * branch returns true. intent: URLs become an explicit VIEW intent for an installed package.
     * http and https pages are loaded here by hand, and links ending in "apk" go through the
     * shield query. Other schemes are opened outside by fixed rules, and any unknown scheme loads
     * in the WebView.
     */
    private boolean dealRedirection(WebView view, String url) {
        Uri uri = Uri.parse(url);
        lg.d("PayH5Activity", "打印Scheme: " + uri.getScheme() + "==" + url);
        if ("/setSharedDocNativeKeyboardEnable".equals(uri.getPath()) || "/setShareInfo".equals(uri.getPath()) || "/setTeamWorkEditType".equals(uri.getPath()) || "/webviewCanScroll".equals(uri.getPath())) {
            return false;
        } else if (url.startsWith("intent")) {
            lg.d("PayH5Activity", " parseA url = " + url);
            // Only a result of exactly two non-empty parts is used. Anything else opens nothing
            // but still returns true.
            String[] strs = MobileValidUtil.isH5Intent(url);
            try {
                if (strs.length==2&&!TextUtils.isEmpty(strs[0])&&!TextUtils.isEmpty(strs[1])){
                    String scheme = strs[0];
                    // 把intent参数转成查询串，取出scheme和package
                    Uri protocolUri = Uri.parse("https://baidu.com?"+strs[1].replaceAll(";","&"));
                    String schemeName = protocolUri.getQueryParameter("scheme");
                    String packageName = protocolUri.getQueryParameter("package");
                    scheme = schemeName+scheme.substring(scheme.indexOf(":"));
                    if (!TextUtils.isEmpty(scheme)&&!TextUtils.isEmpty(packageName)){
                        // The intent is built only for an installed package, and setPackage pins
                        // it to that app.
                        boolean has = hasApp(packageName);
                        if (has) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(scheme));
                            intent.setPackage(packageName);
                            startActivity(intent);
                        } else {
                            showToast("未安装应用");
                        }
                    }
                }
            } catch (Exception e) {
                lg.d("PayH5Activity", " parseA e = " + e.getLocalizedMessage());
            }
            return true;
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            //如果是http的跳过去
            if (url.endsWith("apk")) {
                lg.e("PayH5Activity", "apk url = " + url);
                // Mode "1" with isInit false: an allowed link starts the download through
                // initDownUrl, a blocked one only shows a toast, and the current page stays as it
                // is.
                doShieldHttp(url, "1", false);
            } else {
                view.loadUrl(url);
            }
        } else {
            try {
                // A missing target app only produces a toast, and the launch is still tried. If no
                // app resolves the intent, the exception falls to the catch below, which loads the
                // URL in the WebView.
                if ("weixin".equals(uri.getScheme()) || "alipays".equals(uri.getScheme())) {
                    //如果是手机支付
                    if ("alipays".equals(uri.getScheme())) {
                        if (!ThirdAppUtil.isAliPayInstalled(PayH5Activity.this)) {
                            showToast("请先安装支付宝");
                        }
                    }
                    if ("weixin".equals(uri.getScheme())) {
                        if (!ThirdAppUtil.isWeixinAvilible(PayH5Activity.this)) {
                            showToast("您还未安装微信客户端");
                        }
                    }
                    // An empty list takes the else branch, which records and opens the URL just as
                    // a new URL would in the loop branch.
                    if (mRedirectionList.size() > 0) {
                        // 同一地址只跳转一次
                        boolean isHasUrl = false;
                        for (int i = 0; i < mRedirectionList.size(); i++) {
                            if (url.equals(mRedirectionList.get(i))) {
                                isHasUrl = true;
                            }
                        }
                        if (!isHasUrl) {
                            mRedirectionList.add(url);
                            lg.d("PayH5Activity", "跳转");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    } else {
                        mRedirectionList.add(url);
                        lg.d("PayH5Activity", "跳转");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } else if ("p59zkz".equals(uri.getScheme())) {
                    //如果是九章的跳出去
                    lg.d("PayH5Activity", "跳转p59zkz 到九章");
                    // This scheme goes to doJumpJZ, which opens it only when one fixed package is
                    // installed.
                    doJumpJZ(url);
                } else if ("ra9w90".equals(uri.getScheme()) || "wbz57d".equals(uri.getScheme()) || "xe2pce".equals(uri.getScheme())) {
                    //跳转到商城
                    lg.d("PayH5Activity", "ra9w90 商城");
                    // These three schemes open outside with no install check. If nothing handles
                    // them, the catch below loads the URL in the WebView.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }

            } catch (Exception e) {
                view.loadUrl(url);
            }
        }
        return true;
    }

    /**
     * Puts the image behind url into mBitmap and posts message 10, so doRecogniseNew decodes the
     * QR code on the main thread. A data URL containing "base64" is decoded in place. Any other
     * URL is downloaded on a new thread with returnBitMap. An empty url ends at once with a
     * failure toast.
     */
    private void doRecognise(String url) {
        lg.d("PayH5Activity", "dore url = " + url);
        if (!TextUtils.isEmpty(url)) {
            showProgressDialog("识别中……");
            // 如果图片是base64类型的，把base64转换成bitmap之后才进行二维码的识别
            if (url.contains("base64")) {
                // The Base64 text is the part after the first comma; for example,
                // "data:image/png;base64,<data>" decodes "<data>".
                byte[] decodedString = Base64.decode(url.split(",")[1], Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, and doRecogniseNew
                // reports that as a failed recognition.
                mBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                mHandler.sendEmptyMessage(10);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mBitmap = returnBitMap(url);
                        mHandler.sendEmptyMessage(10);
                    }
                }).start();
            }
        } else {
            dismissProgressDialog();
            showToast("图片识别链接失败");
        }
    }

    /**
     * Reports whether a package with exactly this name is in the installed list, comparing trimmed
     * names. Any exception from the package manager is logged and counts as not installed. On
     * Android 11 and above the list holds only packages visible to this app, so an installed app
     * can still read as absent.
     */
    public boolean hasApp(String pakageName) {
        boolean has = false;
        try {
            PackageManager packageManager = getPackageManager();
            List<PackageInfo> packs = packageManager.getInstalledPackages(0);
            List<String> strPackName = new ArrayList<>();
            if (packs != null) {
                for (int j = 0; j < packs.size(); j++) {
                    strPackName.add(packs.get(j).packageName.trim());
                }
                if (strPackName.contains(pakageName)) {
                    has = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity", "hasApp  = " + e.getLocalizedMessage());
        }
        return has;
    }

    /**
     * Answers the page with a StatusBean. Status 1 is sent after the requested activity of the
     * package starts, with the page's data string passed under "data". Status 0 is sent when the
     * check fails. If the parse or the launch throws, for example for an activity that cannot be
     * started, the page gets no answer.
     */
    private void doHasApp(String data, CallBackFunction function) {
        JumpAppBean bean = JSONObject.parseObject(data, JumpAppBean.class);
        try {
            // Another app only: a page may not open this app's own screens by class name.
            boolean has = !getPackageName().equals(bean.getPackageString()) && hasApp(bean.getPackageString());
            StatusBean sBean = new StatusBean();
            if (has) {
                sBean.setStatus(1);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName(bean.getPackageString(), bean.getPackageActivity());
                Bundle b = new Bundle();
                b.putString("data", bean.getData());
                intent.putExtras(b);
                startActivity(intent);
            } else {
                sBean.setStatus(0);
            }
            function.onCallBack(JSON.toJSONString(sBean));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity", "跳转九章报错  = " + e.getLocalizedMessage());
        }
    }

    /**
     * Opens another installed app. Without an activity name it uses the package's launch intent in
     * a new task. With one it starts that activity directly, with pushType and pushUrl extras. For
     * a package not found it opens a fallback URL with ACTION_VIEW, and a null installed list does
     * nothing at all.
     */
    private void doJumpApp(String data) {
        JumpAppBean bean = JSONObject.parseObject(data, JumpAppBean.class);
        try {
            PackageManager packageManager = getPackageManager();
            List<PackageInfo> packs = packageManager.getInstalledPackages(0);
            List<String> strPackName = new ArrayList<>();
            if (packs != null) {
                for (int j = 0; j < packs.size(); j++) {
                    strPackName.add(packs.get(j).packageName.trim());
                }
                // Another app only: a page may not open this app's own screens by class name.
                strPackName.remove(getPackageName());
                if (strPackName.contains(bean.getPackageString())) {
                    if (TextUtils.isEmpty(bean.getPackageActivity())) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage(bean.getPackageString());
                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        Log.e("PayH5Activity", "doJumpApp type = " + bean.getPushType());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClassName(bean.getPackageString(), bean.getPackageActivity());
                        Bundle b = new Bundle();
                        b.putString("pushType", bean.getPushType());
                        b.putString("pushUrl", bean.getPushUrl());
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                } else {
                    String url = bean.getPushUrl();
                    // downUrl wins when non-empty; otherwise pushUrl is used. For example, an
                    // empty downUrl with pushUrl set opens pushUrl, and if both are empty nothing
                    // opens.
                    if (!TextUtils.isEmpty(bean.getDownUrl())) {
                        url = bean.getDownUrl();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity", "跳转九章报错  = " + e.getLocalizedMessage());
        }
    }

    /**
     * Opens url with ACTION_VIEW in a new task only when the fixed package name checked below is
     * installed. Otherwise it shows an install toast, and any exception is only logged.
     */
    private void doJumpJZ(String url) {
        try {
            PackageManager packageManager = getPackageManager();
            List<PackageInfo> packs = packageManager.getInstalledPackages(0);
            List<String> strPackName = new ArrayList<>();
            if (packs != null) {
                for (int j = 0; j < packs.size(); j++) {
                    strPackName.add(packs.get(j).packageName.trim());
                }
                if (strPackName.contains("com.sousou.jiuzhang")) {
                    Log.e("PayH5Activity", "装过九章");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    showToast("尚未安装九章客户端，请先下载安装！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity", "跳转九章报错  = " + e.getLocalizedMessage());
        }
    }

    private void setUrlBaseTitle(String title) {
        // Empty titles and any title containing "blank", such as the one a blank page reports, are
        // skipped, so they do not replace the title bar text.
        if (!TextUtils.isEmpty(title) && !title.contains("blank")) {
            setBaseTitleContent(title);
        }
    }

    /**
     * Releases audio focus, destroys the WebView and sets the field to null before calling super.
     * It then clears ACT_RECRUIT_TEAM_ID and ACT_RECRUIT_UID in stored preferences.
     */
    @Override
    public void onDestroy() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        if (mBdwebview != null) {
            mBdwebview.destroy();
            mBdwebview = null;
        }
        super.onDestroy();
        SPUtils.put(BaseApps.getInstance(), "ACT_RECRUIT_TEAM_ID", "");
        SPUtils.put(BaseApps.getInstance(), "ACT_RECRUIT_UID", "");
    }

    protected void initMainEvent() {

    }
}
