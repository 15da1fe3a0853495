/*
 * Receives the results the WeChat SDK hands back to the app and turns them into event beans posted
 * on RxBus, so the screen that started a login, share, payment or mini-program launch can react.
 * onCreate passes the launching intent to the application-wide API object held by BaseApps, which
 * calls back onResp on this activity. onResp picks a bean type from the response type, fills it
 * from the error code, posts it, logs a result text and closes the activity.
 */
package com.selvirix.normal.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.module.share.entity.WxCodeBean;
import com.selvirix.normal.module.share.entity.WxPayBean;
import com.selvirix.normal.module.share.entity.WxShareBean;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.lg;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        // The intent that started this activity carries the SDK result; handleIntent decodes it
        // and dispatches it to onReq or onResp with this activity as the handler.
        BaseApps.getInstance().mWxApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only type and error code are logged; the response may carry the login auth code
        lg.d(WXEntryActivity.class.getSimpleName(), "登录请求返回：" + "type=" + baseResp.getType() + ", errCode=" + baseResp.errCode);
        String result;
        // Only the login, share, payment and mini-program response types are matched; a response
        // of any other type posts nothing.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // The auth code is read only when errCode is ERR_OK, the one case where the
                // response is cast to SendAuth.Resp, so failure beans carry only the success flag.
                WxCodeBean wxCodeBean = new WxCodeBean();
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = "登录失败";
                        wxCodeBean.setSuccess(false);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = "用户取消";
                        wxCodeBean.setSuccess(false);
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        result = "登录成功";
                        wxCodeBean.setCode(((SendAuth.Resp) baseResp).code);
                        wxCodeBean.setSuccess(true);
                        break;
                    default:
                        result = "未知错误";
                        wxCodeBean.setSuccess(false);
                        break;
                }
                // The bean is posted for every login outcome, so a subscriber gets a reply whether
                // the login succeeded, was denied, was cancelled or ended with an unknown code.
                RxBus.getInstance().post(wxCodeBean);
                lg.d(WXEntryActivity.class.getSimpleName(), "登录请求返回结果：" + result);
                finish();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                WxShareBean wxShareBean = new WxShareBean();
                // Copying the transaction id onto the bean lets subscribers pair this result with
                // the request that set it.
                wxShareBean.setTransaction(baseResp.transaction);
                // Here the codes are compared as raw numbers: 0 is the only value that marks the
                // share successful, while -2, -4 and any other value, such as -1, set it false and
                // differ only in the logged text.
                switch (baseResp.errCode) {
                    case 0:
                        result = "分享成功";
                        wxShareBean.setShareSuccess(true);
                        break;
                    case -2:
                        result = "用户取消";
                        wxShareBean.setShareSuccess(false);
                        break;
                    case -4:
                        result = "分享失败";
                        wxShareBean.setShareSuccess(false);
                        break;
                    default:
                        result = "未知错误";
                        wxShareBean.setShareSuccess(false);
                        break;
                }
                RxBus.getInstance().post(wxShareBean);
                lg.d(WXEntryActivity.class.getSimpleName(), "分享返回结果：" + result);
                finish();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                WxPayBean wxPayBean = new WxPayBean();
                // Payment and mini-program launch share one bean, which holds the raw error code
                // as text, so errCode -2 becomes "-2". The switch below only chooses the log
                // message, so subscribers must read the code to tell success ("0") from failure.
                wxPayBean.setCode(String.valueOf(baseResp.errCode));
                switch (baseResp.errCode) {
                    case -1:
                        result = "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等";
                        break;
                    case -2:
                        result = "用户取消";
                        break;
                    case 0:
                        result = "成功";
                        break;
                    default:
                        result = "未知错误";
                        break;
                }
                RxBus.getInstance().post(wxPayBean);
                lg.d(WXEntryActivity.class.getSimpleName(), "拉起小程序 支付结果：" + result);
                finish();
                break;
        }
    }
}
