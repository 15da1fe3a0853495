/*
 * Fetches configuration data and reports each result through an IHttpListener. The data is shield
 * info, domain settings from several base addresses, a configuration file at a given URL, and a
 * sensitive list. Every method checks NetReqUtil.hasNet, gets an Observable from one of
 * NetReqUtil's link heads, and passes it to the finishing method that matches the response type.
 * doDomain, doUpdate, doUpdateSpare and doConfigOss call BaseConstants.getDomainFail on each
 * failure path before reporting the error. doShieldInfo, doUpdate3 and doSenseList report errors
 * without it. doConfigOss is the only method that changes the response before passing it on.
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSpecialResp;
import com.selvirix.normal.http.bean.entity.DomainResp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.updated.entity.UpdateResp;
import com.selvirix.normal.util.base.MobileInfoUtil;
import com.selvirix.normal.util.base.RequestBodyUtil;
import com.selvirix.normal.util.base.VersionUtil;
import com.selvirix.normal.util.base.lg;
import com.lins.antisafe.AntiJni;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能    HTTP  Domain
 */

public class DomainHttp extends BaseHttp {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Stays null until the first getInstance call, then holds the single shared instance.
     */
    private static DomainHttp mInstance;
    public static DomainHttp getInstance(){
        if (null == mInstance) {
            mInstance = new DomainHttp();
        }
        return mInstance;
    }

