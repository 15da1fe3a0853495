/*
 * Requests a paged list of videos with optional filters and forwards the result to an
 * IHttpListener. doTypeVideo checks connectivity with NetReqUtil.hasNet. It then builds an object
 * map from VContactReq and the stored token and logs that map without the token. Finally it runs
 * getTypeVideo through NetReqUtil.getLinkEnd, and a null Observable becomes onError with an empty
 * message.
 */
package com.selvirix.normal.http.bean.net.video;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.base.NetRequest;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.entity.item.video.VContactReq;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class VideoContactHttp extends NetRequest {

    private final String TAG = this.getClass().getSimpleName();

    private static VideoContactHttp mInstance;

    public static VideoContactHttp getInstance() {
        if (mInstance == null) {
            mInstance = new VideoContactHttp();
        }
        return mInstance;
    }

    /**
     * 视频分类接口
     */
    public void doTypeVideo(final Context context, VContactReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> map = new HashMap<>();
            // The token is optional: it is added only when the stored value is non-empty, so
            // without a stored token the request has no token key at all.
            if(!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN")) ) {
                map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            }
            // page and limit are always put in the map, even when null; each of the six filters
            // below is added only when non-empty.
            map.put("page",req.getPage());
            map.put("limit",req.getLimit());
            if(!TextUtils.isEmpty(req.getPid())) map.put("pid",req.getPid());
            if(!TextUtils.isEmpty(req.getBid()))map.put("bid",req.getBid());
            if(!TextUtils.isEmpty(req.getVideo_id()))map.put("video_id",req.getVideo_id());

            if(!TextUtils.isEmpty(req.getSet_is_mine()))map.put("set_is_mine",req.getSet_is_mine());
            if(!TextUtils.isEmpty(req.getFrom_type()))map.put("from_type",req.getFrom_type());

            if(!TextUtils.isEmpty(req.getOrder_type()))map.put("order_type",req.getOrder_type());

            // The log copy drops the token; map keeps it for the request.
            Map<String, Object> logMap = new HashMap<>(map);
            logMap.remove("token");
            lg.d("Network  = " + JSON.toJSONString(logMap));
            // The object map goes directly to getTypeVideo, with no RequestBodyUtil conversion.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getTypeVideo(map);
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
