/*
 * Sends the app's account requests (update check, login, password reset, own profile, verification
 * message, logout and app config) and reports each outcome to the caller's IHttpListener. Each
 * method first checks NetReqUtil.hasNet(). It then gets an Observable from
 * NetReqUtil.getLinkHead(), usually built from a parameter map, and hands it to the NetReqUtil end
 * helper that matches its response type. Login and profile results are passed to BaseConstants
 * before the caller is told, and a successful logout runs BaseConstants.logoutClearSp() first.
 * Callers reach one shared instance through getInstance().
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.base.BaseSpecialResp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.login.entity.LoginReq;
import com.selvirix.normal.util.base.DESUtil;
import com.selvirix.normal.util.base.MobileInfoUtil;
import com.selvirix.normal.util.base.RequestBodyUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.Tools;
import com.selvirix.normal.util.base.VersionUtil;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Request data lives only in local maps and the anonymous listeners, so each call builds its
 * request afresh and nothing carries over between calls in this class.
 */
public class LoginHttp extends BaseHttp {

    /**
     * Holds the shared instance; it stays null until getInstance() is first called.
     */
    private static LoginHttp mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LoginHttp getInstance() {
        if (mInstance == null) {
            mInstance = new LoginHttp();
        }
        return mInstance;
    }

    private final String TAG = getClass().getSimpleName();

