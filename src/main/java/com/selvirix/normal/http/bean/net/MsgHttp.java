/*
 * Requests the message list, official messages (with source "1"), a single message by id and the
 * getMsgNum count, and reports each result to the caller's IHttpListener. Each method checks
 * NetReqUtil.hasNet(), gets an Observable<BaseResp> from NetReqUtil.getLinkHead() and subscribes
 * through NetReqUtil.getLinkEnd. Its callbacks reach the caller without change, and callers share
 * one instance from getInstance().
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息
 */
public class MsgHttp extends BaseHttp {

    /**
     * Shared instance, null until the first getInstance() call.
     */
    private static MsgHttp mInstance;

    /**
     * Creates the instance once and returns it on every later call.
     */
    public static MsgHttp getInstance() {
        if (mInstance == null) {
            mInstance = new MsgHttp();
        }
        return mInstance;
    }

    private final String TAG = getClass().getSimpleName();

    /**
     * 消息列表
     *
     * @param mtxt
     * @param listener
     */
    public void doList(final Context mtxt,
                       int page,
                       int limit,
                       final IHttpListener listener) {
        // An empty netError lets the request proceed; any other text goes to onError and nothing
        // is sent.
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map mHashMap = new HashMap();
            mHashMap.put("page", page);
            // page and limit go in as Integer values; for page 1 and limit 20 the log shows
            // {"page":1,"limit":20}, in HashMap order.
            mHashMap.put("limit", limit);
            lg.d("Network  = " + JSON.toJSONString(mHashMap));
            // The map itself, not a request body, is passed to getMsgList, and the BaseResp reply
            // is handled by getLinkEnd.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getMsgList(mHashMap);
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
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
            listener.onError(netError);
        }
    }

    /**
     * 官方消息
     *
     * @param mtxt
     * @param listener
     */
    public void doOfficialMessage(final Context mtxt,
                                  int page,
                                  int limit,
                                  final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map mHashMap = new HashMap();
            mHashMap.put("page", page);
            mHashMap.put("limit", limit);
            // source is always the string "1" here; apart from it and the endpoint, the request
            // matches doList.
            mHashMap.put("source", "1");
            lg.d("Network  = " + JSON.toJSONString(mHashMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getOfficialMessage(mHashMap);
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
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
            listener.onError(netError);
        }
    }


    /**
     * 消息详情
     *
     * @param mtxt
     * @param listener
     */
    public void doDetail(final Context mtxt,
                         String id,
                         final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map mHashMap = new HashMap();
            // Unlike MineHttp.doSystemMessageDetail, the id is wrapped in a map under "id" and
            // logged before the call.
            mHashMap.put("id", id);

            lg.d("Network  = " + JSON.toJSONString(mHashMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getMsgDetail(mHashMap);
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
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
            listener.onError(netError);
        }
    }


    /**
     * 消息未读数目
     *
     * @param mtxt
     * @param listener
     */
    public void doNum(final Context mtxt,
                      final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map mHashMap = new HashMap();

            lg.d("Network  = " + JSON.toJSONString(mHashMap));
            // getMsgNum takes no arguments, so the request carries no parameters from this method.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getMsgNum();
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                // A null Observable ends in onError with an empty message, and no request is made.
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }
}
