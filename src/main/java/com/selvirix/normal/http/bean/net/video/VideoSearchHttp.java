/*
 * Runs the video search requests: fetching search info, fetching a page of search results and
 * clearing the search history, each reporting through the caller's IHttpListener. Every call
 * checks NetReqUtil.hasNet() first and passes a non-empty result to onError without sending
 * anything. Requests are built from NetReqUtil.getLinkHead(). Info and results go through
 * getLinkEnd as BaseResp, while history clearing goes through getLinkSimpleEnd as BaseSimpleResp.
 * Each call reads the stored TOKEN when it runs.
 */
package com.selvirix.normal.http.bean.net.video;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.base.NetRequest;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.entity.item.video.VideoSearchReq;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频首页搜索
 */
public class VideoSearchHttp extends NetRequest {
    private final String TAG = this.getClass().getSimpleName();
    private static VideoSearchHttp mInstance;

    /**
     * Creates the single shared instance on first use, and later calls return it.
     */
    public static VideoSearchHttp getInstance() {
        if (mInstance == null) {
            mInstance = new VideoSearchHttp();
        }
        return mInstance;
    }

    /**
     * 获取视频搜索信息
     */
    public void doSearchInfo(Context context, final IHttpListener httpListener) {
        String hasNet = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(hasNet)) {
            // Search info takes only the stored token. A null Observable is reported as onError
            // with an empty message.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSearchInfo(SPUtils.get(BaseApps.getInstance(),"TOKEN"));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String baseResp) {
                        httpListener.onSuccess(baseResp);
                    }

                    @Override
                    public void onError(String msg) {
                        httpListener.onError(msg);
                    }
                });
            } else {
                httpListener.onError("");
            }
        } else {
            httpListener.onError(hasNet);
        }
    }

    /**
     * 获取视频搜索列表信息
     */
    public void doSearchList(Context context, VideoSearchReq videoSearchReq, final IHttpListener httpListener) {
        String hasNet = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(hasNet)) {
            Map<String, Object> mapBody = new HashMap<>();
            // Unlike the followed list, the token is put into the body without an empty check, so
            // the token key is always present with whatever value is stored.
            mapBody.put("token", SPUtils.get(BaseApps.getInstance(),"TOKEN"));
            if (!TextUtils.isEmpty(videoSearchReq.getKeyword())) {
                mapBody.put("keyword", videoSearchReq.getKeyword());
            }
            // type, page and limit are always sent, while keyword, max_type_1 and max_type_2 are
            // sent only when non-empty. For example, keyword "cat", type 1, page 1, limit 20 and
            // both max types empty yield {token, keyword=cat, type=1, page=1, limit=20}.
            mapBody.put("type", videoSearchReq.getType());
            mapBody.put("page", videoSearchReq.getPage());
            mapBody.put("limit", videoSearchReq.getLimit());
            if (!TextUtils.isEmpty(videoSearchReq.getMax_type_1())) {
                mapBody.put("max_type_1", videoSearchReq.getMax_type_1());
            }
            if (!TextUtils.isEmpty(videoSearchReq.getMax_type_2())) {
                mapBody.put("max_type_2", videoSearchReq.getMax_type_2());
            }
            // keep the token out of the log
            Map<String, Object> logBody = new HashMap<>(mapBody);
            logBody.remove("token");
            lg.d("Network  = " + JSON.toJSONString(logBody));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSearchList(mapBody);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String baseResp) {
                        httpListener.onSuccess(baseResp);
                    }

                    @Override
                    public void onError(String msg) {
                        httpListener.onError(msg);
                    }
                });
            } else {
                httpListener.onError("");
            }
        } else {
            httpListener.onError(hasNet);
        }
    }

    /**
     * 清除历史记录
     */
    public void doClearHistory(Context context, final IHttpListener httpListener) {
        String hasNet = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(hasNet)) {
            // Clearing history sends only the token and expects a BaseSimpleResp, hence
            // getLinkSimpleEnd.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().clearHistory(SPUtils.get(BaseApps.getInstance(),"TOKEN"));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String baseResp) {
                        httpListener.onSuccess(baseResp);
                    }

                    @Override
                    public void onError(String msg) {
                        httpListener.onError(msg);
                    }
                });
            } else {
                httpListener.onError("");
            }
        } else {
            httpListener.onError(hasNet);
        }
    }
}
