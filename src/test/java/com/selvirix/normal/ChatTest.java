/*
 * Drives the chat screens under Robolectric against a StubServer that starts once per class, with
 * fresh accounts made for each test. Every test follows the same pattern: actAs stores an
 * account's token, id and nickname in preferences, openChat launches ChatActivity with a
 * serialized ChatDetailListReq, and the helpers type, long-press and read row texts. Assertions
 * poll through AppDriver.waitFor because replies from the server arrive asynchronously. Switching
 * accounts mid-test with actAs and then opening a new screen is how each test checks what the
 * other party sees.
 */
package com.selvirix.normal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.ChatFragment;
import com.selvirix.normal.module.chat.ChatListFragment;
import com.selvirix.normal.module.chatdetail.ChatDetailActivity;
import com.suke.widget.SwitchButton;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Chats against the stand-in server: the chat list, a conversation, long-press actions and chat settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Runs before every test, so each one starts from the state AppDriver.freshTabs sets up.
     */
    @org.junit.Before
    public void freshProcess() throws Exception {
        AppDriver.freshTabs();
    }


    private static final AtomicInteger PHONES = new AtomicInteger(5000);
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, so every test talks to the same server; unique accounts keep
        // the tests apart.
        server = StubServer.ensureStarted();
    }

    /** Acts as this account from now on. */
    private static void actAs(Accounts.Account a) {
        // All three keys are overwritten together, so a later actAs fully replaces the identity
        // that screens opened afterwards will read.
        SPUtils.put(BaseApps.getInstance(), "TOKEN", a.token);
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(a.id));
        SPUtils.put(BaseApps.getInstance(), "NICK_NAME", a.name);
    }

    /** The conversation screen with another account, as the contacts open it. */
    private static ChatActivity openChat(Accounts.Account with) {
        ChatDetailListReq req = new ChatDetailListReq("1001", String.valueOf(with.id), with.name);
        // setup() drives the activity through create, start and resume, so the view ids used below
        // exist once this returns.
        return Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chatDetailReq", JSON.toJSONString(req))).setup().get();
    }

    /**
     * The text is set on the input field before the send button is clicked, so the click sends
     * exactly this string.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
    }

    /** Long-presses the message with this text and returns the menu's texts. */
    private static String longPress(ChatActivity chat, String text) {
        RecyclerView rv = rows(chat.findViewById(R.id.fl_rv_content));
        // Walks from the last row back toward the first, scrolling only while the text is not yet
        // found. With three rows and the text already visible, no scroll happens; if it sits in
        // row 0, the loop scrolls to 2, then 1, then 0.
        for (int i = rv.getAdapter().getItemCount() - 1; i >= 0 && AppDriver.find(rv, text) == null; i--) {
            AppDriver.scrollTo(rv, i);
        }
        AppDriver.find(rv, text).performLongClick();
        // The menu counts as open only when the fragment exists and its dialog has been created,
        // since menuView reads the dialog's window.
        assertTrue(AppDriver.waitFor(() -> menu(chat) != null && menu(chat).getDialog() != null, 5));
        // The condition never holds and the result is ignored, so this call only spends its
        // zero-length wait before the menu texts are read.
        AppDriver.waitFor(() -> false, 0);
        return AppDriver.texts(menuView(chat));
    }

    private static DialogFragment menu(ChatActivity chat) {
        // Returns null until the long press has added the fragment under this tag, which the wait
        // in longPress relies on.
        return (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("chatLongDialog");
    }

    private static View menuView(ChatActivity chat) {
        return menu(chat).getDialog().getWindow().getDecorView();
    }

    private static void choose(ChatActivity chat, String action) {
        View item = AppDriver.find(menuView(chat), action);
        // Climbs from the matched label to the nearest ancestor with a click listener, so the
        // click reaches the view that handles it.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static RecyclerView rows(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    /** The texts of every message of a conversation, each row brought into view in turn. */
    private static String shown(View list) {
        RecyclerView rv = rows(list);
        StringBuilder sb = new StringBuilder();
        // Each row is scrolled into view before reading, so the result can repeat rows that stay
        // on screen over several steps; callers only test it with contains.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            AppDriver.scrollTo(rv, i);
            sb.append(AppDriver.texts(rv));
        }
        return sb.toString();
    }

    @Test
    public void aSentMessageShowsAtOnceAndReachesTheOthersListAndHistory() throws Exception {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        actAs(b);
        ChatActivity chat = openChat(a);
        send(chat, "你好 A");
        // shown at once, then confirmed by the server (the sending mark goes)
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(rows(chat.findViewById(R.id.fl_rv_content))).contains("你好 A"), 5));
        assertTrue(AppDriver.waitFor(() -> chat.findViewById(R.id.iv_send_status) != null
                && chat.findViewById(R.id.iv_send_status).getVisibility() != View.VISIBLE, 10));

        actAs(a);
        // A new MainActivity is built after switching to account a, so the tab loads that
        // account's chat list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(2).performClick();
        // The tab fragment is added under tag "2" only after the click is handled, so both its
        // presence and its text are polled.
        assertTrue(AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null
                && AppDriver.texts(main.getSupportFragmentManager().findFragmentByTag("2").getView()).contains("你好 A"), 10));
        ChatFragment tab = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(AppDriver.texts(tab.getView()).contains(b.name));
        ChatListFragment list = null;
        // Keeps the last ChatListFragment among the tab's children; if there is none, the
        // assertNotNull below fails.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ChatListFragment) {
                list = (ChatListFragment) f;
            }
        }
        assertNotNull(list);
        RecyclerView rv = rows(list.getView());
        rv.getChildAt(1).findViewById(R.id.ll).performClick(); // row 0 is the helper inbox
        Intent next = AppDriver.nextStarted(main, 5);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity reply = AppDriver.open(next);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(rows(reply.findViewById(R.id.fl_rv_content))).contains("你好 A"), 10));
    }

    @Test
    public void longPressRecallsCopiesAndDeletesOwnMessagesOnly() {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        actAs(a);
        ChatActivity chat = openChat(b);
        send(chat, "第一条");
        send(chat, "第二条");
        View list = chat.findViewById(R.id.fl_rv_content);
        // Waiting for both messages and the cleared status mark makes sure the long presses act on
        // confirmed messages.
        assertTrue(AppDriver.waitFor(() -> shown(list).contains("第二条")
                && chat.findViewById(R.id.iv_send_status).getVisibility() != View.VISIBLE, 10));

        assertTrue(longPress(chat, "第一条").contains("复制"));
        // The copy action is checked through the system clipboard, which must hold exactly the
        // first message's text.
        choose(chat, "复制");
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clip.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(longPress(chat, "第一条").contains("撤回"));
        choose(chat, "撤回");
        assertTrue(AppDriver.waitFor(() -> shown(list).contains("撤回了一条消息") && !shown(list).contains("第一条"), 10));

        longPress(chat, "第二条");
        choose(chat, "删除");
        // Deleting asks for confirmation, and the positive button of the latest alert dialog
        // performs it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitFor(() -> !shown(list).contains("第二条"), 10));

        // the other side: the recall shows, the deleted message stays (it was deleted for the sender only),
        // and a message of someone else offers no recall
        actAs(b);
        ChatActivity other = openChat(a);
        View otherList = other.findViewById(R.id.fl_rv_content);
        // Waiting for a message that should be present first makes sure history has loaded, so the
        // absence checks that follow are meaningful.
        assertTrue(AppDriver.waitFor(() -> shown(otherList).contains("第二条"), 10));
        // The recall notice is prefixed with the sender's name on the receiving side.
        assertTrue(shown(otherList).contains(a.name + "撤回了一条消息"));
        assertFalse(shown(otherList).contains("第一条"));
        // Long-pressing a message from someone else must not offer the recall label.
        assertFalse(longPress(other, "第二条").contains("撤回"));
        // and the sender's history no longer has the deleted one
        actAs(a);
        ChatActivity again = openChat(b);
        assertTrue(AppDriver.waitFor(() -> shown(again.findViewById(R.id.fl_rv_content)).contains("撤回了一条消息"), 10));
        assertFalse(shown(again.findViewById(R.id.fl_rv_content)).contains("第二条"));
    }

    @Test
    public void chatSettingsMuteAndClearTheHistory() {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        actAs(a);
        ChatActivity chat = openChat(b);
        send(chat, "旧消息");
        assertTrue(AppDriver.waitFor(() -> chat.findViewById(R.id.iv_send_status) != null
                && chat.findViewById(R.id.iv_send_status).getVisibility() != View.VISIBLE, 10));
        // The settings screen reads its request from the "chatDetail" extra, not the
        // "chatDetailReq" extra that openChat uses.
        Intent open = new Intent().putExtra("chatDetail", JSON.toJSONString(new ChatDetailListReq("1001", String.valueOf(b.id), b.name)));
        ChatDetailActivity settings = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        // The screen has loaded once the title shows b's name, which is when the switch and clear
        // row are acted on.
        assertTrue(AppDriver.waitFor(() -> b.name.equals(((TextView) settings.findViewById(R.id.tv)).getText().toString()), 10));
        ((SwitchButton) settings.findViewById(R.id.sb_disturb)).setChecked(true);
        // The mute switch is confirmed by the saved preference JSON holding a disturb value of 1.
        assertTrue(AppDriver.waitFor(() -> SPUtils.get(BaseApps.getInstance(), "CHANGE_DISTURB").contains("\"disturb\":1"), 10));
        settings.findViewById(R.id.rl_clear).performClick();
        assertTrue(AppDriver.waitForToast("清理完成", 10));

        // Reopening settings with the same intent checks that the mute state is read back rather
        // than kept in memory.
        ChatDetailActivity again = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        assertTrue(AppDriver.waitFor(() -> ((SwitchButton) again.findViewById(R.id.sb_disturb)).isChecked(), 10));
        ChatActivity cleared = openChat(b);
        // An absence check would pass at once on a list that has not loaded yet, so a fixed pause
        // with an ignored result comes first.
        AppDriver.waitFor(() -> false, 2);
        assertFalse(shown(cleared.findViewById(R.id.fl_rv_content)).contains("旧消息"));
        // the other side keeps its history
        actAs(b);
        ChatActivity other = openChat(a);
        // Clearing affects only the sender's history, so b still loads the old message.
        assertTrue(AppDriver.waitFor(() -> shown(other.findViewById(R.id.fl_rv_content)).contains("旧消息"), 10));
    }
}
