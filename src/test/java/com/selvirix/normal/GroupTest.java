/*
 * Robolectric tests drive the app's group screens against a local server started once per class,
 * then check both what the screens show and the server's in-memory group records. setUp builds
 * four fresh accounts, one group with leader, manager and member, and the needed friendships. The
 * app sends requests as whichever account actAs last stored in preferences, so actAs must run
 * before a screen is opened or an app request is made. The helpers open activities and follow the
 * intents they start, lay out lists so rows can be found by their text, and post form requests
 * straight to the server to check its refusals.
 */
package com.selvirix.normal;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.YmCodeReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chatdetail.ChatDetailActivity;
import com.selvirix.normal.module.group.GroupAddMemberActivity;
import com.selvirix.normal.module.group.GroupAddSingleActivity;
import com.selvirix.normal.module.group.GroupAllMemberActivity;
import com.selvirix.normal.module.group.GroupAnnounceSignActivity;
import com.selvirix.normal.module.group.GroupClearActivity;
import com.selvirix.normal.module.group.GroupCreateActivity;
import com.selvirix.normal.module.group.GroupCreateNewActivity;
import com.selvirix.normal.module.group.GroupEditNameActivity;
import com.selvirix.normal.module.group.GroupInviteActivity;
import com.selvirix.normal.module.group.GroupInviteFriendActivity;
import com.selvirix.normal.module.group.GroupInviteNumActivity;
import com.selvirix.normal.module.group.GroupInviteNumEnterActivity;
import com.selvirix.normal.module.group.GroupManageActivity;
import com.selvirix.normal.module.group.GroupRemoveActivity;
import com.selvirix.normal.module.share.base.StringItem;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.function.Supplier;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups against the stand-in server: create, info and members, add and remove, rename and announcement, invite. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /**
     * Shared by every test in the class; set once in startServer and read by the static helpers.
     */
    private static StubServer server;
    /** leader, manager, member of group g; friend: the leader's friend outside it. */
    private Accounts.Account leader, manager, member, friend;
    private Accounts.Group g;

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once for the class, so each test adds new accounts and groups to one running
        // server instead of starting from an empty one.
        server = StubServer.ensureStarted();
    }

    @Before
    public void setUp() {
        // Clears toasts left by an earlier test, so the toast checks only see what this test
        // causes.
        ShadowToast.reset();
        leader = account("Leo");
        manager = account("Mia");
        member = account("Ned");
        friend = account("Fay");
        // The group starts with the leader as its only member, which is why the members list later
        // holds three ids and not two.
        g = server.contacts.createGroup("Team" + leader.id, leader.id);
        g.members.add(manager.id);
        g.members.add(member.id);
        g.managers.add(manager.id);
        g.announcement = "周五开会";
        // befriend leaves the friend's identity in preferences, so the last line of setUp switches
        // back to the leader.
        befriend(leader, friend);
        befriend(leader, member);
        actAs(leader);
    }

    /**
     * Creates and logs in an account with a new phone number; the id suffix keeps names unique
     * across tests, so a row search by name finds exactly one person.
     */
    private static Accounts.Account account(String name) {
        Accounts.Account a = server.accounts.create(AppDriver.newPhone(), "pw");
        a.name = name + a.id;
        // Login gives the account the token that actAs and call send with each request.
        server.accounts.login(a);
        return a;
    }

    /**
     * The app reads the server address, token and user id from these preference keys, so this
     * decides which account every later app request is sent as.
     */
    private static void actAs(Accounts.Account a) {
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", server.address);
        SPUtils.put(BaseApps.getInstance(), "TOKEN", a.token);
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(a.id));
    }

    /**
     * Runs the friend request as x and the reply as y through the app's own HTTP client, then
     * confirms on the server that the two are linked. It returns acting as y.
     */
    private static void befriend(Accounts.Account x, Accounts.Account y) {
        actAs(x);
        addFriend(y.id, "0");
        actAs(y);
        addFriend(x.id, "1");
        assertTrue(server.contacts.areFriends(x.id, y.id));
    }

    private static String addFriend(int uid, String type) {
        // Turns the callback-style request into a return value by waiting for the listener's
        // reply.
        return AppDriver.answer(listener -> ChatHttp.getInstance().doAddFriend(BaseApps.getInstance(), new YmCodeReq(String.valueOf(uid), type), listener));
    }

    /** A request to the server as this account (the way the app sends it, as a form); returns the reply. */
    private static String call(Accounts.Account as, String path, String... params) throws Exception {
        // The token goes first, then each name and value pair; only the values are URL-encoded.
        // params must have an even length, or params[i + 1] throws.
        StringBuilder body = new StringBuilder("token=" + as.token);
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.address + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // Replies with status 400 or more are read from the error stream, so a refusal's message
        // text can still be checked.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(readAll(in), "UTF-8");
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read reports the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Posts a group message as the given account, so history checks have messages from known
     * senders.
     */
    private void say(Accounts.Account as, String text) throws Exception {
        call(as, "/v3/client_api/friend/send_notice", "class_type", "1002", "group_id", String.valueOf(g.id),
                "toid", "g_" + g.id, "type", "100", "content", text);
    }

    /**
     * Fetches the group's chat history as the leader, which lets tests check what a member's clear
     * removed for everyone.
     */
    private String history() throws Exception {
        return call(leader, "/v3/client_api/friend/chat_detail", "class_type", "1002", "id", String.valueOf(g.id));
    }

    /**
     * Each pair of extras is put as a String extra; setup() runs the activity through create,
     * start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(BaseApps.getInstance(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Opens the group info screen the way the conversation does, passing the group id and its "g_"
     * session id as JSON.
     */
    private GroupManageActivity info() {
        GroupBean bean = new GroupBean();
        bean.setId(String.valueOf(g.id));
        bean.setSid("g_" + g.id);
        return open(GroupManageActivity.class, "groupDetail", JSON.toJSONString(bean));
    }

    /**
     * Waits for the next intent started from the given activity, checks it targets the expected
     * class and opens it, so each test step follows the app's own navigation.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent next = AppDriver.nextStarted(from, 10);
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return AppDriver.open(next);
    }

    /**
     * Robolectric draws nothing, and RecyclerView only adds child views during layout, so the
     * tests measure and lay out at 1080 by 1920 before reading children.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** The row of a list whose text view textId holds text, waiting for it to load. */
    private static View row(Supplier<RecyclerView> list, int textId, String text) {
        // Single-element holder, because the lambda cannot assign to a local variable.
        View[] found = new View[1];
        AppDriver.waitFor(() -> {
            // Fetched again on each poll, so the list is read fresh each time after the screen
            // reloads its data.
            RecyclerView rv = list.get();
            layout(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView tv = rv.getChildAt(i).findViewById(textId);
                // Matches by substring, so a letter such as "N" picks the first laid-out row whose
                // text contains it. If nothing matches within the wait, null is returned.
                if (tv != null && tv.getText().toString().contains(text)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 10);
        return found[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A picture as the picker hands it back. */
    private static Intent picked() throws Exception {
        // Writes a small file to the cache directory to act as the chosen image.
        File f = new File(BaseApps.getInstance().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        // Both the original and compressed paths point at the same file, so the screen has a path
        // to use whichever one it reads.
        m.setCompressPath(f.getPath());
        m.setMimeType("image/jpeg");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        // Returns the result under the key the picture picker's result uses, with a list of one
        // item.
        return new Intent().putParcelableArrayListExtra("extra_result_media", list);
    }

    private static void confirmDialog() {
        // Used for standard alert dialogs; screens with their own dialog layout are confirmed
        // through ShadowDialog and btn_confirm instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the leader-owned group with the highest id, or null if there is none; the loop order
     * does not matter because it keeps the maximum.
     */
    private Accounts.Group newest() {
        Accounts.Group last = null;
        for (Accounts.Group x : server.accounts.groups.values()) {
            if (x.managerId == leader.id && (last == null || x.id > last.id)) {
                last = x;
            }
        }
        return last;
    }

    @Test
    public void createFromChatSettingsWithChosenFriendsNameAndAvatar() throws Exception {
        // Settings of a one-to-one chat with the friend; creating a group from here puts that
        // friend in the new group.
        ChatDetailListReq req = new ChatDetailListReq("1001", String.valueOf(friend.id), friend.name);
        ChatDetailActivity settings = open(ChatDetailActivity.class, "chatDetail", JSON.toJSONString(req));
        settings.findViewById(R.id.iv_add).performClick();
        GroupCreateNewActivity create = next(settings, GroupCreateNewActivity.class);
        RecyclerView rv = create.findViewById(R.id.rv);
        // each side-index letter names the adapter position of its letter row
        row(() -> create.findViewById(R.id.rv_slide), R.id.tv, "N").findViewById(R.id.ll).performClick();
        // Checks that each letter item's id is the adapter position of the row holding that same
        // letter.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) create.findViewById(R.id.rv_slide)).getAdapter()).getData()) {
            StringItem letter = (StringItem) o;
            assertEquals(letter.getName(), ((ChooseAddressBean) ((MultiTypeAdapter) rv.getAdapter()).getItems().get(letter.getId())).getContent());
        }
        // Ticks the member; without a name the first create attempt must stop with a toast and
        // make no request.
        row(() -> rv, R.id.tv, member.name).findViewById(R.id.ll).performClick();
        create.findViewById(R.id.ll_complete_create).performClick();
        assertTrue(AppDriver.waitForToast("请输入群聊名称", 5));

        // The name field and picture button are in the list's first row, so the list is scrolled
        // back and laid out before that row is read.
        rv.scrollToPosition(0);
        layout(rv);
        ((EditText) rv.getChildAt(0).findViewById(R.id.et)).setText("周末小队");
        rv.getChildAt(0).findViewById(R.id.ll_add_pic).performClick();
        // Sends the picked picture back as the result of the picker that the tap started, as if
        // the user had chosen it.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked());
        // The change-picture view only appears once the picture result has been handled, so
        // creating before this could send no avatar.
        assertTrue(AppDriver.waitFor(() -> {
            layout(rv);
            return rv.getChildAt(0).findViewById(R.id.rl_change_pic).getVisibility() == View.VISIBLE;
        }, 10));
        create.findViewById(R.id.ll_complete_create).performClick();
        assertTrue(AppDriver.waitFor(create::isFinishing, 10));
        Accounts.Group made = newest();
        assertEquals("周末小队", made.name);
        // The avatar was uploaded, so the stored address points at the server's photo endpoint.
        assertTrue(made.headImg.startsWith(server.address + "/client_api/photo/show"));
        // Member order is creator, then the chat partner, then the chosen member.
        assertEquals("[" + leader.id + ", " + friend.id + ", " + member.id + "]", made.members.toString());
        // the simple form (nothing starts it) makes a group of one
        GroupCreateActivity simple = open(GroupCreateActivity.class);
        ((EditText) simple.findViewById(R.id.et)).setText("只有我");
        // The simple form takes only a name, so the new group holds just its creator; the wait
        // also checks the screen closes.
        simple.findViewById(R.id.tv_create).performClick();
        assertTrue(AppDriver.waitFor(() -> "只有我".equals(newest().name) && simple.isFinishing(), 10));
        assertEquals(1, newest().members.size());
    }

    /**
     * Counts adapter positions with the given view type. Type 0 is a member cell; the leader's
     * grid has at least one type-2 cell, and a plain member's has none.
     */
    private static int cells(RecyclerView grid, int type) {
        int n = 0;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            n += grid.getAdapter().getItemViewType(i) == type ? 1 : 0;
        }
        return n;
    }

    /**
     * Runs as a plain member who reaches group info from the group conversation.
     */
    @Test
    public void groupInfoFromTheConversationLetsAMemberMuteOpenCardsBurnAndQuit() throws Exception {
        say(leader, "大家好");
        say(member, "我的话");
        actAs(member);
        ChatDetailListReq req = new ChatDetailListReq("1002", String.valueOf(g.id), g.name);
        req.setToid("g_" + g.id);
        ChatActivity chat = open(ChatActivity.class, "chatDetailReq", JSON.toJSONString(req));
        chat.findViewById(R.id.ll_title_right).performClick();
        GroupManageActivity info = next(chat, GroupManageActivity.class);
        assertTrue(AppDriver.waitFor(() -> g.name.equals(text(info, R.id.tv_group_name)), 10));
        assertEquals(String.valueOf(g.id), text(info, R.id.tv_group_id));
        assertEquals("周五开会", text(info, R.id.tv_announce_content));
        RecyclerView grid = info.findViewById(R.id.rv_group_member);
        // Three member cells, one type-1 cell and no type-2 cell for a plain member, whose
        // settings block stays hidden.
        assertEquals(3, cells(grid, 0));
        assertEquals(1, cells(grid, 1));
        assertEquals(0, cells(grid, 2));
        assertEquals(View.GONE, info.findViewById(R.id.rl_settings).getVisibility());

        ((SwitchButton) info.findViewById(R.id.sb_manage_disturb)).setChecked(true);
        // The toggle must reach the server and also be recorded in the CHANGE_DISTURB preference
        // with disturb set to 1.
        assertTrue(AppDriver.waitFor(() -> server.chats.groupMuted(member.id, g.id)
                && SPUtils.get(BaseApps.getInstance(), "CHANGE_DISTURB").contains("\"disturb\":1"), 10));
        // loading the muted state sends nothing back
        SPUtils.put(BaseApps.getInstance(), "CHANGE_DISTURB", "");
        // After the preference is cleared, a second info screen loads the muted state. The
        // preference must still be empty after a pause, so setting the switch from loaded data
        // sends no change.
        GroupManageActivity again = info();
        assertTrue(AppDriver.waitFor(() -> ((SwitchButton) again.findViewById(R.id.sb_manage_disturb)).isChecked(), 10));
        // The condition never holds, so this only lets time pass; its result is ignored.
        AppDriver.waitFor(() -> false, 2);
        assertEquals("", SPUtils.get(BaseApps.getInstance(), "CHANGE_DISTURB"));

        // member cards: the leader is a friend (chat), the manager is not (friend request)
        SPUtils.putBoolean(BaseApps.getInstance(), "OPEN_FRIEND_MESSAGE", true);
        // The first info screen is still open, so its grid is used to open the member cards.
        row(() -> grid, R.id.tv, leader.name).performClick();
        GroupAddSingleActivity card = next(info, GroupAddSingleActivity.class);
        assertEquals("发消息", text(card, R.id.tv_save));
        card.findViewById(R.id.ll).performClick();
        // The leader is the member's friend, so the card's button opens a chat.
        assertEquals(ChatActivity.class.getName(), AppDriver.nextStarted(card, 5).getComponent().getClassName());
        row(() -> grid, R.id.tv, manager.name).performClick();
        GroupAddSingleActivity other = next(info, GroupAddSingleActivity.class);
        other.findViewById(R.id.ll).performClick();
        // The manager is not a friend, so the same button sends a friend request.
        assertTrue(AppDriver.waitForToast("发送成功", 10));

        // Clearing uses the second info screen, which is the one with mute loaded.
        again.findViewById(R.id.rl_clear).performClick();
        confirmDialog();
        assertTrue(AppDriver.waitFor(() -> {
            try {
                // History is read as the leader; clearing must remove the member's message while
                // the leader's message stays.
                return !history().contains("我的话");
            } catch (Exception e) {
                return false;
            }
        }, 10));
        assertTrue(history().contains("大家好"));
        again.findViewById(R.id.ll_quit).performClick();
        confirmDialog();
        // Waits on the server first, then on the screen closing, because the screen only closes
        // after the reply.
        assertTrue(AppDriver.waitFor(() -> !g.members.contains(member.id), 10));
        // the screen closes on the reply, which comes after the server has acted
        assertTrue(AppDriver.waitFor(again::isFinishing, 10));
    }

    @Test
    public void allMembersPageSeventyAtATimeAndSearch() throws Exception {
        // Adds 72 accounts, so the group has 75 members.
        for (int i = 0; i < 72; i++) {
            g.members.add(account("Zed").id);
        }
        actAs(manager);
        GroupManageActivity info = info();
        assertTrue(AppDriver.waitFor(() -> g.name.equals(text(info, R.id.tv_group_name)), 10));
        info.findViewById(R.id.ll_more).performClick();
        GroupAllMemberActivity all = next(info, GroupAllMemberActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv);
        // 70 members, then the invite and manage cells
        assertTrue(AppDriver.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 72, 10));
        layout(rv);
        ((SmartRefreshLayout) all.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Loading more adds the last five members: 75 members plus the two extra cells gives 77.
        assertTrue(AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 77, 10));
        layout(rv);
        // the grid shows the new members where the cells were, and the cells after them
        assertEquals(0, rv.findViewHolderForAdapterPosition(70).getItemViewType());
        assertEquals(2, cells(rv, 1) + cells(rv, 2));
        // Index 74 is the last of the 75 members, so the second page reached the end of the list.
        assertNotNull(row(() -> rv, R.id.tv, server.accounts.byId(new ArrayList<>(g.members).get(74)).name));

        ((EditText) all.findViewById(R.id.et_search)).setText(member.name);
        // The search by the member's name leaves one member plus the two extra cells.
        assertTrue(AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 3, 10));
        assertNotNull(row(() -> rv, R.id.tv, member.name));
    }

    private RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv);
    }

    /**
     * Runs as the leader, whose grid ends with an add cell and then a remove cell.
     */
    @Test
    public void leaderAddsFriendsRemovesAndClearsMembersChosenAcrossReloads() throws Exception {
        Accounts.Account other = account("Gus");
        // befriend ends as the other account, so the leader is set again before opening screens.
        befriend(leader, other);
        actAs(leader);
        GroupManageActivity info = info();
        RecyclerView grid = info.findViewById(R.id.rv_group_member);
        // Waits for the type-2 cell, which only a leader's or manager's grid has.
        assertTrue(AppDriver.waitFor(() -> grid.getAdapter() != null && cells(grid, 2) == 1, 10));
        // Scrolls to the end so that the last two laid-out children are the add and remove cells.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        layout(grid);
        grid.getChildAt(grid.getChildCount() - 2).performClick();
        GroupAddMemberActivity add = next(info, GroupAddMemberActivity.class);
        // the member is already in: grey, not choosable; the search finds the friend
        assertNotNull(row(() -> list(add), R.id.tv, member.name));
        ((EditText) add.findViewById(R.id.et_search)).setText(friend.name);
        // Search results are shown in a separate list, rv_search.
        row(() -> add.findViewById(R.id.rv_search), R.id.tv, friend.name).findViewById(R.id.ll).performClick();
        add.findViewById(R.id.tv_complete_add).performClick();
        assertTrue(AppDriver.waitFor(() -> g.members.contains(friend.id), 10));

        GroupInviteFriendActivity invite = open(GroupInviteFriendActivity.class, "groupId", String.valueOf(g.id));
        assertNotNull(row(() -> invite.findViewById(R.id.recycler_view), R.id.tv, other.name));
        // Ticks everyone offered, which here is only the leader's friend who is not yet in the
        // group.
        invite.findViewById(R.id.tv_all).performClick();
        invite.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.waitFor(() -> g.members.contains(other.id), 10));

        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // Built here instead of through next() so that the controller can pause and resume the
        // screen.
        Intent removeIntent = AppDriver.nextStarted(info, 10);
        org.robolectric.android.controller.ActivityController<GroupRemoveActivity> c =
                Robolectric.buildActivity(GroupRemoveActivity.class, removeIntent).setup();
        // The row count must not change after a pause and resume, so returning to the screen does
        // not load the members a second time.
        c.pause().resume();
        GroupRemoveActivity remove = c.get();
        assertTrue(AppDriver.waitFor(() -> list(remove).getAdapter().getItemCount() == 4, 10));
        AppDriver.waitFor(() -> false, 1);
        assertEquals(4, list(remove).getAdapter().getItemCount());
        // ticked, reloaded by a search and un-ticked: nothing is chosen
        row(() -> list(remove), R.id.tv, member.name).findViewById(R.id.ll).performClick();
        // Ticking one row adds its count to the button text.
        assertEquals("删除(1)", text(remove, R.id.tv_complete));
        ((EditText) remove.findViewById(R.id.et_search)).setText(member.name);
        // A search reloads the list with one row. Tapping the member again must untick them, so a
        // choice kept across the reload is not counted twice.
        assertTrue(AppDriver.waitFor(() -> list(remove).getAdapter().getItemCount() == 1, 10));
        row(() -> list(remove), R.id.tv, member.name).findViewById(R.id.ll).performClick();
        assertEquals("删除", text(remove, R.id.tv_complete));
        ((EditText) remove.findViewById(R.id.et_search)).setText(other.name);
        row(() -> list(remove), R.id.tv, other.name).findViewById(R.id.ll).performClick();
        remove.findViewById(R.id.ll_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Only the other account is removed; the member, unticked earlier, stays.
        assertTrue(AppDriver.waitFor(() -> !g.members.contains(other.id), 10));
        assertTrue(g.members.contains(member.id));

        // Messages from two senders, so clearing one member's messages can be told apart.
        say(member, "刷屏");
        say(manager, "管理员的话");
        GroupClearActivity clear = open(GroupClearActivity.class, "groupId", String.valueOf(g.id));
        // Tick, search reload, tap again to untick, then tap a third time to tick again; the
        // button text in the middle shows nothing is chosen.
        row(() -> list(clear), R.id.tv, member.name).findViewById(R.id.ll).performClick();
        ((EditText) clear.findViewById(R.id.et_search)).setText(member.name);
        row(() -> list(clear), R.id.tv, member.name).findViewById(R.id.ll).performClick();
        assertEquals("清除", text(clear, R.id.tv_complete));
        row(() -> list(clear), R.id.tv, member.name).findViewById(R.id.ll).performClick();
        clear.findViewById(R.id.ll_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.waitFor(clear::isFinishing, 10));
        // Only the chosen member's messages are gone; the manager's stay.
        assertFalse(history().contains("刷屏"));
        assertTrue(history().contains("管理员的话"));
    }

    @Test
    public void leaderRenamesManagerEditsTheAnnouncementMemberOnlyReadsIt() throws Exception {
        // Runs as the leader, set in setUp.
        GroupManageActivity info = info();
        assertTrue(AppDriver.waitFor(() -> g.name.equals(text(info, R.id.tv_group_name)), 10));
        info.findViewById(R.id.rl_group_name).performClick();
        GroupEditNameActivity rename = next(info, GroupEditNameActivity.class);
        ((EditText) rename.findViewById(R.id.et)).setText("新名字");
        rename.findViewById(R.id.btn).performClick();
        assertTrue(AppDriver.waitFor(() -> "新名字".equals(g.name), 10));

        actAs(manager);
        GroupManageActivity mine = info();
        assertTrue(AppDriver.waitFor(() -> "新名字".equals(text(mine, R.id.tv_group_name)), 10));
        // Only the leader can rename, so the name row is disabled for a manager while the
        // announcement can still be edited.
        assertFalse(mine.findViewById(R.id.rl_group_name).isEnabled());
        mine.findViewById(R.id.ll_announce).performClick();
        GroupAnnounceSignActivity edit = next(mine, GroupAnnounceSignActivity.class);
        assertTrue(AppDriver.waitFor(() -> "周五开会".equals(text(edit, R.id.et)), 10));
        assertTrue(edit.findViewById(R.id.et).isEnabled());
        ((EditText) edit.findViewById(R.id.et)).setText("改到周六");
        edit.findViewById(R.id.tv_edit).performClick();
        assertTrue(AppDriver.waitFor(() -> "改到周六".equals(g.announcement), 10));

        actAs(member);
        GroupBean bean = new GroupBean();
        bean.setId(String.valueOf(g.id));
        // The read-only form of the announcement screen is opened with type 1.
        bean.setType(1);
        GroupAnnounceSignActivity read = open(GroupAnnounceSignActivity.class, "groupDetail", JSON.toJSONString(bean));
        assertTrue(AppDriver.waitFor(() -> "改到周六".equals(text(read, R.id.et)), 10));
        assertFalse(read.findViewById(R.id.et).isEnabled());
        assertEquals(View.INVISIBLE, read.findViewById(R.id.tv_edit).getVisibility());
        // The server refuses a member's announcement edit and a manager's rename, whatever the
        // screens allow.
        assertTrue(call(member, "/client_api/group/announce_edit", "id", String.valueOf(g.id), "annoucement", "x").contains("只有群主和管理员可以修改"));
        assertTrue(call(manager, "/client_api/group/editGroup", "group_id", String.valueOf(g.id), "name", "x").contains("只有群主可以修改群名称"));
    }

    @Test
    public void inviteQrIsSavedCodeIsSetAndAnOutsiderJoinsByIt() throws Exception {
        actAs(manager);
        GroupManageActivity info = info();
        // The invite row only shows for a leader or manager, after the group info has loaded.
        assertTrue(AppDriver.waitFor(() -> info.findViewById(R.id.rl_invite).getVisibility() == View.VISIBLE, 10));
        info.findViewById(R.id.rl_qrcode).performClick();
        GroupInviteActivity qr = next(info, GroupInviteActivity.class);
        assertTrue(AppDriver.waitFor(() -> ((ImageView) qr.findViewById(R.id.iv_code)).getDrawable() != null
                && g.name.equals(text(qr, R.id.tv)), 10));
        // Storage permissions are granted first, so saving the QR image can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qr.findViewById(R.id.tv_save).performClick();
        assertTrue(AppDriver.waitForToast("图片已保存至本地", 5));

        info.findViewById(R.id.rl_invite).performClick();
        GroupInviteNumActivity code = next(info, GroupInviteNumActivity.class);
        String c = "code" + g.id;
        ((EditText) code.findViewById(R.id.et)).setText(c);
        ((EditText) code.findViewById(R.id.et_confirm)).setText(c);
        code.findViewById(R.id.tv).performClick();
        // The code is typed twice, and the server stores it for the group.
        assertTrue(AppDriver.waitFor(() -> c.equals(g.inviteCode), 10));

        actAs(friend);
        GroupInviteNumEnterActivity join = open(GroupInviteNumEnterActivity.class, "inviteInfo", JSON.toJSONString(new StringItem(1, "邀请码进群")));
        ((EditText) join.findViewById(R.id.et)).setText(c.toUpperCase());
        join.findViewById(R.id.tv).performClick();
        assertTrue(AppDriver.waitFor(() -> g.members.contains(friend.id), 10));
        // A second join by the same code is refused because the friend is already in the group.
        assertTrue(call(friend, "/client_api/register/friend/addMemberByCode", "invite_code", c).contains("你已在群中"));
    }

    @Test
    public void inviteCodeMustMatchTwiceAndBeFreeAndOnlyManagersRemoveOrSetIt() throws Exception {
        // A second group holds a code, so that code counts as taken.
        Accounts.Group other = server.contacts.createGroup("Other" + leader.id, leader.id);
        other.inviteCode = "taken" + g.id;
        GroupInviteNumActivity code = open(GroupInviteNumActivity.class, "groupId", String.valueOf(g.id));
        EditText et = code.findViewById(R.id.et);
        EditText confirm = code.findViewById(R.id.et_confirm);
        et.setText("abc");
        code.findViewById(R.id.tv).performClick();
        // Too short a code is rejected before any request, so the toast is read at once with no
        // wait.
        assertEquals("输入6-10位数字或字母邀请码", AppDriver.lastToast());
        et.setText("abc1234");
        confirm.setText("abc1235");
        code.findViewById(R.id.tv).performClick();
        assertTrue(AppDriver.waitForToast("两次输入的邀请码不一致", 10));
        et.setText(other.inviteCode);
        confirm.setText(other.inviteCode);
        code.findViewById(R.id.tv).performClick();
        assertTrue(AppDriver.waitForToast("该邀请码已被使用", 10));
        // Each rejection left g's invite code unchanged.
        assertEquals("", g.inviteCode);
        String gid = String.valueOf(g.id);
        // The server also refuses these calls directly: a member setting a code, a manager
        // removing the leader, a member removing anyone, the leader quitting, and a member
        // deleting another's messages.
        assertTrue(call(member, "/client_api/group/setInviteCode", "group_id", gid, "invite_code", "abc1234", "confirm_code", "abc1234").contains("只有群主和管理员"));
        // a manager removes plain members only; a member removes no one; the leader cannot quit
        assertTrue(call(manager, "/client_api/group/removeMember", "group_id", gid, "remove_id", String.valueOf(leader.id)).contains("不能对该成员操作"));
        assertTrue(call(member, "/client_api/group/removeMember", "group_id", gid, "remove_id", String.valueOf(manager.id)).contains("无权"));
        assertTrue(call(leader, "/client_api/group/quit_group", "id", gid).contains("群主不能退出"));
        assertTrue(call(member, "/client_api/chat/delChatGroupInfo", "group_id", gid, "to_mid", String.valueOf(leader.id)).contains("无权"));
        // None of the refused calls changed the membership.
        assertEquals(3, g.members.size());
    }
}
