/*
 * Tests group administration under Robolectric against a StubServer started once for the class:
 * settings, member roles, join requests, complaints and handing a group on. Each test makes fresh
 * accounts with AppDriver.account and a group with group(), then switches the acting account with
 * actAs. It opens screens with JSON or id extras and works their dialogs through confirm and edit.
 * Image pickers are answered through pick. Results are checked on the server's Group object, on
 * its groupAdmin write counter and complaint list, and on the views each screen shows.
 */
package com.selvirix.normal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.module.addressboxnew.fragment.GroupMsgFragment;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chatdetail.ChatDetailActivity;
import com.selvirix.normal.module.group.GroupMemberActivity;
import com.selvirix.normal.module.group.GroupMsgActivity;
import com.selvirix.normal.module.group.GroupSettingActivity;
import com.selvirix.normal.module.group.GroupSuggestActivity;
import com.selvirix.normal.module.group.GroupTransferActivity;
import com.selvirix.normal.module.group.fragment.MemberFragment;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;
import com.suke.widget.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group administration against the stand-in server: settings, members by role, join requests, complaints, transfer. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.ensureStarted();
    }

    private static void actAs(Accounts.Account a) {
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", server.address);
        SPUtils.put(BaseApps.getInstance(), "TOKEN", a.token);
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(a.id));
    }

    /** A group the leader made, the others its members. */
    private static Accounts.Group group(Accounts.Account leader, Accounts.Account... members) {
        // Member ids go straight into the server's Group object, so no join request or approval is
        // involved.
        Accounts.Group g = server.accounts.createGroup(leader, "群" + leader.id);
        for (Accounts.Account m : members) {
            g.members.add(m.id);
        }
        return g;
    }

    private static <T extends Activity> T open(Class<T> cls, String key, String value) {
        // Every screen here is opened with exactly one string extra, such as a group id or a JSON
        // bean.
        return Robolectric.buildActivity(cls, new Intent(BaseApps.getInstance(), cls).putExtra(key, value)).setup().get();
    }

    private static GroupSettingActivity settings(Accounts.Group g) {
        GroupSettingActivity s = open(GroupSettingActivity.class, "groupId", String.valueOf(g.id));
        // Waits until the name field shows the server's group name, so tests only touch the screen
        // after its first load.
        assertTrue(AppDriver.waitFor(() -> g.name.equals(text(s.findViewById(R.id.tv_name))), 10));
        return s;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Confirms the dialog that shows last (GroupMemberManageDialog or an AlertDialog). */
    private static void confirm() {
        // Whatever dialog opened last is confirmed. An AlertDialog is confirmed with its positive
        // button, any other dialog with its btn_confirm view.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            d.findViewById(R.id.btn_confirm).performClick();
        }
    }

    /** Types into GroupSettingDialog and confirms. */
    private static void edit(String value) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et)).setText(value);
        // The view tv acts as the dialog's confirm button.
        d.findViewById(R.id.tv).performClick();
    }

    /** Answers the picker the screen opened with one picture. */
    private static void pick(Activity a, String name) throws Exception {
        // A tiny file in the cache directory is enough because the picker result only passes its
        // path on.
        File f = new File(BaseApps.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        m.setMimeType("image/jpeg");
        m.setWidth(10);
        m.setHeight(10);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        // Answers the activity the screen just started, which the picker click must have started,
        // with a result in the extra_result_media form the screen reads.
        shadowOf(a).receiveResult(AppDriver.nextStarted(a, 5), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", list));
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField only looks at the object's own class, so the field must be declared
            // there and not in a superclass.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Turns a missing field into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private static void layout(View v) {
        // A fixed exact size makes a RecyclerView lay out and bind its rows under Robolectric.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The row of a list whose text view textId holds text, waiting for it to show; null if it never does. */
    private static View row(Supplier<RecyclerView> list, int textId, String text) {
        // Holds the match found inside the lambda. It stays null when the timeout passes without
        // one.
        View[] found = new View[1];
        AppDriver.waitFor(() -> {
            RecyclerView rv = list.get();
            if (rv == null) {
                return false;
            }
            layout(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView tv = rv.getChildAt(i).findViewById(textId);
                if (tv != null && tv.getText().toString().contains(text)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 10);
        return found[0];
    }

    /** The member list of one status tab ("1" may speak, "2" muted). */
    private static Supplier<RecyclerView> tab(FragmentActivity screen, String status) {
        return () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Each member tab's fragment gets its filter as JSON in contentStr, so the tab is
                // recognised by the "status" value it carries. Fragments without a view are
                // skipped so the caller keeps waiting.
                if (f instanceof MemberFragment && f.getView() != null
                        && f.getArguments().getString("contentStr").contains("\"status\":\"" + status + "\"")) {
                    return f.getView().findViewById(R.id.recycler_view);
                }
            }
            return null;
        };
    }

    /** GroupMemberActivity as the group info screen opens it, with the viewer's roles. */
    private static GroupMemberActivity members(Accounts.Group g, boolean manager, boolean leader) {
        // The manager and leader flags are only what the screen is told about the viewer. The
        // server checks roles on its own, as theServerHoldsEachRoleToItsRights shows.
        GroupBean bean = new GroupBean();
        bean.setId(String.valueOf(g.id));
        bean.setManager(manager);
        bean.setLeader(leader);
        return open(GroupMemberActivity.class, "groupDetail", JSON.toJSONString(bean));
    }

    private static ChatActivity groupChat(Accounts.Group g) {
        return open(ChatActivity.class, "chatDetailReq", JSON.toJSONString(new ChatDetailListReq("1002", String.valueOf(g.id), g.name)));
    }

    /** Asks to join the group by its card, as the current account; returns the reply. */
    private static String apply(Accounts.Group g) {
        // Uses the group's current leader id as the second argument of the join request.
        return AppDriver.answer(listener -> ChatHttp.getInstance().doAddFriendGroup(BaseApps.getInstance(), String.valueOf(g.id), String.valueOf(g.managerId), listener));
    }

    @Test
    public void settingsShowTheServerWithoutWritingBackThenSetSwitchesNameCapAndAvatar() throws Exception {
        Accounts.Account leader = AppDriver.account();
        Accounts.Group g = group(leader, AppDriver.account(), AppDriver.account());
        // directJoin and verify drive the sb_focus and sb_invite switches, and verify also shows
        // ll_invite, as the assertions below expect.
        g.directJoin = true;
        g.verify = true;
        actAs(leader);
        GroupSettingActivity s = settings(g);
        // A new group shows a member cap of 500.
        assertEquals("500", text(s.findViewById(R.id.tv_max)));
        assertTrue(((SwitchButton) s.findViewById(R.id.sb_focus)).isChecked());
        assertTrue(((SwitchButton) s.findViewById(R.id.sb_invite)).isChecked());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_invite).getVisibility());
        // meanwhile another manager turns switches: the reload after the rename shows them and sends none back
        g.allForbidden = true;
        g.verify = false;
        int writes = server.groupAdmin.writes;
        s.findViewById(R.id.tv_name).performClick();
        edit("改过的群名");
        assertTrue(AppDriver.waitFor(() -> "改过的群名".equals(g.name) && "改过的群名".equals(text(s.findViewById(R.id.tv_name)))
                && ((SwitchButton) s.findViewById(R.id.sb_all_mute)).isChecked(), 10));
        AppDriver.waitFor(() -> false, 2);
        // The rename must be the only write. If the reload pushed its switch states back, the
        // counter would be higher, and the server could end up with the old switch values.
        assertEquals(writes + 1, server.groupAdmin.writes);
        assertTrue(g.allForbidden && !g.verify);
        // With verify now false on the server, the reloaded screen hides the invite row.
        assertEquals(View.GONE, s.findViewById(R.id.ll_invite).getVisibility());

        ((SwitchButton) s.findViewById(R.id.sb_all_mute)).setChecked(false);
        assertTrue(AppDriver.waitFor(() -> !g.allForbidden, 10));
        ((SwitchButton) s.findViewById(R.id.sb_see_member)).setChecked(false);
        assertTrue(AppDriver.waitFor(() -> !g.seeUser, 10));
        ((SwitchButton) s.findViewById(R.id.sb_invite)).setChecked(true);
        assertTrue(AppDriver.waitFor(() -> g.verify && s.findViewById(R.id.ll_invite).getVisibility() == View.VISIBLE, 10));
        ((SwitchButton) s.findViewById(R.id.sb_focus)).setChecked(false);
        assertTrue(AppDriver.waitFor(() -> !g.directJoin, 10));

        // the cap: 2 to 2000 on the screen, and never below the members there are on the server
        s.findViewById(R.id.tv_max).performClick();
        edit("1");
        // A cap of 1 is refused on the screen before any request, so the last toast can be read at
        // once without waiting.
        assertEquals("群人数上限人数要大于1", AppDriver.lastToast());
        edit("2");
        // A cap of 2 passes the screen's check but is refused by the server because g already has
        // more members than that.
        assertTrue(AppDriver.waitForToast("群人数上限不能少于当前群人数", 10));
        edit("300");
        assertTrue(AppDriver.waitFor(() -> g.peoples == 300 && "300".equals(text(s.findViewById(R.id.tv_max))), 10));

        s.findViewById(R.id.iv).performClick();
        // Tapping the avatar starts the picker, which pick then answers with one picture.
        pick(s, "group_head.jpg");
        // Once the picture is uploaded, the screen keeps its server URL in mImgUrl, which must
        // contain /upload/ before submitting.
        assertTrue(AppDriver.waitFor(() -> String.valueOf(field(s, "mImgUrl")).contains("/upload/"), 10));
        s.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.waitFor(() -> g.headImg.contains("/upload/") && s.isFinishing(), 10));
        // Submitting the avatar leaves the name and cap set earlier unchanged.
        assertEquals("改过的群名", g.name);
        assertEquals(300, g.peoples);
    }

    @Test
    public void clearingAllHistoryAndMutingAllReachThePlainMembersOnly() {
        Accounts.Account leader = AppDriver.account();
        Accounts.Account member = AppDriver.account();
        Accounts.Group g = group(leader, member);
        actAs(member);
        ChatActivity chat = groupChat(g);
        ((EditText) chat.findViewById(R.id.et)).setText("大家好");
        chat.findViewById(R.id.tv_send).performClick();
        // The send is done once the status icon exists and is no longer visible.
        assertTrue(AppDriver.waitFor(() -> chat.findViewById(R.id.iv_send_status) != null
                && chat.findViewById(R.id.iv_send_status).getVisibility() != View.VISIBLE, 10));

        actAs(leader);
        GroupSettingActivity s = settings(g);
        // Clears old toasts so the wait only matches the clear-history toast.
        ShadowToast.reset();
        s.findViewById(R.id.rl_clear).performClick();
        confirm();
        assertTrue(AppDriver.waitForToast("清除成功", 10));
        ((SwitchButton) s.findViewById(R.id.sb_all_mute)).setChecked(true);
        assertTrue(AppDriver.waitFor(() -> g.allForbidden, 10));

        actAs(member);
        ChatActivity muted = groupChat(g);
        assertTrue(AppDriver.waitFor(() -> "全员禁言中".equals(text(muted.findViewById(R.id.tv_no_bb)))
                && muted.findViewById(R.id.ll_unchat).getVisibility() == View.VISIBLE, 10));
        RecyclerView history = muted.findViewById(R.id.fl_rv_content).findViewById(R.id.recycler_view);
        layout(history);
        // The message sent earlier is gone after the leader cleared the history.
        assertEquals(0, history.getAdapter().getItemCount());
        actAs(leader);
        ChatActivity own = groupChat(g);
        assertTrue(AppDriver.waitFor(() -> own.findViewById(R.id.ll_chat).getVisibility() == View.VISIBLE, 10));
        // The leader is not muted: after a short fixed wait the blocked-input row must still be
        // hidden.
        AppDriver.waitFor(() -> false, 1);
        assertEquals(View.GONE, own.findViewById(R.id.ll_unchat).getVisibility());
    }

    @Test
    public void membersAreMutedRemovedAppointedAndTheGroupHandedOnByRole() {
        Accounts.Account leader = AppDriver.account();
        Accounts.Account manager = AppDriver.account();
        Accounts.Account m1 = AppDriver.account();
        Accounts.Account m2 = AppDriver.account();
        Accounts.Group g = group(leader, manager, m1, m2);
        g.managers.add(manager.id);

        actAs(m1);
        GroupMemberActivity plain = members(g, false, false);
        // A plain member is offered no actions on another member's row.
        assertEquals(View.GONE, row(tab(plain, "1"), R.id.tv_name, m2.name).findViewById(R.id.ll_operate).getVisibility());

        // a manager mutes and unmutes a member, and may neither hand the group on nor appoint
        actAs(manager);
        GroupMemberActivity asManager = members(g, true, false);
        View r = row(tab(asManager, "1"), R.id.tv_name, m1.name);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_operate).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.ll_transfer).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.ll_manager).getVisibility());
        // A manager gets no actions on the leader's row.
        assertEquals(View.GONE, row(tab(asManager, "1"), R.id.tv_name, leader.name).findViewById(R.id.ll_operate).getVisibility());
        assertEquals("禁言", text(r.findViewById(R.id.tv_status)));
        r.findViewById(R.id.tv_status).performClick();
        confirm();
        assertTrue(AppDriver.waitFor(() -> g.muted.contains(m1.id), 10));
        ((TabLayout) asManager.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // After the mute, m1 is listed in the muted tab, status "2", whose button now offers to
        // lift it.
        View mutedRow = row(tab(asManager, "2"), R.id.tv_name, m1.name);
        assertEquals("解禁", text(mutedRow.findViewById(R.id.tv_status)));
        mutedRow.findViewById(R.id.tv_status).performClick();
        confirm();
        assertTrue(AppDriver.waitFor(() -> !g.muted.contains(m1.id), 10));

        // the leader appoints, removes, and hands the group on: then he is a plain member
        actAs(leader);
        GroupMemberActivity asLeader = members(g, true, true);
        View r2 = row(tab(asLeader, "1"), R.id.tv_name, m2.name);
        assertEquals("设为管理", text(r2.findViewById(R.id.tv_manager)));
        r2.findViewById(R.id.tv_manager).performClick();
        confirm();
        // The button text switches to the cancel form once m2 is a manager, so the row is looked
        // up again each time it is checked.
        assertTrue(AppDriver.waitFor(() -> g.managers.contains(m2.id)
                && "取消管理".equals(text(row(tab(asLeader, "1"), R.id.tv_name, m2.name).findViewById(R.id.tv_manager))), 10));
        row(tab(asLeader, "1"), R.id.tv_name, m1.name).findViewById(R.id.tv_remove).performClick();
        confirm();
        assertTrue(AppDriver.waitFor(() -> !g.members.contains(m1.id), 10));
        row(tab(asLeader, "1"), R.id.tv_name, m2.name).findViewById(R.id.tv_transfer).performClick();
        confirm();
        // Handing the group on only moves managerId. The old leader stays a member, and the old
        // leader and the new leader are both left out of managers.
        assertTrue(AppDriver.waitFor(() -> g.managerId == m2.id, 10));
        assertTrue(g.members.contains(leader.id));
        assertFalse(g.managers.contains(leader.id) || g.managers.contains(m2.id));
        // The open list must show m2 as leader and drop the actions on the manager's row, since
        // the viewer is no longer leader.
        assertTrue(AppDriver.waitFor(() -> row(tab(asLeader, "1"), R.id.tv_name, m2.name).findViewById(R.id.tv_leader).getVisibility() == View.VISIBLE
                && row(tab(asLeader, "1"), R.id.tv_name, manager.name).findViewById(R.id.ll_operate).getVisibility() == View.GONE, 10));
    }

    @Test
    public void aCapBeyondTheIntRangeIsRefusedAsOverTheLimit() {
        Accounts.Account leader = AppDriver.account();
        Accounts.Group g = group(leader, AppDriver.account());
        actAs(leader);
        GroupSettingActivity s = settings(g);
        s.findViewById(R.id.tv_max).performClick();
        // 99999999999 is above Integer.MAX_VALUE (2147483647), yet it is expected to be refused
        // with the over-2000 toast and to leave the cap at 500.
        edit("99999999999");
        assertEquals("群人数上限不能超过2千", AppDriver.lastToast());
        assertEquals(500, g.peoples);
    }

    @Test
    public void aLeaderWithoutTheManagerFlagIsOfferedToMuteWhatTheRequestDoes() {
        Accounts.Account leader = AppDriver.account();
        Accounts.Account m1 = AppDriver.account();
        Accounts.Group g = group(leader, m1);
        actAs(leader);
        // Only the leader flag is set, and mute is still offered and carried out on the server.
        View r = row(tab(members(g, false, true), "1"), R.id.tv_name, m1.name);
        assertEquals("禁言", text(r.findViewById(R.id.tv_status)));
        r.findViewById(R.id.tv_status).performClick();
        confirm();
        assertTrue(AppDriver.waitFor(() -> g.muted.contains(m1.id), 10));
    }

    @Test
    public void theServerHoldsEachRoleToItsRights() {
        Accounts.Account leader = AppDriver.account();
        Accounts.Account manager = AppDriver.account();
        Accounts.Account other = AppDriver.account();
        Accounts.Group g = group(leader, manager, other);
        g.managers.add(manager.id);
        // Both are managers, so the first manager acting on the second tests the server's rule
        // between equals.
        g.managers.add(other.id);
        // a manager's actions on another manager are refused, whatever the screen offers
        actAs(manager);
        GroupMemberActivity asManager = members(g, true, false);
        ShadowToast.reset();
        row(tab(asManager, "1"), R.id.tv_name, other.name).findViewById(R.id.tv_remove).performClick();
        confirm();
        assertTrue(AppDriver.waitForToast("不能对该成员操作", 10));
        assertTrue(g.members.contains(other.id));
        // and a screen that believes him leader cannot make him one
        GroupMemberActivity pretend = members(g, true, true);
        row(tab(pretend, "1"), R.id.tv_name, other.name).findViewById(R.id.tv_transfer).performClick();
        confirm();
        assertTrue(AppDriver.waitForToast("只有群主可以操作", 10));
        assertEquals(leader.id, g.managerId);
    }

    @Test
    public void joinRequestsAreAgreedOrRefusedWhileTheGroupHasRoom() {
        Accounts.Account leader = AppDriver.account();
        Accounts.Account r1 = AppDriver.account();
        Accounts.Account r2 = AppDriver.account();
        Accounts.Account r3 = AppDriver.account();
        Accounts.Group g = group(leader);
        // A cap of 2 lets r1 in and turns r2 away as full.
        g.peoples = 2;
        for (Accounts.Account r : new Accounts.Account[]{r1, r2, r3}) {
            actAs(r);
            assertEquals("ok:申请已发送", apply(g));
        }
        actAs(leader);
        GroupMsgActivity screen = open(GroupMsgActivity.class, "groupId", String.valueOf(g.id));
        Supplier<RecyclerView> list = () -> {
            // The join requests are the fragment in fl_group_msg, found only once it has a view.
            Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.fl_group_msg);
            return f instanceof GroupMsgFragment && f.getView() != null ? f.getView().findViewById(R.id.recycler_view) : null;
        };
        row(list, R.id.tv, r1.name).findViewById(R.id.tv_agree).performClick();
        assertTrue(AppDriver.waitFor(() -> g.members.contains(r1.id), 10));
        ShadowToast.reset();
        row(list, R.id.tv, r2.name).findViewById(R.id.tv_agree).performClick();
        assertTrue(AppDriver.waitForToast("群人数已满", 10));
        assertFalse(g.members.contains(r2.id));
        row(list, R.id.tv, r3.name).findViewById(R.id.tv_disagree).performClick();
        assertTrue(AppDriver.waitForToast("拒绝成功", 10));
        assertFalse(g.members.contains(r3.id));
        actAs(r3);
        // Refusing r3 does not stop r3 from applying again.
        assertEquals("ok:申请已发送", apply(g));
    }

    @Test
    public void aComplaintFromChatSettingsCarriesTextAndPictures() throws Exception {
        Accounts.Account me = AppDriver.account();
        Accounts.Account other = AppDriver.account();
        actAs(me);
        ChatDetailActivity chatSettings = open(ChatDetailActivity.class, "chatDetail",
                JSON.toJSONString(new ChatDetailListReq("1001", String.valueOf(other.id), other.name)));
        chatSettings.findViewById(R.id.rl_complaint).performClick();
        // The complaint button starts GroupSuggestActivity, which AppDriver.open builds from that
        // intent.
        GroupSuggestActivity s = AppDriver.open(AppDriver.nextStarted(chatSettings, 5));
        RecyclerView grid = s.findViewById(R.id.rv_group);
        layout(grid);
        // The grid's first cell is the add-picture slot that starts the picker.
        grid.getChildAt(0).findViewById(R.id.iv).performClick();
        pick(s, "complaint.jpg");
        assertTrue(AppDriver.waitFor(() -> ((java.util.List<?>) field(s, "mImgs")).size() == 1, 10));
        s.findViewById(R.id.tv_suggest_submit).performClick();
        // Submitting with a picture but no text is refused on the screen.
        assertEquals("请输入您的投诉建议", AppDriver.lastToast());
        ((EditText) s.findViewById(R.id.et)).setText("他发广告");
        s.findViewById(R.id.tv_suggest_submit).performClick();
        assertTrue(AppDriver.waitFor(s::isFinishing, 10));
        // The newest complaint on the server must carry the sender, the other account as id, type
        // "1", the text and a picture URL.
        Map<String, String> c = server.groupAdmin.complaints.get(server.groupAdmin.complaints.size() - 1);
        assertEquals(String.valueOf(me.id), c.get("from"));
        assertEquals(String.valueOf(other.id), c.get("id"));
        assertEquals("1", c.get("type"));
        assertEquals("他发广告", c.get("content"));
        assertTrue(c.get("pictures").contains("/client_api/photo/show?id="));
    }

    @Test
    public void theLeaderPicksTheNewLeaderFromSettingsAndThenLosesTheSettings() throws Exception {
        Accounts.Account leader = AppDriver.account();
        Accounts.Account member = AppDriver.account();
        Accounts.Group g = group(leader, member);
        actAs(leader);
        GroupSettingActivity s = settings(g);
        s.findViewById(R.id.rl_transfer).performClick();
        GroupTransferActivity pick = AppDriver.open(AppDriver.nextStarted(s, 5));
        View candidate = row(() -> pick.findViewById(R.id.rv), R.id.tv, member.name);
        // The candidate list shows only the member, so the leader cannot be picked.
        assertEquals(1, ((RecyclerView) pick.findViewById(R.id.rv)).getAdapter().getItemCount());
        candidate.performClick();
        confirm();
        assertTrue(AppDriver.waitFor(() -> g.managerId == member.id && pick.isFinishing(), 10));

        GroupSettingActivity again = settings(g);
        // Once the group is handed on, the reopened settings hide the mute-all row.
        assertEquals(View.GONE, again.findViewById(R.id.ll_all_mute).getVisibility());
        ShadowToast.reset();
        again.findViewById(R.id.tv_name).performClick();
        edit("不再是我的群");
        // The rename dialog still opens, but the server refuses the change and the name stays as
        // created.
        assertTrue(AppDriver.waitForToast("只有群主和管理员可以修改", 10));
        assertEquals("群" + leader.id, g.name);
    }
}
