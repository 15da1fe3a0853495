/*
 * Handles the payment result the WeChat SDK returns to this activity, a narrower copy of the
 * payment branch in WXEntryActivity. onCreate hands the intent to the shared API object from
 * BaseApps, which calls onResp. For a payment response, onResp posts a WxPayBean holding the error
 * code as text, logs a result message and finishes.
 */
package com.selvirix.normal.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.module.share.entity.WxPayBean;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.lg;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        BaseApps.getInstance().mWxApi.handleIntent(getIntent(), this);
    }
    @Override
    public void onReq(BaseReq req) {
    }
    @Override
    public void onResp(BaseResp baseResp) {
        // Unlike the entry activity, the whole response object is serialised to JSON for this log
        // line.
        lg.d(WXPayEntryActivity.class.getSimpleName(), "支付请求返回：" + JSON.toJSONString(baseResp));
        String result;
        // Only COMMAND_PAY_BY_WX is matched; a response of any other type posts nothing.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                WxPayBean wxPayBean = new WxPayBean();
                // The posted code is the raw errCode as a string, so 0 gives "0" and -1 gives
                // "-1"; the switch below only picks the logged text.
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
                lg.d(WXPayEntryActivity.class.getSimpleName(), "支付结果：" + result);
                finish();
                break;
        }
    }
}
