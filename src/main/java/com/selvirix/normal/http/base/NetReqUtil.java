/*
 * Runs Retrofit request observables and turns their outcomes into IHttpListener callbacks. The
 * getLink...Head methods hand out BaseHttpApi instances from NetRequest, and the caller builds an
 * Observable from one. That Observable goes to getLinkEnd, getLinkSimpleEnd or getLinkSpecialEnd,
 * which subscribe on the io scheduler and deliver on the Android main thread. getLinkEnd and
 * getLinkSimpleEnd route the response status through handlerNextResult, which may clear the login,
 * show dialogs or start activities before it reports an error. getLinkSpecialEnd checks only for
 * the success status. Transport failures become one error string: a fixed retry prefix, then the
 * exception details.
 */
package com.selvirix.normal.http.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.dialog.base.CommonDialogUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.base.BaseSpecialResp;
import com.selvirix.normal.http.bean.entity.base.BaseShowItem;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.dialog.AccountWarnDialog;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.NetUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * 网络请求工具类
 */
public class NetReqUtil {

    // 判断是否联网，无网络，直接提示网络异常
    public static String hasNet() {
        // Empty means online, and otherwise the localized no-network text is returned, so callers
        // test for emptiness rather than null.
        String mMsg = "";
        if (!NetUtil.isNetworkAvailable(BaseApps.getInstance())) {
            mMsg = BaseApps.getInstance().getResources().getString(R.string.no_net);
        }
        return mMsg;
    }

    /**
     * May return null while no DOMAIN_SOCKET value is stored, because NetRequest.getSocketObserve
     * builds only when that preference is non-empty.
     */
    public static BaseHttpApi getSocketLinkHead() {
        return NetRequest.getSocketObserve();
    }

    /**
     * Reports connectivity through the listener: onSuccess("") when hasNet gives an empty string,
     * otherwise onError with the no-network text. The listener must not be null.
     */
    public static void isHasNet(IHttpListener listener) {
        String mMsg = hasNet();
        if (TextUtils.isEmpty(mMsg)) {
            listener.onSuccess("");
        } else {
            listener.onError(mMsg);
        }
    }

    /**
     * 获取备用域名api
     *
     * @return LinkHead
     */
    public static BaseHttpApi getSpareLinkHead() {
        // May return null until a DOMAIN_BY value is stored, and the first instance built is kept
        // even if that preference later changes.
        return NetRequest.getSpareObserve();
    }

    /**
     * 获取api
     *
     * @return LinkHead
     */
    public static BaseHttpApi getLinkHead() {
        // Bound to the stored DOMAIN value. It is null while none is stored, and once built it is
        // reused even if DOMAIN changes afterwards.
        return NetRequest.getObserve();
    }

    /**
     * 获取api
     *
     * @return LinkHead
     */
    public static BaseHttpApi getLinkFixHead() {
        // Bound to BaseUrl.WEB_BASE and built once, then reused on later calls.
        return NetRequest.getFixedObserve();
    }

    /**
     * 获取api
     *
     * @return LinkHead
     */
    public static BaseHttpApi getLinkUpdateHead() {
        // Bound to BaseUrl.WEB_UPDATE_URL and built once, so a later change to that field does not
        // affect the cached instance.
        return NetRequest.getUpdateObserve();
    }

    /**
     * 获取api
     *
     * @return LinkHead
     */
    public static BaseHttpApi getLinkUpdate3Head() {
        // Bound to BaseUrl.WEB_UPDATE_URL_3 and built once, then reused.
        return NetRequest.getUpdateObserve3();
    }

    /**
     * 获取api
     *
     * @return LinkHead
     */
    public static BaseHttpApi getLinkUpdateSpareHead() {
        // A new instance is built on every call, so the current value of
        // BaseUrl.WEB_UPDATE_URL_SPARE is always used.
        return NetRequest.getUpdateSpareObserve();
    }

    /**
     * 获取api
     *
     * @return LinkHead
     */
    public static BaseHttpApi getLinkOssHead() {
        // Built fresh on each call against BaseUrl.WEB_BASE, unlike getLinkFixHead, which caches
        // one instance for the same address.
        return NetRequest.getUpdateOssObserve();
    }

