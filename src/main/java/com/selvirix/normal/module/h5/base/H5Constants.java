/*
 * Holds string keys shared between native pages and the web pages they host: an intent extra name,
 * page paths on the h5 domain, URL suffixes, and names of calls sent to or received from
 * JavaScript. The static helpers read values saved through SPUtils on each call. h5Url builds a
 * full address from the stored domain, and isWebViewClient tests a URL against a stored prefix.
 * isH5Activity and isWhiteActivity parse the stored domain reply into DomainResp and test the URL
 * against one of its lists through matchesListEntry.
 */
package com.selvirix.normal.module.h5.base;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.DomainResp;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import java.util.List;
import java.util.Locale;

/**
 * 交互js回调
 */
public class H5Constants {

    /**
     * Intent extra name under which PureH5Activity reads a JSON-encoded H5Bean.
     */
    public static final String EXTRA_JUMP_H5 = "extraJumpH5";
    public static final String EXTRA_JUMP_From = "extraJumpFrom";

    //地址列表（h5域名下的路径，用 h5Url 取完整地址）
    public static final String EXTRA_REGISTER = "/pages/about/agreement?type=1";
    public static final String EXTRA_HIDDEN = "/pages/about/agreement?type=3";
    public static final String EXTRA_YINSI = "/pages/about/agreement?type=2";

    /**
     * The page on the h5 domain stored now (read on each call, so a later domain reply is seen).
     */
    public static String h5Url(String path) {
        // This is plain concatenation. With stored domain D, h5Url(EXTRA_YINSI) gives D followed
        // by /pages/about/agreement?type=2, so a trailing slash in D would produce a double slash.
        return SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + path;
    }


    //这是后面加在地址后面的参数，禁用特定功能的
    public static final String EXTRA_FORBIDDEN_1 = "/setSharedDocNativeKeyboardEnable"; //编辑框
    public static final String EXTRA_FORBIDDEN_2 = "/setShareInfo"; //分享
    public static final String EXTRA_FORBIDDEN_3 = "/setTeamWorkEditType"; //多次编辑
    public static final String EXTRA_FORBIDDEN_4 = "/webviewCanScroll"; //滑动


    public static final String DO_LONG_TOUCH_STATUS_CALL = "doLongTouchStatus"; //js中双击控制native是否可以双击


    /*                     to H5                       */

    public static final String GET_USER_TOKEN = "getUserToken";

    public static final String GET_LOOK_VIDEO_STATUS = "getLookVideoStatus";  //返回是否继续观看

    public static final String GET_ACCOUNT_STATUS = "getAccountStatus"; //返回账号被是否停用状态

    public static final String WITHDRAWAL_GET_REWARD = "getReward"; //转入返利



    /*                      from H5                    */
    //通用方法
    public static final String DO_SCAN_CODE = "doScanCode" ; //扫一扫
    public static final String DO_REFRESH_PAGE = "doRefreshPage" ; //刷新页面
    public static final String DO_FINISH_PAGE = "doFinishPage" ; //关闭页面
    public static final String DO_JUMP_PAGE = "doJumpPage" ; //跳转页面
    public static final String DO_JUMP_BROWSER = "doJumpBrowser" ; //浏览器打开
    public static final String DO_JUMP_OTHER_APP = "doJumpOtherApp" ; //跳转到其他app
    public static final String DO_JUMP_ACT = "doJumpAct" ; //跳转到特定界面
    public static final String DO_HAS_OTHER_APP = "doHasOtherApp" ; //判断是否有其他包
    public static final String DO_JUMP = "doJump" ; //跳转到其他页面
    public static final String DO_CLEAR_CACHE = "doClearCache" ; //清除缓存

    public static final String DO_WX_SHARE_TRIGGER = "doWxShareTrigger" ; //外部唤起微信发起分享

    public static final String DO_LOOK_VIDEO = "doLookVideo" ; //看完广告
    //保存图片
    public static final String DO_SAVE_IMAGE_CALL= "doSaveImage" ; //保存图片

    public static final String SET_IMAGE_INFO_DATA = "setImageInfo" ; //长按弹出数据


    public static final String DO_RESUME = "doH5Resume";

    public static final String SHARE_DEFAULT = "shareDefault" ;  //默认分享数据
    public static final String SHARE_H5_DEFAULT = "setShareH5Default" ;
    public static final String SHARE_CALL_BACK = "shareResultCallback" ;  //分享成功

    //设置长按数据
    public static final String SET_LONG_TOUCH_DATA = "setLongTouchData" ;

    public static final String SET_NATIVE_LONG_TOUCH = "setNativeLongTouch" ;

    //群转账
    public static final String USER_TEAM = "userTeam" ;

    public static final String SET_IM_DOWNLOAD = "setImDownload";

