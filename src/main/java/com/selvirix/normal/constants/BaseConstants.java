package com.selvirix.normal.constants;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lins.antisafe.AntiJni;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.DomainResp;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.listener.ICloseListener;
import com.selvirix.normal.module.auth.AuthManualActivity;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.PureH5Activity;
import com.selvirix.normal.module.h5.base.H5Constants;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.h5.entity.H5TypeUrl;
import com.selvirix.normal.module.setting.SettingInfoActivity;
import com.selvirix.normal.module.setting.SettingInviteActivity;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.module.socket.SocketBaseActivityService;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共配置：服务地址、域名、登录信息、页面跳转和各处的菜单列表
 */
public class BaseConstants {

    private static final String TAG = "BaseConstants";

    /**
     * The one server every start-up source points at; set with -Dselvirix.server.
     */
    public static final String SERVER = System.getProperty("selvirix.server", "http://127.0.0.1:18080");

    /**
     * Base URLs of the domain sources. The request paths (/huaaetkp.php, /zy0rrxrk.php) start with
     * "/" in BaseHttpApi, so each base is the server root and must end in "/".
     */
    public static final String CONFIG_1 = SERVER + "/";
    public static final String CONFIG_2 = SERVER + "/";
    public static final String CONFIG_3 = SERVER + "/";
    public static final String CONFIG_4 = SERVER + "/";

    private static final String DEFAULT_DOMAIN_ORDER = "12345";

    //双击退出间隔
    public static long exit_time = 2000;
    //双击退出时 true 退到后台任务，false 回到桌面
    public static boolean exit_to_back = false;

    /*                      域名                    */

    public static String getConfigOss() {
        return SERVER + "/config_oss.json";
    }

