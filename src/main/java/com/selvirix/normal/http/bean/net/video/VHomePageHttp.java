/*
 * Fetches one member's paged list and profile and updates the user's name and picture, reporting
 * results to an IHttpListener. Each request first checks connectivity with NetReqUtil.hasNet. A
 * non-empty error, or an empty message when no Observable is returned, goes to onError. The two
 * reads pass the stored TOKEN and to_mid as arguments and finish through getLinkEnd. doSet sends a
 * map and finishes through getLinkSimpleEnd, which handles its BaseSimpleResp result.
 */
package com.selvirix.normal.http.bean.net.video;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.entity.item.video.VSetMemberReq;
import com.selvirix.normal.http.bean.net.BaseHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class VHomePageHttp extends BaseHttp {
    private final String TAG = this.getClass().getSimpleName();

    private static VHomePageHttp mInstance;

    public static VHomePageHttp getInstance() {
        if (mInstance == null) {
            mInstance = new VHomePageHttp();
        }
        return mInstance;
    }

    /**
     * page and limit are forwarded as strings, with no parsing or range checks.
     */
    public void doMineList(final Context context, String to_mid, String page, String limit, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getVMineList(SPUtils.get(BaseApps.getInstance(), "TOKEN"),to_mid,page,limit);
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
     * 只请求指定的一个人的用户信息
     */
    public void doUserInfo(final Context context, String to_mid, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // Sends only the stored token and to_mid, with no paging.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getVUser(SPUtils.get(BaseApps.getInstance(), "TOKEN"), to_mid);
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
     * 用户登录后修改用户信息
     *
     */
    public void doSet(final Context context, VSetMemberReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // Only non-empty name and upic are added, so a request with both empty still goes out
            // with an empty map. The map carries no token.
            Map<String, Object> map = new HashMap<>();
            if(!TextUtils.isEmpty(req.getName()))
                map.put("name", req.getName());
            if(!TextUtils.isEmpty(req.getUpic()))
                map.put("upic", req.getUpic());
            lg.d("Network doSet= " + JSON.toJSONString(map));
            // The object map goes directly to setVMember, without RequestBodyUtil.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().setVMember(map);
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String s) {
                        listener.onSuccess(s);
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




    public void doFavoriteList(final Context context, String to_mid, String page, String limit, final IHttpListener listener) {
        
    }



}
