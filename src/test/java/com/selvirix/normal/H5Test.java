/*
 * Drives PayH5Activity, PureH5Activity and the banner router under Robolectric against the local
 * StubServer, which startServer starts once for the class. Each page test begins with open, which
 * passes the URL as a JSON H5Bean under extraJumpH5 and waits until the WebView has either loaded
 * that URL or shown the error panel, so the server's shield check has answered before any
 * assertion. Calls from the page's script go in through fromPage into the bridge's AndroidJsBridge
 * interface, and toPage parses the last JavaScript the bridge evaluated. The static controller
 * holds the activity that open built last, so a test can drive that page's lifecycle.
 */
package com.selvirix.normal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.module.auth.AuthManualActivity;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.PureH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.h5.entity.H5TypeUrl;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.openinstall.OpenInstallActivity;
import com.selvirix.normal.module.openinstall.SplashActivity;
import com.selvirix.normal.module.setting.SettingAboutUsActivity;
import com.selvirix.normal.module.setting.SettingInfoActivity;
import com.selvirix.normal.module.setting.SettingInviteActivity;
import com.selvirix.normal.module.share.entity.WxPayBean;
import com.selvirix.normal.module.updated.dialog.AppDownDialog;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5 pages against the stand-in server: the shield check, the JS bridge handlers, agreement pages, the router. */
@RunWith(RobolectricTestRunner.class)
public class H5Test {