    /**
     * 头--升级
     *
     * @param mtxt
     * @param listener
     */
    public void doHeadUpdate(final Context mtxt, final IHttpListener listener) {
        // hasNet yields an empty string when the request may go ahead. Any other value is a
        // message that skips the request and goes straight to listener.onError in the else branch
        // below. The same check opens every method in this class.
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {

            Map<String, String> mHashMap = new HashMap<>();
            // os is the fixed string "Android", version is read through the application instance
            // from BaseApps rather than mtxt, and t_vid is always sent empty.
            mHashMap.put("os", "Android");
            mHashMap.put("version", VersionUtil.getVersion(BaseApps.getInstance()));
            mHashMap.put("device", MobileInfoUtil.getDeviceBrand());
            mHashMap.put("t_vid", "");

            // getAppUpdate yields Observable<BaseSpecialResp>, so it goes through
            // getLinkSpecialEnd. The BaseResp calls use getLinkEnd and the BaseSimpleResp calls
            // use getLinkSimpleEnd.
            Observable<BaseSpecialResp> observable = NetReqUtil.getLinkHead().getAppUpdate(RequestBodyUtil.generateRequestBody(mHashMap));
            if (observable != null) {
                // The wrapper forwards both outcomes unchanged and adds no handling of its own
                // here.
                NetReqUtil.getLinkSpecialEnd(mtxt, observable, new IHttpListener() {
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
                // A null Observable means no request was built; the caller still gets onError,
                // with an empty message.
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 登录
     */
    public void doLogin(final Context mtxt, LoginReq mLoginReq, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();

            // Type-specific fields are added only for login_type "0", "1", "5", "2" and "3"; for
            // "4" or any other value the request carries only the common fields added below.
            // Example: login_type "1" sends the encrypted tel and code, then ycf_code if one is
            // stored, then app_uuid, device, version, os, mode and login_type.
            if (!"4".equals(mLoginReq.getLogin_type())) {
                // In every branch that sends tel, it goes through DESUtil.encrypt with the key
                // from Tools.getRandomSign1(), while password, code, wx_code, openid and unionid
                // are put in as given.
                if ("0".equals(mLoginReq.getLogin_type())) {
                    //账号密码登录
                    map.put("tel", DESUtil.encrypt(Tools.getRandomSign1(), mLoginReq.getTel()));
                    map.put("password", mLoginReq.getPassword());
                } else if ("1".equals(mLoginReq.getLogin_type())) {
                    //验证码登录
                    map.put("tel", DESUtil.encrypt(Tools.getRandomSign1(), mLoginReq.getTel()));
                    map.put("code", mLoginReq.getCode());
                } else if ("5".equals(mLoginReq.getLogin_type())) {
                    //忘记密码  设置密码
                    map.put("tel", DESUtil.encrypt(Tools.getRandomSign1(), mLoginReq.getTel()));
                    map.put("code", mLoginReq.getCode());
                    // Type "5" is the only branch that puts code and password together, so one
                    // login request carries both the verification code and the new password.
                    map.put("password", mLoginReq.getPassword());
                } else if ("2".equals(mLoginReq.getLogin_type())) {
                    //微信登录
                    map.put("wx_code", mLoginReq.getWx_code());
                } else if ("3".equals(mLoginReq.getLogin_type())) {
                    //绑定手机号
                    map.put("tel", DESUtil.encrypt(Tools.getRandomSign1(), mLoginReq.getTel()));
                    map.put("code", mLoginReq.getCode());
                    map.put("openid", mLoginReq.getOpenid());
                    // Binding sends the openid and unionid held in mLoginReq alongside tel and
                    // code; type "2" sends only wx_code, without tel.
                    map.put("unionid", mLoginReq.getUnionid());
                }
            }

            // The invite code comes from SPUtils under "INVITE_CODE"; when it is missing or empty,
            // no ycf_code key is sent at all rather than an empty value.
            String code = SPUtils.get(BaseApps.getInstance(), "INVITE_CODE");
            if (!TextUtils.isEmpty(code)) {
                map.put("ycf_code", DESUtil.encrypt(Tools.getRandomSign1(), code));
            }

            // These common fields are added for every login type, after the branch fields, and
            // their keys differ from the branch keys, so nothing is overwritten. app_uuid and
            // version are encrypted the same way as tel, while device, os, mode and login_type are
            // sent as given.
            map.put("app_uuid", DESUtil.encrypt(Tools.getRandomSign1(), mLoginReq.getApp_uuid()));
            map.put("device", mLoginReq.getDevice());
            map.put("version", DESUtil.encrypt(Tools.getRandomSign1(), mLoginReq.getVersion()));
            map.put("os", mLoginReq.getOs());
            map.put("mode", mLoginReq.getMode());
            map.put("login_type", mLoginReq.getLogin_type());

            // only the keys are logged, the values may hold the password
            lg.d("Network  = " + JSON.toJSONString(map.keySet()));
            // getLogin yields Observable<BaseResp>, answered through getLinkEnd.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getLogin(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        // BaseConstants.getLoginSuccess is called directly and returns before the
                        // caller's onSuccess runs; on error it is skipped and only the caller is
                        // told.
                        BaseConstants.getLoginSuccess(result);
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
            listener.onError(netError);
        }
    }


    /**
     * 忘记密码
     */
    public void doBackPsw(final Context mtxt, LoginReq mLoginReq, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // Unlike doLogin, tel goes in unencrypted here, and the reply is a BaseSimpleResp
            // handled by getLinkSimpleEnd.
            map.put("tel", mLoginReq.getTel());
            map.put("password", mLoginReq.getPassword());
            map.put("code", mLoginReq.getCode());
            // only the keys are logged, the values hold the password
            lg.d("Network  = " + JSON.toJSONString(map.keySet()));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getBackPassword(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(mtxt, observable, new IHttpListener() {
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
            listener.onError(netError);
        }
    }

    /**
     * 自己的信息
     *
     * @param mtxt
     * @param listener
     */
    public void doMyInfo(final Context mtxt, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // This map is passed to getMyInfo itself, not through
            // RequestBodyUtil.generateRequestBody.
            Map mHashMap = new HashMap();

            mHashMap.put("device", MobileInfoUtil.getDeviceBrand());
            // os is MobileInfoUtil.getSystemVersion() here rather than the fixed "Android" of the
            // update calls, and app_uuid comes from MobileInfoUtil.getImei() without encryption.
            mHashMap.put("os", MobileInfoUtil.getSystemVersion());
            mHashMap.put("app_uuid", MobileInfoUtil.getImei());

            lg.d("Network  = " + JSON.toJSONString(mHashMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getMyInfo(mHashMap);
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Same order as in doLogin: BaseConstants.getMyInfoSuccess sees the result
                        // before the caller does.
                        BaseConstants.getMyInfoSuccess(result);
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
            listener.onError(netError);
        }
    }

    /**
     * 获取验证码
     *
     * @param mtxt
     */
    public void doSendMsg(final Context mtxt, String phone, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // phone is sent as given, without the DESUtil encryption that doLogin applies to tel.
            map.put("tel", phone);
            lg.d("Network  = " + JSON.toJSONString(map));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSendMsg(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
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
            listener.onError(netError);
        }
    }


    /**
     * 退出登录
     *
     * @param mtxt
     */
    public void doLogout(final Context mtxt, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Logout sends no parameters; getLogout builds the request on its own.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getLogout();
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Stored data is cleared only after the server reports success; when the
                        // request fails in onError, logoutClearSp is not called.
                        BaseConstants.logoutClearSp();
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                // getDomainFail runs on both local failure paths (no Observable, no network), but
                // not when the request itself fails in the listener's onError above.
                BaseConstants.getDomainFail();
                listener.onError("");
            }
        } else {
            BaseConstants.getDomainFail();
            listener.onError(netError);
        }
    }

    /**
     * 关于本机--升级
     *
     * @param mtxt
     * @param listener
     */
    public void doDefaultUpdate(final Context mtxt, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {

            Map<String, String> mHashMap = new HashMap<>();
            mHashMap.put("os", "Android");
            mHashMap.put("version", VersionUtil.getVersion(BaseApps.getInstance()));
            mHashMap.put("device", MobileInfoUtil.getDeviceBrand());
            mHashMap.put("t_vid", "");

            // Sends the same four fields as doHeadUpdate but to getAppConfig; both answer with
            // BaseSpecialResp through getLinkSpecialEnd.
            Observable<BaseSpecialResp> observable = NetReqUtil.getLinkHead().getAppConfig(RequestBodyUtil.generateRequestBody(mHashMap));
            if (observable != null) {
                NetReqUtil.getLinkSpecialEnd(mtxt, observable, new IHttpListener() {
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
            listener.onError(netError);
        }
    }

}
