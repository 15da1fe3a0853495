/*
 * Asks WeChat for login authorization with scope snsapi_userinfo through the app's shared API, or
 * shows a toast when WeChat is missing.
 */
package com.selvirix.normal.module.share;

import android.app.Activity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxShareUtil {

    private static void LoginAuth(Activity mContext){
        if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
            ToastUtils.show(mContext,"您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string is returned unchanged with WeChat's reply.
        req.state = "wechat_sdk_demo_test";
        BaseApps.getInstance().mWxApi.sendReq(req);
    }

}