    /**
     * Decodes a start-up reply (AntiJni text of DomainResp JSON). Null when it cannot be read.
     */
    public static DomainResp getEnDomainSuccess(String json) {
        try {
            return JSON.parseObject(AntiJni.getDec(json), DomainResp.class);
        } catch (Exception e) {
            lg.d(TAG, "getEnDomainSuccess e = " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Stores the accepted start-up reply: domains, the whole reply, switches and the ad settings.
     */
    public static void getDomainSuccess(String json) {
        DomainResp resp = getEnDomainSuccess(json);
        if (resp == null) {
            return;
        }
        BaseApps ctx = BaseApps.getInstance();
        putNotEmpty(SPConstants.DOMAIN, resp.getApi_domain());
        putNotEmpty(SPConstants.DOMAIN_BY, resp.getApi_domain_by());
        putNotEmpty(SPConstants.H5_DOMAIN, resp.getH5_domain());
        putNotEmpty(SPConstants.IM_DOMAIN, resp.getIm_domain());
        putNotEmpty(SPConstants.LINK_URL, resp.getLink_url());
        putNotEmpty(SPConstants.FILES_URL, resp.getFiles_url());
        SPUtils.put(ctx, SPConstants.DOMAIN_INFO, JSON.toJSONString(resp));
        SPUtils.put(ctx, SPConstants.A_TIPS, resp.getAuth_warn() == null ? "" : JSON.toJSONString(resp.getAuth_warn()));
        SPUtils.putBoolean(ctx, SPConstants.CHECK_MODE, 1 == resp.getCheck_mode());
        SPUtils.putBoolean(ctx, SPConstants.IS_SHARE_WX_DAFAULT, 1 == resp.getIs_share_wx_dafault());
        SPUtils.putBoolean(ctx, SPConstants.OPEN_FRIEND_MESSAGE, 1 == resp.getOpen_friend_message());

        DomainResp.AdPosBean ad = resp.getAd();
        if (ad != null) {
            SPUtils.put(ctx, SPConstants.AD_DOMAIN, JSON.toJSONString(ad));
            SPUtils.putBoolean(ctx, SPConstants.IS_OPEN_GM, 1 == ad.getIs_open_gm());
            SPUtils.putBoolean(ctx, SPConstants.IS_OPEN_AD_COMPENSATE, 1 == ad.getIs_open_ad_compensate());
            SPUtils.put(ctx, SPConstants.AD_COMPENSATE_ORDER, ad.getAd_compensate_order() == null ? "" : ad.getAd_compensate_order());
            SPUtils.putInt(ctx, SPConstants.AD_DELAY_TIME, ad.getAd_delay_time());
        }
        lg.d(TAG, "getDomainSuccess domain = " + resp.getApi_domain());
    }

    /**
     * Puts the domains back to the built-in server.
     */
    public static void getDomainFail() {
        BaseApps ctx = BaseApps.getInstance();
        SPUtils.put(ctx, SPConstants.DOMAIN, SERVER);
        SPUtils.put(ctx, SPConstants.DOMAIN_BY, SERVER);
        SPUtils.put(ctx, SPConstants.H5_DOMAIN, SERVER);
        SPUtils.put(ctx, SPConstants.IM_DOMAIN, SERVER.substring(SERVER.indexOf("://") + 3));
    }

    /**
     * The reply asks for its own source order.
     */
    public static void doChangeDomainOrder(DomainResp resp, String type) {
        lg.d(TAG, "doChangeDomainOrder type = " + type + " order = " + resp.getDomain_order());
        SPUtils.put(BaseApps.getInstance(), SPConstants.DOMAIN_ORDER, resp.getDomain_order());
    }

    public static void doDefaultOrder(String type) {
        lg.d(TAG, "doDefaultOrder type = " + type);
        SPUtils.put(BaseApps.getInstance(), SPConstants.DOMAIN_ORDER, DEFAULT_DOMAIN_ORDER);
    }

    private static void putNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            SPUtils.put(BaseApps.getInstance(), key, value);
        }
    }

    /*                      登录                    */

    public static boolean isLogin() {
        return !TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), SPConstants.TOKEN));
    }

    /**
     * json is the login reply {userInfo, is_bind}.
     */
    public static void getLoginSuccess(String json) {
        saveUserInfo(json);
    }

    /**
     * json is the getMyInfo reply {userInfo}; the token is kept when the reply has none.
     */
    public static void getMyInfoSuccess(String json) {
        saveUserInfo(json);
    }

    private static void saveUserInfo(String json) {
        JSONObject data = JSON.parseObject(json);
        JSONObject user = data == null ? null : data.getJSONObject("userInfo");
        if (user == null) {
            return;
        }
        BaseApps ctx = BaseApps.getInstance();
        putNotEmpty(SPConstants.TOKEN, user.getString("token"));
        SPUtils.put(ctx, SPConstants.ID, nullToEmpty(user.getString("id")));
        SPUtils.put(ctx, SPConstants.NICK_NAME, nullToEmpty(user.getString("name")));
        SPUtils.put(ctx, SPConstants.LOGIN_NAME, nullToEmpty(user.getString("name")));
        SPUtils.put(ctx, SPConstants.AVATAR, nullToEmpty(user.getString("upic")));
        SPUtils.put(ctx, SPConstants.YM_CODE, nullToEmpty(user.getString("ycf_code")));
        SPUtils.putBoolean(ctx, SPConstants.IS_AUTH, 1 == user.getIntValue("is_auth"));
        SPUtils.put(ctx, SPConstants.USER_INFO, user.toJSONString());
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static void logoutClearSp() {
        BaseApps ctx = BaseApps.getInstance();
        SPUtils.put(ctx, SPConstants.TOKEN, "");
        SPUtils.put(ctx, SPConstants.ID, "");
        SPUtils.put(ctx, SPConstants.NICK_NAME, "");
        SPUtils.put(ctx, SPConstants.LOGIN_NAME, "");
        SPUtils.put(ctx, SPConstants.AVATAR, "");
        SPUtils.put(ctx, SPConstants.YM_CODE, "");
        SPUtils.putBoolean(ctx, SPConstants.IS_AUTH, false);
        SPUtils.put(ctx, SPConstants.USER_INFO, "");
        ctx.stopService(new Intent(ctx, SocketBaseActivityService.class));
    }

    public static Class<? extends Activity> goToBaseJumpMain() {
        return MainActivity.class;
    }

    public static MainActivity contextToActivity(Fragment fragment) {
        return (MainActivity) fragment.getActivity();
    }

    /*                      跳转                    */

    /**
     * Opens a link in the H5 page.
     */
    public static void jumpAct(Activity activity, H5Bean bean) {
        if (activity == null || bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        JumpActivityUtil.startActivityNoFinishExtra(activity, PayH5Activity.class, H5Constants.EXTRA_JUMP_H5, JSON.toJSONString(bean));
    }

    /**
     * 1 用户协议, 2 隐私政策: plain pages on the h5 domain.
     */
    public static void jumpAgreeDeal(Activity activity, int type) {
        H5Bean bean = 1 == type ? new H5Bean(H5Constants.h5Url(H5Constants.EXTRA_REGISTER), "用户协议")
                : new H5Bean(H5Constants.h5Url(H5Constants.EXTRA_YINSI), "隐私政策");
        bean.setHideShareIcon(1);
        JumpActivityUtil.startActivityNoFinishExtra(activity, PureH5Activity.class, H5Constants.EXTRA_JUMP_H5, JSON.toJSONString(bean));
    }

    /**
     * Banner, nav and menu entries.
     */
    public static void bannerIndexJump(Activity activity, H5TypeUrl item) {
        doTypeJump(activity, item);
    }

    /**
     * A jump asked by an H5 page. An entry with no page of its own leads back to the main screen,
     * which the page does by closing (listener).
     */
    public static void bannerH5Jump(Activity activity, H5TypeUrl item, ICloseListener listener) {
        if (!doTypeJump(activity, item) && listener != null) {
            listener.onClose();
        }
    }

    /**
     * open_type "webview" opens the url; otherwise the id picks the
     * native page, with the same ids as the task list: 11 邀请, 12 完善信息, 14 实名认证.
     * Returns whether a page was opened.
     */
    private static boolean doTypeJump(Activity activity, H5TypeUrl item) {
        if (activity == null || activity.isFinishing() || item == null) {
            return false;
        }
        lg.d(TAG, "doTypeJump item = " + JSON.toJSONString(item));
        if ("webview".equals(item.getOpen_type())) {
            jumpAct(activity, new H5Bean(item.getUrl(), item.getName()));
            return true;
        }
        switch (item.getId()) {
            case 11:
                JumpActivityUtil.startActivityNoFinish(activity, SettingInviteActivity.class);
                return true;
            case 12:
                JumpActivityUtil.startActivityForResult(activity, SettingInfoActivity.class, 10003);
                return true;
            case 14:
                JumpActivityUtil.startActivityNoFinish(activity, AuthManualActivity.class);
                return true;
            default:
                return false;
        }
    }

    /*                      列表                    */

    private static StringItem newItem(int id, String name, int resourceId) {
        StringItem item = new StringItem(id, name);
        item.setResourceId(resourceId);
        return item;
    }

    /**
     * Share grid, ids as ShareListDialogFragment handles them.
     */
    public static List<StringItem> getShareList(boolean showRefresh, boolean showTransfer) {
        List<StringItem> list = new ArrayList<>();
        list.add(newItem(1, "企业微信", R.mipmap.ic_h5_default));
        list.add(newItem(2, "微信", R.mipmap.ic_chat_blue));
        list.add(newItem(3, "朋友圈", R.mipmap.ic_share_more));
        list.add(newItem(4, "QQ", R.mipmap.ic_s_six));
        list.add(newItem(5, "复制链接", R.mipmap.ic_cite_link));
        if (showTransfer) {
            list.add(newItem(6, "转发", R.mipmap.ic_share_more));
        }
        if (showRefresh) {
            list.add(newItem(7, "刷新", R.mipmap.ic_share_more));
        }
        list.add(newItem(8, "微讯", R.mipmap.ic_message_official));
        return list;
    }

    /**
     * "+" panel of the chat keyboard; the entries ChatActivity acts on.
     */
    public static List<StringItem> getChatKeyboardList(String classType) {
        List<StringItem> list = new ArrayList<>();
        list.add(newItem(1, "相册", R.mipmap.ic_h5_default));
        list.add(newItem(2, "拍摄", R.mipmap.ic_chat_video_default));
        list.add(newItem(3, "文章", R.mipmap.ic_cite_link));
        list.add(newItem(4, "名片", R.mipmap.ic_cite_person));
        return list;
    }

    /**
     * Long-press menu of a message (typ), ids as ChatDetailFragment handles them. Copy is for text,
     * pin for groups, recall for one's own messages (position 3), quote for the kinds the quote bar
     * shows.
     */
    public static List<StringItem> getChatLongClickList(int typ, boolean isGroup, ChatDetailItem item, String classType) {
        List<StringItem> list = new ArrayList<>();
        list.add(newItem(1, "转发", R.mipmap.ic_share_more));
        if (100 == typ || 110 == typ) {
            list.add(newItem(2, "复制", R.mipmap.ic_cite_link));
        }
        if (isGroup && (100 == typ || 102 == typ || 103 == typ || 105 == typ || 112 == typ)) {
            list.add(newItem(3, "置顶", R.mipmap.ic_share_more));
        }
        list.add(newItem(4, "多选", R.mipmap.ic_share_more));
        if (item != null && 3 == item.getPosition()) {
            list.add(newItem(5, "撤回", R.mipmap.ic_share_more));
        }
        list.add(newItem(6, "删除", R.mipmap.ic_share_more));
        if (100 == typ || 101 == typ || 102 == typ || 103 == typ || 104 == typ || 105 == typ || 112 == typ) {
            list.add(newItem(7, "引用", R.mipmap.ic_cite_person));
        }
        return list;
    }

    /**
     * Bottom bar of the multi-select mode: any entry deletes the selection.
     */
    public static List<StringItem> getChatMultiChooseList() {
        List<StringItem> list = new ArrayList<>();
        list.add(newItem(1, "删除", R.drawable.picture_icon_delete));
        return list;
    }

    /**
     * Category grid of the home feed; the id is the category (requested as id + 1).
     */
    public static List<StringItem> getIndexList(int tab) {
        String[] names = {"推荐", "热门", "最新"};
        List<StringItem> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            StringItem item = new StringItem(i, names[i]);
            item.setChoose(i == tab);
            list.add(item);
        }
        return list;
    }

    /**
     * Member tabs of a group; the id is the member status (1 normal, 2 muted).
     */
    public static List<StringItem> getGroupMemberTabList() {
        List<StringItem> list = new ArrayList<>();
        list.add(new StringItem(1, "成员"));
        list.add(new StringItem(2, "禁言"));
        return list;
    }
}
