/*
 * Base class for the app's activities. On resume, and only when the network is up, it schedules
 * clipboard link parsing, calls the doResume hook and runs a pending video-limit check. It also
 * checks for app updates: the main request races a timeout that hands over to a domain lookup, and
 * storage access gates the download. A receiver registered in doRegisterCloseBroadcast routes
 * close, network and update broadcasts. The share dialogs build a ChatDetailListReq and send it,
 * then turn each returned notice into a ChatItem that is stored in preferences and posted on
 * RxBus. Shared flags (isParsing, hasOldNet, isLiveStatus, isDeadline, mShowToast) tie these flows
 * to the activity lifecycle.
 */
package com.selvirix.normal.ui.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.dialog.base.CommonDialogUtil;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.ChatDetailResp;
import com.selvirix.normal.http.bean.entity.ChatDetailSendMsgListResp;
import com.selvirix.normal.http.bean.entity.VideoStatusResp;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.http.bean.entity.item.ChatItem;
import com.selvirix.normal.http.bean.entity.item.video.ChatVideoBean;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.LoginHttp;
import com.selvirix.normal.http.bean.net.V3CommonHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.IParseClipboardListener;
import com.selvirix.normal.module.chat.entity.HeadlinesRefreshBean;
import com.selvirix.normal.module.chat.listener.IChooseArticleMetaListener;
import com.selvirix.normal.module.chatdetail.dialog.ISendArticleListener;
import com.selvirix.normal.module.chatdetail.dialog.ShareArticleMetaDialogFragment;
import com.selvirix.normal.module.chatdetail.dialog.ShareArticleShortDialog;
import com.selvirix.normal.module.h5.entity.ArticleClipboardItem;
import com.selvirix.normal.module.updated.entity.UpdateResp;
import com.selvirix.normal.module.updated.imp.UpdateAppServiceImpl;
import com.selvirix.normal.util.ToolKits;
import com.selvirix.normal.util.base.NetUtil;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends SuperActivity {

    /**
     * Milliseconds that doAppConfig waits for its response before message 2 fires and the domain
     * route takes over. It is static, so one value serves every instance.
     */
    public static int mDomainTimeOut = 3000;
    /**
     * Created in doRegisterCloseBroadcast, then unregistered and nulled in onDestroy.
     */
    private ChatCloseReceiver chatCloseReceiver;
    /**
     * Network state last seen. onResume sets it, and the connect and disconnect broadcasts flip
     * it, so each network hook fires only on a real change.
     */
    private boolean hasOldNet;
    /**
     * True from onResume to onPause. The update broadcast acts only while it is true.
     */
    private boolean isLiveStatus;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Message
     * 0 parses the clipboard, message 1 re-runs doResume and message 2 is the update timeout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Sent by onResume after screenONDelayTime. isCopyBoard is false and there is
                    // no listener, so a parsed article opens the short share dialog.
                    dealClipboard(ToolKits.getClipboardContent(BaseActivity.this), false, null);
                    break;
                case 1:
                    lg.d("BaseOnResume", "mHandler  = ");
                    if (!isFinishing()) {
                        // The finishing check keeps the hook from running on an activity that is
                        // being torn down.
                        doResume();
                    }
                    break;
                case 2:
                    if (!isFinishing()) {
                        // isDeadline is set before the domain lookup starts, so a doAppConfig
                        // response that arrives late is ignored and the update result is handled
                        // only once.
                        isDeadline = true;
                        doShowDomainOrder(mShowToast);
                    }
                    break;
            }
        }
    };

    /**
     * Hook for subclasses. The receiver calls it only when the network goes from down to up.
     */
    public void onNetConnected() {

    }


    /**
     * Hook for subclasses. The receiver calls it only when the network goes from up to down.
     */
    public void onNetDisconnected() {

    }

    /**
     * Whether the current update check was started with is = true. It decides whether the progress
     * dialog is dismissed, and the timeout path reads it.
     */
    private boolean mShowToast;

    /**
     * Gate for clipboard results. onResume sets it when a parse is scheduled, onPause clears it,
     * and every parse callback checks it so results that arrive after the activity leaves the
     * foreground are dropped.
     */
    private boolean isParsing;
    /**
     * Delay in milliseconds before the clipboard is read after resume.
     */
    private long screenONDelayTime = 1000;


    /**
     * All resume work needs canUpdateResume, which by default means a working network. Offline,
     * the VIDEO_FINISH flag is cleared, so a pending limit check is dropped rather than deferred.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (canUpdateResume()) {
                if (needParseClipboard()) {
                    if (mHandler != null) {
                        isParsing = true;
                    }
                    // With the default delay the clipboard is read 1000 ms after resume, inside
                    // message 0.
                    mHandler.sendEmptyMessageDelayed(0, screenONDelayTime);
                }
                lg.d("tempInviteCode onResume3=start======================= ");
                doResume();
                // A stored true VIDEO_FINISH flag triggers one server check. doJudgeLimit clears
                // the flag whatever the outcome.
                boolean isVideoFinish = SPUtils.getBoolean(BaseApps.getInstance(), "VIDEO_FINISH");
                if (isVideoFinish) {
                    doJudgeLimit();
                }
            } else {
                SPUtils.putBoolean(BaseApps.getInstance(), "VIDEO_FINISH", false);
            }
            // These two steps run whether or not the network check passed, so hasOldNet always
            // starts from the state at resume.
            isLiveStatus = true;
            hasOldNet = NetUtil.isNetworkAvailable(BaseApps.getInstance());
        } catch (Exception e) {
            // Any exception thrown by the resume steps restarts the app rather than leaving a
            // half-resumed screen.
            reStartApp();
        }
    }

    /**
     * Empty hook for subclasses. It is not called here.
     */
    protected void onSpecialResume() {
    }

    /**
     * Empty hook for subclasses. It runs from onResume, from handler message 1, and from the
     * connect broadcast while isParsing is true.
     */
    public void doResume() {
    }

    /**
     * Sends the stored COIN_TYPE to doVideoStatus. Type 101 shows the server message in a dialog,
     * type 102 goes to initRewardDialog, and any other type does nothing.
     */
    private void doJudgeLimit() {
        if (!isFinishing()) {
            String coinTye = SPUtils.get(BaseApps.getInstance(), "COIN_TYPE");
            V3CommonHttp.getInstance().doVideoStatus(BaseActivity.this, coinTye, new IHttpListener() {
                @Override
                public void onSuccess(String response) {
                    // Both callbacks reset COIN_TYPE and VIDEO_FINISH before the finishing check,
                    // so the flags clear even if the screen has closed and the check runs once per
                    // flag.
                    SPUtils.put(BaseApps.getInstance(), "COIN_TYPE", "");
                    SPUtils.putBoolean(BaseApps.getInstance(), "VIDEO_FINISH", false);
                    if (!isFinishing()) {
                        VideoStatusResp videoStatus = JSONObject.parseObject(response, VideoStatusResp.class);
                        if (101 == videoStatus.getType()) {
                            showLimitDialog(videoStatus.getMsg());
                        } else if (102 == videoStatus.getType()) {
                            initRewardDialog("");
                        }

                    }
                }

                @Override
                public void onError(String error) {
                    SPUtils.put(BaseApps.getInstance(), "COIN_TYPE", "");
                    SPUtils.putBoolean(BaseApps.getInstance(), "VIDEO_FINISH", false);
                }
            });
        }
    }


    /**
     * Nothing is shown for an empty message or a finishing activity. Both button callbacks are
     * empty, so the dialog only informs.
     */
    private void showLimitDialog(String msg) {
        if (!isFinishing() && !TextUtils.isEmpty(msg)) {
            CommonDialogUtil.getInstance().show(this, "温馨提示",
                    msg, "", "确认", R.color.c_E43037, true, new IHttpListener() {
                        @Override
                        public void onSuccess(String response) {

                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
        }
    }

    private void initRewardDialog(String coin) {
        isFinishing();
    }

    /**
     * A cached VERSION_INFO JSON is used if present. Otherwise a fresh silent check runs through
     * doUpdateInfo(false).
     */
    public void doManUpdate() {
        String versionInfo = SPUtils.get(BaseApps.getInstance(), "VERSION_INFO");
        lg.d("BaseUpdate doUpdateInfo versionInfo = " + versionInfo);
        if (TextUtils.isEmpty(versionInfo)) {
            doUpdateInfo(false);
        } else {
            // The cache is cleared before parsing, so the stored value is used only once. An
            // update starts only when android_update equals 1.
            SPUtils.put(BaseApps.getInstance(), "VERSION_INFO", "");
            UpdateResp update = JSONObject.parseObject(versionInfo, UpdateResp.class);
            if (update != null && 1 == update.getAndroid_update()) {
                doUpdateVersion(update);
            }
        }
    }

    /**
     * Update check through doHeadUpdate, with no timeout. When is is true and no update is due,
     * the user gets an up-to-date toast. VERSION_INFO is cleared on success either way, and errors
     * are toasted as received.
     */
    public void doHeadConfig(boolean is) {
        if (!isFinishing()) {
            LoginHttp.getInstance().doHeadUpdate(this, new IHttpListener() {
                @Override
                public void onSuccess(String response) {
                    lg.d("doHeadConfig doDefaultUpdate versionInfo = " + response);
                    if (!isFinishing()) {
                        UpdateResp version = BaseConstants.getEnDomainSuccess(response).getVersion();
                        if (version != null && 1 == version.getAndroid_update()) {
                            doUpdateVersion(version);
                        } else {
                            if (is) {
                                showToast("您当前安装的已是最新版本");
                            }
                        }
                        SPUtils.put(BaseApps.getInstance(), "VERSION_INFO", "");
                    }
                }

                @Override
                public void onError(String error) {
                    if (!isFinishing()) {
                        showToast(error);
                    }
                }
            });
        }
    }

    /**
     * Cleared when doAppConfig starts and set when timeout message 2 fires. Once it is true, the
     * doAppConfig response is skipped.
     */
    private boolean isDeadline;

    /**
     * Races the update request against the timer. With the default 3000 ms: a response at 2000 ms
     * cancels message 2 and is handled here. A response at 3500 ms finds isDeadline already true
     * and is skipped, because doShowDomainOrder took over and the listener is not called.
     */
    public void doAppConfig(boolean is, IHttpListener listener) {
        isDeadline = false;
        if (!isFinishing()) {
            mHandler.sendEmptyMessageDelayed(2, mDomainTimeOut);
            LoginHttp.getInstance().doDefaultUpdate(this, new IHttpListener() {
                @Override
                public void onSuccess(String response) {
                    lg.d("BaseUpdate doDefaultUpdate versionInfo = " + response);
                    // The timer is cancelled first so message 2 cannot fire while this response is
                    // being handled.
                    mHandler.removeMessages(2);
                    if (!isDeadline) {
                        if (!isFinishing()) {
                            UpdateResp version = BaseConstants.getEnDomainSuccess(response).getVersion();
                            lg.d("BaseUpdate doDefaultUpdate versionInfo1 = " + JSON.toJSONString(version));
                            if (version != null && 1 == version.getAndroid_update()) {
                                doUpdateVersion(version);
                            } else {
                                if (is) {
                                    showToast("您当前安装的已是最新版本");
                                }
                            }
                            SPUtils.put(BaseApps.getInstance(), "VERSION_INFO", "");
                            // The listener hears success only on the in-time path. On the timeout
                            // path, doShowDomainOrder dismisses the progress dialog itself through
                            // mShowToast.
                            if (listener != null) {
                                listener.onSuccess("");
                            }

                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (!isFinishing()) {
                        // On error the timer is cancelled too, so a failed request does not also
                        // start the domain route. This step is skipped when the activity is
                        // finishing.
                        mHandler.removeMessages(2);
                        if (listener != null) {
                            listener.onError("");
                        }
                    }
                }
            });
        }
    }

    public void doUpdateInfo(boolean is) {
        // Only delegates to doUpdateInfoD.
        doUpdateInfoD(is);
    }

    /**
     * is = true marks a check the user asked for: it shows a progress dialog and toasts when no
     * update is due. The listener dismisses the dialog on either result. mShowToast is a field, so
     * a later overlapping call overwrites it.
     */
    public void doUpdateInfoD(boolean is) {
        mShowToast = is;
        if (is) {
            showProgressDialog("检查更新");
        }
        doAppConfig(is, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                if (mShowToast) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(String error) {
                if (mShowToast) {
                    dismissProgressDialog();
                }
            }
        });
    }


    /**
     * Timeout route run from message 2, with is taken from mShowToast at that moment. The update
     * decision matches doAppConfig, and it goes through BaseApps.initDomain instead.
     */
    private void doShowDomainOrder(boolean is) {
        BaseApps.getInstance().initDomain(new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                // Any exception while handling the domain response is caught and ignored, so the
                // progress dialog may stay open if the failure comes before its dismissal.
                try {
                    if (!isFinishing()) {
                        if (mShowToast) {
                            dismissProgressDialog();
                        }
                        UpdateResp version = BaseConstants.getEnDomainSuccess(response).getVersion();
                        if (version != null && 1 == version.getAndroid_update()) {
                            doUpdateVersion(version);
                        } else {
                            if (is) {
                                showToast("您当前安装的已是最新版本");
                            }
                        }
                        SPUtils.put(BaseApps.getInstance(), "VERSION_INFO", "");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String error) {
                if (!isFinishing()) {
                    // An error is toasted only for a check the user asked for, and only when the
                    // message is non-empty.
                    if (is) {
                        if (!TextUtils.isEmpty(error)) {
                            showToast(error);
                        }
                    }
                    if (mShowToast) {
                        dismissProgressDialog();
                    }
                }
            }
        });
    }

    /**
     * 更新
     */
    public void doUpdateVersion(UpdateResp resp) {
        lg.d("BaseUpdate  doUpdateVersion = ");
        // Two steps run before the download: updateAppService.updateVersion must succeed, then
        // doUpdate must confirm storage access. Only after both does the download start with
        // setDowning(false) and getPermissionDown(resp). Both error callbacks are empty, so a
        // failure stops the flow silently.
        updateAppService.updateVersion(resp, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                doUpdate(new IHttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        lg.d("doUpdateTest", "onSuccess = ");
                        updateAppService.setDowning(false);
                        updateAppService.getPermissionDown(resp);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Built at field initialisation with this activity as its context.
     */
    protected UpdateAppServiceImpl updateAppService = new UpdateAppServiceImpl(this);
    /**
     * The step after storage access, stored by doUpdate. onRequestPermissionsResult (4010) or
     * onActivityResult (4011) calls it when access is granted later.
     */
    private IHttpListener mDownListener;
    private static final int REQUEST_CAMERA = 10002;
    /**
     * Held only while a camera request is pending. It is cleared once the result arrives, so each
     * listener hears at most one answer.
     */
    private IHttpListener mCameraListener;

    /**
     * From API 30 (R) the download needs all-files access, granted on a settings screen (request
     * 4011). Below that it needs read and write storage as runtime permissions (request 4010).
     * With access present it continues at once. Otherwise setDowning(false) is called and the
     * request is made, and the stored listener resumes the flow later.
     */
    private void doUpdate(IHttpListener listener) {
        mDownListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                mDownListener.onSuccess("");
            } else {
                updateAppService.setDowning(false);
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package: URI points the settings screen at this app's own entry.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 4011);
            }
        } else {
            boolean hasStoragePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasStoragePermission) {
                mDownListener.onSuccess("");
            } else {
                updateAppService.setDowning(false);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4010);
            }
        }

    }


    /**
     * Opens this app's details page in system settings.
     */
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /** Asks for the camera (the scan entries of the main screen's chat tab and of the contacts screen). */
    public void doCameraPermission(IHttpListener listener) {
        // When the camera permission is already granted, the listener is called at once and never
        // stored. Otherwise it waits in mCameraListener for the request result.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            listener.onSuccess("");
        } else {
            mCameraListener = listener;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is read. An empty array, which Android returns when the
        // request is cancelled, counts as denied for the camera.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CAMERA == requestCode && mCameraListener != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mCameraListener.onSuccess("");
            } else {
                mCameraListener.onError("");
            }
            mCameraListener = null;
        }
        // The 4010 request asks for two permissions, but only grantResults[0] is tested. Denial
        // calls nothing, so the update flow simply stops.
        if (4010 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mDownListener != null) {
                    mDownListener.onSuccess("");
                }
            }
        }
    }

    /**
     * 4011 comes back from the all-files-access settings screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (4011 == requestCode) {
            // Access is read again from Environment; that screen gives no result code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Without access nothing is called and the update flow ends here.
                if (Environment.isExternalStorageManager()) {
                    if (mDownListener != null) {
                        mDownListener.onSuccess("");
                    }
                }
            }
        }
    }

    /**
     * Both conditions are needed: the IS_NEW_COPY_TEXT preference and a logged-in user.
     * doParseUrlHttp clears the preference after each attempt. It is protected so subclasses can
     * change the rule.
     */
    protected boolean needParseClipboard() {
        boolean b = SPUtils.getBoolean(this, "IS_NEW_COPY_TEXT");
        lg.d("copyText", "b  = " + b);
        return b && BaseConstants.isLogin();
    }

    /**
     * Returns only whether the network is available. Subclasses can override it to skip the resume
     * work.
     */
    public boolean canUpdateResume() {
        if (NetUtil.isNetworkAvailable(BaseApps.getInstance())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Lets callers open or close the isParsing gate, for example before calling dealClipboard
     * directly.
     */
    public void setParsing(boolean parsing) {
        isParsing = parsing;
    }

    /**
     * Registers one receiver for five actions. onDestroy unregisters it, so this must run before
     * the activity is destroyed.
     */
    @Override
    protected void doRegisterCloseBroadcast() {
        chatCloseReceiver = new ChatCloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvirix.normal.activity.update");
        filter.addAction("com.selvirix.normal.activity.close");
        filter.addAction("com.selvirix.normalactivity.close.all");
        filter.addAction("com.selvirix.normal.network.connect");
        filter.addAction("com.selvirix.normalcom.network.disconnect");
        registerReceiver(chatCloseReceiver, filter);
    }

    /**
     * Runs on each registered broadcast. Close clicks llLeft unless isMain() holds. Close-all
     * finishes the activity. Update starts a silent check only while the activity is resumed. The
     * two network actions are filtered through hasOldNet.
     */
    private class ChatCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.selvirix.normal.activity.close")) {
                if (!isMain()) {
                    llLeft.performClick();
                }

            } else if (intent.getAction().equals("com.selvirix.normal.network.connect")) {
                lg.d("SocketBaseActivityService BaseActivity onNetConnected onResume1=end============= isParsing = " + isParsing + " hasOldNet = " + hasOldNet);
                // Repeated broadcasts do nothing. Two connect broadcasts in a row: the first sees
                // hasOldNet false, calls onNetConnected and sets it true, and the second sees true
                // and returns.
                if (!hasOldNet) {
                    onNetConnected();
                    hasOldNet = true;
                    if (!isFinishing()) {
                        // doResume re-runs only while a clipboard parse is active, which means the
                        // activity is still resumed.
                        if (isParsing) {
                            doResume();
                        }
                    }
                }
            } else if (intent.getAction().equals("com.selvirix.normalcom.network.disconnect")) {
                lg.d("SocketBaseActivityService BaseActivity onNetDisconnected  hasOldNet = " + hasOldNet);
                // Same filtering for disconnect: only an up-to-down change calls
                // onNetDisconnected.
                if (hasOldNet) {
                    onNetDisconnected();
                    hasOldNet = false;
                }
            } else if (intent.getAction().equals("com.selvirix.normal.activity.update")) {
                if (!isFinishing()) {
                    if (isLiveStatus) {
                        // The update broadcast always checks silently (is = false), so no progress
                        // dialog or toast appears.
                        doUpdateInfo(false);
                    }
                }

            } else if (intent.getAction().equals("com.selvirix.normalactivity.close.all")) {
                finish();
            }
        }
    }


    /**
     * The null check skips unregistering when doRegisterCloseBroadcast never ran. Any open
     * progress dialog is dismissed before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatCloseReceiver != null) {
            unregisterReceiver(chatCloseReceiver);
        }
        dismissProgressDialog();
        this.chatCloseReceiver = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing isParsing makes in-flight clipboard requests drop their results. Clearing
        // isLiveStatus stops the update broadcast from acting.
        isParsing = false;
        isLiveStatus = false;
    }


    /**
     * An empty clipboard does nothing. ToolKits.parseClipboardContent calls doHttpUrl with a URL
     * it finds, and the server request is made only if isParsing is still true.
     */
    protected void dealClipboard(String clipboard, boolean isCopyBoard, IHttpListener listener) {
        Log.d("TAG", "BaseActivity onResume clipboard = " + clipboard);
        if (!TextUtils.isEmpty(clipboard)) {
            ToolKits.parseClipboardContent(clipboard, new IParseClipboardListener() {
                @Override
                public void doHttpUrl(String url) {
                    lg.d("copyText", "isParsing  = " + isParsing);
                    if (isParsing) {
                        doParseUrlHttp(url, isCopyBoard, listener);
                    }
                }
            });

        }
    }

    /**
     * Asks the server to turn the URL into an article. Both outcomes clear IS_NEW_COPY_TEXT so the
     * same copied text is not parsed again on the next resume. On success a listener gets the raw
     * response; without one, the short share dialog opens.
     */
    private void doParseUrlHttp(String url, boolean isCopyBoard, IHttpListener listener) {
        ChatHttp.getInstance().doClipboardArticle(BaseActivity.this, url, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_NEW_COPY_TEXT", false);
                lg.d("copyText", "b1  = " + SPUtils.getBoolean(BaseApps.getInstance(), "IS_NEW_COPY_TEXT"));
                lg.d("copyText", "isParsing  = " + isParsing);
                lg.d("copyText", "msg  = " + response);
                // isParsing is checked again because the activity may have paused while the
                // request was in flight.
                if (isParsing) {
                    if (!TextUtils.isEmpty(response)) {
                        ArticleClipboardItem mShareDeatilItem = JSONObject.parseObject(response, ArticleClipboardItem.class);
                        if (listener != null) {
                            listener.onSuccess(response);
                        } else {
                            if (isCopyBoard) {
                                ToolKits.clearClipboard(BaseActivity.this);
                            }
                            if (isParsing) {
                                showArticleShortSendDialog(mShareDeatilItem);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_NEW_COPY_TEXT", false);
                lg.d(BaseActivity.this.TAG, "clipboard 解析失败 = " + error);
                // Without a listener, the clipboard is cleared only when the error equals the
                // no_parse_correct string. With isCopyBoard it is cleared for any error.
                if (isParsing) {
                    if (listener == null) {
                        if (!TextUtils.isEmpty(error)) {
                            if (BaseApps.getInstance().getString(R.string.no_parse_correct).equals(error)) {
                                ToolKits.clearClipboard(BaseActivity.this);
                            }
                        }
                    }
                    if (isCopyBoard) {
                        ToolKits.clearClipboard(BaseActivity.this);
                    }
                }
            }
        });
    }

    /**
     * The dialog receives the item as JSON. Send and cancel both clear the clipboard so the same
     * link is not offered again. Send opens the recipient chooser with the item this method
     * received. Exceptions from showing the dialog are only logged.
     */
    public void showArticleShortSendDialog(ArticleClipboardItem resp) {
        try {
            ShareArticleShortDialog shareDialogFragment = ShareArticleShortDialog.newInstance(JSON.toJSONString(resp));
            shareDialogFragment.show(getSupportFragmentManager(), "dialog");
            shareDialogFragment.setListener(new ISendArticleListener() {
                @Override
                public void send(ArticleClipboardItem resp0) {
                    ToolKits.clearClipboard(BaseActivity.this);
                    showArticleSendDialog(resp, null);
                }

                @Override
                public void cancel() {
                    ToolKits.clearClipboard(BaseActivity.this);
                }
            });

        } catch (Exception e) {
            lg.d("HeadlineArticleCrash", "BaseA链接share = " + e.getLocalizedMessage());
        }
    }

    /**
     * Opens the recipient chooser. On confirm it builds one request for article type 105 and sends
     * it. In transfer-all mode a fresh request carries only the class type; otherwise the first
     * chosen entry becomes the request itself.
     */
    public void showArticleSendDialog(ArticleClipboardItem resp, IHttpListener listener) {
        ShareArticleMetaDialogFragment shareDialogFragment = ShareArticleMetaDialogFragment.newInstance("2");
        shareDialogFragment.show(getSupportFragmentManager(), "shareDialog");
        shareDialogFragment.setListener(new IChooseArticleMetaListener() {
            @Override
            public void onConfirm(List<ChatDetailListReq> chooseBean, int isTransferAll, int classType) {
                ChatDetailListReq bean0;
                if (1 == isTransferAll) {
                    bean0 = new ChatDetailListReq();
                    bean0.setClass_type(String.valueOf(classType));
                } else {
                    if (chooseBean == null || chooseBean.size() <= 0) {
                        // With no selection and transfer-all off, nothing is sent and the dialog
                        // gets no status update.
                        return;
                    }
                    bean0 = chooseBean.get(0);
                }
                bean0.setContent(JSON.toJSONString(resp));
                // Even in transfer-all mode, any chosen entries still have their toids joined onto
                // the fresh request.
                if (chooseBean != null && chooseBean.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder stringBuilderId = new StringBuilder();
                    List list = new ArrayList<>();
                    for (int i = 0; i < chooseBean.size(); i++) {
                        // For class type 1002 the entry ids are collected alongside the toids.
                        if ("1002".equals(bean0.getClass_type())) {
                            stringBuilderId.append(chooseBean.get(i).getId());
                            stringBuilderId.append(",");
                        }
                        list.add(chooseBean.get(i).getToid());
                        stringBuilder.append(chooseBean.get(i).getToid());
                        stringBuilder.append(",");
                    }
                    // Drops the trailing comma: toids 7 and 9 build "7,9," and end as "7,9". The
                    // non-empty check guarantees at least one comma.
                    bean0.setToid(stringBuilder.substring(0, stringBuilder.toString().length() - 1));
                    if ("1002".equals(bean0.getClass_type())) {
                        bean0.setId(stringBuilderId.substring(0, stringBuilderId.toString().length() - 1));
                    }
                }
                bean0.setType("105");
                // The transfer-all flag is stored on the request, and doSendClipboardArticle later
                // reads it to pick its success toast.
                bean0.setBatchBbGroup(isTransferAll);
                doSendClipboardArticle(bean0, new IHttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (shareDialogFragment != null) {
                            // sendStatus is skipped on a finishing activity, and the caller's
                            // listener is told either way.
                            if (!isFinishing()) {
                                shareDialogFragment.sendStatus();
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess("");
                        }

                    }

                    @Override
                    public void onError(String error) {
                        if (shareDialogFragment != null) {
                            if (!isFinishing()) {
                                shareDialogFragment.sendStatus();
                            }
                        }
                        showToast("发送失败");
                        if (listener != null) {
                            listener.onError("");
                        }
                    }
                });
            }
        });
    }


    /**
     * Same flow as showArticleSendDialog, but the content is the video bean as JSON and the type
     * is 114. Here sendStatus runs without a finishing check.
     */
    public void showVideoSendDialog(ChatVideoBean resp, IHttpListener listener) {
        ShareArticleMetaDialogFragment shareDialogFragment = ShareArticleMetaDialogFragment.newInstance("2");
        shareDialogFragment.show(getSupportFragmentManager(), "shareDialog");
        shareDialogFragment.setListener(new IChooseArticleMetaListener() {
            @Override
            public void onConfirm(List<ChatDetailListReq> chooseBean, int isTransferAll, int classType) {
                ChatDetailListReq bean0;
                if (1 == isTransferAll) {
                    bean0 = new ChatDetailListReq();
                    bean0.setClass_type(String.valueOf(classType));
                } else {
                    if (chooseBean == null || chooseBean.size() <= 0) {
                        return;
                    }
                    bean0 = chooseBean.get(0);
                }
                bean0.setContent(JSON.toJSONString(resp));
                if (chooseBean != null && chooseBean.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder stringBuilderId = new StringBuilder();
                    List list = new ArrayList<>();
                    for (int i = 0; i < chooseBean.size(); i++) {
                        if ("1002".equals(bean0.getClass_type())) {
                            stringBuilderId.append(chooseBean.get(i).getId());
                            stringBuilderId.append(",");
                        }
                        list.add(chooseBean.get(i).getToid());
                        stringBuilder.append(chooseBean.get(i).getToid());
                        stringBuilder.append(",");
                    }
                    bean0.setToid(stringBuilder.substring(0, stringBuilder.toString().length() - 1));
                    if ("1002".equals(bean0.getClass_type())) {
                        bean0.setId(stringBuilderId.substring(0, stringBuilderId.toString().length() - 1));
                    }
                }
                // Type 114 matches the branch in doSendClipboardArticle that parses the content
                // back into a ChatVideoBean to read its title.
                bean0.setType("114");
                bean0.setBatchBbGroup(isTransferAll);
                doSendClipboardArticle(bean0, new IHttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (shareDialogFragment != null) {
                            shareDialogFragment.sendStatus();
                        }
                        if (listener != null) {
                            listener.onSuccess("");
                        }

                    }

                    @Override
                    public void onError(String error) {
                        if (shareDialogFragment != null) {
                            shareDialogFragment.sendStatus();
                        }
                        showToast("发送失败");
                        if (listener != null) {
                            listener.onError("");
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the request through doV3SendMsgList. listener is called without a null check, so
     * callers must pass one. On success, after the toast, a response that starts with "{" is
     * parsed and each notice becomes a local chat entry.
     */
    public void doSendClipboardArticle(ChatDetailListReq bean, IHttpListener listener) {
        ChatHttp.getInstance().doV3SendMsgList(BaseActivity.this, bean, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                if (!isFinishing()) {
                    listener.onSuccess("");
                    if (1 == bean.getBatchBbGroup()) {
                        showToast("一键发送成功看");
                    } else {
                        showToast("发送成功");
                    }
                    lg.v("HeadlineArticleCrash", "doSendClipboardArticle = ");
                    if (response != null) {
                        if (!TextUtils.isEmpty(response) && response.startsWith("{")) {
                            ChatDetailSendMsgListResp chatDetailSendMsgResp = JSONObject.parseObject(response, ChatDetailSendMsgListResp.class);
                            List<ChatDetailResp.ListDTO> listSend = new ArrayList<>();
                            List<ChatDetailResp.ListDTO> noticeList = chatDetailSendMsgResp.getNotice();
                            if (noticeList != null && noticeList.size() > 0) {
                                for (int i = 0; i < noticeList.size(); i++) {
                                    // listSend is cleared and reused, so dealChatMeta receives
                                    // exactly one notice per iteration.
                                    listSend.clear();
                                    ChatDetailResp.ListDTO even = noticeList.get(i);
                                    // The session id comes from the first element of the notice's
                                    // to list.
                                    even.setSid(String.valueOf(even.getTo().get(0)));
                                    even.setOwnShow(true);
                                    listSend.add(even);
                                    dealChatMeta(listSend);
                                    ChatItem itemChat = new ChatItem();
                                    itemChat.setType(bean.getType());
                                    ChatDetailResp.ListDTO.DataDTO.FromDTO from = even.getData().getFrom();
                                    // For class type 1002 the name, avatar and session id come
                                    // from the group and its recipient. Otherwise they come from
                                    // the sender, and the sid is the notice's from value.
                                    if ("1002".equals(bean.getClass_type())) {
                                        itemChat.setSocketName(from.getGroup_name());
                                        itemChat.setSocketAvatar(from.getGroup_avatar());
                                        itemChat.setSid(String.valueOf(even.getTo().get(0)));
                                    } else {
                                        itemChat.setSocketName(from.getName());
                                        itemChat.setSocketAvatar(from.getAvatar());
                                        itemChat.setSid(even.getFrom());
                                    }
                                    // Integer.parseInt means the request's class_type must be a
                                    // numeric string here.
                                    itemChat.setClass_type(Integer.parseInt(bean.getClass_type()));
                                    itemChat.setTimestamp(from.getTimestamp());
                                    itemChat.setAdd_time(from.getTime());
                                    ChatItem.ShowContentDTO show_content = new ChatItem.ShowContentDTO();
                                    // Type 103 posts an entry only when article_content is
                                    // non-empty. Other types fill in what they carry, and an
                                    // unlisted type still posts with an empty show_content.
                                    if ("103".equals(bean.getType())) {
                                        List<ChatDetailItem.ArticleItem> article = even.getData().getArticle_content();
                                        if (article != null && article.size() > 0) {
                                            ChatDetailItem.ArticleItem articleItem = article.get(0);
                                            show_content.setCid(articleItem.getCid());
                                            show_content.setArticle_id(Integer.parseInt(articleItem.getArticle_id()));
                                            show_content.setArticle_title(articleItem.getArticle_title());
                                            show_content.setArticle_desc(articleItem.getArticle_desc());
                                            show_content.setArticle_pic(articleItem.getArticle_pic());
                                            itemChat.setShow_content(show_content);
                                            itemChat.setOwnOuting(true);
                                            dealMeta(itemChat);
                                        }
                                    } else {
                                        if ("105".equals(bean.getType())) {
                                            show_content.setCover(even.getData().getContent().getCover());
                                            show_content.setDescription(even.getData().getContent().getDescription());
                                            show_content.setTitle(even.getData().getContent().getTitle());
                                            show_content.setUrl(even.getData().getContent().getUrl());
                                        } else if ("100".equals(bean.getType())) {
                                            lg.v("HeadlineArticleCrash", "doSendClipboardArticle 100= ");
                                            show_content.setInfo(bean.getContent());
                                        } else if ("102".equals(bean.getType()) || "112".equals(bean.getType())) {
                                            show_content.setCard_name(bean.getCard_name());
                                        } else if ("114".equals(bean.getType())) {
                                            // For 114 the request content is the video bean JSON
                                            // set by showVideoSendDialog.
                                            ChatVideoBean chatVideoBean = JSONObject.parseObject(bean.getContent(), ChatVideoBean.class);
                                            show_content.setVideo_title(chatVideoBean.getVideo_title());
                                        }
                                        itemChat.setShow_content(show_content);
                                        itemChat.setOwnOuting(true);
                                        lg.v("HeadlineArticleCrash", "doSendClipboardArticle dealMeta = " + JSON.toJSONString(itemChat));
                                        dealMeta(itemChat);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (!isFinishing()) {
                    listener.onError("");
                }
            }
        });
    }


    /**
     * Empty hook, called once per returned notice with a one-item list.
     */
    public void dealChatMeta(List<ChatDetailResp.ListDTO> listSend) {

    }


    /**
     * Each call overwrites TRANSFER_MSG and then posts HeadlinesRefreshBean(9), so each post
     * follows the write for its own item.
     */
    public void dealMeta(ChatItem itemChat) {
        SPUtils.put(BaseApps.getInstance(), "TRANSFER_MSG", JSON.toJSONString(itemChat));
        RxBus.getInstance().post(new HeadlinesRefreshBean(9));
    }
}
