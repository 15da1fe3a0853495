package com.selvirix.normal;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.YmCodeReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chatdetail.ChatDetailActivity;
import com.selvirix.normal.module.group.*;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import me.drakeet.multitype.MultiTypeAdapter;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups against the stand-in server: create, info and members, add and remove, rename and announcement, invite. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    private static StubServer server;
    /** leader, manager, member of group g; friend: the leader's friend outside it. */
    private Accounts.Account leader, manager, member, friend;
    private Accounts.Group g;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.ensureStarted();
    }

    @Before
    public void setUp() {
        ShadowToast.reset();
        leader = account("Leo");
        manager = account("Mia");
        member = account("Ned");
        friend = account("Fay");
        g = server.contacts.createGroup("Team" + leader.id, leader.id);
        g.members.add(manager.id);
        g.members.add(member.id);
        g.managers.add(manager.id);
        g.announcement = "周五开会";
        befriend(leader, friend);
        befriend(leader, member);
        actAs(leader);
    }

    private static Accounts.Account account(String name) {
        Accounts.Account a = server.accounts.create(AppDriver.newPhone(), "pw");
        a.name = name + a.id;
        server.accounts.login(a);
        return a;
    }

    private static void actAs(Accounts.Account a) {
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", server.address);
        SPUtils.put(BaseApps.getInstance(), "TOKEN", a.token);
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(a.id));
    }

    private static void befriend(Accounts.Account x, Accounts.Account y) {
        actAs(x);
        addFriend(y.id, "0");
        actAs(y);
        addFriend(x.id, "1");
        assertTrue(server.contacts.areFriends(x.id, y.id));
    }

    private static String addFriend(int uid, String type) {
        String[] out = new String[1];
        ChatHttp.getInstance().doAddFriend(BaseApps.getInstance(), new YmCodeReq(String.valueOf(uid), type), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                out[0] = "ok:" + msg;
            }

            @Override
            public void onError(String msg) {
                out[0] = "error:" + msg;
            }
        });
        AppDriver.waitFor(() -> out[0] != null, 10);
        return out[0];
    }

    /** A request to the server as this account (the way the app sends it, as a form); returns the reply. */
    private static String call(Accounts.Account as, String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder("token=" + as.token);
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.address + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(readAll(in), "UTF-8");
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void say(Accounts.Account as, String text) throws Exception {
        call(as, "/v3/client_api/friend/send_notice", "class_type", "1002", "group_id", String.valueOf(g.id),
                "toid", "g_" + g.id, "type", "100", "content", text);
    }

    private String history() throws Exception {
        return call(leader, "/v3/client_api/friend/chat_detail", "class_type", "1002", "id", String.valueOf(g.id));
    }

    private static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(BaseApps.getInstance(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private GroupManageActivity info() {
        GroupBean bean = new GroupBean();
        bean.setId(String.valueOf(g.id));
        bean.setSid("g_" + g.id);
        return open(GroupManageActivity.class, "groupDetail", JSON.toJSONString(bean));
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent next = AppDriver.nextStarted(from, 10);
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return AppDriver.open(next);
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** The row of a list whose text view textId holds text, waiting for it to load. */
    private static View row(Supplier<RecyclerView> list, int textId, String text) {
        View[] found = new View[1];
        AppDriver.waitFor(() -> {
            RecyclerView rv = list.get();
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A picture as the picker hands it back. */
    private static Intent picked() throws Exception {
        File f = new File(BaseApps.getInstance().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        m.setMimeType("image/jpeg");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        return new Intent().putParcelableArrayListExtra("extra_result_media", list);
    }

    private static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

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
        ChatDetailListReq req = new ChatDetailListReq("1001", String.valueOf(friend.id), friend.name);
        ChatDetailActivity settings = open(ChatDetailActivity.class, "chatDetail", JSON.toJSONString(req));
        settings.findViewById(R.id.iv_add).performClick();
        GroupCreateNewActivity create = next(settings, GroupCreateNewActivity.class);
        RecyclerView rv = create.findViewById(R.id.rv);
        // each side-index letter names the adapter position of its letter row
        row(() -> create.findViewById(R.id.rv_slide), R.id.tv, "N").findViewById(R.id.ll).performClick();
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) create.findViewById(R.id.rv_slide)).getAdapter()).getData()) {
            StringItem letter = (StringItem) o;
            assertEquals(letter.getName(), ((ChooseAddressBean) ((MultiTypeAdapter) rv.getAdapter()).getItems().get(letter.getId())).getContent());
        }
        row(() -> rv, R.id.tv, member.name).findViewById(R.id.ll).performClick();
        create.findViewById(R.id.ll_complete_create).performClick();
        assertTrue(AppDriver.waitForToast("请输入群聊名称", 5));

        rv.scrollToPosition(0);
        layout(rv);
        ((EditText) rv.getChildAt(0).findViewById(R.id.et)).setText("周末小队");
        rv.getChildAt(0).findViewById(R.id.ll_add_pic).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked());
        assertTrue(AppDriver.waitFor(() -> {
            layout(rv);
            return rv.getChildAt(0).findViewById(R.id.rl_change_pic).getVisibility() == View.VISIBLE;
        }, 10));
        create.findViewById(R.id.ll_complete_create).performClick();
        assertTrue(AppDriver.waitFor(create::isFinishing, 10));
        Accounts.Group made = newest();
        assertEquals("周末小队", made.name);
        assertTrue(made.headImg.startsWith(server.address + "/client_api/photo/show"));
        assertEquals("[" + leader.id + ", " + friend.id + ", " + member.id + "]", made.members.toString());
    }
}
