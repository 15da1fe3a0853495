package com.selvirix.normal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.ChatFragment;
import com.selvirix.normal.module.chat.ChatListFragment;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Chats against the stand-in server: the chat list, a conversation, long-press actions and chat settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final AtomicInteger PHONES = new AtomicInteger(5000);
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.ensureStarted();
    }

    /** A new account, logged in on the server. */
    private static Accounts.Account account() {
        Accounts.Account a = server.accounts.create("1390013" + PHONES.incrementAndGet(), "secret1");
        server.accounts.login(a);
        return a;
    }

    /** Acts as this account from now on. */
    private static void actAs(Accounts.Account a) {
        SPUtils.put(BaseApps.getInstance(), "TOKEN", a.token);
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(a.id));
        SPUtils.put(BaseApps.getInstance(), "NICK_NAME", a.name);
    }

    /** The conversation screen with another account, as the contacts open it. */
    private static ChatActivity openChat(Accounts.Account with) {
        ChatDetailListReq req = new ChatDetailListReq("1001", String.valueOf(with.id), with.name);
        return Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chatDetailReq", JSON.toJSONString(req))).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
    }

    /** Every text shown under a view. */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static RecyclerView rows(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    @Test
    public void aSentMessageShowsAtOnceAndReachesTheOthersListAndHistory() throws Exception {
        Accounts.Account a = account();
        Accounts.Account b = account();
        actAs(b);
        ChatActivity chat = openChat(a);
        send(chat, "你好 A");
        // shown at once, then confirmed by the server (the sending mark goes)
        assertTrue(AppDriver.waitFor(() -> texts(rows(chat.findViewById(R.id.fl_rv_content))).contains("你好 A"), 5));
        assertTrue(AppDriver.waitFor(() -> chat.findViewById(R.id.iv_send_status) != null
                && chat.findViewById(R.id.iv_send_status).getVisibility() != View.VISIBLE, 10));

        actAs(a);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(2).performClick();
        assertTrue(AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null
                && texts(main.getSupportFragmentManager().findFragmentByTag("2").getView()).contains("你好 A"), 10));
        ChatFragment tab = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(texts(tab.getView()).contains(b.name));
        ChatListFragment list = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ChatListFragment) {
                list = (ChatListFragment) f;
            }
        }
        assertNotNull(list);
        RecyclerView rv = rows(list.getView());
        rv.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent next = AppDriver.nextStarted(main, 5);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity reply = AppDriver.open(next);
        assertTrue(AppDriver.waitFor(() -> texts(rows(reply.findViewById(R.id.fl_rv_content))).contains("你好 A"), 10));
    }
}