    /**
     * 请求数据
     * 自定义解析层
     */
    public static void getLinkSpecialEnd(Context context, Observable<BaseSpecialResp> observable, final IHttpListener listener) {
        try {
            // The request runs on the io scheduler and every callback arrives on the main thread,
            // so listener code may update views directly.
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseSpecialResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(final BaseSpecialResp bean) {
                            // Logs the whole parsed response as JSON before any status check, so
                            // failing responses are logged too.
                            lg.d(lg.TAG, JSON.toJSONString(bean));
                            // Only status 1 counts as success, and its data goes to onSuccess
                            // unchanged. Every other status, login failure included, gives onError
                            // with the server msg and bypasses handlerNextResult, so no logout or
                            // dialogs happen on this path.
                            if (HttpConstants.HTTP_RESPONSE_SUCCESS == bean.getStatus()) {
                                if (listener != null) {
                                    listener.onSuccess(bean.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError(bean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            lg.d(lg.TAG, e.toString());
                            // The error text starts with the fixed retry prefix. It then appends
                            // the HTTP status code or the exception type name, and after that at
                            // most 150 characters of the exception message. For example, an
                            // HttpException with code 500 and message "HTTP 500 Internal Server
                            // Error" yields prefix + "500" + "HTTP 500 Internal Server Error".
                            StringBuilder sb = new StringBuilder();
                            sb.append("网络不佳，请重新再试");
                            try {
                                if (e != null) {
                                    // Only these three types add a marker. Any other Throwable
                                    // contributes just its message in the next step.
                                    if (e instanceof HttpException) {
                                        HttpException e1 = (HttpException) e;
                                        e1.response().message();
                                        sb.append(e1.response().code());
                                    } else if (e instanceof SSLHandshakeException) {
                                        sb.append("SSLHandshakeException");
                                    } else if (e instanceof EOFException) {
                                        sb.append("EOFException");
                                    }
                                    if (e.getLocalizedMessage() != null && !TextUtils.isEmpty(e.getLocalizedMessage())) {
                                        // Takes the first min(length, 150) characters. A
                                        // 40-character message is kept whole, and a 200-character
                                        // one is cut to characters 0 to 149.
                                        sb.append(e.getLocalizedMessage().substring(0, e.getLocalizedMessage().length() <= 150 ? e.getLocalizedMessage().length() : 150));
                                    }
                                }
                                if (listener != null) {
                                    listener.onError(sb.toString());
                                }
                            } catch (Exception ec) {
                                if (listener != null) {
                                    listener.onError("网络不佳，请重新再试");
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                            lg.d(lg.TAG, "onCompleted");
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 请求数据
     */
    public static void getLinkEnd(Context context, Observable<BaseResp> observable, boolean isShowDialog, final IHttpListener listener) {
        // isShowDialog passes through to handlerNextResult to allow the time-setting dialog. On a
        // login-fail status with a stored token, context is cast to BaseActivity.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        // Logs the parsed response before handlerNextResult acts on it, so every
                        // status is recorded.
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // handlerNextResult always receives this non-null wrapper. The null check
                        // on the caller's listener happens inside the wrapper, which otherwise
                        // only forwards the result.
                        handlerNextResult(context, bean.getStatus(), bean.getMsg(), bean.getData(), isShowDialog, new IHttpListener() {
                            @Override
                            public void onSuccess(String msg) {
                                if (listener != null) {
                                    listener.onSuccess(msg);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                if (listener != null) {
                                    listener.onError(msg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Builds the same error text as getLinkSpecialEnd: the prefix, then the
                        // status code or exception type, then up to 150 message characters.
                        StringBuilder sb = new StringBuilder();
                        sb.append("网络不佳，请重新再试");
                        lg.d(lg.TAG, e.toString());
                        try {
                            if (e != null) {
                                if (e instanceof HttpException) {
                                    HttpException e1 = (HttpException) e;
                                    e1.response().message();
                                    sb.append(e1.response().code());
                                } else if (e instanceof SSLHandshakeException) {
                                    sb.append("SSLHandshakeException");
                                } else if (e instanceof EOFException) {
                                    sb.append("EOFException");
                                }
                                if (e.getLocalizedMessage() != null && !TextUtils.isEmpty(e.getLocalizedMessage())) {
                                    sb.append(e.getLocalizedMessage().substring(0, e.getLocalizedMessage().length() <= 150 ? e.getLocalizedMessage().length() : 150));
                                }
                            }
                            // Exactly one onError reaches the caller per failure, either with the
                            // built text here or with the bare prefix from the catch below.
                            if (listener != null) {
                                listener.onError(sb.toString());
                            }
                        } catch (Exception ec) {
                            if (listener != null) {
                                listener.onError("网络不佳，请重新再试");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        lg.d(lg.TAG, "onCompleted");
                    }
                });
    }

    /**
     * 请求数据
     */
    public static void getLinkEnd(Context context, Observable<BaseResp> observable, final IHttpListener listener) {
        // Defaults isShowDialog to true. Any exception thrown by the call is logged and swallowed,
        // while failures during the request itself still reach listener.onError.
        try {
            getLinkEnd(context, observable, true, listener);
        } catch (Exception e) {
            lg.d("getLinkEnd", e.toString());
        }
    }

    /**
     * 请求数据
     */
    public static void getLinkSimpleEnd(Context context, Observable<BaseSimpleResp> observable, boolean isShowDialog, final IHttpListener listener) {
        // Same threading and error handling as getLinkEnd, for responses that carry no data field.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseSimpleResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final BaseSimpleResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // Passes an empty data string, so a success reports the server msg to
                        // onSuccess instead of any payload.
                        handlerNextResult(context, bean.getStatus(), bean.getMsg(), "", isShowDialog, new IHttpListener() {
                            @Override
                            public void onSuccess(String msg) {
                                if (listener != null) {
                                    listener.onSuccess(msg);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                if (listener != null) {
                                    listener.onError(msg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure handling matches getLinkEnd: the prefix plus the code or type
                        // plus a truncated message, or the bare prefix if that throws.
                        lg.d(lg.TAG, e.toString());
                        StringBuilder sb = new StringBuilder();
                        sb.append("网络不佳，请重新再试");
                        try {
                            if (e != null) {
                                if (e instanceof HttpException) {
                                    HttpException e1 = (HttpException) e;
                                    e1.response().message();
                                    sb.append(e1.response().code());
                                } else if (e instanceof SSLHandshakeException) {
                                    sb.append("SSLHandshakeException");
                                } else if (e instanceof EOFException) {
                                    sb.append("EOFException");
                                }
                                if (e.getLocalizedMessage() != null && !TextUtils.isEmpty(e.getLocalizedMessage())) {
                                    sb.append(e.getLocalizedMessage().substring(0, e.getLocalizedMessage().length() <= 150 ? e.getLocalizedMessage().length() : 150));
                                }
                            }
                            if (listener != null) {
                                listener.onError(sb.toString());
                            }
                        } catch (Exception ec) {
                            if (listener != null) {
                                listener.onError("网络不佳，请重新再试");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        lg.d(lg.TAG, "onCompleted");
                    }
                });
    }

    /**
     * 请求数据
     */
    public static void getLinkSimpleEnd(Context context, Observable<BaseSimpleResp> observable, final IHttpListener listener) {
        try {
            // Defaults isShowDialog to true and logs, rather than rethrows, any exception thrown
            // by the call.
            getLinkSimpleEnd(context, observable, true, listener);
        } catch (Exception e) {
            lg.d("getLinkSimpleEnd", e.toString());
        }
    }

    /**
     * Maps a response status to side effects and one listener callback. Status 1 gives onSuccess.
     * 302 reports onError and, when a TOKEN is stored, also clears login state and switches to
     * LoginActivity. 911 reports onError and may first show a time-setting dialog. 999 shows an
     * account warning dialog and reports "999". Every other status reports errMsg.
     */
    public static void handlerNextResult(final Context context, int errCode, String errMsg, String data, boolean isShowDialog, final IHttpListener listener) {
        if (HttpConstants.HTTP_RESPONSE_SUCCESS == errCode) {
            if (listener != null) {
                // Success prefers data and falls back to errMsg. For example, status 1 with data
                // "" and msg "ok" gives onSuccess("ok").
                if (data != null && !TextUtils.isEmpty(data)) {
                    listener.onSuccess(data);
                } else {
                    listener.onSuccess(errMsg);
                }
            }
        } else if (HttpConstants.HTTP_RESPONSE_LOGIN_FAIL == errCode) {
            // A stored TOKEN marks a logged-in session. Without one, only the error is reported,
            // so a repeated 302 after logout does not clear state or reopen the login screen
            // again.
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
                if (listener != null) {
                    // The listener hears the error before the stored state is cleared and the
                    // activities are closed.
                    listener.onError(errMsg);
                }
                BaseConstants.logoutClearSp();
                // Both the broadcast and the jump cast context to BaseActivity, so any other
                // Context type throws ClassCastException on this path.
                Intent intent = new Intent();
                intent.setAction("com.selvirix.normalactivity.close.all");
                ((BaseActivity) context).sendBroadcast(intent);
                JumpActivityUtil.startActivityFinish(((BaseActivity) context), LoginActivity.class);
            } else if (listener != null) {
                listener.onError(errMsg);
            }
        } else if (HttpConstants.HTTP_RESPONSE_TIME_FAIL == errCode) {
            // The SHOW_TIME_SETTING flag stops the dialog from being shown again while it is set.
            // It is set true right after show and cleared only when the user confirms. If
            // isShowDialog is false or the flag is already true, only the error is reported.
            if (isShowDialog && !SPUtils.getBoolean(BaseApps.getInstance(), "SHOW_TIME_SETTING")) {
                if (context != null) {
                    CommonDialogUtil.getInstance().show(context, "为了您的信息安全，\n" + "请联网更新您的系统时间。",
                            "", "确认", R.color.c_E43037, true, new IHttpListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    // Clears the flag so a later time error can show the dialog
                                    // again, then opens the system date settings screen.
                                    SPUtils.putBoolean(BaseApps.getInstance(), "SHOW_TIME_SETTING", false);
                                    ((BaseActivity) context).startActivity(new Intent(
                                            android.provider.Settings.ACTION_DATE_SETTINGS));
                                }

                                @Override
                                public void onError(String msg) {
                                }
                            });
                    // Set after show() returns, so further 911 responses skip the dialog while
                    // this flag stays true.
                    SPUtils.putBoolean(BaseApps.getInstance(), "SHOW_TIME_SETTING", true);
                }
            }
            // The caller gets onError whether or not a dialog was shown.
            if (listener != null) {
                listener.onError(errMsg);
            }
        } else if (HttpConstants.HTTP_RESPONSE_NEED_UPDATE == errCode) {
            //如果对话框未显示且已经显示过弹窗不再显示
            if (isShowDialog &&
                    !SPUtils.getBoolean(BaseApps.getInstance(), "SHOW_UPDATE_DIALOG")) {
                if (context != null) {
                    String mMsg = "";
                    String nwstMsgs = "";
                    if (!TextUtils.isEmpty(data)) {
                        BaseShowItem response = JSONObject.parseObject(data, BaseShowItem.class);
                        mMsg = response.getError_msg();
                        nwstMsgs = response.getBtn_msg();
                    }
                    mMsg = TextUtils.isEmpty(mMsg) ? "当前版本过低，请尽快更新至新版本~" : mMsg;
                    nwstMsgs = TextUtils.isEmpty(nwstMsgs) ? "去更新" : nwstMsgs;
                    CommonDialogUtil.getInstance().show(context, mMsg, "",
                            nwstMsgs, R.color.c_E43037, true, new IHttpListener() {
                                @Override
                                public void onSuccess(String msg) {

                                    lg.d("BaseUpdate 50123 == errCode CommonDialogUtil =去更新 ");
                                    SPUtils.putBoolean(BaseApps.getInstance(), "SHOW_UPDATE_DIALOG", false);
                                    Intent intent = new Intent();
                                    intent.setAction("com.selvirix.normal.activity.update");
                                    ((BaseActivity) context).sendBroadcast(intent);
                                }

                                @Override
                                public void onError(String msg) {
                                    SPUtils.putBoolean(BaseApps.getInstance(), "SHOW_UPDATE_DIALOG", false);
                                }
                            });
                    SPUtils.putBoolean(BaseApps.getInstance(), "SHOW_UPDATE_DIALOG", true);
                }
            }
            if (listener != null) {
                listener.onError(errMsg);
            }
        } else if (999 == errCode) {
            AccountWarnDialog mBtmDialog = new AccountWarnDialog(context, errMsg);
            mBtmDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = mBtmDialog.getWindow();
            // The dialog height comes from 400dp converted to pixels by DisplayUtils.dip2px and is
            // applied through the window's layout params before the dialog is shown.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = DisplayUtils.dip2px(BaseApps.getInstance(), 400);
            dialogWindow.setAttributes(lp);
            mBtmDialog.show();
            mBtmDialog.hide();
            mBtmDialog.setData();
            mBtmDialog.show();
            if (listener != null) {
                // The listener gets the literal "999" instead of errMsg, which goes to the dialog.
                listener.onError("999");
            }
        } else {
            // Unlisted statuses, including the error code 0, report the server message unchanged.
            if (listener != null) {
                listener.onError(errMsg);
            }
        }
    }
}
