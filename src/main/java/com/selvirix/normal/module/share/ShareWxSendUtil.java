/*
 * Sends a ShareWxItem to WeChat. shareWxWeb checks that WeChat is installed, posts a WxPayBean
 * with code SEND_WX_CIRCLE on RxBus, then picks a path from the IS_SHARE_WX_DAFAULT preference.
 * True builds an OpenSDK SendMessageToWX request, and false starts the intent built by Dshare. In
 * both paths type 0 means friend chat and anything else the timeline, and share type 0 means
 * webpage, 1 image and other values text.
 */
package com.selvirix.normal.module.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.module.share.entity.ShareWxItem;
import com.selvirix.normal.module.share.entity.WxPayBean;
import com.selvirix.normal.module.share.other.Dshare;
import com.selvirix.normal.module.share.util.BitmapUtil;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 分享微信统一接口类
 */
public class ShareWxSendUtil {

    /**
     * Thumbnails are scaled to 150 by 150 pixels, so a non-square picture is stretched to a
     * square.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * 分享到微信
     *
     * @param activity   上下文
     * @param resp         分享的信息
     */
    public static void shareWxWeb(Activity activity,final ShareWxItem resp) {
        if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
            ToastUtils.show(activity,"您还没有安装微信");
            return;
        }
        // The bus event goes out for every installed case, before the send path is chosen.
        WxPayBean payBean = new WxPayBean();
        payBean.setCode("SEND_WX_CIRCLE");
        RxBus.getInstance().post(payBean);
        if(SPUtils.getBoolean(BaseApps.getInstance(),"IS_SHARE_WX_DAFAULT")) {
            shareAppWxWeb(activity, resp);
        }else {
            shareOtherWxWeb(activity, resp);
        }
    }

    private static void shareOtherWxWeb(Activity activity,final ShareWxItem resp){
        // Type 0 maps to "2" and any other type to "1"; a missing bitmap falls back to the default
        // logo.
        activity.startActivity(Dshare.shareAppURL(
                resp.getUrl()
                , resp.getType() == 0 ? "2" : "1"
                , resp.getShareType()
                , resp.getTitle()
                , resp.getContent()
                , resp.getBitmap() == null ? BitmapUtil.getDefaultLogo(activity) : resp.getBitmap()
                , "YOUR_WX_APP_ID"
                , "com.tencent.mm"
        ));
    }

    private static void shareAppWxWeb(Activity activity,final ShareWxItem resp){
        // Exactly one branch of the switch sets req.message before the shared transaction and
        // scene fields are filled in.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        switch (resp.getShareType()) {
            case 0:
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = resp.getUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = resp.getTitle();
                msg.description = resp.getContent();
                // WeChat refuses a thumbnail over 64 KB, so a full-size picture is scaled down first.
                msg.setThumbImage(Bitmap.createScaledBitmap(resp.getBitmap() == null ? BitmapUtil.getDefaultLogo(activity) : resp.getBitmap(), THUMB_SIZE, THUMB_SIZE, true));
                req.message = msg;

                break;
            case 1:
                // The image branch uses the item's bitmap directly with no fallback;
                // ShareDialogUtil sets a bitmap for share type 1 before calling here, unless
                // loading failed.
                WXImageObject imgObj = new WXImageObject(resp.getBitmap());
                WXMediaMessage msg2 = new WXMediaMessage();
                msg2.mediaObject = imgObj;
                req.message = msg2;
                break;
            default:
                //文字
                WXTextObject textObj = new WXTextObject();
                // Both the text and the description carry the full share URL.
                textObj.text = resp.getShareWholeUrl();

                WXMediaMessage msg3 = new WXMediaMessage();
                msg3.mediaObject = textObj;
                msg3.description = resp.getShareWholeUrl();
                req.message = msg3;
                break;
        }
        // The item's transaction id lets WeChat's reply be matched to this request.
        req.transaction = resp.getTransaction();
        //0:好友 1:朋友圈
        req.scene = resp.getType() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        // 调用api接口，发送数据到微信
        BaseApps.getInstance().mWxApi.sendReq(req);
    }
}
