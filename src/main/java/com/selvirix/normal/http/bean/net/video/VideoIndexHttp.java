/*
 * Sends the video list, followed-list, operate, play and category requests and hands each outcome
 * to the caller's IHttpListener. Every method first calls NetReqUtil.hasNet(): an empty string
 * lets the request go ahead, and anything else is passed straight to onError as the message. A
 * request then builds its body or arguments and gets an Observable from NetReqUtil.getLinkHead().
 * getLinkEnd runs BaseResp replies and getLinkSimpleEnd runs BaseSimpleResp replies, each through
 * a wrapper listener that forwards success and error strings unchanged. The only shared state is
 * the lazily created singleton, and the login token is read from SPUtils on each call that needs
 * it.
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
import com.selvirix.normal.http.bean.entity.item.video.OperateVideoReq;
import com.selvirix.normal.http.bean.entity.item.video.VideoIndexReq;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频
 */
public class VideoIndexHttp extends NetRequest {
    private final String TAG = this.getClass().getSimpleName();
    private static VideoIndexHttp mInstance;


    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static VideoIndexHttp getInstance() {
        if (mInstance == null) {
            mInstance = new VideoIndexHttp();
        }
        return mInstance;
    }

    /**
     * 视频首页列表
     */
    public void doVideoIndexList(Context context, VideoIndexReq videoIndexReq, final IHttpListener httpListener) {
        // An empty result means the request may proceed. A non-empty result becomes the onError
        // message in the else branch, and no request is made.
        String hasNet = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(hasNet)) {
            Map<String, Object> mapBody = new HashMap<>();
            // video_id and pid go into the body only when non-empty, while page and limit are
            // always sent. For example, video_id empty, pid "3", page 1 and limit 10 give the body
            // {pid=3, page=1, limit=10}.
            if (!TextUtils.isEmpty(videoIndexReq.getVideo_id())) {
                mapBody.put("video_id", videoIndexReq.getVideo_id());
            }
            if (!TextUtils.isEmpty(videoIndexReq.getPid())) {
                mapBody.put("pid", videoIndexReq.getPid());
            }
            mapBody.put("page", videoIndexReq.getPage());
            mapBody.put("limit", videoIndexReq.getLimit());
            lg.d("Network  = " + JSON.toJSONString(mapBody));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getVideoIndexList(mapBody);
            // A null Observable means no request was built, so the caller still gets a callback:
            // onError with an empty message.
            if (observable != null) {
                // getLinkEnd runs the request and reports a BaseResp reply. This wrapper only
                // relays its success string and error message to the caller's listener.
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
     * 视频关注列表
     */
    public void doVideoFocusList(Context context, VideoIndexReq videoIndexReq, final IHttpListener httpListener) {
        // Same flow as the index list, but the body carries the stored login token instead of
        // video_id and pid.
        String hasNet = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(hasNet)) {
            Map<String, Object> mapBody = new HashMap<>();
            // The stored TOKEN value is looked up twice, once to test it and once to store it. It
            // is sent only when non-empty, so with no stored token the field is left out entirely.
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(),"TOKEN"))) {
                mapBody.put("token", SPUtils.get(BaseApps.getInstance(),"TOKEN"));
            }
            mapBody.put("page", videoIndexReq.getPage());
            mapBody.put("limit", videoIndexReq.getLimit());
            // keep the token out of the log
            Map<String, Object> logBody = new HashMap<>(mapBody);
            logBody.remove("token");
            lg.d("Network  = " + JSON.toJSONString(logBody));
            // The full body, token included, is posted. Replies and failures come back through the
            // same getLinkEnd relay as the index list.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getVideoFocusList(mapBody);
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
     * 视频操作
     */
    public void doOperateVideo(Context context, OperateVideoReq operateVideoReq, final IHttpListener httpListener) {
        String hasNet = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(hasNet)) {
            Map<String, Object> mapBody = new HashMap<>();
            // Each of video_id, mode, set_value and pid is added only when non-empty. An
            // OperateVideoReq with only video_id and mode set therefore sends a two-field body.
            if (!TextUtils.isEmpty(operateVideoReq.getVideo_id())) {
                mapBody.put("video_id", operateVideoReq.getVideo_id());
            }
            if (!TextUtils.isEmpty(operateVideoReq.getMode())) {
                mapBody.put("mode", operateVideoReq.getMode());
            }
            if (!TextUtils.isEmpty(operateVideoReq.getSet_value())) {
                mapBody.put("set_value", operateVideoReq.getSet_value());
            }
            if (!TextUtils.isEmpty(operateVideoReq.getPid())) {
                mapBody.put("pid", operateVideoReq.getPid());
            }
            lg.d("Network  = " + JSON.toJSONString(mapBody));
            // This call expects a BaseSimpleResp, so it is run by getLinkSimpleEnd instead of
            // getLinkEnd.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().operateVideo(mapBody);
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

    /**
     * 视频播放
     */
    public void doPlayVideo(Context context, String video_id, String pid, final IHttpListener httpListener) {
        String hasNet = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(hasNet)) {
            // video_id and pid are passed as separate arguments, with no empty check and no
            // logging, unlike the map-based calls.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().playVideo(video_id, pid);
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

    /**
     * 获取视频分类列表
     */
    public void doVideoCategory(Context context, final IHttpListener httpListener) {
        String hasNet = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(hasNet)) {
            // The category request's only argument is the stored token, read at the moment of the
            // call.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getVideoCategory(SPUtils.get(BaseApps.getInstance(),"TOKEN"));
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
}
