/*
 * Sends identity-verification requests and reports each outcome through the caller's
 * IHttpListener. Both methods first ask NetReqUtil.hasNet for an error text, build a parameter
 * map, get an Observable from NetReqUtil.getLinkHead(), and hand it to a NetReqUtil finishing
 * method. That finishing method calls a wrapper listener, which forwards success and error
 * unchanged. Any failure before the request is sent also ends in listener.onError, so the caller
 * gets one callback on every path. The single instance is created on the first getInstance call
 * and reused after that.
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.entity.AuthReq;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能    HTTP 用户认证
 */

public class AuthHttp {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Stays null until getInstance first runs. After that it holds the one shared instance.
     */
    private static AuthHttp mInstance;
    public static AuthHttp getInstance(){
        if (null == mInstance) {
            mInstance = new AuthHttp();
        }
        return mInstance;
    }

    /**
     * 功能 获取认证历史
     */
    public void doHistory(final Context context, String type, final IHttpListener listener) {
        // hasNet returns an error message. TextUtils.isEmpty treats both null and "" as "no
        // error", so only a non-empty text skips the request and reaches the else branch.
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map map = new HashMap<>();
            // The token is read from preferences under the key "TOKEN" through the application
            // instance, not the context passed in. The context is only used to finish the request.
            map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            map.put("type",type);
            // 日志中不输出 token
            Map logMap = new HashMap<>(map);
            logMap.remove("token");
            lg.d("Network  = " + JSON.toJSONString(logMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAuthHistory(map);
            // A null Observable means no request was made. It is reported as onError with an empty
            // message, so listeners must cope with "".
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
     * 功能 认证 用户
     */
    public void doPeopleAuth(final Context context, AuthReq authReq, final IHttpListener listener) {
        // Same guard as doHistory: any non-empty error text from hasNet is passed to onError and
        // no map is built.
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map map = new HashMap<>();
            map.put("id_card", authReq.getId_card());
            map.put("name", authReq.getName());
            // id_card, name and type are sent for every type. The branches below only add fields.
            map.put("type", authReq.getType());

            // The type string picks the extra fields. For example, type "2" adds only tel, while
            // type "3" adds tel plus the card images, hand video and company fields. Any other
            // value, including null, sends just the three base fields.
            if ("1".equals(authReq.getType())) {
                map.put("face_token", authReq.getFaceToken());
            } else if ("2".equals(authReq.getType())) {
                map.put("tel", authReq.getTel());
            } else if ("3".equals(authReq.getType())) {
                map.put("tel", authReq.getTel());
                map.put("id_card_facade", authReq.getId_card_facade());
                map.put("id_card_back", authReq.getId_card_back());
                map.put("video_hand", authReq.getVideo_hand());
                map.put("company_image", authReq.getCompany_image());
                map.put("company_name", authReq.getCompany_name());
                map.put("company_no", authReq.getCompany_no());
            }
            // 日志中不输出 face_token 及身份信息
            lg.d("Network  = type " + authReq.getType());
            // getAuthPeople answers with a BaseSimpleResp, so it is finished by getLinkSimpleEnd
            // rather than the getLinkEnd used for BaseResp.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getAuthPeople(map);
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