    /**
     * Shared by every test: its address is the base of each URL built here, and its h5.shielded
     * set lists the links the shield check refuses.
     */
    private static StubServer server;
    /**
     * Overwritten by each call to open, so it always refers to the most recently built page;
     * nativeCallsReachThePage pauses and resumes it.
     */
    private static ActivityController<PayH5Activity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        // LoginTest and MainScreenTest make the same call, so all three classes work against one
        // server.
        server = StubServer.ensureStarted();
    }

    private static String bridgePage(String title) {
        // The title is Uri-encoded so Chinese text survives as a query parameter; the first test
        // shows that the served page's <title> echoes this parameter.
        return server.address + "/pages/h5/bridge?title=" + Uri.encode(title);
    }

    /** Opens a link in the H5 page as the app's callers do, and waits for the shield check's answer. */
    private static PayH5Activity open(String url) {
        // The H5Bean title "链接" is the one the jump tests later expect on pages opened by the
        // bridge.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayH5Activity.class)
                .putExtra("extraJumpH5", JSON.toJSONString(new H5Bean(url, "链接")));
        // setup runs the activity through create, start and resume, which is where the shield
        // check is requested.
        controller = Robolectric.buildActivity(PayH5Activity.class, intent).setup();
        PayH5Activity page = controller.get();
        // Either outcome ends the wait: a loaded URL means the link was allowed, a visible
        // ll_error means it was refused; assertTrue fails the test if neither arrives within the
        // limit.
        assertTrue(AppDriver.waitFor(() -> url.equals(shadowOf(web(page)).getLastLoadedUrl())
                || page.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 10));
        return page;
    }

    private static BridgeWebView web(Activity page) {
        // R.id.mbd is the page's WebView; the agreement tests read the same id as a plain WebView.
        return page.findViewById(R.id.mbd);
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_title_content)).getText().toString();
    }

    /** A message from the page's script to a native handler, through the bridge's JS interface. */
    private static void fromPage(PayH5Activity page, String handler, String data) {
        ((BridgeWebView.JsReceiver) shadowOf(web(page)).getJavascriptInterface("AndroidJsBridge")).send(handler, data, "js_1");
        // Idling the main looper runs whatever the handler posted, so the reply or the started
        // activity is in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message the bridge sent to the page's script. */
    private static JSONObject toPage(PayH5Activity page) {
        // The bridge delivers a message as a call of the form ..._fromNative({...}); the JSON
        // between the 12 characters of "_fromNative(" and the last ");" is parsed. Replies carry
        // responseId and responseData, while calls started by native code carry handlerName and
        // data.
        String js = shadowOf(web(page)).getLastEvaluatedJavascript();
        return JSON.parseObject(js.substring(js.indexOf("_fromNative(") + 12, js.lastIndexOf(");")));
    }

    private static String pageTitle(String url) throws Exception {
        // The page is fetched over HTTP straight from the server, outside the WebView, to learn
        // the title it really serves.
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole stream one token; 7 is the length of "<title>", so
            // the substring is the title text alone.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        }
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Returns null if nothing was started in time, which assertNotNull turns into a failure
        // before the component check.
        Intent next = AppDriver.nextStarted(from, 5);
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void allowedPageLoadsTakesItsTitleAndBackWalksTheHistory() throws Exception {
        String url = bridgePage("活动页");
        PayH5Activity page = open(url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_normal).getVisibility());
        // The test hands the chrome client the title the server serves for this URL, and the page
        // copies it into its title bar.
        shadowOf(web(page)).getWebChromeClient().onReceivedTitle(web(page), pageTitle(url));
        assertEquals("活动页", title(page));

        String second = bridgePage("第二页");
        // An allowed http link is loaded in the same WebView rather than opening a new screen.
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), second);
        assertEquals(second, shadowOf(web(page)).getLastLoadedUrl());
        // With history available, back walks the WebView back once; with none, the second back
        // finishes the activity.
        shadowOf(web(page)).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        shadowOf(web(page)).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusedLinkShowsTheErrorPanelWithThePlatformRules() throws Exception {
        // The shielded entry equals bridgePage("bad") exactly, since "bad" needs no encoding.
        server.h5.shielded.add(server.address + "/pages/h5/bridge?title=bad");
        PayH5Activity page = open(bridgePage("bad"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_error).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_normal).getVisibility());
        // A refused link is never loaded, so the WebView has no last URL at all.
        assertNull(shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("该页无法访问", title(page));

        // The rules link opens another PayH5Activity on agreement type 3 from the server's
        // address.
        page.findViewById(R.id.tv_platform_rules).performClick();
        H5Bean rules = JSON.parseObject(next(page, PayH5Activity.class).getStringExtra("extraJumpH5"), H5Bean.class);
        assertEquals(server.address + "/pages/about/agreement?type=3", rules.getUrl());
        assertEquals("平台行为规范", pageTitle(rules.getUrl()));
    }

    @Test
    public void paymentSchemesOpenTheAppOnceOrToastItIsMissing() {
        PayH5Activity page = open(bridgePage("支付"));
        String pay = "weixin://wap/pay?prepayid=1";
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), pay);
        // The missing-app toast and the ACTION_VIEW intent both come from this first attempt.
        assertEquals("您还未安装微信客户端", AppDriver.lastToast());
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(pay, started.getDataString());
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), pay);
        // getNextStartedActivity consumed the first intent, so null here shows the repeated link
        // started nothing.
        assertNull(shadowOf(page).getNextStartedActivity());

        // The second payment scheme has its own missing-app toast; no intent is checked for it.
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "alipays://platformapi/startapp?x=1");
        assertEquals("请先安装支付宝", AppDriver.lastToast());
    }

    @Test
    public void apkLinkIsCheckedThenDownloadedAfterAllFilesAccess() {
        PayH5Activity page = open(bridgePage("下载"));
        String apk = server.address + com.selvirix.stubserver.SettingApi.APK_PATH;
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), apk);
        // The link passes the shield check before AppDownDialog appears, showing the link itself
        // as its content.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppDownDialog, 10));
        assertEquals(apk, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_update)).getText().toString());
        // download: the all-files screen first; back from it with access granted, the download goes on to install
        AppDriver.allFilesAccess(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        Intent settings = AppDriver.nextStarted(page, 5);
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        AppDriver.allFilesAccess(true);
        // The page gets the settings result after access was granted; the download then runs and
        // ends in an install intent with the package-archive MIME type.
        shadowOf(page).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = AppDriver.nextStarted(page, 15);
        assertEquals("application/vnd.android.package-archive", install.getType());

        server.h5.shielded.add(server.address + "/files/bad");
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), server.address + "/files/bad.apk");
        // A shielded apk link ends in the risk toast rather than in the download dialog.
        assertTrue(AppDriver.waitForToast("此链接存在风险，已被屏蔽！", 10));
    }

    @Test
    public void getUserTokenRepliesTheStoredUser() {
        PayH5Activity page = open(bridgePage("token"));
        fromPage(page, "getUserToken", "");
        // Before any login the reply holds no token field with a string value, not even an empty
        // one.
        assertFalse(toPage(page).getString("responseData").contains("token\":\""));

        Accounts.Account account = server.accounts.create("13900139001", "secret1");
        String token = server.accounts.login(account);
        // getLoginSuccess stores the login from the same userInfo shape the server returns.
        BaseConstants.getLoginSuccess("{\"userInfo\":{\"id\":\"" + account.id + "\",\"token\":\"" + token + "\"}}");
        fromPage(page, "getUserToken", "");
        JSONObject reply = toPage(page);
        // The reply echoes the callback id "js_1" that fromPage sent.
        assertEquals("js_1", reply.getString("responseId"));
        assertEquals(token, JSON.parseObject(reply.getString("responseData")).getString("token"));
    }

    @Test
    public void getUserTokenKeepsTheTokenFromAPageOfAnotherHost() {
        PayH5Activity page = open(bridgePage("token"));
        Accounts.Account account = server.accounts.create("13900139002", "secret1");
        String token = server.accounts.login(account);
        BaseConstants.getLoginSuccess("{\"userInfo\":{\"id\":\"" + account.id + "\",\"token\":\"" + token + "\"}}");
        // The same server reached as localhost counts as another host; this assumes its address is
        // written with 127.0.0.1.
        String outside = bridgePage("外站").replace("127.0.0.1", "localhost");
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), outside);
        assertEquals(outside, shadowOf(web(page)).getLastLoadedUrl());
        fromPage(page, "getUserToken", "");
        // After navigating to that host, the bridge answers without the stored token.
        assertFalse(toPage(page).getString("responseData").contains(token));
    }

    @Test
    public void pageSetsTheTitleAndTheShareThatTheTitleIconOpens() {
        PayH5Activity page = open(bridgePage("分享"));
        page.findViewById(R.id.ll_title_right).performClick();
        // Tapped before the page has set any share, the title icon only tells the page through
        // shareResultCallback.
        assertEquals("shareResultCallback", toPage(page).getString("handlerName"));

        fromPage(page, "setTitleDefault", "{\"title\":\"页面标题\"}");
        assertEquals("页面标题", title(page));
        // callShareDialog 0 stores the share without showing it; the later tap on the title icon
        // shows it under the shareDialog tag.
        fromPage(page, "shareDefault", "{\"title\":\"分享标题\",\"url\":\"" + bridgePage("x") + "\",\"callShareDialog\":0}");
        assertNull(page.getSupportFragmentManager().findFragmentByTag("shareDialog"));
        page.findViewById(R.id.ll_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("shareDialog");
        assertNotNull(share);
        // Dismissing first means the final lookup can only find a dialog that setShareDefault
        // opened.
        share.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // callShareDialog 1 shows the dialog straight away.
        fromPage(page, "setShareDefault", "{\"title\":\"t\",\"url\":\"" + bridgePage("y") + "\",\"callShareDialog\":1}");
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("shareDialog"));
    }

    @Test
    public void jumpHandlersOpenPagesAndScreens() {
        PayH5Activity page = open(bridgePage("跳转"));
        fromPage(page, "doJumpPage", "{\"url\":\"" + bridgePage("新页") + "\"}");
        H5Bean bean = JSON.parseObject(next(page, PayH5Activity.class).getStringExtra("extraJumpH5"), H5Bean.class);
        // A page opened by doJumpPage gets the same default title that open uses.
        assertEquals("链接", bean.getTitle());
        assertEquals(bridgePage("新页"), bean.getUrl());
        fromPage(page, "doJumpAct", "{\"name\":\"aboutus\"}");
        next(page, SettingAboutUsActivity.class);
        // doJump with open_type native routes by id; id 14 opens the manual verification screen.
        fromPage(page, "doJump", "{\"id\":14,\"open_type\":\"native\"}");
        next(page, AuthManualActivity.class);
        fromPage(page, "doJump", "{\"id\":99,\"open_type\":\"native\"}");
        assertNull(shadowOf(page).getNextStartedActivity());
        // The broadcast list covers the whole test, so this only shows that some close broadcast
        // was sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.selvirix.normal.activity.close".equals(i.getAction())));
    }

    @Test
    public void pageRefreshesClearsItsCacheAndFinishes() {
        PayH5Activity page = open(bridgePage("刷新"));
        // With no url the page reloads itself; with a url it loads that instead.
        fromPage(page, "doRefreshPage", "{}");
        assertEquals(1, shadowOf(web(page)).getReloadInvocations());
        fromPage(page, "doRefreshPage", "{\"url\":\"" + bridgePage("另一页") + "\"}");
        assertEquals(bridgePage("另一页"), shadowOf(web(page)).getLastLoadedUrl());
        fromPage(page, "doClearCache", "");
        // doClearCache clears both the cache and the history of the WebView.
        assertTrue(shadowOf(web(page)).wasClearCacheCalled());
        assertTrue(shadowOf(web(page)).wasClearHistoryCalled());
        fromPage(page, "doFinishPage", "");
        assertTrue(page.isFinishing());
    }

    @Test
    public void longTouchMenuRecognisesTheCodeAndAFailedImageSaveIsToasted() {
        PayH5Activity page = open(bridgePage("长按"));
        // isSupport "1" with a codeUrl shows the long-press menu as a popup window.
        fromPage(page, "setLongTouchData", "{\"isSupport\":\"1\",\"image\":\"1\",\"codeUrl\":\"" + bridgePage("码") + "\"}");
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.btn_bottom_recognise).performClick();
        H5Bean bean = JSON.parseObject(next(page, PayH5Activity.class).getStringExtra("extraJumpH5"), H5Bean.class);
        assertEquals(bridgePage("码"), bean.getUrl());
        // Recognising the code opens its URL in a new page titled "二维码链接".
        assertEquals("二维码链接", bean.getTitle());
        // An error value of "0" from the image save is reported as a failure toast.
        fromPage(page, "setImageInfo", "{\"error\":\"0\"}");
        assertEquals("保存图片失败，请稍后重试", AppDriver.lastToast());
    }

    @Test
    public void otherAppsAreCheckedAndOpenedOrDownloaded() {
        PayH5Activity page = open(bridgePage("应用"));
        fromPage(page, "doHasOtherApp", "{\"packageString\":\"com.example.other\",\"packageActivity\":\"com.example.other.Main\"}");
        // Status 0 is the answer for a package that is not installed on the test device.
        assertEquals(0, JSON.parseObject(toPage(page).getString("responseData")).getIntValue("status"));
        fromPage(page, "doJumpOtherApp", "{\"packageString\":\"com.example.other\",\"downUrl\":\"" + server.address + "/files/other.apk\"}");
        Intent browser = shadowOf(page).getNextStartedActivity();
        // With the app missing, doJumpOtherApp opens its downUrl as a view intent.
        assertEquals(server.address + "/files/other.apk", browser.getDataString());

        // this app is not another app: a page opens none of its screens by class name
        String own = "{\"packageString\":\"" + page.getPackageName() + "\",\"packageActivity\":\"" + SettingInfoActivity.class.getName() + "\"}";
        fromPage(page, "doHasOtherApp", own);
        fromPage(page, "doJumpOtherApp", own);
        // Neither call starts an activity for the app's own package; the reply to doHasOtherApp is
        // not checked.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void nativeCallsReachThePage() {
        PayH5Activity page = open(bridgePage("回调"));
        // Pausing and resuming the page sends doH5Resume to its script.
        controller.pause().resume();
        assertEquals("doH5Resume", toPage(page).getString("handlerName"));
        WxPayBean bean = new WxPayBean();
        bean.setCode("SEND_WX_CIRCLE");
        // A WxPayBean posted on RxBus with code SEND_WX_CIRCLE reaches the page as
        // doWxShareTrigger.
        RxBus.getInstance().post(bean);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("doWxShareTrigger", toPage(page).getString("handlerName"));
    }

    @Test
    public void lookVideoOnAClosedSlotThatGivesTheRewardAnswersGetReward() {
        // Ad slot 3 is configured closed but with is_give_data set, and AD_DELAY_TIME is 1, so the
        // reward answer comes without an ad being shown.
        SPUtils.put(BaseApps.getInstance(), "AD_DOMAIN", "{\"ad_pos_conf\":[{\"ad_pos\":3,\"is_open\":0,\"is_give_data\":1}]}");
        SPUtils.putInt(BaseApps.getInstance(), "AD_DELAY_TIME", 1);
        PayH5Activity page = open(bridgePage("看视频"));
        fromPage(page, "doLookVideo", "{\"ad_pos\":3}");
        // The reward is a call from native code, so its payload is read from data rather than
        // responseData.
        assertTrue(AppDriver.waitFor(() -> "getReward".equals(toPage(page).getString("handlerName")), 5));
        assertEquals(1, JSON.parseObject(toPage(page).getString("data")).getIntValue("isSuccess"));
    }

    @Test
    public void privacyDialogOpensTheUserAgreementFromTheH5Domain() throws Exception {
        OpenInstallActivity launcher = Robolectric.buildActivity(OpenInstallActivity.class).setup().get();
        // The launcher's first start is SplashActivity, whose privacy dialog fragment has the tag
        // "tag1".
        SplashActivity splash = AppDriver.open(AppDriver.nextStarted(launcher, 5));
        Dialog privacy = ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("tag1")).getDialog();
        privacy.findViewById(R.id.tv_dialog_user).performClick();
        PureH5Activity agreement = AppDriver.open(next(splash, PureH5Activity.class));
        String url = shadowOf(agreement.<android.webkit.WebView>findViewById(R.id.mbd)).getLastLoadedUrl();
        // The user agreement is type 1 under the H5_DOMAIN stored in SPUtils, not under the server
        // address directly.
        assertEquals(SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/about/agreement?type=1", url);
        assertEquals("用户协议", pageTitle(url));
        assertEquals("用户协议", title(agreement));
        // The agreement page hides the title's right-hand icon.
        assertFalse(agreement.findViewById(R.id.iv_title_right).isShown());
    }

    @Test
    public void loginScreenOpensThePrivacyPolicyFromTheDomainStoredNow() throws Exception {
        String later = server.address.replace("127.0.0.1", "localhost");
        // The domain is changed before the login screen is built, and the privacy link must use
        // this new value.
        SPUtils.put(BaseApps.getInstance(), "H5_DOMAIN", later);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_privacy_policy).performClick();
        PureH5Activity policy = AppDriver.open(next(login, PureH5Activity.class));
        String url = shadowOf(policy.<android.webkit.WebView>findViewById(R.id.mbd)).getLastLoadedUrl();
        // The privacy policy is agreement type 2.
        assertEquals(later + "/pages/about/agreement?type=2", url);
        assertEquals("隐私政策", pageTitle(url));
    }

    @Test
    public void routerOpensTheScreenEachEntryNames() {
        // A bare Activity is enough as host, since bannerIndexJump only needs something to start
        // activities from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        H5TypeUrl item = new H5TypeUrl();
        item.setOpen_type("webview");
        item.setName("活动");
        item.setUrl(bridgePage("活动"));
        BaseConstants.bannerIndexJump(host, item);
        // open_type webview opens PayH5Activity on the item's url.
        assertEquals(bridgePage("活动"), JSON.parseObject(next(host, PayH5Activity.class).getStringExtra("extraJumpH5"), H5Bean.class).getUrl());
        item.setOpen_type("native");
        // screens and ids are parallel arrays: id 11 must open the invite screen, 12 the info
        // screen and 14 manual verification, in that order.
        Class<?>[] screens = {SettingInviteActivity.class, SettingInfoActivity.class, AuthManualActivity.class};
        int[] ids = {11, 12, 14};
        for (int i = 0; i < ids.length; i++) {
            item.setId(ids[i]);
            BaseConstants.bannerIndexJump(host, item);
            next(host, screens[i]);
        }
        item.setId(99);
        // An unknown native id opens nothing.
        BaseConstants.bannerIndexJump(host, item);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
