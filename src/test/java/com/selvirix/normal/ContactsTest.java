/*
 * Drives the contact, friend-request, group-list, group-card, system-message and official-notice
 * screens under Robolectric against a StubServer, one account pair per test. setUp creates two
 * logged-in accounts, Alice and Bob, and makes Alice the current account. act swaps the stored
 * server address, token and id to switch who the app acts as. Server state is set up through
 * StubServer helpers or direct ChatHttp calls. The helpers row, fragment, open and assertStarts
 * then find rows, fragments and started intents so each test can click through a screen and check
 * both the UI and the server's records.
 */
package com.selvirix.normal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.YmCodeReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.module.addressboxnew.AddressBoxNewFragment;
import com.selvirix.normal.module.addressboxnew.AddressGroupActivity;
import com.selvirix.normal.module.addressboxnew.FriendNewAddActivity;
import com.selvirix.normal.module.addressboxnew.InviteFriendGroupActivity;
import com.selvirix.normal.module.addressboxnew.SearchYmCodeActivity;
import com.selvirix.normal.module.addressboxnew.fragment.AddFriendFragment;
import com.selvirix.normal.module.addressboxnew.fragment.AddressGroupFragment;
import com.selvirix.normal.module.addressboxnew.fragment.GroupMsgFragment;
import com.selvirix.normal.module.addressboxnew.fragment.RefuseHistoryFragment;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.ContactActivity;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.msg.MessageDetailActivity;
import com.selvirix.normal.module.msg.OfficialMessageActivity;
import com.selvirix.normal.module.systemmsg.SystemMessageActivity;
import com.selvirix.normal.module.systemmsg.fragment.SystemMessageFragment;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Contacts, friends, friend requests, my groups, scanned cards, system messages and official notices. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @org.junit.Before
    public void freshProcess() throws Exception {
        // Resets the app's tab state through AppDriver so no screen carries over from an earlier
        // test.
        AppDriver.freshTabs();
    }


    private static final AtomicInteger PHONES = new AtomicInteger(5000);
    /**
     * Taken from StubServer.ensureStarted on every setUp, so tests reuse one server and must keep
     * their data apart by account and group ids.
     */
    private StubServer server;
    /**
     * Alice, the account each test acts as unless it calls act with another.
     */
    private Accounts.Account a;
    private Accounts.Account b;

    @Before
    public void setUp() throws Exception {
        server = StubServer.ensureStarted();
        a = account("Alice");
        b = account("Bob");
        act(a);
    }

    private Accounts.Account account(String name) {
        // A fresh phone from AppDriver and a shared password make a new server account for each
        // call, and appending the id to the name keeps names distinct for the row lookups.
        Accounts.Account x = server.accounts.create(AppDriver.newPhone(), "pw");
        x.name = name + x.id;
        server.accounts.login(x);
        return x;
    }

    /** Acts as this account from now on, as after its login. */
    private void act(Accounts.Account x) {
        // Overwrites the stored server address, token and id, so requests made after this call go
        // out as x until act is called again.
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", server.address);
        SPUtils.put(BaseApps.getInstance(), "TOKEN", x.token);
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(x.id));
    }

    /** Sends the add-friend request (add_type "0") or the answer ("1"/"2") as the current account; returns the reply. */
    private String addFriend(int uid, String type) {
        // AppDriver.answer passes a listener into doAddFriend and returns its reply as a string,
        // which tests compare against forms such as "ok:..." and "error:...".
        return AppDriver.answer(listener -> ChatHttp.getInstance().doAddFriend(BaseApps.getInstance(), new YmCodeReq(String.valueOf(uid), type), listener));
    }

    private void befriend(Accounts.Account x, Accounts.Account y) {
        // x sends the request with type "0", then y accepts with type "1". Both replies are
        // asserted, so a failed step stops the test here.
        act(x);
        assertEquals("ok:发送成功", addFriend(y.id, "0"));
        act(y);
        assertEquals("ok:已同意", addFriend(x.id, "1"));
        // Always returns to Alice, whoever x and y were, so callers like befriend(b, a) still
        // continue as Alice.
        act(a);
    }

    private static boolean shows(View v, String text) {
        // Matches the whole text exactly, unlike row, which only needs the text to be contained.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // Depth-first walk over the view tree: the loop only runs for ViewGroups and stops at the
        // first child subtree that matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The row of a list whose text view textId holds text, waiting for it to load. */
    private View row(Supplier<RecyclerView> list, int textId, String text) {
        // A one-element array lets the lambda hand the matching row back, since a lambda cannot
        // assign a local variable.
        View[] found = new View[1];
        AppDriver.waitFor(() -> {
            RecyclerView rv = list.get();
            // The list may not exist yet while its fragment or screen is still loading, so a null
            // supplier result just means try again.
            if (rv == null) {
                return false;
            }
            // Without measure and layout at a fixed exact size the RecyclerView creates no child
            // rows under Robolectric, and the loop below would find nothing.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView tv = rv.getChildAt(i).findViewById(textId);
                if (tv != null && tv.getText().toString().contains(text)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 10);
        // The result of waitFor is ignored, so this is null when no row matched within the timeout
        // and the caller's next dereference fails.
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity act, Class<T> cls) {
        // Searches only the activity's own fragment manager, not child fragments, and returns the
        // first instance of cls, or null when none is attached.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> cls, String key, String value) {
        Intent intent = new Intent(BaseApps.getInstance(), cls);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void assertStarts(Activity from, Class<?> cls) {
        // Takes the next activity the screen started and fails unless it exists and targets
        // exactly cls.
        Intent next = AppDriver.nextStarted(from, 10);
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    @Test
    public void chatTabOpensContactsAndSystemMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects the tab at index 2 and waits until its layout is inflated before clicking into
        // it.
        main.refreshTabView(2);
        AppDriver.waitFor(() -> main.findViewById(R.id.ll_chat_status) != null, 10);
        main.findViewById(R.id.ll_chat_status).performClick();
        assertStarts(main, ContactActivity.class);
        main.findViewById(R.id.tv_address_chat_content).performClick();
        assertStarts(main, SystemMessageActivity.class);
    }

    @Test
    public void contactsListOpensChatAndDeletesFriend() {
        // Bob sends and Alice accepts, so Alice's contact list holds exactly one friend.
        befriend(b, a);
        ContactActivity contacts = open(ContactActivity.class, null, null);
        View bob = row(() -> contacts.findViewById(R.id.rv), R.id.tv, b.name);
        assertNotNull(bob);
        assertTrue(shows(contacts.getWindow().getDecorView(), "您共有1位好友，可通过搜索查找"));
        bob.findViewById(R.id.ll).performClick();
        assertStarts(contacts, ChatActivity.class);
        // The group-chat entry is one of the list's rows, found by its label like a friend row.
        row(() -> contacts.findViewById(R.id.rv), R.id.tv, "群聊").findViewById(R.id.ll).performClick();
        assertStarts(contacts, AddressGroupActivity.class);

        bob.findViewById(R.id.ll).performLongClick();
        // The long click shows a popup menu, and its first entry is the delete action checked by
        // the toast and server state below.
        PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        assertTrue(AppDriver.waitForToast("删除成功", 10));
        assertFalse(server.contacts.areFriends(a.id, b.id));
        // The friend count must drop from 1 to 0 on the same screen without reopening it.
        assertTrue(AppDriver.waitFor(() -> shows(contacts.getWindow().getDecorView(), "您共有0位好友，可通过搜索查找"), 10));
    }

    @Test
    public void newFriendBadgeTakesTheCount() {
        ContactActivity contacts = open(ContactActivity.class, null, null);
        assertNotNull(row(() -> contacts.findViewById(R.id.rv), R.id.tv, "新的朋友"));
        AddressBoxNewFragment f = fragment(contacts, AddressBoxNewFragment.class);
        // The badge count is cumulative: 3 set plus 2 added must show 5.
        f.setFriendNum(3);
        f.addFriendNum(2);
        assertNotNull(row(() -> contacts.findViewById(R.id.rv), R.id.tv_num, "5"));
    }

    @Test
    public void searchSendsRequestOnceAndRefusesSelf() {
        SearchYmCodeActivity search = open(SearchYmCodeActivity.class, null, null);
        ((EditText) search.findViewById(R.id.et)).setText(b.tel);
        search.findViewById(R.id.ll_search).performClick();
        View hit = row(() -> search.findViewById(R.id.rv), R.id.tv, b.name);
        hit.findViewById(R.id.tv_agree).performClick();
        assertTrue(AppDriver.waitForToast("发送成功", 10));
        // The button's text changes after the send, so the same row cannot visibly send twice.
        assertTrue(AppDriver.waitFor(() -> "已发送".equals(((TextView) hit.findViewById(R.id.tv_agree)).getText().toString()), 5));
        // A second request for the same pair, sent straight through ChatHttp, is refused by the
        // server while the first is pending.
        assertEquals("error:已发送过申请，请等待对方同意", addFriend(b.id, "0"));

        ((EditText) search.findViewById(R.id.et)).setText(String.valueOf(a.id));
        search.findViewById(R.id.ll_search).performClick();
        row(() -> search.findViewById(R.id.rv), R.id.tv, a.name).findViewById(R.id.tv_agree).performClick();
        assertTrue(AppDriver.waitForToast("无法添加自己为好友", 5));
        assertEquals("error:无法添加自己为好友", addFriend(a.id, "0"));
    }

    @Test
    public void acceptAndRefuseRequests() {
        Accounts.Account c = account("Carol");
        act(a);
        // Alice and Carol both ask Bob, and Bob then answers both from his pending list.
        addFriend(b.id, "0");
        act(c);
        addFriend(b.id, "0");
        act(b);
        FriendNewAddActivity requests = open(FriendNewAddActivity.class, null, null);
        AddFriendFragment pending = fragment(requests, AddFriendFragment.class);
        row(() -> pending.getView().findViewById(R.id.recycler_view), R.id.tv, a.name).findViewById(R.id.tv_agree).performClick();
        assertTrue(AppDriver.waitForToast("已同意", 10));
        row(() -> pending.getView().findViewById(R.id.recycler_view), R.id.tv, c.name).findViewById(R.id.tv_disagree).performClick();
        assertTrue(AppDriver.waitForToast("已拒绝", 10));
        // Acceptance must make the friendship hold in both directions on the server.
        assertTrue(server.contacts.areFriends(a.id, b.id) && server.contacts.areFriends(b.id, a.id));
        assertFalse(server.contacts.areFriends(c.id, b.id));

        ((com.google.android.material.tabs.TabLayout) requests.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppDriver.waitFor(() -> fragment(requests, RefuseHistoryFragment.class) != null, 5);
        RefuseHistoryFragment refused = fragment(requests, RefuseHistoryFragment.class);
        assertNotNull(row(() -> refused.getView() == null ? null : refused.getView().findViewById(R.id.recycler_view), R.id.tv, c.name));

        act(a);
        // Back as Alice, the accepted friendship must also appear in her contact list.
        ContactActivity contacts = open(ContactActivity.class, null, null);
        assertNotNull(row(() -> contacts.findViewById(R.id.rv), R.id.tv, b.name));
    }

    @Test
    public void friendRequestsReloadOnReturn() {
        addFriend(b.id, "0");
        act(b);
        org.robolectric.android.controller.ActivityController<FriendNewAddActivity> c = Robolectric.buildActivity(FriendNewAddActivity.class).setup();
        AddFriendFragment pending = fragment(c.get(), AddFriendFragment.class);
        assertNotNull(row(() -> pending.getView().findViewById(R.id.recycler_view), R.id.tv, a.name));
        // back from another screen: the list reloads over the rows it showed
        c.pause().stop().restart().start().resume();
        // A condition that never holds simply lets a fixed time pass so any reload can finish
        // before the count is checked.
        AppDriver.waitFor(() -> false, 2);
        assertNotNull(row(() -> pending.getView().findViewById(R.id.recycler_view), R.id.tv, a.name));
        // Exactly one row after the reload proves the reloaded list replaced the old rows instead
        // of appending to them.
        assertEquals(1, ((RecyclerView) pending.getView().findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void myGroupsListsManagedAndJoined() {
        Accounts.Group mine = server.contacts.createGroup("Alpha" + a.id, a.id);
        Accounts.Group theirs = server.contacts.createGroup("Beta" + b.id, b.id);
        // Adding Alice's id straight to the server's member set makes her a joined, not managing,
        // member of Bob's group.
        theirs.members.add(a.id);
        AddressGroupActivity groups = open(AddressGroupActivity.class, null, null);
        AddressGroupFragment managed = fragment(groups, AddressGroupFragment.class);
        View alpha = row(() -> managed.getView().findViewById(R.id.recycler_view), R.id.tv, mine.name);
        assertNotNull(alpha);
        ((com.google.android.material.tabs.TabLayout) groups.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(AppDriver.waitFor(() -> groups.getSupportFragmentManager().getFragments().size() > 1, 5));
        // Takes the second attached fragment as the joined-groups list, relying on fragments being
        // attached in tab order.
        AddressGroupFragment joined = (AddressGroupFragment) groups.getSupportFragmentManager().getFragments().get(1);
        assertNotNull(row(() -> joined.getView() == null ? null : joined.getView().findViewById(R.id.recycler_view), R.id.tv, theirs.name));
        alpha.findViewById(R.id.ll).performClick();
        assertStarts(groups, ChatActivity.class);
    }

    @Test
    public void scannedGroupCardAsksToJoinAndManagerAgrees() {
        Accounts.Group g = server.contacts.createGroup("Gamma" + b.id, b.id);
        // The card link names the group by id, with Bob as vid and pid, in the form the invite
        // screen reads from its inviteCode extra.
        InviteFriendGroupActivity card = open(InviteFriendGroupActivity.class, "inviteCode",
                "selvirix://card?from_type=1&vid=" + b.id + "&id=" + g.id + "&pid=" + b.id);
        assertTrue(AppDriver.waitFor(() -> g.name.equals(((TextView) card.findViewById(R.id.tv)).getText().toString()), 10));
        card.findViewById(R.id.tv_save).performClick();
        // The click sends its request asynchronously, so the test waits until a repeated request
        // is refused as already pending, which proves the first one reached the server.
        assertTrue(AppDriver.waitFor(() -> "error:已申请，请等待群主同意".equals(joinAgain(g.id, b.id)), 10));

        act(b);
        SystemMessageActivity sys = open(SystemMessageActivity.class, null, null);
        ((com.google.android.material.tabs.TabLayout) sys.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppDriver.waitFor(() -> fragment(sys, GroupMsgFragment.class) != null, 5);
        GroupMsgFragment joins = fragment(sys, GroupMsgFragment.class);
        row(() -> joins.getView() == null ? null : joins.getView().findViewById(R.id.recycler_view), R.id.tv, a.name)
                .findViewById(R.id.tv_agree).performClick();
        assertTrue(AppDriver.waitFor(() -> g.members.contains(a.id), 10));
    }

    /**
     * Sends a join request for groupId with pid as the current account and returns the server
     * reply as a string.
     */
    private String joinAgain(int groupId, int pid) {
        return AppDriver.answer(listener -> ChatHttp.getInstance().doAddFriendGroup(BaseApps.getInstance(), String.valueOf(groupId), String.valueOf(pid), listener));
    }

    @Test
    public void systemMessageShowsUnreadAndOpensNotice() {
        String title = "维护通知" + a.id;
        // The title carries Alice's id so the row is unique among notices other tests published on
        // the shared server.
        server.contacts.publish("system", title, "今晚维护", "<p>今晚十点维护</p>");
        SystemMessageActivity sys = open(SystemMessageActivity.class, null, null);
        ((com.google.android.material.tabs.TabLayout) sys.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppDriver.waitFor(() -> fragment(sys, SystemMessageFragment.class) != null, 5);
        SystemMessageFragment f = fragment(sys, SystemMessageFragment.class);
        View row = row(() -> f.getView() == null ? null : f.getView().findViewById(R.id.recycler_view), R.id.tv_title, title);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unread).getVisibility());
        row.findViewById(R.id.ll).performClick();
        assertStarts(sys, PayH5Activity.class);
        // Opening the notice sets IS_JUMP_DETAIL, and the fragment's onResume clears it again, as
        // the next assertion checks.
        assertTrue(SPUtils.getBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL"));
        f.onResume();
        assertFalse(SPUtils.getBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL"));
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() {
        // 21 notices, numbered 1 to 21, so the list starts with 分页21 and 分页1 lies beyond position
        // 20.
        for (int i = 1; i <= 21; i++) {
            server.contacts.publish("system", "分页" + i + "-" + a.id, "摘要", "<p>正文</p>");
        }
        SystemMessageActivity sys = open(SystemMessageActivity.class, null, null);
        ((com.google.android.material.tabs.TabLayout) sys.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppDriver.waitFor(() -> fragment(sys, SystemMessageFragment.class) != null, 5);
        SystemMessageFragment f = fragment(sys, SystemMessageFragment.class);
        assertNotNull(row(() -> f.recycleView, R.id.tv_title, "分页21-" + a.id));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) BaseApps.getInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo on = cm.getActiveNetworkInfo();
        // Removing the active network makes the next load-more fail with the no-network toast; the
        // saved info is put back right after.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        f.mRefreshLayout.autoLoadMore();
        assertTrue(AppDriver.waitForToast(BaseApps.getInstance().getString(R.string.no_net), 5));
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(on);
        // Waits for the refresh layout to leave its loading state, since a new autoLoadMore during
        // the failed load would be ignored.
        AppDriver.waitFor(() -> f.mRefreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None, 5);
        f.mRefreshLayout.autoLoadMore();
        // The retried load must bring the list past 20 items, and scrolling to position 20 must
        // reveal the oldest notice 分页1.
        assertTrue(AppDriver.waitFor(() -> f.recycleView.getAdapter().getItemCount() > 20, 10));
        f.recycleView.scrollToPosition(20);
        assertNotNull(row(() -> f.recycleView, R.id.tv_title, "分页1-" + a.id));
    }

    @Test
    public void officialNoticeOpensDetail() {
        String title = "官方公告" + a.id;
        // publish returns the notice id, which must come back as the "id" extra of the detail
        // screen's intent.
        String id = String.valueOf(server.contacts.publish("official", title, "摘要", "公告正文"));
        OfficialMessageActivity list = open(OfficialMessageActivity.class, null, null);
        row(() -> list.findViewById(R.id.rv), R.id.tv_title, title).findViewById(R.id.ll).performClick();
        Intent next = AppDriver.nextStarted(list, 10);
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        // The detail screen is built from the exact intent the list started, so it loads the
        // notice the list passed on.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertTrue(AppDriver.waitFor(() -> "公告正文".equals(((TextView) detail.findViewById(R.id.tv_content)).getText().toString()), 10));
    }
}
