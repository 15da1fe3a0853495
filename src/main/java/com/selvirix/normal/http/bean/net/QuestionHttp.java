/*
 * Wraps question-related server calls in one pattern. First it checks connectivity with
 * NetReqUtil.hasNet. Then it builds an Observable from NetReqUtil.getLinkHead and hands it to
 * NetReqUtil.getLinkEnd, or to getLinkSimpleEnd for the answer submission, which returns a
 * BaseSimpleResp. Each method reports to the caller's IHttpListener through one of three paths:
 * the forwarded server result or error, an empty-string error when no Observable is built, or the
 * hasNet message when it is non-empty. Callers reach the shared instance through getInstance, and
 * no setup call is needed first.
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

public class QuestionHttp extends BaseHttp {

    /**
     * Single shared instance, created by getInstance on its first call and reused after that;
     * nothing in this class resets it.
     */
    private static QuestionHttp mInstance = null;
    private final String TAG = this.getClass().getSimpleName();

    public static QuestionHttp getInstance() {
        if (mInstance == null) {
            mInstance = new QuestionHttp();
        }
        return mInstance;
    }


    /**
     * Requests the question home data with no parameters. The listener is called on every path
     * without a null check, so it must not be null.
     */
    public void doHome(final Context context, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        // TextUtils.isEmpty treats both null and "" as empty, so either lets the request go ahead.
        // Any other text from hasNet is passed to onError in the else branch and nothing is sent.
        if (TextUtils.isEmpty(tips)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doQHome();
            if (observable != null) {
                // The inner listener only forwards both callbacks, so the caller receives exactly
                // the strings that getLinkEnd hands it.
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
                // A null Observable from getLinkHead is still reported, as an error with an empty
                // message, so the caller is never left waiting on this path.
                listener.onError("");
            }
        } else {
            listener.onError(tips);
        }
    }

    /**
     * Fetches data for one category. categoryId goes into a plain map as an Integer under
     * category_id and is handed to doQInfo as the map, not as a generated request body.
     */
    public void doInfo(final Context context, int categoryId, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Map<String, Object> params = new HashMap<>();
            params.put("category_id", categoryId);
            // Logs the parameters as JSON; for example, categoryId 3 logs {"category_id":3}.
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doQInfo(params);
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
     * Same flow as doHome, but built from doQErrorHome, also with no parameters.
     */
    public void doErrorHome(final Context context, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doQErrorHome();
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
     * Pages through items for one category. page and limit are put into the map unchanged as
     * Integers, so any range checks are left to the server or the caller.
     */
    public void doErrorList(final Context context, int categoryId, int page, int limit, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Map<String, Object> params = new HashMap<>();
            params.put("category_id", categoryId);
            params.put("page", page);
            params.put("limit", limit);
            // With categoryId 2, page 1 and limit 20, the log holds category_id 2, page 1 and
            // limit 20, in whatever order the HashMap yields.
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doQErrorList(params);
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
     * Submits an answer. Unlike the queries above, it turns both ids into strings and wraps the
     * map with RequestBodyUtil.generateRequestBody. The BaseSimpleResp reply is routed through
     * getLinkSimpleEnd rather than getLinkEnd.
     */
    public void setDoQuestion(final Context context, int category_id, int question_id, String answer_chr, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            Map<String, Object> params = new HashMap<>();
            // category_id 5 and question_id 12 are stored as "5" and "12". answer_chr is stored as
            // given, and HashMap also accepts a null value here.
            params.put("category_id", String.valueOf(category_id));
            params.put("question_id", String.valueOf(question_id));
            params.put("answer_chr", answer_chr);
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().setDoQuestion(RequestBodyUtil.generateRequestBody(params));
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

}