    /**
     * 功能 获取屏蔽信息
     */
    public void doShieldInfo(final Context context, String link, String mode, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // Unlike AuthHttp's raw maps, this map is typed as String to String and wrapped by
            // RequestBodyUtil.generateRequestBody before it is sent.
            Map<String, String> map = new HashMap<>();
            map.put("link", link);
            map.put("mode", mode);
            lg.d("Network  = " + JSON.toJSONString(map));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getShieldInfo(RequestBodyUtil.generateRequestBody(map));
            // A null Observable is reported as onError with an empty message. No request is made
            // in that case.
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
     * 功能 获取配置域名 配置项
     */
    public void doDomain(final Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // Device description sent to the domain endpoint: a fixed "Android" os, the app
            // version from VersionUtil, the device brand, and the IMEI value as device_uuid.
            // doUpdate builds the same four fields, and doUpdate3 and doUpdateSpare add an empty
            // t_vid.
            Map<String, String> map = new HashMap<>();
            map.put("os", "Android");
            map.put("version", VersionUtil.getVersion(BaseApps.getInstance()));
            map.put("device", MobileInfoUtil.getDeviceBrand());
            map.put("device_uuid", MobileInfoUtil.getImei());
            lg.d("Network  = " + JSON.toJSONString(map));
            // Uses the fixed head and a BaseSpecialResp, so the request is finished by
            // getLinkSpecialEnd rather than getLinkEnd.
            Observable<BaseSpecialResp> observable = NetReqUtil.getLinkFixHead().getDomain(RequestBodyUtil.generateRequestBody(map));
            if (null != observable) {
                NetReqUtil.getLinkSpecialEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        // Called on the request-error path and also on the null-Observable and
                        // no-network paths below. Every failure of this method runs getDomainFail
                        // before the listener hears about it.
                        BaseConstants.getDomainFail();
                        listener.onError(error);
                    }
                });
            } else {
                BaseConstants.getDomainFail();
                listener.onError("");
            }
        } else {
            BaseConstants.getDomainFail();
            listener.onError(error);
        }
    }


    /**
     * 功能 获取配置域名 配置下载
     */
    public void doUpdate(final Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, String> map = new HashMap<>();
            map.put("os", "Android");
            map.put("version", VersionUtil.getVersion(BaseApps.getInstance()));
            map.put("device", MobileInfoUtil.getDeviceBrand());
            map.put("device_uuid", MobileInfoUtil.getImei());
            lg.d("Network  = " + JSON.toJSONString(map));
            // Same body and same getDomain call as doDomain. Only the base address differs, taken
            // from getLinkUpdateHead.
            Observable<BaseSpecialResp> observable = NetReqUtil.getLinkUpdateHead().getDomain(RequestBodyUtil.generateRequestBody(map));
            if (null != observable) {
                NetReqUtil.getLinkSpecialEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        BaseConstants.getDomainFail();
                        listener.onError(error);
                    }
                });
            } else {
                BaseConstants.getDomainFail();
                listener.onError("");
            }
        } else {
            BaseConstants.getDomainFail();
            listener.onError(error);
        }
    }

    /**
     * 功能 获取配置域名 配置下载 3
     */
    public void doUpdate3(final Context context, final IHttpListener listener) {
        // Differs from doUpdate in three ways: it adds an empty t_vid, writes no log, and never
        // calls BaseConstants.getDomainFail on any of its failure paths.
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, String> map = new HashMap<>();
            map.put("os", "Android");
            map.put("version", VersionUtil.getVersion(BaseApps.getInstance()));
            map.put("device", MobileInfoUtil.getDeviceBrand());
            map.put("device_uuid", MobileInfoUtil.getImei());
            map.put("t_vid", "");
            // The request goes to the base address from getLinkUpdate3Head. Its BaseSpecialResp is
            // finished by getLinkSpecialEnd, as in the other domain requests.
            Observable<BaseSpecialResp> observable = NetReqUtil.getLinkUpdate3Head().getDomain(RequestBodyUtil.generateRequestBody(map));
            if (null != observable) {
                NetReqUtil.getLinkSpecialEnd(context, observable, new IHttpListener() {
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
     * 功能 获取配置域名 配置备用下载
     */
    public void doUpdateSpare(final Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, String> map = new HashMap<>();
            map.put("os", "Android");
            map.put("version", VersionUtil.getVersion(BaseApps.getInstance()));
            map.put("device", MobileInfoUtil.getDeviceBrand());
            map.put("device_uuid", MobileInfoUtil.getImei());
            map.put("t_vid", "");
            // Calls getInFoDomain on the spare head, not getDomain. On failure it reports through
            // getDomainFail, as doUpdate does.
            Observable<BaseSpecialResp> observable = NetReqUtil.getLinkUpdateSpareHead().getInFoDomain(RequestBodyUtil.generateRequestBody(map));
            if (null != observable) {
                NetReqUtil.getLinkSpecialEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        BaseConstants.getDomainFail();
                        listener.onError(error);
                    }
                });
            } else {
                BaseConstants.getDomainFail();
                listener.onError("");
            }
        } else {
            BaseConstants.getDomainFail();
            listener.onError(error);
        }
    }

    /**
     * Requests the given url directly, with no parameter map. On success the result is turned into
     * a DomainResp by BaseConstants.getEnDomainSuccess, possibly edited, then re-serialised and
     * passed through AntiJni.getEnc. The listener therefore receives getEnc's output, not the raw
     * response text.
     */
    public void doConfigOss(final Context context, String url, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkOssHead().getConfigOss(url);
            if (null != observable) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        DomainResp domain = BaseConstants.getEnDomainSuccess(result);
                        UpdateResp update = domain.getVersion();
                        // The update check runs only when a version block exists and its
                        // android_version is non-empty. Otherwise the DomainResp is passed on as
                        // parsed.
                        if (null != update && !TextUtils.isEmpty(update.getAndroid_version())) {
                            // When VersionUtil.updateApp returns false for the reported
                            // android_version, android_update is forced to 0 before
                            // re-serialising. For example, an update flag of 1 goes out as 0.
                            if (!VersionUtil.updateApp(update.getAndroid_version())) {
                                update.setAndroid_update(0);
                                domain.setVersion(update);
                            }
                            lg.d("Network isUpdate = " + JSON.toJSONString(domain));
                        }
                        // The whole DomainResp, including any android_update change, is turned
                        // back into JSON and passed through getEnc. The parameter result is then
                        // reused to hold that output.
                        result = AntiJni.getEnc(JSON.toJSONString(domain));
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        lg.d("Network msg onError = " + error);
                        // The request-error path, the null-Observable path and the no-network path
                        // all call getDomainFail before the listener's onError.
                        BaseConstants.getDomainFail();
                        listener.onError(error);
                    }
                });
            } else {
                BaseConstants.getDomainFail();
                listener.onError("");
            }
        } else {
            BaseConstants.getDomainFail();
            listener.onError(error);
        }
    }

    /**
     * Takes no parameters and sends no body. The sensitive list is fetched through getLinkHead,
     * finished by getLinkEnd, and both outcomes are forwarded unchanged.
     */
    public void doSenseList(final Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSensitiveList();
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

}
