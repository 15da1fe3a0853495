/*
 * Tests the chat tab, the extras of a group conversation, the chat settings screen and the helper
 * inbox under Robolectric, against one HTTP server shared by the whole class. The tests take
 * accounts from AppDriver.account() and write one into the app's preferences with actAs before
 * building a screen. They then click real views and check texts, visibility and the intents the
 * app starts. Server state is set up directly through the server's objects (groups, members,
 * pinned text) or changed through call, which sends plain GET requests with an account's token.
 * Helpers measure lists at a fixed size so their rows exist, and read private fields by reflection
 * where no view exposes the state.
 */
package com.selvirix.normal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.ProSevenDialog;
import com.selvirix.normal.http.base.NetRequest;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.StringBooleanBean;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.ChatFragment;
import com.selvirix.normal.module.chat.ChatListFragment;
import com.selvirix.normal.module.chat.HelperChatActivity;
import com.selvirix.normal.module.chat.dialog.GroupSignDialog;
import com.selvirix.normal.module.chat.dialog.GroupSignedDialog;
import com.selvirix.normal.module.chatdetail.ChatDetailActivity;
import com.selvirix.normal.module.chatdetail.dialog.CDBlacklistDialog;
import com.selvirix.normal.module.chatdetail.dialog.CDDeleteDialog;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Around the chats: the chat list's screens, group extras in a conversation, chat settings and the helper inbox. */
@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest {

    /**
     * Started once for the class and kept across tests, so accounts and groups made by one test
     * stay on the server; each test therefore makes its own.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // ensureStarted returns the running server, so other test classes in the same run can
        // share it.
        server = StubServer.ensureStarted();
    }

    @Before
    public void freshProcess() throws Exception {
        // Runs before every test so that screens built in one test start from a fresh state of the
        // tabs.
        AppDriver.freshTabs();
    }

    /**
     * Must run before the screen is built: the app reads the token, id and nick name from these
     * preference keys for its requests and for what it shows as the signed-in user.
     */
    private static void actAs(Accounts.Account a) {
        SPUtils.put(BaseApps.getInstance(), "TOKEN", a.token);
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(a.id));
        SPUtils.put(BaseApps.getInstance(), "NICK_NAME", a.name);
    }

    /** A request to the server as another device of this account would send it; returns the reply. */
    private static String call(Accounts.Account as, String path, String... params) throws Exception {
        // Parameters come in name/value pairs, so an odd count fails at params[i + 1]. For
        // example, ("group_id", "5") gives "?token=<token>&group_id=5"; values are URL-encoded, so
        // Chinese content survives the query string.
        StringBuilder q = new StringBuilder("?token=" + as.token);
        for (int i = 0; i < params.length; i += 2) {
            q.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // The reply body is read whole as UTF-8 so tests can search it for JSON fragments such as
        // "\"is_black\":1".
        try (InputStream in = new URL(server.address + path + q).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static ChatActivity openGroup(Accounts.Group g) {
        // Class type "1002" marks a group conversation. The group id also serves as the request
        // id, and the toid is "g_" plus that id, passed to ChatActivity as JSON under the extra
        // "chatDetailReq".
        ChatDetailListReq req = new ChatDetailListReq("1002", String.valueOf(g.id), g.name);
        req.setToid("g_" + g.id);
        return Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chatDetailReq", JSON.toJSONString(req))).setup().get();
    }

    /** Clicks the view and returns the name of the screen it starts and the extra's text. */
    private static String opens(Activity from, View view, String extra) {
        // getNextStartedActivity removes one intent from the shadow's queue per call. Draining the
        // queue here means the intent found after the click is the one this click started.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // earlier screens are not asked about
        }
        view.performClick();
        // Waits up to the limit of 5 for the click to start a screen; a null result fails the
        // assertion that follows.
        Intent next = AppDriver.nextStarted(from, 5);
        assertNotNull(next);
        // The package prefix is dropped and the extra appended after a space. For example, a click
        // opening GroupMsgActivity with groupId 12 returns "module.group.GroupMsgActivity 12", and
        // a null extra name returns the class name alone.
        return next.getComponent().getClassName().replace("com.selvirix.normal.", "") + (extra == null ? "" : " " + next.getStringExtra(extra));
    }

    private static void layout(View v) {
        // Under Robolectric, views are not laid out until measured. An exact 480 by 4000 size
        // gives a RecyclerView room to bind many rows, so getChildAt and AppDriver.texts find
        // them.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    /**
     * Reads a private field declared on exactly class c; a field declared only on a superclass of
     * c is not found and throws NoSuchFieldException.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * The third child of the tab bar is the chat tab. Its fragment is added under tag "2", and the
     * wait also requires the inner list fragment to have a view before the tab is returned.
     */
    private static ChatFragment chatTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(2).performClick();
        // The limit of 10 bounds the wait; the assertion fails if the tab or its list never
        // appears.
        assertTrue(AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null
                && list((ChatFragment) main.getSupportFragmentManager().findFragmentByTag("2")) != null, 10));
        return (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("2");
    }

    /**
     * Returns the first child ChatListFragment that already has a view, or null while none is
     * created yet; chatTab relies on that null to keep waiting.
     */
    private static ChatListFragment list(ChatFragment tab) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ChatListFragment && f.getView() != null) {
                return (ChatListFragment) f;
            }
        }
        return null;
    }

    private static String rows(ChatFragment tab) {
        // Lays the list out first so its rows exist, then returns their texts as AppDriver.texts
        // joins them; the assertions below rely on "|" separating a row's texts.
        View rv = list(tab).getView().findViewById(R.id.recycler_view);
        layout(rv);
        return AppDriver.texts(rv);
    }

    @Test
    public void chatTabOffersTheSevenDayGiftAndOpensItsScreens() throws Exception {
        // A new account's first day, so the seven-day gift dialog is offered when the chat tab
        // opens.
        Accounts.Account a = AppDriver.account();
        actAs(a);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatFragment tab = chatTab(main);
        // the newcomer's gift, offered on its first day
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProSevenDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10));
        Dialog seven = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(seven.getWindow().getDecorView()).contains("第1天"));
        // The second button of the gift dialog leads to the payment web page.
        assertEquals("module.h5.PayH5Activity", opens(main, seven.findViewById(R.id.tv_second), null));

        View v = tab.getView();
        // The status bar at the top shows the signed-in account's name, which actAs set.
        assertTrue(AppDriver.texts(v.findViewById(R.id.ll_chat_status)).contains(a.name));
        assertEquals("module.chat.ContactActivity", opens(main, v.findViewById(R.id.ll_chat_status), null));
        assertNotNull(((ImageView) v.findViewById(R.id.iv_address_chat_search)).getDrawable());
        assertNotNull(((ImageView) v.findViewById(R.id.iv_address_chat_else)).getDrawable());
        assertEquals("module.addressboxnew.SearchYmCodeActivity", opens(main, v.findViewById(R.id.iv_address_chat_search), null));
        v.findViewById(R.id.iv_address_chat_else).performClick();
        // The menu popup is held only in a private field of ChatFragment, so it is read by
        // reflection to reach its items.
        PopupWindow pop = (PopupWindow) field(tab, ChatFragment.class, "popupWindow");
        assertTrue(pop.isShowing());
        View menu = pop.getContentView();
        assertEquals("module.addressboxnew.SearchYmCodeActivity", opens(main, menu.findViewById(R.id.ll_pop_add), null));
        // Choosing a menu item closes the popup; the remaining items are still clicked through the
        // same content view.
        assertFalse(pop.isShowing());
        // Granted before the scan item is clicked, so the capture screen opens instead of a
        // permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("module.scancoded.CaptureCodeActivity", opens(main, menu.findViewById(R.id.ll_pop_scan), null));
        assertEquals("module.group.GroupCreateNewActivity", opens(main, menu.findViewById(R.id.ll_pop_group), null));
        // The invite extra is JSON, so the returned text starts with the class name, a space and
        // "{".
        assertTrue(opens(main, menu.findViewById(R.id.ll_pop_barcode), "inviteInfo").startsWith("module.group.GroupInviteNumEnterActivity {"));
        // the helper inbox heads the list
        assertTrue(rows(tab).startsWith("安全助手消息|"));
        RecyclerView rv = list(tab).getView().findViewById(R.id.recycler_view);
        // The first row is the helper inbox, and its inner "ll" layout carries the click.
        assertEquals("module.chat.HelperChatActivity", opens(main, rv.getChildAt(0).findViewById(R.id.ll), null));
    }

    @Test
    public void chatListRefreshesAndOpensAGroupChat() throws Exception {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        // Group creation goes straight to the server objects. Adding b to members makes b a member
        // without any request from the app.
        Accounts.Group g = server.accounts.createGroup(a, "刷新群" + a.id);
        g.members.add(b.id);
        actAs(b);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatFragment tab = chatTab(main);
        // The empty-list text must be in first, so the refresh below is what brings in the new
        // message.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list(tab).getView()).contains("暂无聊天"), 10));
        // a posts to the group as another device would, while the app runs as b. The message only
        // shows on the list after a refresh.
        call(a, "/v3/client_api/friend/send_notice", "class_type", "1002", "group_id", String.valueOf(g.id),
                "toid", "g_" + g.id, "type", "100", "content", "群里新消息");
        ((SmartRefreshLayout) list(tab).getView().findViewById(R.id.refresh_layout)).autoRefresh();
        assertTrue(AppDriver.waitFor(() -> rows(tab).contains(g.name + "|群里新消息"), 10));

        RecyclerView rv = list(tab).getView().findViewById(R.id.recycler_view);
        // Row 0 is the helper inbox, so the group is row 1. The extra after
        // "module.chat.ChatActivity " is parsed back into the request the chat screen receives.
        ChatDetailListReq req = JSON.parseObject(opens(main, rv.getChildAt(1).findViewById(R.id.ll), "chatDetailReq")
                .substring("module.chat.ChatActivity ".length()), ChatDetailListReq.class);
        assertEquals("1002|" + g.id + "|" + g.name + "|g_" + g.id,
                req.getClass_type() + "|" + req.getId() + "|" + req.getGroup_name() + "|" + req.getToid());
    }

    @Test
    public void networkErrorPanelReloadsOverTheSpareLineAndRefreshesOverTheMainOne() throws Exception {
        Accounts.Account a = AppDriver.account();
        actAs(a);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatFragment tab = chatTab(main);
        View v = tab.getView();
        // the list's first load is in before the line goes down (its late reply would hide the error panel)
        assertTrue(AppDriver.waitFor(() -> "暂无聊天".equals(((TextView) v.findViewById(R.id.tv_msg)).getText().toString()), 10));
        // baseHttpApi is a static cached client in NetRequest. Clearing it makes the next request
        // build a new client from the DOMAIN preference.
        java.lang.reflect.Field api = NetRequest.class.getDeclaredField("baseHttpApi");
        api.setAccessible(true);
        String domain = SPUtils.get(BaseApps.getInstance(), "DOMAIN");
        try {
            // the main line goes down
            api.set(null, null);
            // Points the main line at port 1 on this host, where the server does not listen, so
            // the tab's requests fail and the error panel shows.
            SPUtils.put(BaseApps.getInstance(), "DOMAIN", "http://127.0.0.1:1/");
            // doResume runs the tab's loading again, now against the broken domain.
            tab.doResume();
            assertTrue(AppDriver.waitFor(() -> v.findViewById(R.id.ll_network_error).getVisibility() == View.VISIBLE, 10));
            assertEquals(View.VISIBLE, v.findViewById(R.id.ll_timeout).getVisibility());
            assertEquals(View.GONE, v.findViewById(R.id.fl_chat_content).getVisibility());
            // reload goes over the spare line, refresh over the main one again
            v.findViewById(R.id.tv_reload).performClick();
            assertTrue(AppDriver.waitFor(() -> v.findViewById(R.id.ll_network_error).getVisibility() == View.GONE
                    && v.findViewById(R.id.fl_chat_content).getVisibility() == View.VISIBLE, 10));
            // Refresh goes over the main domain again, so with DOMAIN still broken the error panel
            // comes back.
            v.findViewById(R.id.tv_refresh).performClick();
            assertTrue(AppDriver.waitFor(() -> v.findViewById(R.id.ll_network_error).getVisibility() == View.VISIBLE, 10));
        } finally {
            // Cleared again so the client built against the broken domain is dropped and the next
            // request builds one from the restored domain.
            api.set(null, null);
            SPUtils.put(BaseApps.getInstance(), "DOMAIN", domain);
        }
        // With the domain restored, refresh succeeds and hides the error panel.
        v.findViewById(R.id.tv_refresh).performClick();
        assertTrue(AppDriver.waitFor(() -> v.findViewById(R.id.ll_network_error).getVisibility() == View.GONE, 10));
    }

    @Test
    public void groupSignInShowsTheCalendarByWeekdayAndFeedsTheRewardRanking() throws Exception {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        Accounts.Group g = server.accounts.createGroup(a, "签到群" + a.id);
        g.members.add(b.id);
        actAs(b);
        ChatActivity chat = openGroup(g);
        chat.findViewById(R.id.iv_group_sign).performClick();
        // The sign-in dialog is a DialogFragment under tag "dialog"; its getDialog is null until
        // it has been created.
        assertTrue(AppDriver.waitFor(() -> dialog(chat) instanceof GroupSignDialog && dialog(chat).getDialog() != null, 10));
        View sign = dialog(chat).getDialog().getWindow().getDecorView();
        assertEquals("群签到", ((TextView) sign.findViewById(R.id.tv_sign)).getText().toString());
        // Signing replaces the sign dialog with the signed dialog under the same tag, showing a
        // streak of one day.
        sign.findViewById(R.id.tv_sign).performClick();
        assertTrue(AppDriver.waitFor(() -> dialog(chat) instanceof GroupSignedDialog && dialog(chat).getDialog() != null, 10));
        assertTrue(AppDriver.texts(dialog(chat).getDialog().getWindow().getDecorView()).contains("已连续签到1天"));
        dialog(chat).dismiss();

        // signed: the calendar marks today, and the 1st sits under its weekday (the week starts on Sunday)
        chat.findViewById(R.id.iv_group_sign).performClick();
        assertTrue(AppDriver.waitFor(() -> dialog(chat) instanceof GroupSignDialog && dialog(chat).getDialog() != null, 10));
        View signed = dialog(chat).getDialog().getWindow().getDecorView();
        assertEquals("已签到", ((TextView) signed.findViewById(R.id.tv_sign)).getText().toString());
        @SuppressWarnings("unchecked")
        List<StringBooleanBean> days = ((BaseQuickAdapter<StringBooleanBean, ?>) ((RecyclerView) signed.findViewById(R.id.rv_calender)).getAdapter()).getData();
        LocalDate today = LocalDate.now();
        // getValue runs from Monday = 1 to Sunday = 7, so % 7 gives the number of empty cells
        // before the 1st in a week starting on Sunday. For example, a month starting on Wednesday
        // gives 3: the list has 3 + lengthOfMonth entries, "1" at index 3, and a null content at
        // index 2.
        int blanks = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        assertEquals(blanks + today.lengthOfMonth(), days.size());
        assertEquals("1", days.get(blanks).getContent());
        assertTrue(blanks == 0 || days.get(blanks - 1).getContent() == null);
        // Today's cell is blanks + day - 1. For example, the 15th in a month with 3 blanks is
        // index 17, which must be marked as chosen.
        assertTrue(days.get(blanks + today.getDayOfMonth() - 1).isChoose());
        dialog(chat).dismiss();

        // the ranking lists who earned coins in the group
        chat.findViewById(R.id.iv_rank).performClick();
        // The ranking dialog belongs to the chat's detail fragment, so it is looked up in that
        // fragment's child manager rather than the activity's.
        Fragment detail = chat.getSupportFragmentManager().findFragmentById(R.id.fl_rv_content);
        assertTrue(AppDriver.waitFor(() -> detail.getChildFragmentManager().findFragmentByTag("dialog") != null
                && ((DialogFragment) detail.getChildFragmentManager().findFragmentByTag("dialog")).getDialog() != null, 10));
        View rank = ((DialogFragment) detail.getChildFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
        // Laid out so the ranking rows exist. b signed and earned coins; a, the group's creator,
        // did not sign and must be absent.
        layout(rank.findViewById(R.id.rv));
        assertTrue(AppDriver.texts(rank).contains(b.name));
        assertFalse(AppDriver.texts(rank).contains(a.name));
    }

    private static DialogFragment dialog(ChatActivity chat) {
        return (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void groupChatShowsPinnedMessageAnnouncementAndJoinRequestsToItsLeader() throws Exception {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        Accounts.Group g = server.accounts.createGroup(a, "公告群" + a.id);
        g.members.add(b.id);
        // Set directly on the server's group; the title inside the JSON is what the pinned bar
        // shows.
        g.topMessage = "{\"type\":100,\"title\":\"置顶的话\"}";
        g.announcement = "今晚八点开会";
        // A separate new account asks to join through the invite request, so the group has exactly
        // one pending request and the count shows "(1)".
        call(AppDriver.account(), "/client_api/register/friend/invite", "group_id", String.valueOf(g.id));
        actAs(a);
        ChatActivity chat = openGroup(g);
        // All four parts load by separate requests, so the test waits until each has arrived
        // before checking the exact texts.
        assertTrue(AppDriver.waitFor(() -> chat.findViewById(R.id.ll_invite_msg).getVisibility() == View.VISIBLE
                && chat.findViewById(R.id.rl_top).getVisibility() == View.VISIBLE
                && ((TextView) chat.findViewById(R.id.tv_top_content)).length() > 0
                && ((TextView) chat.findViewById(R.id.tv_add)).getText().toString().contains("(1)"), 10));
        assertEquals("新邀请进群申请(1)", ((TextView) chat.findViewById(R.id.tv_add)).getText().toString());
        assertEquals("置顶的话", ((TextView) chat.findViewById(R.id.tv_top_content)).getText().toString());
        assertEquals("今晚八点开会", ((TextView) chat.findViewById(R.id.marqueeView)).getText().toString());
        // The join-request bar opens the request list with the group id as extra "groupId".
        assertEquals("module.group.GroupMsgActivity " + g.id, opens(chat, chat.findViewById(R.id.ll_invite_msg), "groupId"));
        // A click on the announcement opens the group details, passing the group as JSON with its
        // id as a string.
        assertTrue(opens(chat, chat.findViewById(R.id.marqueeView), "groupDetail").contains("\"id\":\"" + g.id + "\""));

        // a member sees the pinned bar but no join requests
        actAs(b);
        ChatActivity member = openGroup(g);
        assertTrue(AppDriver.waitFor(() -> member.findViewById(R.id.rl_top).getVisibility() == View.VISIBLE, 10));
        // A condition that cannot hold, so the call only lets its limit of 2 pass. A late reply
        // could still show the join-request bar in that time, and the check comes after it.
        AppDriver.waitFor(() -> false, 2);
        assertTrue(member.findViewById(R.id.ll_invite_msg).getVisibility() != View.VISIBLE);
    }

    @Test
    public void chatSettingsBlacklistComplainNewGroupAndDeleteFriend() throws Exception {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        // add_type "0" sends the request and "1" from the other side accepts it, which makes the
        // server list them as friends.
        call(a, "/client_api/friend/addFriend", "uid", String.valueOf(b.id), "add_type", "0");
        call(b, "/client_api/friend/addFriend", "uid", String.valueOf(a.id), "add_type", "1");
        assertTrue(server.contacts.areFriends(a.id, b.id));
        actAs(a);
        // Class type "1001" is a one-to-one chat; the settings screen reads the request from the
        // extra "chatDetail".
        Intent open = new Intent().putExtra("chatDetail", JSON.toJSONString(new ChatDetailListReq("1001", String.valueOf(b.id), b.name)));
        ChatDetailActivity settings = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        assertTrue(AppDriver.waitFor(() -> b.name.equals(((TextView) settings.findViewById(R.id.tv)).getText().toString()), 10));
        SwitchButton black = settings.findViewById(R.id.sb_blacklist);
        // Back out of the confirmation: the switch goes off again, nothing is sent
        black.setChecked(true);
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CDBlacklistDialog, 5));
        // Cancelling the confirmation turns the switch back off, and the server is not told.
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(AppDriver.waitFor(() -> !black.isChecked(), 5));
        black.setChecked(true);
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().isShowing(), 5));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10));
        // The server's base info for b, as seen by a, confirms the blacklist was stored.
        assertTrue(call(a, "/v3/client_api/getBaseInfo", "id", String.valueOf(b.id)).contains("\"is_black\":1"));
        assertTrue(black.isChecked());

        assertTrue(opens(settings, settings.findViewById(R.id.rl_complaint), "groupDetail").startsWith("module.group.GroupSuggestActivity"));
        assertEquals("module.group.GroupCreateNewActivity", opens(settings, settings.findViewById(R.id.iv_add), null));
        // Clicking new group stores the other person's id under OTHER_ID, so the group screen can
        // preselect them.
        assertEquals(String.valueOf(b.id), SPUtils.get(BaseApps.getInstance(), "OTHER_ID"));

        settings.findViewById(R.id.tv_delete).performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CDDeleteDialog, 5));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming deletion removes the friend on the server, finishes the screen and sets
        // RESULT_OK for the screen that opened it.
        assertTrue(AppDriver.waitFor(settings::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertFalse(server.contacts.areFriends(b.id, a.id));
    }

    @Test
    public void blacklistSwitchTurnedOnWhenTheChatInfoFailedGoesBackOff() throws Exception {
        Accounts.Account a = AppDriver.account();
        actAs(a);
        // no such account: the info request fails and the screen has no info to act on
        Intent open = new Intent().putExtra("chatDetail", JSON.toJSONString(new ChatDetailListReq("1001", "987654321", "无此人")));
        ChatDetailActivity settings = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        assertTrue(AppDriver.waitForToast("用户不存在", 10));
        SwitchButton black = settings.findViewById(R.id.sb_blacklist);
        black.setChecked(true);
        // Without loaded info the switch turns itself back off and no confirmation dialog is
        // shown.
        assertTrue(AppDriver.waitFor(() -> !black.isChecked(), 5));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CDBlacklistDialog);
    }

    @Test
    public void helperInboxPagesMarksReadAndOpensAMessage() throws Exception {
        // 21 helper messages make one more than the first page holds, so a second page exists.
        for (int i = 1; i <= 21; i++) {
            server.chatGroup.publishHelper("助手消息" + i, "摘要" + i, "<p>正文" + i + "</p>");
        }
        Accounts.Account a = AppDriver.account();
        actAs(a);
        HelperChatActivity inbox = Robolectric.buildActivity(HelperChatActivity.class).setup().get();
        RecyclerView rv = inbox.findViewById(R.id.rv);
        // The first page holds 20 items, newest first, so "助手消息21" leads and is unread.
        assertTrue(AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 20, 10));
        layout(rv);
        assertTrue(AppDriver.texts(rv.getChildAt(0)).startsWith("助手消息21|"));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_read).getVisibility());
        // the next page is the helper's too
        ((SmartRefreshLayout) inbox.findViewById(R.id.refresh_layout)).autoLoadMore();
        assertTrue(AppDriver.waitFor(() -> rv.getAdapter().getItemCount() > 20, 10));
        // The 21st item is the oldest, "助手消息1"; it is scrolled into view before laying out so its
        // row exists.
        rv.scrollToPosition(20);
        layout(rv);
        assertTrue(AppDriver.texts(rv).contains("助手消息1|"));

        rv.scrollToPosition(0);
        layout(rv);
        // Opening a message passes its body to the web screen under "extraJumpH5" and marks it
        // read.
        assertTrue(opens(inbox, rv.getChildAt(0).findViewById(R.id.ll), "extraJumpH5").contains("正文21"));
        layout(rv);
        assertTrue(rv.getChildAt(0).findViewById(R.id.tv_read).getVisibility() != View.VISIBLE);
        // A new inbox screen loads the read state from the server: the opened first message stays
        // read, while the second is still unread.
        HelperChatActivity again = Robolectric.buildActivity(HelperChatActivity.class).setup().get();
        RecyclerView rv2 = again.findViewById(R.id.rv);
        assertTrue(AppDriver.waitFor(() -> rv2.getAdapter().getItemCount() == 20, 10));
        layout(rv2);
        assertTrue(rv2.getChildAt(0).findViewById(R.id.tv_read).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, rv2.getChildAt(1).findViewById(R.id.tv_read).getVisibility());
    }
}
