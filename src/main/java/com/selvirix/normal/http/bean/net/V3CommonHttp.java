/*
 * Wraps two video-related calls in the shared pattern. A non-empty hasNet message, or a null
 * Observable reported as an empty message, goes straight to the listener's onError. Otherwise
 * getLinkEnd delivers the BaseResp outcome through a listener that only forwards.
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
 * V3通用接口
 */
public class V3CommonHttp extends BaseHttp {

    /**
     * Single shared instance, created by getInstance on first use and reused afterwards.
     */
    private static V3CommonHttp mInstance = null;
    private final String TAG = this.getClass().getSimpleName();

    public static V3CommonHttp getInstance() {
        if (mInstance == null) {
            mInstance = new V3CommonHttp();
        }
        return mInstance;
    }

    /**
     * Sends fromType under from_type in a plain map to doVideoFlag. An empty or null value is put
     * into the map unchanged.
     */
    public void doVideoStatus(final Context context, String fromType, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Map<String, Object> params = new HashMap<>();
            params.put("from_type", fromType);
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doVideoFlag(params);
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
                // The empty message marks the case where getLinkHead produced no Observable.
                listener.onError("");
            }
        } else {
            listener.onError(tips);
        }
    }

    /**
     * Calls getVideoFlag with no parameters, unlike doVideoStatus, which calls doVideoFlag with a
     * map. The listener must not be null, since every path calls it directly.
     */
    public void getVideoReward(final Context context, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getVideoFlag();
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