    public static final String IM_GO_BACK = "im_goback";

    //设置title头文字
    public static final String SET_TITLE_DEFAULT = "setTitleDefault" ;

    //设置分享相关的信息，包含title和描述
    public static final String SET_SHARE_DEFAULT = "setShareDefault" ;

    /**
     * 是否跳转三方网页
     * @param url
     * @return
     */
    public static boolean isWebViewClient(String url) {
        // A case-sensitive prefix test on the whole URL. An empty or unset stored value makes
        // every URL return false.
        String downMallUrl = SPUtils.get(BaseApps.getInstance(), "downMallAppUrl");
        lg.d("PayH5Activity", "MyWebViewClient ：downMallUrl " + downMallUrl);
        return !TextUtils.isEmpty(downMallUrl) && url.startsWith(downMallUrl);
    }

    /**
     * 判断是否在控制列表中
     */
    public static boolean isH5Activity(String url) {
        boolean isH5Activity = false;
        // With nothing stored, the method returns false without parsing.
        String domainInfoStr = SPUtils.get(BaseApps.getInstance(), "DOMAIN_INFO");
        if(!TextUtils.isEmpty(domainInfoStr)){
            lg.e("PayH5Activity", "isH5Activity url= " + url);
            DomainResp domainResp = JSONObject.parseObject(domainInfoStr, DomainResp.class);
            lg.e("PayH5Activity", "isH5Activity resp= " + JSON.toJSONString(domainResp));
            List<String> tempList = domainResp.getU_list();
            lg.e("PayH5Activity", "isH5Activity tempList= " + JSON.toJSONString(tempList));
            // Every entry is checked even after a match. The result is true when at least one
            // entry matches and false for an empty list.
            if (tempList.size() > 0) {
                for (int i = 0; i < tempList.size(); i++) {
                    if (matchesListEntry(url, tempList.get(i))) {
                        isH5Activity = true;
                    }
                }
            }
        }

        return isH5Activity;
    }

    /**
     * 判断是否在控制列表中
     */
    public static boolean isWhiteActivity(String url) {
        boolean whiteActivity = false;
        String domainInfoStr = SPUtils.get(BaseApps.getInstance(), "DOMAIN_INFO");
        if(!TextUtils.isEmpty(domainInfoStr)){
            lg.e("PayH5Activity", "isWhiteActivity url= " + url);
            DomainResp domainResp = JSONObject.parseObject(domainInfoStr, DomainResp.class);
            lg.e("PayH5Activity", "isWhiteActivity resp= " + JSON.toJSONString(domainResp));
            // Same test as isH5Activity, run against white_list instead of u_list.
            List<String> tempList = domainResp.getWhite_list();
            lg.e("PayH5Activity", "isWhiteActivity tempList= " + JSON.toJSONString(tempList));
            if (tempList.size() > 0) {
                for (int i = 0; i < tempList.size(); i++) {
                    if (matchesListEntry(url, tempList.get(i))) {
                        whiteActivity = true;
                    }
                }
            }
        }

        return whiteActivity;
    }

    /**
     * 按域名（及可选路径前缀）匹配列表项
     */
    private static boolean matchesListEntry(String url, String entry) {
        // Matching ignores scheme and port and compares the host case-insensitively. The host must
        // equal the rule or be a subdomain of it.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(entry)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String rule = entry.trim();
        // The steps are: drop any scheme, split off the path, drop any port, then lower-case. For
        // example, entry Shop.Test:8080/pay becomes host rule shop.test with path /pay. A URL with
        // host m.shop.test and path /pay/order matches, while host badshop.test fails.
        int schemeEnd = rule.indexOf("://");
        if (schemeEnd >= 0) {
            rule = rule.substring(schemeEnd + 3);
        }
        String rulePath = "";
        // The path is cut off before the port is removed, so a colon inside the path never
        // truncates the host.
        int slash = rule.indexOf('/');
        if (slash >= 0) {
            rulePath = rule.substring(slash);
            rule = rule.substring(0, slash);
        }
        int colon = rule.indexOf(':');
        if (colon >= 0) {
            rule = rule.substring(0, colon);
        }
        rule = rule.toLowerCase(Locale.ROOT);
        // An entry with no host part, such as /pay on its own, matches nothing.
        if (rule.isEmpty()) {
            return false;
        }
        // The leading dot keeps a match on whole labels, which is why badshop.test does not match
        // shop.test.
        if (!host.equals(rule) && !host.endsWith("." + rule)) {
            return false;
        }
        String path = uri.getPath();
        // Without a rule path, any path on the host matches. With one, the URL path must start
        // with it as a raw string prefix, so /pay also matches /payment.
        return rulePath.isEmpty() || (path != null && path.startsWith(rulePath));
    }



}
