/*
 * Sends content requests: an index, a paged list, info for a category, error-home data, and
 * submission of one answer. Results are reported through an IHttpListener. Each method follows the
 * same path: NetReqUtil.hasNet must return empty text, then an Observable from
 * NetReqUtil.getLinkHead() is finished by getLinkEnd or getLinkSimpleEnd. A wrapper listener
 * forwards its callbacks unchanged. A non-empty network error or a null Observable ends in onError
 * without a request, the latter with an empty message.
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.RequestBodyUtil;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only BaseHttp's no-argument constructor. Callers reach it through getInstance, which creates
 * one instance on first use and returns that instance on every later call.
 */
public class HomeHttp extends BaseHttp {

    private final String TAG = this.getClass().getSimpleName();
    private static HomeHttp mInstance;
    public static HomeHttp getInstance(){
        if (null == mInstance) {
            mInstance = new HomeHttp();
        }
        return mInstance;
    }

    /**
     * 功能 获取首页
     */
    public void doIndex(final Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // The index request takes no parameters. It is finished by getLinkEnd because doHIndex
            // returns a BaseResp.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doHIndex();
            if (null != observable) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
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
            listener.onError(error);
        }
    }


    /**
     * 功能 获取列表
     */
    public void doList(final Context context, int bid, int page, int limit, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // This raw map keeps the int arguments as Integer values, so page 1 is logged and
            // passed to doHList as the number 1, not the string "1". The map is handed over
            // directly, without RequestBodyUtil.
            Map map = new HashMap<>();
            map.put("bid", bid);
            map.put("page", page);
            map.put("limit", limit);
            lg.d("Network  = " + JSON.toJSONString(map));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doHList(map);
            if (null != observable) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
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
            listener.onError(error);
        }
    }

    /**
     * 功能 获取问卷
     */
    public void doInfo(final Context context, int category_id, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // Same raw-map pattern as doList: category_id stays an Integer and is passed straight
            // to doQInfo.
            Map map = new HashMap<>();
            map.put("category_id", category_id);
            lg.d("Network  = " + JSON.toJSONString(map));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doQInfo(map);
            if (null != observable) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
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
            listener.onError(error);
        }
    }

    /**
     * 功能 获取错题首页数据
     */
    public void doErrorHome(final Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // Like doIndex, this request sends no parameters and forwards both outcomes unchanged.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doQErrorHome();
            if (null != observable) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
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
            listener.onError(error);
        }
    }

    /**
     * 功能 提交问题
     */
    public void setDoQuestion(final Context context, int category_id, int question_id, String answer_chr, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // This map is typed as String to String, so the ids are converted with String.valueOf.
            // For example, question_id 42 is sent as "42". The map is then wrapped into a request
            // body by RequestBodyUtil.
            Map<String, String> map = new HashMap<>();
            map.put("category_id", String.valueOf(category_id));
            map.put("question_id", String.valueOf(question_id));
            map.put("answer_chr", answer_chr);
            lg.d("Network  = " + JSON.toJSONString(map));
            // setDoQuestion answers with a BaseSimpleResp, so it is finished by getLinkSimpleEnd
            // rather than getLinkEnd.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().setDoQuestion(RequestBodyUtil.generateRequestBody(map));
            if (null != observable) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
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
            listener.onError(error);
        }
    }

}
