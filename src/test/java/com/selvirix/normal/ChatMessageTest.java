/*
 * Tests a conversation in ChatActivity under Robolectric against a shared local HTTP server:
 * history paging, links, mentions and quotes, images and voice, cards, articles and emoji, and the
 * long-press actions. Each test logs in as an account with actAs, builds the chat screen from a
 * JSON ChatDetailListReq, types or taps real views, and waits until every row is confirmed by the
 * server. A test then switches to the other account and opens the same conversation to check what
 * arrived. Rows are reached through the MultiTypeAdapter's items and view holders scrolled into
 * view. Menus and dialogs are found as DialogFragments by tag, and private recorder and player
 * state is read by reflection.
 */
package com.selvirix.normal;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.http.bean.entity.ChatListReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chatdetail.ChatDetailFragment;
import com.selvirix.normal.module.chatdetail.voice.VoiceRecorder;
import com.selvirix.normal.module.group.GroupAddSingleActivity;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.setting.SettingInviteActivity;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A conversation's message kinds, its keyboard and its long-press actions, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    /**
     * Shared by all tests in the class; accounts and groups made by one test remain for the rest.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.ensureStarted();
    }

    /**
     * Must precede building a screen or sending a request, since the app takes the token, id and
     * name from these keys.
     */
    private static void actAs(Accounts.Account a) {
        SPUtils.put(BaseApps.getInstance(), "TOKEN", a.token);
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(a.id));
        SPUtils.put(BaseApps.getInstance(), "NICK_NAME", a.name);
    }

    /** Friends on the server, through the app's own requests (one asks, the other agrees). */
    private static void befriend(Accounts.Account a, Accounts.Account b) {
        // The friend requests go through the app's ChatHttp with each side acting in turn: "0"
        // asks and "1" accepts. Forwarding later lists only friends.
        actAs(a);
        // AppDriver.answer passes a listener to the request and returns its reply as text.
        AppDriver.answer(l -> ChatHttp.getInstance().doAddFriend(BaseApps.getInstance(), new com.selvirix.normal.http.bean.entity.YmCodeReq(String.valueOf(b.id), "0"), l));
        actAs(b);
        AppDriver.answer(l -> ChatHttp.getInstance().doAddFriend(BaseApps.getInstance(), new com.selvirix.normal.http.bean.entity.YmCodeReq(String.valueOf(a.id), "1"), l));
        assertTrue(server.contacts.areFriends(a.id, b.id));
    }

    private static ChatActivity open(ChatDetailListReq req) {
        return Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chatDetailReq", JSON.toJSONString(req))).setup().get();
    }

    private static ChatActivity openChat(Accounts.Account with) {
        // A one-to-one chat: class type "1001" and the other account's id.
        return open(new ChatDetailListReq("1001", String.valueOf(with.id), with.name));
    }

    private static ChatActivity openGroup(Accounts.Group g) {
        ChatDetailListReq req = new ChatDetailListReq("1002", String.valueOf(g.id), g.name);
        // For a group, the toid is the class type and the group id joined by "_", and group_bid is
        // "0".
        req.setToid("1002_" + g.id);
        req.setGroup_bid("0");
        return open(req);
    }

    private static void send(ChatActivity chat, String text) {
        EditText et = chat.findViewById(R.id.et);
        // Appends rather than replaces, so a mention already placed in the box by a long press on
        // an avatar is sent with the text.
        et.setText(et.getText() + text);
        chat.findViewById(R.id.tv_send).performClick();
    }

    /** Every sent row confirmed by the server (no sending or failed mark left). */
    private static boolean confirmed(ChatActivity chat) {
        for (Object o : items(chat)) {
            // A status of 0 means the server has confirmed the row; any other value means it is
            // still sending or has failed, so the wait keeps going.
            if (((ChatDetailItem) o).getStatus() != 0) {
                return false;
            }
        }
        return true;
    }

    private static List<?> items(ChatActivity chat) {
        // The items are the adapter's backing list of ChatDetailItem objects. Both confirmed and
        // the type checks read from it without laying out any rows.
        return ((me.drakeet.multitype.MultiTypeAdapter) rows(chat).getAdapter()).getItems();
    }

    private static ChatDetailFragment fragment(ChatActivity chat) {
        return (ChatDetailFragment) chat.getSupportFragmentManager().findFragmentById(R.id.fl_rv_content);
    }

    private static RecyclerView rows(ChatActivity chat) {
        return chat.findViewById(R.id.fl_rv_content).findViewById(R.id.recycler_view);
    }

    /** The row (item view) of the message at this adapter position, brought into view. */
    private static View row(ChatActivity chat, int position) {
        RecyclerView rv = rows(chat);
        // Scrolls first because a view holder exists only for a position that is laid out; an
        // off-screen position would return null.
        AppDriver.scrollTo(rv, position);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The mention the server stored on the caller's newest message, as the chat list shows it. */
    private static String lastAtMid() {
        String reply = AppDriver.answer(l -> ChatHttp.getInstance().doChatList(BaseApps.getInstance(), new ChatListReq(), 0, l));
        // Drops the first three characters of the reply to leave the JSON. The newest conversation
        // comes first in "list", and its show_content holds at_mid, empty when no one was
        // mentioned.
        return JSON.parseObject(reply.substring(3)).getJSONArray("list").getJSONObject(0).getJSONObject("show_content").getString("at_mid");
    }

    private static int count(ChatActivity chat) {
        return rows(chat).getAdapter().getItemCount();
    }

    private static String shown(ChatActivity chat) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count(chat); i++) {
            // Each row is scrolled into view in turn, so the text covers messages beyond the first
            // screen.
            sb.append(AppDriver.texts(row(chat, i)));
        }
        return sb.toString();
    }

    /** Long-presses the message with this text and returns the menu's texts. */
    private static String longPress(ChatActivity chat, String text) {
        // Searches from the newest row down, so the latest message with this text is the one
        // pressed. The found text view is walked up to the ancestor that has the long-click
        // listener. If nothing matches, no press happens and the menu wait fails.
        for (int i = count(chat) - 1; i >= 0; i--) {
            View found = AppDriver.find(row(chat, i), text);
            if (found != null) {
                while (!found.hasOnLongClickListeners()) {
                    found = (View) found.getParent();
                }
                found.performLongClick();
                break;
            }
        }
        // The menu is a DialogFragment tagged "chatLongDialog"; its dialog only exists once it has
        // been shown.
        assertTrue(AppDriver.waitFor(() -> menu(chat) != null && menu(chat).getDialog() != null, 5));
        return AppDriver.texts(menu(chat).getDialog().getWindow().getDecorView());
    }

    private static DialogFragment menu(ChatActivity chat) {
        return (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("chatLongDialog");
    }

    /** Clicks the clickable view around this text. */
    private static void tap(View root, String text) {
        View item = AppDriver.find(root, text);
        assertNotNull(text, item);
        // The text itself is often not clickable, so the search climbs to the nearest ancestor
        // with a click listener. It throws on reaching the root without one, since getParent is
        // then not a View.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static View dialogView(ChatActivity chat, String tag) {
        assertTrue(AppDriver.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null, 5));
        return ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Opens the keyboard's "+" panel and taps one of its items. */
    private static void plus(ChatActivity chat, String item) {
        // The "+" icon opens a panel of items; scrolling to 0 lays out the panel's rows so the
        // item's text can be found.
        chat.findViewById(R.id.iv_add).performClick();
        RecyclerView panel = chat.findViewById(R.id.rv_chat);
        AppDriver.scrollTo(panel, 0);
        tap(panel, item);
    }

    private static void confirm() {
        // Clicks the positive button of the most recent AlertDialog, used where sending or
        // deleting asks for confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // ---------------------------------------------------------------- job 2: the conversation

    @Test
    public void historyShowsTheNewestPageAndLoadsOlderOnPullDown() {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        actAs(a);
        ChatActivity chat = openChat(b);
        // Each message is confirmed before the next is typed, so the 25 rows reach the server in
        // order.
        for (int i = 1; i <= 25; i++) {
            int n = i;
            // Zero-padding keeps every text unique as a substring: without it, "消息1" would also
            // match "消息12".
            send(chat, String.format("消息%02d", i));
            assertTrue(AppDriver.waitFor(() -> count(chat) == n && confirmed(chat), 10));
        }

        actAs(b);
        ChatActivity other = openChat(a);
        // The first page is the 20 newest messages, 06 to 25, so 05 is absent. A pull down then
        // adds the older five, and message 01 becomes row 0.
        assertTrue(AppDriver.waitFor(() -> count(other) == 20, 10));
        String first = shown(other);
        assertTrue(first.contains("消息25") && first.contains("消息06") && !first.contains("消息05"));
        ((SmartRefreshLayout) other.findViewById(R.id.refresh_layout)).autoRefresh();
        assertTrue(AppDriver.waitFor(() -> count(other) == 25, 10));
        assertTrue(AppDriver.texts(row(other, 0)).contains("消息01"));
        // no older page: another pull adds nothing
        ((SmartRefreshLayout) other.findViewById(R.id.refresh_layout)).autoRefresh();
        // A condition that cannot hold, so the call only lets its limit of 2 pass, giving a
        // wrongly loaded page time to arrive before the count is checked.
        AppDriver.waitFor(() -> false, 2);
        assertEquals(25, count(other));
    }

    @Test
    public void aTappedLinkOpensItsPageAndAnInviteLinkTheInviteScreen() {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        actAs(a);
        ChatActivity chat = openChat(b);
        send(chat, "http://127.0.0.1/page");
        assertTrue(AppDriver.waitFor(() -> count(chat) == 1 && confirmed(chat), 10));
        send(chat, "http://127.0.0.1/invite?x=1");
        assertTrue(AppDriver.waitFor(() -> count(chat) == 2 && confirmed(chat), 10));

        actAs(b);
        ChatActivity other = openChat(a);
        assertTrue(AppDriver.waitFor(() -> count(other) == 2, 10));
        // Row 0 is the page link, which opens the web screen with the address in "extraJumpH5".
        // Row 1 is the invite link, which opens the invite settings screen.
        tapText(other, 0);
        Intent page = AppDriver.nextStarted(other, 5);
        assertEquals(PayH5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("extraJumpH5").contains("http://127.0.0.1/page"));
        tapText(other, 1);
        assertEquals(SettingInviteActivity.class.getName(), AppDriver.nextStarted(other, 5).getComponent().getClassName());
    }

    /** A tap at the start of a message's text, where its link begins. */
    private static void tapText(ChatActivity chat, int position) {
        TextView tv = row(chat, position).findViewById(R.id.tv_content);
        // A down and an up at the same point 50 ms apart form a tap. Dispatched straight to the
        // text view, it reaches the link span at the start of the text.
        long t = SystemClock.uptimeMillis();
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    @Test
    public void groupTextCarriesAMentionAndAQuote() {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        Accounts.Group g = server.accounts.createGroup(a, "测试群" + a.id);
        g.members.add(b.id);
        actAs(b);
        ChatActivity bChat = openGroup(g);
        send(bChat, "大家好");
        assertTrue(AppDriver.waitFor(() -> count(bChat) == 1 && confirmed(bChat), 10));

        actAs(a);
        ChatActivity chat = openGroup(g);
        assertTrue(AppDriver.waitFor(() -> shown(chat).contains("大家好"), 10));
        // a tap on the avatar shows its owner's profile
        row(chat, 0).findViewById(R.id.iv_head).performClick();
        Intent profile = AppDriver.nextStarted(chat, 10);
        assertEquals(GroupAddSingleActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b.name, JSON.parseObject(profile.getStringExtra("memberInfo")).getString("name"));
        // a long press on the avatar mentions its owner, a long press on the message quotes it
        row(chat, 0).findViewById(R.id.iv_head).performLongClick();
        EditText et = chat.findViewById(R.id.et);
        // The current text is passed as the assertion message so a failure shows what the box
        // held.
        assertTrue(et.getText().toString(), AppDriver.waitFor(() -> et.getText().toString().contains("@" + b.name), 5));
        longPress(chat, "大家好");
        tap(menu(chat).getDialog().getWindow().getDecorView(), "引用");
        View keyboard = chat.findViewById(R.id.fl_keyboard_content);
        assertTrue(AppDriver.waitFor(() -> keyboard.findViewById(R.id.ll_cite).getVisibility() == View.VISIBLE, 5));
        assertTrue(((TextView) keyboard.findViewById(R.id.tv_cite)).getText().toString().contains("大家好"));
        send(chat, "收到");
        assertTrue(AppDriver.waitFor(() -> count(chat) == 2 && confirmed(chat), 10));
        assertEquals(View.GONE, keyboard.findViewById(R.id.ll_cite).getVisibility());
        // The quoted reply carried the mention of b, so the server stored b's id as at_mid. The
        // next plain message clears it to an empty string.
        assertEquals(String.valueOf(b.id), lastAtMid());
        // the next plain message mentions nobody
        send(chat, "好的");
        assertTrue(AppDriver.waitFor(() -> count(chat) == 3 && confirmed(chat), 10));
        assertEquals("", lastAtMid());

        actAs(b);
        ChatActivity again = openGroup(g);
        assertTrue(AppDriver.waitFor(() -> count(again) == 3, 10));
        // Row 1 is a's quoted reply; b sees the mention, the reply text and the quoted original.
        View reply = row(again, 1);
        assertTrue(AppDriver.texts(reply).contains("@" + b.name) && AppDriver.texts(reply).contains("收到"));
        assertTrue(((TextView) reply.findViewById(R.id.tv_cite)).getText().toString().contains("大家好"));
    }

    @Test
    public void anImageAndAVoiceMessageAreUploadedSentAndOpened() throws Exception {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        actAs(a);
        ChatActivity chat = openChat(b);
        // A condition that cannot hold, so the call only lets its limit of 1 pass while the chat
        // screen finishes its first loading.
        AppDriver.waitFor(() -> false, 1);

        plus(chat, "相册");
        // The album item starts the picker for a result; the test answers it below with a picture
        // it writes itself instead of using a real picker.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A single colour fills the whole bitmap, so any scaled copy still has PLAIN at its
        // centre, which showsThePicture checks.
        picture.eraseColor(PLAIN);
        File png = new File(BaseApps.getInstance().getCacheDir(), "plain.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setCompressPath(png.getPath());
        media.setMimeType("image/png");
        media.setWidth(40);
        media.setHeight(30);
        // PictureSelector.putIntentResult packs the chosen media into the result intent, the same
        // form the picker's own result takes.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // shown at once with the local file, then the uploaded address from the server's reply, kept as sent
        assertEquals(104, ((ChatDetailItem) items(chat).get(0)).getTyp());
        assertTrue(AppDriver.waitFor(() -> confirmed(chat)
                && ((ChatDetailItem) items(chat).get(0)).getImg().matches("http.*\\.png"), 10));
        assertTrue(AppDriver.waitFor(() -> showsThePicture(row(chat, 0)), 10));

        // voice: the microphone permission, then the all-files-access screen, then recording goes on
        AppDriver.allFilesAccess(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.iv_voice).performClick();
        // Called directly with request code 200 as though the system dialog had granted the
        // microphone.
        chat.onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent access = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, access.getAction());
        AppDriver.allFilesAccess(true);
        // Returning from the settings screen with access now on shows the hold-to-talk button.
        shadowOf(chat).receiveResult(access, Activity.RESULT_OK, null);
        View talk = chat.findViewById(R.id.tv_voice);
        assertEquals(View.VISIBLE, talk.getVisibility());

        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Object keyboard = chat.getSupportFragmentManager().findFragmentById(R.id.fl_keyboard_content);
        // The recorder sits three fields deep, from the keyboard fragment through its voice dialog
        // and wrapper, and each step may be declared on a superclass.
        Object recorder = field(field(field(keyboard, "sendVoiceDialog"), "sendVoiceWrapper"), "voiceRecorderWrapper");
        assertTrue(AppDriver.waitFor(() -> ((VoiceRecorder) recorder).isRecording(), 5));
        // the shadow recorder writes nothing: the take gets the bytes a microphone would give
        try (FileOutputStream out = new FileOutputStream((String) field(recorder, "mPath"))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 1, 2, 3, 4});
        }
        AppDriver.waitFor(() -> false, 1);
        // The up event shares the down time t, ending the gesture; release stops the recording and
        // sends it as type 101 with an http audio address.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(AppDriver.waitFor(() -> items(chat).size() == 2 && confirmed(chat), 10));
        ChatDetailItem voice = (ChatDetailItem) items(chat).get(1);
        assertEquals(101, voice.getTyp());
        assertTrue(voice.getAudioUrl().startsWith("http"));

        // the other side sees both; tapping the voice plays it, tapping the image opens the viewer, whose
        // long-press save puts the picture in the gallery
        actAs(b);
        ChatActivity other = openChat(a);
        assertTrue(AppDriver.waitFor(() -> count(other) == 2 && showsThePicture(row(other, 0)), 10));
        // Robolectric's ShadowMediaPlayer only plays sources registered beforehand. The entry
        // gives a duration of 1000 ms and no preparation delay, so playback starts once the voice
        // row is clicked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAudioUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row(other, 1).findViewById(R.id.rl).performClick();
        // The fragment's private mp field is the player it started for the clicked voice row.
        MediaPlayer player = (MediaPlayer) field(fragment(other), "mp");
        assertTrue(AppDriver.waitFor(player::isPlaying, 5));
        // Storage permissions are granted before saving, so the save writes to the gallery instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(other, 0).findViewById(R.id.iv).performClick();
        // The viewer is the latest dialog; its content's first child gains one page view once the
        // picture is loaded.
        ViewGroup preview = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(AppDriver.waitFor(() -> ((ViewGroup) preview.getChildAt(0)).getChildCount() == 1, 5));
        ((ViewGroup) preview.getChildAt(0)).getChildAt(0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_bottom_save).performClick();
        assertTrue(AppDriver.waitForToast("图片已保存至本地", 10));
        // The first insert through the content resolver went to the external images collection,
        // which is where the saved picture lands.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(other.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    /**
     * An arbitrary colour, used as the fill of the sent picture and compared against in
     * showsThePicture.
     */
    private static final int PLAIN = Color.rgb(40, 120, 200);

    /** The picture row draws the sent picture. */
    private static boolean showsThePicture(View row) {
        Drawable shown = ((ImageView) row.findViewById(R.id.iv)).getDrawable();
        Bitmap b = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
        // Samples the centre pixel, for example (20, 15) for the 40 by 30 picture. Any other
        // drawable kind, or no drawable, counts as not shown.
        return b != null && PLAIN == b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static Object field(Object o, String name) {
        // Walks up the class chain because getDeclaredField only sees fields declared on that
        // exact class. A name found on no class ends in an AssertionError.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    @Test
    public void ownCardArticlesAndEmojiAreSentAndACardOpensItsProfile() throws Exception {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        Accounts.Account c = AppDriver.account();
        actAs(a);
        ChatActivity chat = openChat(b);
        AppDriver.waitFor(() -> false, 1);

        plus(chat, "名片");
        // Sending one's own card asks for confirmation first; the positive button sends it.
        confirm();
        assertTrue(AppDriver.waitFor(() -> count(chat) == 1 && confirmed(chat), 10));
        assertTrue(AppDriver.texts(row(chat, 0)).contains(a.name));

        plus(chat, "文章");
        // The article picker is a DialogFragment under tag "dialog"; the article list loads from
        // the server before it can be chosen.
        View articles = dialogView(chat, "dialog");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(articles, "夏天的海") != null, 10));
        tap(articles, "夏天的海");
        articles.findViewById(R.id.tv_send).performClick();
        assertTrue(AppDriver.waitFor(() -> count(chat) == 2 && confirmed(chat), 10));

        chat.findViewById(R.id.ll_smile).performClick();
        RecyclerView smiles = chat.findViewById(R.id.rv_smile);
        // The emoji panel holds 7 items once loaded; tapping one inserts it into the box without
        // sending.
        assertTrue(AppDriver.waitFor(() -> smiles.getAdapter().getItemCount() == 7, 10));
        AppDriver.scrollTo(smiles, 0);
        tap(smiles, "👍");
        assertEquals("👍", ((EditText) chat.findViewById(R.id.et)).getText().toString());
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(AppDriver.waitFor(() -> count(chat) == 3 && confirmed(chat), 10));

        // a card someone sends for another account (card_id is its own number): the tap shows that account
        actAs(b);
        ChatDetailListReq req = new ChatDetailListReq("1001", String.valueOf(a.id), a.name);
        req.setType("102");
        // card_id and card_vid differ on purpose: the profile opened from the card must use
        // card_vid, c's id, not 77.
        req.setCard_id("77");
        req.setCard_vid(String.valueOf(c.id));
        req.setCard_name(c.name);
        req.setCard_avatar("");
        req.setCard_brand("");
        // Sent through the app's request code as b, so a sees it on reopening as the fourth row.
        assertTrue(AppDriver.answer(l -> ChatHttp.getInstance().doV3SendMsg(BaseApps.getInstance(), req, l)).startsWith("ok"));

        actAs(a);
        ChatActivity again = openChat(b);
        assertTrue(AppDriver.waitFor(() -> count(again) == 4, 10));
        String all = shown(again);
        assertTrue(all.contains("夏天的海") && all.contains("👍") && all.contains(c.name));
        // Row 3 is b's card for c; its click opens the member profile with c's id under "vid".
        row(again, 3).findViewById(R.id.ll_card).performClick();
        Intent profile = AppDriver.nextStarted(again, 10);
        assertEquals(GroupAddSingleActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(c.id), JSON.parseObject(profile.getStringExtra("memberInfo")).getString("vid"));
    }

    // ---------------------------------------------------------------- job 3: long-press actions

    @Test
    public void theLongPressMenuFitsTheMessageKind() {
        ChatDetailItem own = new ChatDetailItem();
        own.setPosition(3);
        ChatDetailItem others = new ChatDetailItem();
        others.setPosition(1);
        // Traced across the six cases: 撤回 and 置顶 appear only with the own item (position 3), and
        // 置顶 only in a group (1002). A picture (104) has no 复制, a location (107) has neither 复制
        // nor 引用, and 114 has only 转发, 多选, 撤回 and 删除.
        assertEquals("转发,复制,置顶,多选,撤回,删除,引用", names(BaseConstants.getChatLongClickList(100, true, own, "1002")));
        assertEquals("转发,复制,多选,删除,引用", names(BaseConstants.getChatLongClickList(100, false, others, "1001")));
        assertEquals("转发,多选,删除,引用", names(BaseConstants.getChatLongClickList(104, true, others, "1002")));
        assertEquals("转发,置顶,多选,撤回,删除,引用", names(BaseConstants.getChatLongClickList(102, true, own, "1002")));
        assertEquals("转发,多选,删除", names(BaseConstants.getChatLongClickList(107, false, others, "1001")));
        assertEquals("转发,多选,撤回,删除", names(BaseConstants.getChatLongClickList(114, false, own, "1001")));
    }

    private static String names(List<StringItem> items) {
        StringBuilder sb = new StringBuilder();
        for (StringItem i : items) {
            // Joins with commas and no spaces, for example "转发,多选,删除".
            sb.append(sb.length() == 0 ? "" : ",").append(i.getName());
        }
        return sb.toString();
    }

    @Test
    public void forwardPinAndMultiSelectDelete() {
        Accounts.Account a = AppDriver.account();
        Accounts.Account b = AppDriver.account();
        Accounts.Account c = AppDriver.account();
        // a and c must be friends so c appears in a's forward list.
        befriend(a, c);
        Accounts.Group g = server.accounts.createGroup(a, "置顶群" + a.id);
        // an official card and a location from b, sent as the app sends them
        actAs(b);
        // Both messages use the same card fields and location JSON. The official card shows "官方号"
        // and the location shows "人民广场", which the loop below long-presses.
        for (String type : new String[]{"112", "107"}) {
            ChatDetailListReq req = new ChatDetailListReq("1001", String.valueOf(a.id), a.name);
            req.setType(type);
            req.setCard_id("5");
            req.setCard_vid("5");
            req.setCard_name("官方号");
            req.setCard_avatar("");
            req.setCard_brand("官方");
            req.setContent("{\"address\":\"人民广场\",\"latitude\":31.2,\"longitude\":121.4,\"clockTime\":1700000000,\"remark\":\"打卡\"}");
            assertTrue(AppDriver.answer(l -> ChatHttp.getInstance().doV3SendMsg(BaseApps.getInstance(), req, l)).startsWith("ok"));
        }

        actAs(a);
        ChatActivity chat = openChat(b);
        assertTrue(AppDriver.waitFor(() -> count(chat) == 2, 10));
        // Each message is forwarded to c through the share dialog; the pause gives each send time
        // to finish before the next menu opens.
        for (String kind : new String[]{"官方号", "人民广场"}) {
            longPress(chat, kind);
            tap(menu(chat).getDialog().getWindow().getDecorView(), "转发");
            View share = dialogView(chat, "shareDialog");
            assertTrue(AppDriver.waitFor(() -> AppDriver.find(share, c.name) != null, 10));
            tap(share, c.name);
            share.findViewById(R.id.tv_submit).performClick();
            // A condition that cannot hold, so the call only lets its limit of 2 pass while the
            // forward completes.
            AppDriver.waitFor(() -> false, 2);
        }
        actAs(c);
        ChatActivity cChat = openChat(a);
        assertTrue(AppDriver.waitFor(() -> count(cChat) == 2, 10));
        String forwarded = shown(cChat);
        assertTrue(forwarded, forwarded.contains("官方号") && forwarded.contains("人民广场"));

        // pin one's own group message to the group one leads
        actAs(a);
        ChatActivity group = openGroup(g);
        send(group, "请看置顶");
        assertTrue(AppDriver.waitFor(() -> count(group) == 1 && confirmed(group), 10));
        assertTrue(longPress(group, "请看置顶").contains("置顶"));
        tap(menu(group).getDialog().getWindow().getDecorView(), "置顶");
        // Pinning reuses the share dialog to choose the group, and only groups a leads are
        // offered.
        View pin = dialogView(group, "shareDialog");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(pin, g.name) != null, 10));
        tap(pin, g.name);
        pin.findViewById(R.id.tv_submit).performClick();
        // The pin is checked on the server's group object, which starts with an empty topMessage
        // in this test.
        assertTrue(AppDriver.waitFor(() -> !g.topMessage.isEmpty(), 10));
        assertTrue(g.topMessage.contains("请看置顶"));

        // multi-select: choose both rows of the one-to-one chat and delete them for this account
        ChatActivity multi = openChat(b);
        assertTrue(AppDriver.waitFor(() -> count(multi) == 2, 10));
        longPress(multi, "官方号");
        tap(menu(multi).getDialog().getWindow().getDecorView(), "多选");
        AppDriver.waitFor(() -> false, 1);
        // the long-pressed row is chosen already; choose the other one too
        assertTrue(((ChatDetailItem) items(multi).get(0)).isChosen());
        row(multi, 1).findViewById(R.id.ll_choose).performClick();
        RecyclerView bar = multi.findViewById(R.id.recycler_multi);
        AppDriver.scrollTo(bar, 0);
        // The multi-select bar's first action here deletes the chosen rows once the confirmation
        // is accepted.
        bar.getChildAt(0).findViewById(R.id.ll).performClick();
        confirm();
        assertTrue(AppDriver.waitFor(() -> count(multi) == 0, 10));
        // Reopening shows no rows, so the deletion was stored on the server for a and not only
        // removed from the screen.
        ChatActivity reopened = openChat(b);
        AppDriver.waitFor(() -> false, 2);
        assertEquals(0, count(reopened));
    }
}
