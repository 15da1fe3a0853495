/*
 * Sends task and reward requests using the same pattern of connectivity check, Observable, and
 * forwarding listener. Calls whose reply is a BaseSimpleResp, binding a code and reporting a
 * duration, go through getLinkSimpleEnd; the others go through getLinkEnd. Parameters are built
 * per method, either as a plain map or wrapped with RequestBodyUtil.generateRequestBody. The two
 * doOpenBox overloads share one endpoint, as do the two doOpenCoin overloads, and they differ only
 * in the fields they put into the map.
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.entity.VideoRewardReq;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.RequestBodyUtil;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TaskHttp extends BaseHttp {

    /**
     * Single shared instance, created by getInstance on first use and reused afterwards.
     */
    private static TaskHttp mInstance = null;
    private final String TAG = this.getClass().getSimpleName();

    public static TaskHttp getInstance() {
        if (mInstance == null) {
            mInstance = new TaskHttp();
        }
        return mInstance;
    }

    /**
     * Sends ycfCode under ycf_code in a generated request body. The value is not checked, so an
     * empty or null code is still put into the map.
     */
    public void doBindPid(final Context context, String ycfCode, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Map<String, Object> params = new HashMap<>();
            params.put("ycf_code", ycfCode);
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().doBindPid(RequestBodyUtil.generateRequestBody(params));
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
     * Reports seconds as an Integer in a plain map handed to doDuration, whose reply is a
     * BaseSimpleResp.
     */
    public void doDuration(final Context context, int seconds, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Map<String, Object> params = new HashMap<>();
            params.put("seconds", seconds);
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().doDuration(params);
            if (observable != null) {
                // Uses the getLinkSimpleEnd overload with an extra false argument, unlike every
                // other getLinkSimpleEnd call here, which leaves it out.
                NetReqUtil.getLinkSimpleEnd(context, observable, false, new IHttpListener() {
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
     * Fetches status through doOnlineStatus with no parameters.
     */
    public void getOnlineStatus(final Context context, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doOnlineStatus();
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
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
     * Sends mode to doOpenBox as an integer taken from its text.
     */
    public void doOpenBox(final Context context, String mode, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Map<String, Object> params = new HashMap<>();
            // Integer.valueOf parses mode, so "2" becomes 2. A null or non-numeric mode such as
            // "a" throws NumberFormatException out of this method, and no listener callback runs.
            params.put("mode", Integer.valueOf(mode));
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doOpenBox(params);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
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
     * Same endpoint as the string overload, but mode comes from req.getCoin_type(), a group_id is
     * added, and req must not be null.
     */
    public void doOpenBox(final Context context, VideoRewardReq req, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Map<String, Object> params = new HashMap<>();
            params.put("mode", Integer.valueOf(req.getCoin_type()));
            params.put("group_id", Integer.valueOf(req.getGroup_id()));
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doOpenBox(params);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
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
     * Sends mode as a string plus two optional fields in a generated request body, then forwards
     * the BaseResp outcome.
     */
    public void doOpenCoin(final Context context, String mode, String signDate, String articleId, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Map<String, Object> params = new HashMap<>();
            params.put("mode", mode);
            // Optional fields are added only when non-empty. For example, mode "3" with signDate
            // "" and articleId "15" sends only mode and article_id.
            if (!TextUtils.isEmpty(signDate)) {
                params.put("sign_date", signDate);
            }
            if (!TextUtils.isEmpty(articleId)) {
                params.put("article_id", articleId);
            }
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doOpenCoin(RequestBodyUtil.generateRequestBody(params));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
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
     * Passes empty strings for both optional fields, so only mode is sent.
     */
    public void doOpenCoin(final Context context, String mode, final IHttpListener listener) {
        doOpenCoin(context, mode, "", "", listener);
    }

    /**
     * Fetches the task list through doTaskList with no parameters.
     */
    public void doTaskList(final Context context, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doTaskList();
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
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
}
