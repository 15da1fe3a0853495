package com.selvirix.normal;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.item.ChatItem;
import com.selvirix.normal.module.bubble.BubbleBean;
import com.selvirix.normal.module.chat.ChatListFragment;
import com.selvirix.normal.module.openinstall.OpenInstallActivity;
import com.selvirix.normal.module.openinstall.SplashActivity;
import com.selvirix.normal.module.setting.SettingInviteActivity;
import com.selvirix.normal.module.share.entity.WxPayBean;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.notification.NotificationPromptHelper;
import com.selvirix.normal.wxapi.WXEntryActivity;
import com.selvirix.normal.wxapi.WXPayEntryActivity;
import com.selvirix.stubserver.StubServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing (dialog, WeChat SDK or intent, copy link), WeChat results, message notifications and badges. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @org.junit.Before
    public void freshProcess() throws Exception {
        AppDriver.freshTabs();
    }


    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // what the splash runs once the privacy terms are agreed
        BaseApps.getInstance().initThirdSdk();
    }

    private static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The invite screen shares the app (ShareBasicActivity.shareApp) and returns the share grid's dialog. */
    private SettingInviteActivity shareFromInvite() {
        SettingInviteActivity invite = Robolectric.buildActivity(SettingInviteActivity.class).setup().get();
        invite.shareApp("标题", "内容", "http://share.example/a?x=1", "t1");
        AppDriver.waitFor(() -> invite.getSupportFragmentManager().findFragmentByTag("shareDialog") != null, 5);
        return invite;
    }

    private static void tap(FragmentActivity activity, String item) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shareDialog");
        View label = findText(dialog.getDialog().getWindow().getDecorView(), item);
        assertNotNull(item, label);
        while (label.getId() != R.id.ll) {
            label = (View) label.getParent();
        }
        label.performClick();
        AppDriver.waitFor(() -> false, 1);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutWeChatTheAppSaysSo() {
        tap(shareFromInvite(), "微信");
        assertEquals("您还没有安装微信", AppDriver.lastToast());
    }

    @Test
    public void weChatShareBuildsTheSdkRequestOrTheIntentAsTheSettingSays() {
        installWeChat();
        SPUtils.putBoolean(app, "IS_SHARE_WX_DAFAULT", true);
        SettingInviteActivity invite = shareFromInvite();
        tap(invite, "微信");
        Intent req = nextStarted();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("标题", req.getStringExtra("_wxobject_title"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        SPUtils.putBoolean(app, "IS_SHARE_WX_DAFAULT", false);
        invite.shareApp("标题", "内容", "http://share.example/a?x=1", "t1");
        AppDriver.waitFor(() -> false, 1);
        tap(invite, "朋友圈");
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", send.getComponent().getClassName());
        assertEquals("标题\n内容\nhttp://share.example/a?x=1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboardAndMarksItNew() {
        SPUtils.putBoolean(app, "IS_NEW_COPY_TEXT", false);
        tap(shareFromInvite(), "复制链接");
        ClipboardManager cmb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/a?x=1", cmb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", AppDriver.lastToast());
        assertTrue(SPUtils.getBoolean(app, "IS_NEW_COPY_TEXT"));
    }

    /** The intent WeChat sends back to an entry activity, built as the SDK's channel builds it. */
    private Intent fromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return nextStarted();
    }

    @Test
    public void weChatResultsArePostedAndTheShareResultToasts() throws Exception {
        shareFromInvite();
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_OK;
        share.transaction = "t1";
        Activity entry = AppDriver.open(fromWeChat(share, WXEntryActivity.class));
        assertTrue(entry.isFinishing());
        assertEquals("分享成功", AppDriver.lastToast());

        String[] code = new String[1];
        RxBus.getInstance().toObservable(WxPayBean.class).subscribe(bean -> code[0] = bean.getCode());
        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        AppDriver.open(fromWeChat(pay, WXPayEntryActivity.class));
        assertEquals("-2", code[0]);
    }

    @Test
    public void aMessageNotificationTapCarriesTheChatThroughTheSplash() throws Exception {
        SPUtils.putBoolean(app, "IS_FIRST_LOAD", true);
        SPUtils.put(app, "TOKEN", "stored");
        NotificationPromptHelper.showRecievedFriendMessageNotivication(app, "小王", "你好", "sid42");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(NotificationPromptHelper.NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE);
        assertEquals("你好", shadowOf(n).getContentText().toString());

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(OpenInstallActivity.class.getName(), tap.getComponent().getClassName());
        OpenInstallActivity launcher = Robolectric.buildActivity(OpenInstallActivity.class, tap).setup().get();
        Intent splash = AppDriver.nextStarted(launcher, 5);
        assertEquals("sid42", splash.getStringExtra("chatSid"));
        SplashActivity splashActivity = AppDriver.open(splash);
        Intent main = AppDriver.nextStarted(splashActivity, 30);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("sid42", main.getStringExtra("chatSid"));
    }

    private static ChatItem message(String sid) {
        ChatItem item = new ChatItem();
        item.setSid(sid);
        item.setType("100");
        return item;
    }

    @Test
    public void theBadgeFollowsTheUnreadCountOfUnmutedChats() {
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // a launcher that takes badge counts
        ComponentName receiver = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter(badge.getAction()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatListFragment chats = ChatListFragment.newInstance("1", "4");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chats).commitNow();
        BubbleBean muted = new BubbleBean();
        muted.setDisturb(true);
        chats.dealSocketMsg(message("s1"), null);
        chats.dealSocketMsg(message("s1"), null);
        chats.dealSocketMsg(message("s2"), muted);
        Intent last = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (badge.getAction().equals(i.getAction())) {
                last = i;
            }
        }
        assertNotNull(last);
        assertEquals(2, last.getIntExtra("badge_count", -1));
    }
}
