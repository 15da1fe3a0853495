/*
 * Drives the app's socket client under Robolectric against one StubServer for the class, and
 * checks what the user sees when the server pushes events. Each test makes fresh accounts and
 * signs in through login(), which seeds the saved session, opens MainActivity and runs the
 * SocketBaseActivityService it asks for. The test then plays other devices by calling the server's
 * HTTP API directly through call() and send(). It polls AppDriver.waitFor until the result shows
 * in laid-out list rows, bubble toasts, dialogs or notifications. freshProcess clears static state
 * before each test, and endProcess tears down every screen and the client afterwards.
 */
package com.selvirix.normal;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.app.callback.ForegroundCallbacks;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.ChatFragment;
import com.selvirix.normal.module.chat.ChatListFragment;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.socket.SocketBaseActivityService;
import com.selvirix.normal.module.socket.SocketUtil;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.notification.NotificationPromptHelper;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-time messages: the socket client against the stand-in server's socket side, and the screens it feeds. */
@RunWith(RobolectricTestRunner.class)
public class SocketTest {

    private static StubServer server;
    /**
     * One client serves both the blocking HTTP calls and the WebSocket that the other-device test
     * opens.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Every controller opened through open(), in order; login() opens MainActivity first, so tests
     * reach the main screen as screens.get(0).
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set only by login(), so it stays null in a test that never logs in.
     */
    private ServiceController<SocketBaseActivityService> client;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.ensureStarted();
    }

    @Before
    public void freshProcess() throws Exception {
        AppDriver.freshTabs();
        // Clears the recorded toasts so that bubble() sees only this test's toasts.
        ShadowToast.reset();
        // a fresh process: no screen of an earlier test counts as started or hears the bus, and no connection
        // was just opened (SocketUtil.getWs refuses one within 0.5 s of the last)
        reset(ForegroundCallbacks.class, "started", ForegroundCallbacks.get(), 0);
        reset(RxBus.class, "mBus", RxBus.getInstance(), PublishSubject.create().toSerialized());
        reset(SocketUtil.class, "lastClickTime", null, 0L);
    }

    /**
     * Writes a private field by reflection; pass null as the owner for a static field. A renamed
     * field throws NoSuchFieldException here and so fails the setup of every test.
     */
    private static void reset(Class<?> c, String field, Object of, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(of, value);
    }

    /** Screens and the client of one test end with it (RxBus outlives them). */
    @After
    public void endProcess() {
        // Destroying the service first ends its socket before the screens it feeds go away.
        if (client != null) {
            client.destroy();
        }
        for (ActivityController<?> c : screens) {
            // The state is read once, before pausing, so a resumed screen is paused and then
            // stopped. A screen the test already paused and stopped only gets destroyed.
            Lifecycle.State state = ((androidx.activity.ComponentActivity) c.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                c.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                c.stop();
            }
            c.destroy();
        }
    }

    /** A call of another device of the account (token), straight to the server. */
    private static String call(Accounts.Account as, String pathAndQuery) throws Exception {
        // A relative path gets the server address in front, and a full http URL is used as is. The
        // token is added with & or ?: "/a?x=1" becomes address + "/a?x=1&token=T", and "/a"
        // becomes address + "/a?token=T".
        String url = (pathAndQuery.startsWith("http") ? "" : server.address) + pathAndQuery
                + (pathAndQuery.contains("?") ? "&" : "?") + "token=" + as.token;
        // Blocks the test thread until the server answers and returns the raw body text; the JSON
        // is parsed by the caller.
        return HTTP.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    private static void send(Accounts.Account from, Accounts.Account to, String text) throws Exception {
        // The text goes into the query as it stands, so a text holding & or # would be cut short.
        call(from, "/v3/client_api/friend/send_notice?class_type=1001&type=100&group_id=" + to.id + "&content=" + text);
    }

    /** The app logged in as me: the main screen, and the socket client it starts, online on the server. */
    private MainActivity login(Accounts.Account me) {
        // These preferences are written before MainActivity is built, so it starts already logged
        // in as me against this server.
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", server.address);
        SPUtils.put(BaseApps.getInstance(), "TOKEN", me.token);
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(me.id));
        SPUtils.put(BaseApps.getInstance(), "NICK_NAME", me.name);
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        // Robolectric only records started services, so the test takes the intent MainActivity
        // sent and runs the service itself.
        Intent started = shadowOf(BaseApps.getInstance()).getNextStartedService();
        assertEquals(SocketBaseActivityService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1, as for a first start.
        client = Robolectric.buildService(SocketBaseActivityService.class, started).create().startCommand(0, 1);
        // The login counts as done only once the server sees this account connected.
        assertTrue(AppDriver.waitFor(() -> server.socket.isOnline(me.id), 10));
        // The condition is never true, so this waits the full limit and ignores the result, as a
        // fixed pause after connecting.
        AppDriver.waitFor(() -> false, 1);
        return main;
    }

    private <T extends android.app.Activity> T open(ActivityController<T> c) {
        // setup() takes the activity through create, start and resume; recording the controller
        // lets endProcess tear it down.
        screens.add(c.setup());
        return c.get();
    }

    /** The texts of a list's rows, laid out as a screen would. */
    private static String shown(View list) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Off-screen views get no layout in Robolectric, and RecyclerView binds rows only after a
        // layout pass. It is therefore measured and laid out at an exact 480 by 800, and only rows
        // that fit in that space are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return AppDriver.texts(rv);
    }

    /** The texts of the bubbles shown (toasts with the bubble's view). */
    private static String bubble() {
        StringBuilder sb = new StringBuilder();
        for (Toast toast : shadowOf(BaseApps.getInstance()).getShownToasts()) {
            // Only toasts whose custom view holds an R.id.iv count as bubbles; any other toast is
            // skipped.
            if (toast.getView() != null && toast.getView().findViewById(R.id.iv) != null) {
                sb.append(AppDriver.texts(toast.getView()));
            }
        }
        // Empty when no bubble was shown, which the tests compare against "".
        return sb.toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String dialogText() {
        // Gives "" while no dialog exists yet, so waitFor can poll this before the dialog appears.
        return dialog() == null ? "" : String.valueOf(shadowOf(dialog()).getMessage());
    }

    private static ChatListFragment chatList(MainActivity main) {
        // The cast fails if the fragment under tag "2" is not a ChatFragment.
        ChatFragment tab = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ChatListFragment) {
                return (ChatListFragment) f;
            }
        }
        // Null until the child fragment is added, which is why callers poll for it.
        return null;
    }

    @Test
    public void aMessageReachesTheChatListTheOpenChatAndBubblesUnlessMuted() throws Exception {
        Accounts.Account me = AppDriver.account();
        Accounts.Account friend = AppDriver.account();
        Accounts.Account muted = AppDriver.account();
        Accounts.Account third = AppDriver.account();
        // The mute is set on the server before login, so the client receives it with the account's
        // data when it connects.
        call(me, "/client_api/chat/setDisturb?mode=1&type=1&group_id=" + muted.id);
        MainActivity main = login(me);
        // the client keeps the mute list the server gives it
        assertTrue(AppDriver.waitFor(() -> String.valueOf(SPUtils.get(BaseApps.getInstance(), "DISTURB_LIST"))
                .contains(com.selvirix.stubserver.ChatApi.sid(me.id, muted.id)), 10));
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(2).performClick();
        // The chat list's view appears only after the tab click has been handled, hence the wait.
        assertTrue(AppDriver.waitFor(() -> chatList(main) != null && chatList(main).getView() != null, 10));
        View list = chatList(main).getView();

        // A muted chat still updates the list, but it must not bubble.
        send(muted, me, "muted-1");
        assertTrue(AppDriver.waitFor(() -> shown(list).contains("muted-1"), 10));
        // A fixed pause gives a wrongly shown bubble time to appear before the check that none
        // did.
        AppDriver.waitFor(() -> false, 1);
        assertEquals("", bubble());

        send(friend, me, "hello-1");
        assertTrue(AppDriver.waitFor(() -> shown(list).contains("hello-1|"), 10));
        assertTrue(AppDriver.waitFor(() -> bubble().contains("收到" + friend.name + "的一条新消息"), 5));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        View row = rv.getChildAt(1); // under the helper's inbox, which heads the list
        assertTrue(AppDriver.texts(row).contains(friend.name));
        // One unread message gives a badge of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        // the conversation, opened from its row, shows the next message at once
        row.findViewById(R.id.ll).performClick();
        // The click only asks for ChatActivity, so the test takes that intent and builds the
        // screen itself.
        Intent next = AppDriver.nextStarted(main, 5);
        // The main screen is paused and stopped, as it would be under the chat, so that only the
        // chat is in front.
        screens.get(0).pause().stop();
        ChatActivity chat = open(Robolectric.buildActivity(ChatActivity.class, next));
        View rows = chat.findViewById(R.id.fl_rv_content);
        assertTrue(AppDriver.waitFor(() -> shown(rows).contains("hello-1"), 10));
        // Clears the earlier bubble for hello-1, so the check below sees only what came while the
        // chat was open.
        ShadowToast.reset();
        send(friend, me, "hello-2");
        assertTrue(AppDriver.waitFor(() -> shown(rows).contains("hello-2"), 10));
        // A message for the open chat is shown in it and makes no bubble.
        assertEquals("", bubble());
        // a message of another chat bubbles over the open one
        send(third, me, "other-1");
        assertTrue(AppDriver.waitFor(() -> bubble().contains("收到" + third.name + "的一条新消息"), 10));
        // The other chat's message bubbles but does not enter the open conversation.
        assertFalse(shown(rows).contains("other-1"));
    }

    @Test
    public void aMessageInTheBackgroundMakesANotification() throws Exception {
        Accounts.Account me = AppDriver.account();
        Accounts.Account friend = AppDriver.account();
        login(me);
        // Stopping the only screen sends the app to the background. The test waits until the app
        // records IS_BACKGROUND, so the message arrives while the app is there.
        screens.get(0).pause().stop();
        assertTrue(AppDriver.waitFor(() -> SPUtils.getBoolean(BaseApps.getInstance(), "IS_BACKGROUND"), 5));
        send(friend, me, "night-1");
        NotificationManager nm = (NotificationManager) BaseApps.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The message notification is posted under that fixed id, so the test looks it up by that
        // id.
        assertTrue(AppDriver.waitFor(() -> shadowOf(nm).getNotification(
                NotificationPromptHelper.NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE) != null, 10));
        assertTrue(String.valueOf(shadowOf(shadowOf(nm).getNotification(
                NotificationPromptHelper.NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE)).getContentText()).contains("night-1"));
    }

    @Test
    public void aFriendRequestShowsItsBubble() throws Exception {
        Accounts.Account me = AppDriver.account();
        Accounts.Account stranger = AppDriver.account();
        login(me);
        // The stranger sends the friend request as its own device, with its own token.
        call(stranger, "/client_api/friend/addFriend?add_type=0&uid=" + me.id);
        assertTrue(AppDriver.waitFor(() -> bubble().contains("收到" + stranger.name + "的一条好友申请"), 10));
    }

    @Test
    public void aLoginOnAnotherDeviceShowsTheDialogWhoseExitLogsOut() throws Exception {
        Accounts.Account me = AppDriver.account();
        MainActivity main = login(me);
        // the other device logs in and connects
        server.accounts.login(me);
        // The second device finds the socket host through the config call, then gets a sid and key
        // from that host's /auth call.
        String host = JSON.parseObject(call(me, "/client_api/register/friend/config"))
                .getJSONObject("data").getString("host");
        JSONObject auth = JSON.parseObject(
                call(me, "http://" + host + "/auth?timestamp=1")).getJSONObject("data");
        // Opens the second connection with those credentials; the empty listener ignores every
        // event. The test then expects the app's own client to be told and show the dialog.
        WebSocket other = HTTP.newWebSocket(new Request.Builder().url("ws://" + host + "/io?timestamp=1&sid="
                + auth.getString("sid") + "&key=" + auth.getString("key")).build(), new WebSocketListener() {
        });
        assertTrue(AppDriver.waitFor(() -> dialogText().equals("您的账号已在其他设备登录"), 10));
        // The negative button is the dialog's exit.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Exiting clears the saved token, starts LoginActivity and stops the socket service.
        assertTrue(AppDriver.waitFor(() -> SPUtils.get(BaseApps.getInstance(), "TOKEN").isEmpty(), 5));
        Intent next = AppDriver.nextStarted(main, 5);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SocketBaseActivityService.class.getName(),
                shadowOf(BaseApps.getInstance()).getNextStoppedService().getComponent().getClassName());
        // Close code 1000 is a normal closure; it takes the second device off the server the later
        // tests share.
        other.close(1000, null);
    }

    @Test
    public void aLostConnectionShowsTheReconnectDialogWhoseButtonReconnects() throws Exception {
        Accounts.Account me = AppDriver.account();
        login(me);
        // The server cuts the connection, and the client reports close code 1006, the WebSocket
        // code for an abnormal closure.
        server.socket.drop(me.id);
        assertTrue(AppDriver.waitFor(() -> dialogText().equals("连接已断开(1006)"), 10));
        assertFalse(server.socket.isOnline(me.id));
        // Waiting past SocketUtil's 0.5 s throttle keeps it from refusing the reconnect that the
        // button starts.
        AppDriver.waitFor(() -> false, 1);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitFor(() -> server.socket.isOnline(me.id), 10));
    }
}
