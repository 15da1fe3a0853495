/*
 * Requests the follow, fan and friend lists and changes a follow relation, forwarding each outcome
 * to a caller's IHttpListener. Both methods check connectivity with NetReqUtil.hasNet and send its
 * non-empty error to onError. A null Observable is reported as an empty message; otherwise
 * NetReqUtil.getLinkEnd runs the call and the wrapper listener forwards both callbacks. The token
 * is taken from the request object, not read from SPUtils.
 */
package com.selvirix.normal.http.bean.net.video;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.entity.item.video.FocusChangeReq;
import com.selvirix.normal.http.bean.entity.item.video.MineFanFocusFriendReq;
import com.selvirix.normal.http.bean.net.BaseHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.RequestBodyUtil;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UserInfoHttp extends BaseHttp {
    private final String TAG = this.getClass().getSimpleName();

    private static UserInfoHttp mInstance;

    public static UserInfoHttp getInstance() {
        if (mInstance == null) {
            mInstance = new UserInfoHttp();
        }
        return mInstance;
    }

    /**
     * 获取关注、粉丝、好友列表
     */
    public void doMineFanFocusFriendList(final Context context, MineFanFocusFriendReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // The six values from req are passed as separate arguments in this order: token, vid,
            // uid, type, page, limit. Nothing is checked or converted before sending.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getMineFanFocusFriendList(req.getToken(),
                    req.getVid(),req.getUid(),req.getType(),req.getPage(),req.getLimit());
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String bean) {
                        listener.onSuccess(bean);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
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
     * 关注
     */
    public void doChangeFocus(final Context context, FocusChangeReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // All four fields are copied from req without empty checks, so a null value goes into
            // the map as it is.
            Map<String,String> map = new HashMap<>();
            map.put("token",req.getToken());
            map.put("follow_id",req.getFollow_id());
            map.put("set",req.getSet());
            map.put("type",req.getType());

            // The log uses a copy without the token; the request map keeps it.
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            lg.d("Network  = " + JSON.toJSONString(logMap));
            // RequestBodyUtil turns the string map into the body for getFocusChange.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getFocusChange(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String bean) {
                        listener.onSuccess(bean);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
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
