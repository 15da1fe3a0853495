/*
 * Makes the HTTP calls around a socket connection and saves what they return in SPUtils for later
 * use. doConfig stores the host under DOMAIN_SOCKET. doAuth stores SOCKET_KEY and SOCKET_SID, and
 * doDisturbInfoList caches the raw result under DISTURB_LIST. The TOKEN and ID values each request
 * sends are read from SPUtils through BaseApps at call time, so whatever is stored then is what
 * goes out. doAuth differs from the rest: it goes through getSocketLinkHead instead of getLinkHead
 * and subscribes itself on RxJava schedulers instead of using getLinkEnd.
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.base.NetRequest;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.base.BaseSocketResp;
import com.selvirix.normal.http.bean.entity.SocketAuthResp;
import com.selvirix.normal.http.bean.entity.SocketResp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.RequestBodyUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SocketHttp extends NetRequest {

    /**
     * Single shared instance, created by getInstance on first use and then reused.
     */
    private static SocketHttp mInstance = null;
    /**
     * Simple class name, used as the log tag in doAuth's onComplete.
     */
    private final String TAG = this.getClass().getSimpleName();

    public static SocketHttp getInstance() {
        if (mInstance == null) {
            mInstance = new SocketHttp();
        }
        return mInstance;
    }

    /**
     * 获取链接地址
     */
    public void doConfig(final Context context, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            // The stored TOKEN is passed as the only argument to getSocketConfig.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSocketConfig(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String results) {
                        // The result is parsed as SocketResp and its host is written to
                        // DOMAIN_SOCKET before the caller is told. So DOMAIN_SOCKET already holds
                        // the new host inside onSuccess, and if parsing throws, the caller's
                        // onSuccess is never reached.
                        SocketResp config = JSONObject.parseObject(results, SocketResp.class);
                        SPUtils.put(context, "DOMAIN_SOCKET", config.getHost());
                        listener.onSuccess(results);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(tips);
        }
    }

    /**
     * 上下线通知
     */
    public void doOnline(final Context context, final IHttpListener listener) {
        // Token and user id are read once, up front, so the values logged are the same ones sent.
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        String mid = SPUtils.get(BaseApps.getInstance(), "ID");
        // Only whether a token exists is logged: "***" when it is non-empty, an empty string
        // otherwise.
        lg.d("doOnline token = " + (TextUtils.isEmpty(token) ? "" : "***"));
        lg.d("doOnline vid = " + mid);
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            // Token and mid go to getSocketOnline as two plain arguments. The reply is a
            // BaseSimpleResp, so it is routed through getLinkSimpleEnd.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getSocketOnline(token, mid);
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String results) {
                        listener.onSuccess(results);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(tips);
        }
    }

    /**
     * 获取认证
     */
    public void doAuth(final Context context, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            // Builds from getSocketLinkHead, not getLinkHead. It sends the stored token and the
            // current time in milliseconds as a decimal string, which differs on every call.
            Observable<BaseSocketResp> observable = NetReqUtil.getSocketLinkHead().getSocketAuth(SPUtils.get(BaseApps.getInstance(), "TOKEN"), String.valueOf(System.currentTimeMillis()));
            if (observable != null) {
                // Subscribes here instead of calling getLinkEnd, because onNext needs the
                // BaseSocketResp itself to read its data again once handlerNextResult accepts it.
                observable.subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                        .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中更新UI
                        .subscribe(new Observer<BaseSocketResp>() {
                            @Override
                            public void onError(Throwable e) {
                                lg.d(lg.TAG, e.toString());
                                // Transport failures report the throwable's localized message.
                                // This is the only callback in doAuth that checks the listener for
                                // null.
                                if (listener != null) listener.onError(e.getLocalizedMessage());
                            }

                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onComplete() {
                                lg.d(TAG, "onCompleted");
                            }

                            @Override
                            public void onNext(final BaseSocketResp bean) {
                                lg.d(lg.TAG, JSON.toJSONString(bean));
                                // Code, message and data are passed separately, with the flag set
                                // to true. handlerNextResult decides whether the success or the
                                // error branch below runs.
                                NetReqUtil.handlerNextResult(context, bean.getCode(), bean.getMessage(), bean.getData(), true, new IHttpListener() {
                                    @Override
                                    public void onSuccess(String results) {
                                        // The data is parsed again as SocketAuthResp, and its key
                                        // and sid are stored under SOCKET_KEY and SOCKET_SID. The
                                        // caller then receives an empty string, so the credentials
                                        // have to be read from SPUtils, not from the callback.
                                        SocketAuthResp authResp = JSONObject.parseObject(bean.getData(), SocketAuthResp.class);
                                        SPUtils.put(context, "SOCKET_KEY", authResp.getKey());
                                        SPUtils.put(context, "SOCKET_SID", authResp.getSid());
                                        listener.onSuccess("");
                                    }

                                    @Override
                                    public void onError(String error) {
                                        listener.onError(error);
                                    }
                                });
                            }
                        });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(tips);
        }
    }

    /**
     * Posts the stored token and user id as a generated request body, and caches the raw
     * successful result.
     */
    public void doDisturbInfoList(final Context context, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Map<String, Object> params = new HashMap<>();
            params.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            params.put("mid", SPUtils.get(BaseApps.getInstance(), "ID"));
            // the token is left out of the log
            Map<String, Object> logParams = new HashMap<>(params);
            logParams.remove("token");
            lg.d("Network  = " + JSON.toJSONString(logParams));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getDisturbInfoList(RequestBodyUtil.generateRequestBody(params));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String results) {
                        // The raw result is stored under DISTURB_LIST before forwarding. The error
                        // path does not touch it, so a failed call leaves the last cached list in
                        // place.
                        SPUtils.put(BaseApps.getInstance(), "DISTURB_LIST", results);
                        listener.onSuccess(results);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(tips);
        }
    }

}
