/*
 * Builds ad-report, ad-status, envelope-status and identity-verification requests and delivers
 * each outcome to a caller-supplied IHttpListener. Every method first calls NetReqUtil.hasNet and
 * continues only when it returns an empty string; any other text goes straight to
 * listener.onError. Request fields come from the passed-in object, from values stored in SPUtils
 * under keys such as TOKEN and AD_POS, and from MobileInfoUtil device lookups. Three methods hand
 * their Observable to getLinkEnd or getLinkSimpleEnd. doAdUpload subscribes by itself so that it
 * can replace a failed request with a default status.
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.ad.tt.entity.AdEcpmBean;
import com.selvirix.normal.ad.tt.entity.AdStatusResp;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.entity.AuthReq;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.MobileInfoUtil;
import com.selvirix.normal.util.base.RequestBodyUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.VersionUtil;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VideoHttp {

    /**
     * Log tag holding the class's simple name; only doAdUpload's subscriber logs with it, while
     * doSetEcpm logs under lg.TAG.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Created on the first getInstance call and returned for every later call.
     */
    private static VideoHttp mInstance;

    public static VideoHttp getInstance() {
        if (mInstance == null) {
            mInstance = new VideoHttp();
        }
        return mInstance;
    }

    /**
     * 上报广告事件与ecpm
     */
    public void doSetEcpm(final Context context, final AdEcpmBean bean, final IHttpListener listener) {
        // An empty result means a request may be built; a non-empty one is the message passed
        // unchanged to listener.onError in the final else branch.
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, String> map = new HashMap<>();
            map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            map.put("code_id", bean.getCodeId());
            map.put("uuid", bean.getUuid());
            map.put("platform", bean.getPlatform());
            map.put("ad_type", bean.getAdType());
            // ecpm 只在没有点击、跳过、失败时上报
            boolean times = true;
            if (bean.getAdClick() != 0) {
                map.put("ad_click", String.valueOf(bean.getAdClick()));
                times = false;
            }
            if (bean.getAdSkip() != 0) {
                map.put("ad_skip", String.valueOf(bean.getAdSkip()));
                times = false;
            }
            if (bean.getAdFail() != 0) {
                map.put("ad_fail", String.valueOf(bean.getAdFail()));
                times = false;
            }
            // A zero duration counts as absent, so the ad_duration key is left out rather than
            // sent as "0".
            if (bean.getVideoDuration() != 0) {
                map.put("ad_duration", String.valueOf(bean.getVideoDuration()));
            }
            // From here on the request carries the stored ad position, app version, device
            // identity and stored location, whatever the event type.
            map.put("ad_pos", SPUtils.get(BaseApps.getInstance(), "AD_POS"));
            map.put("app_version", VersionUtil.getVersion(BaseApps.getInstance()));
            map.put("device_brand", MobileInfoUtil.getBrand());
            map.put("device_platform", "android");
            map.put("device_type", MobileInfoUtil.getDeviceBrand());
            map.put("os_version", MobileInfoUtil.getSystemVersion());
            map.put("device_uuid", MobileInfoUtil.getImei());
            map.put("longitude", SPUtils.get(BaseApps.getInstance(), "LOCATION_LONGITUDE"));
            map.put("latitude", SPUtils.get(BaseApps.getInstance(), "LOCATION_LATITUDE"));
            if (times) {
                if (!TextUtils.isEmpty(bean.getAdEcpm())) {
                    map.put("ad_ecpm", bean.getAdEcpm());
                }
                if (!TextUtils.isEmpty(bean.getAdEcpmPlay())) {
                    map.put("ad_ecpm_play", bean.getAdEcpmPlay());
                }
                if (!TextUtils.isEmpty(bean.getAdEcpmLoad())) {
                    map.put("ad_ecpm_load", bean.getAdEcpmLoad());
                }
                if (!TextUtils.isEmpty(bean.getAdEcpmCallback())) {
                    map.put("ad_ecpm_callback", bean.getAdEcpmCallback());
                }
            }
            // request_id and ad_slot_id are optional and are sent only when non-empty, independent
            // of the times flag.
            if (!TextUtils.isEmpty(bean.getRequestId())) {
                map.put("request_id", bean.getRequestId());
            }
            if (!TextUtils.isEmpty(bean.getAdSlotId())) {
                map.put("ad_slot_id", bean.getAdSlotId());
            }
            // ad_pp is always sent with the fixed value "1".
            map.put("ad_pp", "1");
            // The log line is built from a copy with the token removed; map itself keeps the token
            // for the request.
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            lg.d(lg.TAG, "Network ad = " + JSON.toJSONString(logMap));
            // RequestBodyUtil turns the string map into the body for getAdEcpm. A null Observable
            // is reported as onError with an empty message, so callers cannot count on non-empty
            // error text.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAdEcpm(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                // getLinkEnd runs the request; this listener only forwards success and error to
                // the caller's listener.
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
     * 上报设备信息并获取广告状态，请求失败时默认允许广告和数据
     */
    public void doAdUpload(final Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, String> map = new HashMap<>();
            // Same token and device fields as doSetEcpm, but no ad-event, ecpm or location fields.
            map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            map.put("ad_pos", SPUtils.get(BaseApps.getInstance(), "AD_POS"));
            map.put("app_version", VersionUtil.getVersion(BaseApps.getInstance()));
            map.put("device_brand", MobileInfoUtil.getBrand());
            map.put("device_platform", "android");
            map.put("device_type", MobileInfoUtil.getDeviceBrand());
            map.put("os_version", MobileInfoUtil.getSystemVersion());
            map.put("device_uuid", MobileInfoUtil.getImei());
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            lg.d(lg.TAG, "Network adUpload = " + JSON.toJSONString(logMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAdUpload(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                // Subscribes directly instead of using getLinkEnd so that a transport failure can
                // be turned into a success. Work runs on the io scheduler, and every callback,
                // including the caller's listener, runs on the Android main thread.
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResp>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(final BaseResp bean) {
                                lg.d(TAG, JSON.toJSONString(bean));
                                // The response's status, message and data go through
                                // handlerNextResult. On its success path the caller receives
                                // bean.getData(), not the msg argument.
                                NetReqUtil.handlerNextResult(context, bean.getStatus(), bean.getMsg(), bean.getData(), true, new IHttpListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        listener.onSuccess(bean.getData());
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        listener.onError(msg);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                lg.d(TAG, e.toString());
                                // A failed request never reaches listener.onError. The caller gets
                                // onSuccess with an AdStatusResp serialized to a JSON string,
                                // whose is_give_ad and is_give_data are both 1.
                                AdStatusResp statusResp = new AdStatusResp();
                                statusResp.setIs_give_ad(1);
                                statusResp.setIs_give_data(1);
                                listener.onSuccess(JSON.toJSONString(statusResp));
                            }

                            @Override
                            public void onComplete() {
                                lg.v(TAG, "onCompleted");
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
     * 查询后台判断是否可以获取红包
     */
    public void doEnvelopesStatus(final Context context, String source, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // source is the only argument to getEnvelopesStatus; no token or device fields are
            // added here.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getEnvelopesStatus(source);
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
     * Sends identity verification. id_card, name and type are always sent, and type then picks
     * which extra fields are added.
     */
    public void doPeopleAuth(final Context context, AuthReq authReq, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // The object map goes directly to getAuthPeople without RequestBodyUtil. Its result is
            // BaseSimpleResp, so it finishes through getLinkSimpleEnd.
            Map<String, Object> map = new HashMap<>();
            map.put("id_card", authReq.getId_card());
            map.put("name", authReq.getName());
            map.put("type", authReq.getType());
            // Type 1 adds only face_token. Type 2 adds tel and both ID-card images. Type 3 adds
            // those plus hand video and three company fields. Any other type, including null,
            // sends only the three base fields.
            if ("1".equals(authReq.getType())) {//人脸识别
                map.put("face_token", authReq.getFaceToken());
            } else if ("2".equals(authReq.getType())) {//拍照
                map.put("tel", authReq.getTel());
                map.put("id_card_facade", authReq.getId_card_facade());
                map.put("id_card_back", authReq.getId_card_back());
            } else if ("3".equals(authReq.getType())) {//企业专属人脸识别
                map.put("tel", authReq.getTel());
                map.put("id_card_facade", authReq.getId_card_facade());
                map.put("id_card_back", authReq.getId_card_back());
                map.put("video_hand", authReq.getVideo_hand());
                map.put("company_image", authReq.getCompany_image());
                map.put("company_name", authReq.getCompany_name());
                map.put("company_no", authReq.getCompany_no());
            }
            // Only the type is logged; none of the identity fields are written to the log.
            lg.d("Network  = type " + authReq.getType());
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getAuthPeople(map);
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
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
