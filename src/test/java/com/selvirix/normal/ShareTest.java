/*
 * Robolectric tests for the app's share paths, its WeChat result screens, message notifications
 * and launcher badges. Most share tests open the share grid through
 * SettingInviteActivity.shareApp, tap an entry by its label and then check the toast, the
 * clipboard, the prefs or the next activity intent the shadow application recorded. WeChat replies
 * are built with the SDK's own channel, so the entry activities receive them as real intents. The
 * chat tests create accounts on StubServer and switch between them with actAs, which writes prefs.
 * They follow a notification tap through the launcher, splash and main screens into a chat, or
 * copy an article link and send it from the picker dialogs. The badge tests register a receiver
 * for the badge action and read the count from the last broadcast.
 */
package com.selvirix.normal;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.app.callback.ForegroundCallbacks;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.ChatListReq;
import com.selvirix.normal.http.bean.entity.YmCodeReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chatdetail.dialog.ShareArticleMetaDialogFragment;
import com.selvirix.normal.module.chatdetail.dialog.ShareArticleShortDialog;
import com.selvirix.normal.http.bean.entity.item.ChatItem;
import com.selvirix.normal.module.bubble.BubbleBean;
import com.selvirix.normal.module.chat.ChatListFragment;
import com.selvirix.normal.module.openinstall.OpenInstallActivity;
import com.selvirix.normal.module.openinstall.SplashActivity;
import com.selvirix.normal.module.setting.SettingInviteActivity;
import com.selvirix.normal.module.share.entity.ShareWxItem;
import com.selvirix.normal.module.share.entity.WxPayBean;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.notification.NotificationPromptHelper;
import com.selvirix.normal.wxapi.WXEntryActivity;
import com.selvirix.normal.wxapi.WXPayEntryActivity;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.ChatApi;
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
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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


    /**
     * The Robolectric application for the current test, set in setUp; the clipboard, notification
     * manager, package manager and prefs are all reached through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Starts the server once and reuses it; the same call later returns it for its address and
        // its contacts.
        StubServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // what the splash runs once the privacy terms are agreed
        BaseApps.getInstance().initThirdSdk();
    }

    private static void installWeChat() {
        // Registering a package with WeChat's package name in the shadow package manager is enough
        // for the app's installed check to pass, without any WeChat code on the classpath.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The invite screen shares the app (ShareBasicActivity.shareApp) and returns the share grid's dialog. */
    private SettingInviteActivity shareFromInvite() {
        // a logged-in user's screen: logged out, its page request fails and toasts 请重新登录
        SPUtils.put(app, "TOKEN", AppDriver.account().token);
        // With a token stored, setup() runs the activity to resumed, so its page request can
        // succeed before sharing.
        SettingInviteActivity invite = Robolectric.buildActivity(SettingInviteActivity.class).setup().get();
        // The last argument is the share transaction; it matches share.transaction in the WeChat
        // result test, which ties the reply to this share.
        invite.shareApp("标题", "内容", "http://share.example/a?x=1", "t1");
        // The grid is a dialog fragment tagged "shareDialog"; tapShareEntry needs it attached, so
        // this polls for up to 5 before returning.
        AppDriver.waitFor(() -> invite.getSupportFragmentManager().findFragmentByTag("shareDialog") != null, 5);
        return invite;
    }

    private Intent nextStarted() {
        // Robolectric removes and returns the oldest started-activity intent that has not been
        // read yet, or null when there is none, so each call sees a new launch.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutWeChatTheAppSaysSo() {
        // installWeChat is not called here, so the package check fails and the share stops at the
        // toast, before any intent is started.
        AppDriver.tapShareEntry(shareFromInvite(), "微信");
        assertEquals("您还没有安装微信", AppDriver.lastToast());
    }

    @Test
    public void weChatShareBuildsTheSdkRequestOrTheIntentAsTheSettingSays() {
        installWeChat();
        // With this pref true, the WeChat entry builds an SDK SendMessageToWX request; with it
        // false, the app starts a plain send intent.
        SPUtils.putBoolean(app, "IS_SHARE_WX_DAFAULT", true);
        SettingInviteActivity invite = shareFromInvite();
        AppDriver.tapShareEntry(invite, "微信");
        // The SDK request goes out as an activity intent aimed at WeChat's package, with the
        // message fields in extras, so the title and scene can be read straight from it.
        Intent req = nextStarted();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("标题", req.getStringExtra("_wxobject_title"));
        // The plain "微信" entry maps to the chat scene; -1 as the default makes a missing extra
        // fail the check.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        SPUtils.putBoolean(app, "IS_SHARE_WX_DAFAULT", false);
        invite.shareApp("标题", "内容", "http://share.example/a?x=1", "t1");
        // The condition never holds, so waitFor waits out its full limit of 1, which gives the
        // second share dialog time to attach before the next tap.
        AppDriver.waitFor(() -> false, 1);
        AppDriver.tapShareEntry(invite, "朋友圈");
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // With the SDK path off, "朋友圈" targets WeChat's timeline activity by class name instead of
        // the SDK.
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", send.getComponent().getClassName());
        // The text is title, content and link joined by newlines, in that order.
        assertEquals("标题\n内容\nhttp://share.example/a?x=1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aWebpageWithAFullSizePictureStillReachesWeChat() {
        installWeChat();
        SPUtils.putBoolean(app, "IS_SHARE_WX_DAFAULT", true);
        SPUtils.put(app, "TOKEN", AppDriver.account().token);
        SettingInviteActivity invite = Robolectric.buildActivity(SettingInviteActivity.class).setup().get();
        // a photo's fine detail: as a thumbnail at full size it is over WeChat's 64 KB
        int[] pixels = new int[600 * 600];
        // A fixed seed keeps the noise the same on every run; random pixels barely compress, so
        // the thumbnail stays large.
        java.util.Random noise = new java.util.Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing in 0xff000000 sets the alpha byte to full, which makes every pixel opaque.
            pixels[i] = noise.nextInt() | 0xff000000;
        }
        ShareWxItem item = new ShareWxItem();
        item.setShareType(0);
        item.setTitle("照片");
        item.setUrl("http://share.example/p");
        item.setBitmap(Bitmap.createBitmap(pixels, 600, 600, Bitmap.Config.ARGB_8888));
        // showShareDialog takes a prepared ShareWxItem in place of the title, content and link
        // strings, so the bitmap reaches the WeChat path.
        invite.showShareDialog(item, null);
        AppDriver.waitFor(() -> invite.getSupportFragmentManager().findFragmentByTag("shareDialog") != null, 5);
        AppDriver.tapShareEntry(invite, "微信");
        Intent req = nextStarted();
        // A non-null intent shows the oversized bitmap did not stop the SDK request from being
        // sent.
        assertNotNull(req);
        assertEquals("照片", req.getStringExtra("_wxobject_title"));
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboardAndMarksItNew() {
        // Cleared first, so the final assertion proves that the copy itself set the flag.
        SPUtils.putBoolean(app, "IS_NEW_COPY_TEXT", false);
        AppDriver.tapShareEntry(shareFromInvite(), "复制链接");
        ClipboardManager cmb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/a?x=1", cmb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", AppDriver.lastToast());
        // After a copy the flag reads true; the copied-article test checks that it reads false
        // once the app has offered the link.
        assertTrue(SPUtils.getBoolean(app, "IS_NEW_COPY_TEXT"));
    }

    @Test
    public void weComQqAndWeixunEntriesDoWhatTheirHandlersDo() {
        AppDriver.tapShareEntry(shareFromInvite(), "企业微信");
        assertEquals("未就绪，请稍后再来~", AppDriver.lastToast());
        // lastToast reads the latest toast, so resetting here keeps the first entry's identical
        // message from passing the second check.
        org.robolectric.shadows.ShadowToast.reset();
        AppDriver.tapShareEntry(shareFromInvite(), "QQ");
        assertEquals("未就绪，请稍后再来~", AppDriver.lastToast());
        // The "微讯" entry needs this package installed; once it is, it starts an activity inside
        // that package instead of showing a toast.
        PackageInfo s22 = new PackageInfo();
        s22.packageName = "com.example.s22";
        shadowOf(app.getPackageManager()).installPackage(s22);
        AppDriver.tapShareEntry(shareFromInvite(), "微讯");
        Intent open = nextStarted();
        // The launch target is the other package's OpenInstallActivity, and the shared link
        // travels inside the "pushItem" extra.
        assertEquals("com.example.s22.openinstall.OpenInstallActivity", open.getComponent().getClassName());
        assertTrue(open.getStringExtra("pushItem").contains("http://share.example/a?x=1"));
    }

    /** The intent WeChat sends back to an entry activity, built as the SDK's channel builds it. */
    private Intent fromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        // The response serialises itself into the bundle the way the SDK's reply does, so the
        // entry activity can parse it back.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK reads this token key from the bundle; the value written is the one its channel
        // uses.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts the entry activity through the application context; that intent is queued in
        // the shadow, and nextStarted hands it back for AppDriver.open to launch.
        MMessageActV2.send(app, args);
        return nextStarted();
    }

    @Test
    public void weChatResultsArePostedAndTheShareResultToasts() throws Exception {
        // A share must be in progress first, so the transaction "t1" set by shareFromInvite
        // matches the reply below.
        shareFromInvite();
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_OK;
        share.transaction = "t1";
        Activity entry = AppDriver.open(fromWeChat(share, WXEntryActivity.class));
        // The entry activity handles the reply and finishes itself at once; the toast comes from
        // the share result it passes on.
        assertTrue(entry.isFinishing());
        assertEquals("分享成功", AppDriver.lastToast());

        String[] code = new String[1];
        // The pay entry reports through RxBus instead of a toast, so the test subscribes before
        // the reply arrives and stores the posted code in the one-slot array.
        RxBus.getInstance().toObservable(WxPayBean.class).subscribe(bean -> code[0] = bean.getCode());
        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        AppDriver.open(fromWeChat(pay, WXPayEntryActivity.class));
        // ERR_USER_CANCEL is -2 in the SDK, and the bean carries it as the string "-2".
        assertEquals("-2", code[0]);
    }

    // ---------------------------------------------------------------- accounts on the stand-in server

    private void actAs(Accounts.Account a) throws Exception {
        // Stores the server's address, then the account's token and id, in prefs before the calls
        // that follow.
        SPUtils.put(app, "DOMAIN", StubServer.ensureStarted().address);
        SPUtils.put(app, "TOKEN", a.token);
        SPUtils.put(app, "ID", String.valueOf(a.id));
    }

    /**
     * Makes x and y friends: x sends a request, then y answers it.
     */
    private void befriend(Accounts.Account x, Accounts.Account y) throws Exception {
        actAs(x);
        // The second argument "0" sends the request. AppDriver.answer waits for the listener and
        // returns its result as a string starting "ok:" on success.
        AppDriver.answer(l -> ChatHttp.getInstance().doAddFriend(app, new YmCodeReq(String.valueOf(y.id), "0"), l));
        actAs(y);
        // "1" accepts x's request. befriend ends acting as y, which the callers rely on or reset
        // with actAs.
        assertEquals("ok:已同意", AppDriver.answer(l -> ChatHttp.getInstance().doAddFriend(app, new YmCodeReq(String.valueOf(x.id), "1"), l)));
    }

    @Test
    public void aMessageNotificationTapOpensThatChatThroughTheSplash() throws Exception {
        Accounts.Account me = AppDriver.account();
        Accounts.Account friend = AppDriver.account();
        befriend(me, friend);
        // Sent while acting as the friend, the last account befriend switched to, so "你好" goes
        // from the friend to me. Type "100" is the same type the badge test gives its messages.
        ChatDetailListReq hello = new ChatDetailListReq("1001", String.valueOf(me.id), me.name);
        hello.setType("100");
        hello.setContent("你好");
        assertTrue(AppDriver.answer(l -> ChatHttp.getInstance().doV3SendMsg(app, hello, l)).startsWith("ok:"));
        actAs(me);
        // With this flag set, the launcher goes on to the splash screen, which then reaches the
        // main screen.
        SPUtils.putBoolean(app, "IS_FIRST_LOAD", true);
        // The chat id for the pair; the notification, the splash extra and the opened chat's toid
        // must all carry this same value.
        String sid = ChatApi.sid(me.id, friend.id);
        // what the socket client calls for a message that comes while the app is in the background
        NotificationPromptHelper.showRecievedFriendMessageNotivication(app, friend.name, "你好", sid);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The friend-message notification is looked up by its fixed id constant.
        Notification n = shadowOf(nm).getNotification(NotificationPromptHelper.NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE);
        assertEquals("你好", shadowOf(n).getContentText().toString());

        // a group's message after it leaves the friend's notification on the friend's chat
        NotificationPromptHelper.showAGroupChatMsgNotivication(app, "大家好", "某人", "某群", "g_1");
        // Read after the group notification is posted, to check that the group message did not
        // replace the tap target of the friend's notification.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(OpenInstallActivity.class.getName(), tap.getComponent().getClassName());
        // Replaying the saved tap intent launches OpenInstallActivity, which starts the splash
        // screen and passes the sid along as "chatSid".
        OpenInstallActivity launcher = Robolectric.buildActivity(OpenInstallActivity.class, tap).setup().get();
        Intent splash = AppDriver.nextStarted(launcher, 5);
        assertEquals(sid, splash.getStringExtra("chatSid"));
        SplashActivity splashActivity = AppDriver.open(splash);
        // The splash may wait for network replies, so this allows up to 30, longer than the other
        // hops.
        Intent main = AppDriver.nextStarted(splashActivity, 30);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = AppDriver.open(main);
        Intent chat = AppDriver.nextStarted(mainActivity, 10);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives its request as a JSON string; toid is the pair's sid and id is
        // the friend's account id.
        ChatDetailListReq opened = com.alibaba.fastjson.JSON.parseObject(chat.getStringExtra("chatDetailReq"), ChatDetailListReq.class);
        assertEquals(sid, opened.getToid());
        assertEquals(String.valueOf(friend.id), opened.getId());

        // with the app already running, the tap still goes through the splash, in a fresh task
        ActivityController<OpenInstallActivity> running = Robolectric.buildActivity(OpenInstallActivity.class, tap);
        // Not being task root stands for an app that is already running; the launcher must then
        // restart the splash with CLEAR_TASK instead of going straight on.
        shadowOf(running.get()).setIsTaskRoot(false);
        Intent restart = AppDriver.nextStarted(running.setup().get(), 5);
        assertEquals(sid, restart.getStringExtra("chatSid"));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    // ---------------------------------------------------------------- a copied link shared into chats

    private static <T extends Fragment> T waitForFragment(FragmentActivity activity, String tag, Class<T> type) {
        // Waits until the tag holds the given type and its dialog has been created, because
        // dialogView reads the window from that dialog.
        AppDriver.waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentByTag(tag))
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null, 10);
        // If the wait timed out, findFragmentByTag may return null, and cast then returns null;
        // callers check this with assertNotNull or by failing on use.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    private static View dialogView(DialogFragment dialog) {
        // The dialog's decor view is the root of its window, so findViewById and texts can search
        // the whole dialog.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** The chat list under the main screen's chat tab (opened first). */
    private static ChatListFragment chatList(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(2).performClick();
        // After the tab click, the main screen attaches the tab fragment tagged "2", and the chat
        // list lives among its child fragments.
        ChatListFragment[] list = new ChatListFragment[1];
        AppDriver.waitFor(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("2");
            for (Fragment f : tab == null ? java.util.Collections.<Fragment>emptyList() : tab.getChildFragmentManager().getFragments()) {
                // A null view means the fragment has not been created yet; only a fragment with a
                // view can be searched by texts.
                if (f instanceof ChatListFragment && f.getView() != null) {
                    list[0] = (ChatListFragment) f;
                }
            }
            // If several chat lists match, the last one in the loop is returned; null until one
            // has a view.
            return list[0] != null;
        }, 10);
        return list[0];
    }

    private static String texts(View view) {
        // Collects every TextView's text depth-first, each followed by '|'; a layout holding "a"
        // and "b" gives "a|b|".
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Copies text, then the screen goes to the background and comes back. */
    private void copyAndReturn(ActivityController<?> screen, String text) {
        ClipboardManager cmb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying while paused and then resuming matches leaving the app and coming back, which is
        // when the screen checks the clipboard.
        screen.pause();
        cmb.setPrimaryClip(ClipData.newPlainText("link", text));
        screen.resume();
    }

    /** Copies the feed's article 5 and comes back: the app offers it; sending it opens the friend/group picker. */
    private ShareArticleMetaDialogFragment copyArticleAndSend(ActivityController<? extends FragmentActivity> screen) throws Exception {
        // Article 5 on this server's h5 path is a link the server can read, so the app shows its
        // title in an offer dialog tagged "dialog".
        copyAndReturn(screen, StubServer.ensureStarted().address + "/h5/article/5");
        ShareArticleShortDialog offer = waitForFragment(screen.get(), "dialog", ShareArticleShortDialog.class);
        assertNotNull(offer);
        assertTrue(texts(dialogView(offer)).contains("推荐文章5"));
        // The flag is false here; offering a copied link does not set the new-copy flag the share
        // grid sets.
        assertFalse(SPUtils.getBoolean(app, "IS_NEW_COPY_TEXT"));
        // tv_send turns the offer into the friend and group picker, tagged "shareDialog".
        dialogView(offer).findViewById(R.id.tv_send).performClick();
        return waitForFragment(screen.get(), "shareDialog", ShareArticleMetaDialogFragment.class);
    }

    @Test
    public void aCopiedArticleIsOfferedSentToAFriendAndShownInTheChatList() throws Exception {
        Accounts.Account me = AppDriver.account();
        Accounts.Account friend = AppDriver.account();
        befriend(friend, me);
        actAs(me);
        // The controller is kept, not just the activity, so copyAndReturn can pause and resume it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The chat list is opened before the copy, so it is already on screen when the sent link
        // should appear in it.
        ChatListFragment list = chatList(screen.get());
        View picker = dialogView(copyArticleAndSend(screen));
        androidx.recyclerview.widget.RecyclerView friends = picker.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitFor(() -> texts(friends).contains(friend.name), 10));
        // The first row of the list is the friend's, the only friend of this new account; tapping
        // its ll view selects it before submit.
        friends.getChildAt(0).findViewById(R.id.ll).performClick();
        picker.findViewById(R.id.tv_submit).performClick();

        assertTrue(AppDriver.waitForToast("发送成功", 10));
        assertTrue(AppDriver.waitFor(() -> texts(list.getView()).contains("[链接]推荐文章5"), 10));
        // the friend's chat list has it too
        actAs(friend);
        // Reads the friend's chat list from the server, acting as the friend, to check that the
        // message was stored for both sides and not only shown locally.
        String friendsChats = AppDriver.answer(l -> ChatHttp.getInstance().doChatList(app, new ChatListReq("1", "4"), 0, l));
        assertTrue(friendsChats, friendsChats.contains(ChatApi.sid(me.id, friend.id)) && friendsChats.contains("推荐文章5"));
    }

    @Test
    public void withBatchSendingOnACopiedArticleGoesToAllOfOnesGroupsAtOnce() throws Exception {
        Accounts.Account me = AppDriver.account();
        StubServer server = StubServer.ensureStarted();
        // Groups are created directly on the server, owned by me, so the picker's group tab has
        // exactly these two to send to.
        Accounts.Group first = server.contacts.createGroup("第一群" + me.id, me.id);
        Accounts.Group second = server.contacts.createGroup("第二群" + me.id, me.id);
        actAs(me);
        // This pref shows the "一键群发所有群" button whose label is checked below.
        SPUtils.putBoolean(app, "IS_BB", true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ChatListFragment list = chatList(screen.get());
        View picker = dialogView(copyArticleAndSend(screen));
        // tv_group switches the picker from friends to groups.
        picker.findViewById(R.id.tv_group).performClick();
        assertEquals("一键群发所有群", ((TextView) picker.findViewById(R.id.tv_all)).getText().toString());
        picker.findViewById(R.id.tv_all).performClick();
        picker.findViewById(R.id.tv_submit).performClick();
        // Sending to all groups asks for confirmation in an alert dialog; its positive button
        // starts the send.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.waitForToast("一键发送成功看", 10));
        assertTrue(AppDriver.waitFor(() -> texts(list.getView()).contains(first.name) && texts(list.getView()).contains(second.name), 10));
        assertTrue(texts(list.getView()).contains("[链接]推荐文章5"));
    }

    @Test
    public void aLinkTheServerCannotReadIsDroppedFromTheClipboard() throws Exception {
        actAs(AppDriver.account());
        ActivityController<SettingInviteActivity> screen = Robolectric.buildActivity(SettingInviteActivity.class).setup();
        copyAndReturn(screen, "http://elsewhere.example/page");
        ClipboardManager cmb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // An unknown link is cleared from the clipboard, leaving an empty text; the loop waits for
        // the server's answer before that happens.
        assertTrue(AppDriver.waitFor(() -> android.text.TextUtils.isEmpty(cmb.getPrimaryClip().getItemAt(0).getText()), 10));
        // No offer dialog was attached, since the server could not read the link.
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void afterTheAppsOwnStartUpACopiedLinkIsCheckedWhenTheScreenComesBack() throws Exception {
        actAs(AppDriver.account());
        SPUtils.putBoolean(app, "IS_FIRST_LOAD", true);
        // the app's own start-up (launcher, splash: the start-up reply is stored) up to the main screen
        SplashActivity splash = AppDriver.open(AppDriver.nextStarted(Robolectric.buildActivity(OpenInstallActivity.class).setup().get(), 5));
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(splash, 30).getComponent().getClassName());
        ActivityController<SettingInviteActivity> screen = Robolectric.buildActivity(SettingInviteActivity.class).setup();
        screen.get().shareApp("标题", "内容", "http://share.example/a?x=1", "t1");
        AppDriver.waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("shareDialog") != null, 5);
        AppDriver.tapShareEntry(screen.get(), "复制链接");
        // Pausing and resuming after the copy triggers the same clipboard check as leaving the app
        // and coming back.
        screen.pause().resume();
        // the link, no article the server knows, is asked about and dropped; the screen stays
        ClipboardManager cmb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(AppDriver.waitFor(() -> android.text.TextUtils.isEmpty(cmb.getPrimaryClip().getItemAt(0).getText()), 10));
        // The copied link is dropped but the screen is not closed.
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void theBadgeIsClearedWhenTheAppGoesToTheBackgroundLoggedOutOnly() throws Exception {
        // a fresh process: no screen of an earlier test counts as started
        java.lang.reflect.Field started = ForegroundCallbacks.class.getDeclaredField("started");
        // getDeclaredField plus setAccessible reaches the field whatever its access, so the count
        // can be set to 0.
        started.setAccessible(true);
        started.set(ForegroundCallbacks.get(), 0);
        launcherTakesBadges();
        SPUtils.put(app, "TOKEN", "stored");
        // Stopping the only started screen counts as going to the background; with a token stored,
        // no badge is broadcast.
        Robolectric.buildActivity(FragmentActivity.class).setup().pause().stop();
        // -1 is badgeCount's value when no badge broadcast was found.
        assertEquals(-1, badgeCount());
        SPUtils.put(app, "TOKEN", "");
        // With an empty token, going to the background broadcasts a badge count of 0.
        Robolectric.buildActivity(FragmentActivity.class).setup().pause().stop();
        assertEquals(0, badgeCount());
    }

    private void launcherTakesBadges() {
        // Registers a receiver for the badge action in the shadow package manager, so the app
        // finds a launcher that takes badges and broadcasts to it.
        ComponentName receiver = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }

    /** The count of the last badge broadcast, or -1. */
    private int badgeCount() {
        // Later broadcasts overwrite earlier ones in the loop, so the last badge intent's count
        // wins; -1 when none was sent.
        int count = -1;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                count = i.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    private static ChatItem message(String sid) {
        // Only the sid and type are set; dealSocketMsg is given nothing else for its unread count.
        ChatItem item = new ChatItem();
        item.setSid(sid);
        item.setType("100");
        return item;
    }

    @Test
    public void theBadgeFollowsTheUnreadCountOfUnmutedChats() {
        launcherTakesBadges();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatListFragment chats = ChatListFragment.newInstance("1", "4");
        // commitNow attaches the fragment at once, so its view exists before any message arrives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chats).commitNow();
        BubbleBean muted = new BubbleBean();
        muted.setDisturb(true);
        // Two messages in s1, which is not muted, make an unread count of 2.
        chats.dealSocketMsg(message("s1"), null);
        chats.dealSocketMsg(message("s1"), null);
        // A BubbleBean with disturb set mutes s2, so its message does not add to the badge: 2 + 0
        // = 2.
        chats.dealSocketMsg(message("s2"), muted);
        assertEquals(2, badgeCount());
    }
}
