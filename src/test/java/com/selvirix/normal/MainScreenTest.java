/*
 * Opens MainActivity as a logged-in user created on the local StubServer and checks each tab
 * against the server's state, such as the account's coin count and the home module's onlineTarget
 * and keys. Before each test freshProcess resets the tab fragments; openMain then creates the
 * account, stores TOKEN and ID, builds the activity and taps the wanted child of ll_tab. The tab
 * index doubles as the fragment tag, so find, text, waitText and row search only the tab on show.
 * Tests that change server.home fields restore them in finally blocks, since the server outlives
 * every test.
 */
package com.selvirix.normal;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.ModifyCodeDialog;
import com.selvirix.normal.module.dialog.DakaDialog;
import com.selvirix.normal.module.h5.base.H5Constants;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.setting.SettingInfoActivity;
import com.selvirix.normal.module.tab.ODkFragment;
import com.selvirix.normal.module.tab.QFirstFragment;
import com.selvirix.normal.module.tab.QFourFragment;
import com.selvirix.normal.module.tab.QSecondFragment;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and its tabs against the stand-in server: tasks and coins, mine, home feed, check-in, back key. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final AtomicInteger PHONES = new AtomicInteger(2000);
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The same server serves every test in the class, and its accounts persist between tests.
        server = StubServer.ensureStarted();
    }

    /** Each test is a fresh start of the app: the tab fragments are process-wide singletons. */
    @Before
    public void freshProcess() throws Exception {
        AppDriver.freshTabs();
    }

    /**
     * The server's record for the user: tests read coin to see what the server paid and set isAuth
     * to change what it reports.
     */
    private Accounts.Account account;
    private MainActivity main;

    /** A signed-up user whose login is stored, on the main screen at the given tab. */
    private MainActivity openMain(int tab) {
        account = server.accounts.create(AppDriver.newPhone(), "secret1");
        // A token issued by the server itself, so the tabs' requests are accepted as this user's.
        SPUtils.put(BaseApps.getInstance(), "TOKEN", server.accounts.login(account));
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(account.id));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(tab).performClick();
        // Idling commits the tab switch, so the tab's fragment and views exist before find is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        // Tabs are added under their index as tag, which is what find looks up.
        this.tab = String.valueOf(tab);
        return main;
    }

    private String tab;

    /** A view of the tab on show. */
    private <T extends View> T find(int id) {
        // Throws if no fragment has this tag or its view is gone, so it must follow openMain.
        return main.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private boolean waitText(int id, String contains) {
        return AppDriver.waitFor(() -> text(id).contains(contains), 10);
    }

    /** The row of a list whose text view tv reads title. */
    private View row(int listId, String title) {
        // Only rows laid out as children are searched; a row not yet bound or scrolled off returns
        // null, so callers wait for it.
        RecyclerView rv = find(listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView tv = child.findViewById(R.id.tv);
            // Rows without a tv view are skipped rather than failing the search.
            if (tv != null && title.contentEquals(tv.getText())) {
                return child;
            }
        }
        return null;
    }

    private Intent nextStarted() {
        return AppDriver.nextStarted(main, 10);
    }

    @Test
    public void tasksTabShowsTheUserAndClaimingTheBoxRaisesTheBalance() {
        // A one-unit ad delay keeps the ad played for the box short.
        SPUtils.putInt(BaseApps.getInstance(), "AD_DELAY_TIME", 1);
        openMain(1);
        // The balance label ends with "：" and the coin count, so "：0" is a new account's balance.
        assertTrue(waitText(R.id.tv_second, "：0"));
        assertEquals(account.name, text(R.id.tv));
        assertTrue(waitText(R.id.tv_four, "领取"));
        find(R.id.tv_four).performClick();
        AppDriver.playAd(main);
        // Claiming the box pays 10 coins on the server's record.
        assertTrue(AppDriver.waitFor(() -> account.coin == 10, 20));
        assertTrue(waitText(R.id.tv_second, "：10"));
        // the box now counts down to its next opening, and a tap meanwhile claims nothing
        assertTrue(waitText(R.id.tv_four, "距离下次领取还需"));
        find(R.id.tv_four).performClick();
        // A wait whose condition never holds just lets time pass; its result is ignored.
        AppDriver.waitFor(() -> false, 2);
        assertEquals(10, account.coin);
        // The third list shows the user, found by name.
        assertNotNull(AppDriver.findText(find(R.id.rv_third), account.name));
    }

    @Test
    public void onlineTimeCountsUpAndTheReportedTargetCompletesTheTask() {
        // A target of 3 seconds instead of 600 lets the task complete within the test; finally
        // restores the default for the other tests.
        server.home.onlineTarget = 3;
        try {
            openMain(1);
            assertTrue(AppDriver.waitFor(() -> row(R.id.rv_first, "在线时长") != null, 10));
            TextView button = row(R.id.rv_first, "在线时长").findViewById(R.id.tv_btn);
            // "在线1s" or "在线2s" shows the counter running but not yet at the target.
            assertTrue(AppDriver.waitFor(() -> button.getText().toString().matches("在线[12]s"), 10));
            // the third second is reported, the server pays the task, and event 16 reloads the list
            assertTrue(AppDriver.waitFor(() -> "已完成".contentEquals(
                    ((TextView) row(R.id.rv_first, "在线时长").findViewById(R.id.tv_btn)).getText()), 20));
            // Completing the online task takes the balance to 20 coins.
            assertEquals(20, account.coin);
        } finally {
            server.home.onlineTarget = 600;
        }
    }

    @Test
    public void onlineTimeGoesOnCountingAfterAReportFailed() {
        server.home.onlineTarget = 3;
        // The current network is kept so it can be put back after the outage and in finally.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) BaseApps.getInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo on = cm.getActiveNetworkInfo();
        try {
            openMain(1);
            assertTrue(AppDriver.waitFor(() -> row(R.id.rv_first, "在线时长") != null, 10));
            TextView button = row(R.id.rv_first, "在线时长").findViewById(R.id.tv_btn);
            assertTrue(AppDriver.waitFor(() -> button.getText().toString().matches("在线[12]s"), 10));
            // the report of the third second finds no network
            shadowOf(cm).setActiveNetworkInfo(null);
            // Four seconds of main-looper time pass while offline, so the report of the third
            // second fails.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
            shadowOf(cm).setActiveNetworkInfo(on);
            // Once the network returns, the task still completes, so the counter went on after the
            // failed report.
            assertTrue(AppDriver.waitFor(() -> "已完成".contentEquals(
                    ((TextView) row(R.id.rv_first, "在线时长").findViewById(R.id.tv_btn)).getText()), 20));
            assertEquals(20, account.coin);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(on);
            server.home.onlineTarget = 600;
        }
    }

    @Test
    public void taskButtonsRouteAndADoneTaskIgnoresTaps() {
        openMain(1);
        // Set after openMain, so the first list load still shows the task not done.
        account.isAuth = 1;
        assertTrue(AppDriver.waitFor(() -> row(R.id.rv_second, "实名认证") != null, 10));
        // the user verified meanwhile: the list, reloaded, shows the task done
        ((QSecondFragment) main.getSupportFragmentManager().findFragmentByTag("1")).initHttp();
        assertTrue(AppDriver.waitFor(() -> "已认证".contentEquals(
                ((TextView) row(R.id.rv_second, "实名认证").findViewById(R.id.tv_btn)).getText()), 10));
        row(R.id.rv_second, "实名认证").findViewById(R.id.tv_btn).performClick();
        // A tap on the done task starts nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // 完善信息 opens the settings for a result; a logout there (10003) leads back to the login screen
        row(R.id.rv_second, "完善信息").findViewById(R.id.tv_btn).performClick();
        Intent settings = nextStarted();
        assertEquals(SettingInfoActivity.class.getName(), settings.getComponent().getClassName());
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The return to the login screen also blanks the stored token.
        assertTrue(SPUtils.get(BaseApps.getInstance(), "TOKEN").isEmpty());
    }

    @Test
    public void mineShowsTheProfileAndARedeemKeyUnlocksTheCardMenu() {
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_AUTH", true); // no real-name prompt from the home tab
        openMain(4);
        assertTrue(waitText(R.id.tv, account.name));
        // The profile shows the id after "ID：", a zero balance and "否" in tv_four for a new
        // account.
        assertEquals("ID：" + account.id, text(R.id.tv_1));
        assertEquals("0", text(R.id.tv_second));
        assertEquals("否", text(R.id.tv_four));
        find(R.id.tv_2).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // tv_2 copies the user id to the clipboard as plain text.
        assertEquals(String.valueOf(account.id), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Adding the key to the server's set makes "KEY-" plus the id valid for this user only.
        server.home.keys.add("KEY-" + account.id);
        assertTrue(AppDriver.waitFor(() -> row(R.id.rv_first, "我的云卡") != null, 10));
        row(R.id.rv_first, "我的云卡").findViewById(R.id.ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ModifyCodeDialog);
        AppDriver.waitFor(() -> false, 2); // the dialog takes no taps in quick succession
        ((EditText) dialog.findViewById(R.id.et)).setText("WRONG");
        dialog.findViewById(R.id.ll).performClick();
        // An unknown key is refused by the server with a toast, and the dialog stays open for
        // another try.
        assertTrue(AppDriver.waitForToast("秘钥无效", 10));
        AppDriver.waitFor(() -> false, 2);
        ((EditText) dialog.findViewById(R.id.et)).setText("KEY-" + account.id);
        dialog.findViewById(R.id.ll).performClick();
        // A valid key opens an H5 page whose jump extra contains "/h5/card".
        Intent page = nextStarted();
        assertNotNull(page);
        assertTrue(page.getStringExtra(H5Constants.EXTRA_JUMP_H5).contains("/h5/card"));
    }

    @Test
    public void homeFeedWithoutRealNameShowsThePlaceholderAndOffersVerification() {
        // With IS_AUTH false the home tab shows the tv_no_auth placeholder and a dialog.
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_AUTH", false);
        openMain(0);
        assertTrue(AppDriver.waitFor(() -> find(R.id.tv_no_auth) != null, 30));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void homeFeedListsTheCategoryAndACardOpensItsPage() {
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_AUTH", true);
        openMain(0);
        RecyclerView rv = find(R.id.rv);
        // header, category tabs, the first page of 10 cards, then the feed ad loaded after it (rows 6 to 8)
        AppDriver.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 13, 30);
        assertEquals(13, rv.getAdapter().getItemCount());
        // The last row, index 12, must be one of the feed-ad view types; the type is the failure
        // message.
        int adType = rv.getAdapter().getItemViewType(12);
        assertTrue(String.valueOf(adType), adType >= 6 && adType <= 8);
        assertTrue(AppDriver.waitFor(() -> find(R.id.banner) != null, 30));
        // Scrolling to row 2 lays out the first cards so their text can be found.
        rv.scrollToPosition(2);
        assertTrue(AppDriver.waitFor(() -> AppDriver.findText(rv, "推荐文章1") != null, 5));
        View card = AppDriver.findText(rv, "推荐文章1");
        // Climbs from the title text view to the card's ll container, which takes the click.
        while (card.getId() != R.id.ll) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent page = nextStarted();
        assertNotNull(page);
        // The closing quote of the JSON extra ensures the URL ends at article 1, so article 10
        // would not match.
        assertTrue(page.getStringExtra(H5Constants.EXTRA_JUMP_H5).contains("/h5/article/1\""));
        // scrolled to, the ad row is bound: its container takes the network's ad view
        AppDriver.scrollTo(rv, 12);
        View adRow = rv.findViewHolderForAdapterPosition(12).itemView;
        // The container holding exactly one child shows the ad view was attached once.
        assertEquals(1, ((FrameLayout) adRow.findViewById(R.id.express_container)).getChildCount());
    }

    @Test
    public void checkInOncePerDayKeptLocally() {
        // Empty SIGN_INFO means no check-in stored yet for today.
        SPUtils.put(BaseApps.getInstance(), "SIGN_INFO", "");
        openMain(3);
        find(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap checks in, shows one DakaDialog and adds one record to the list.
        assertEquals(1, dakaDialogs());
        assertEquals("恭喜，已完成今日打卡！", text(R.id.tv));
        String signed = SPUtils.get(BaseApps.getInstance(), "SIGN_INFO");
        assertEquals(1, ((RecyclerView) find(R.id.rv)).getAdapter().getItemCount());
        // a second tap the same day does nothing
        find(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap on the same day leaves SIGN_INFO unchanged and shows no new dialog.
        assertEquals(signed, SPUtils.get(BaseApps.getInstance(), "SIGN_INFO"));
        assertEquals(1, dakaDialogs());
    }

    private static long dakaDialogs() {
        // Counts every DakaDialog shown so far in the test, so an unchanged count proves no new
        // one appeared.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DakaDialog).count();
    }

    @Test
    public void backTwiceLeavesForTheHomeScreen() {
        openMain(0);
        // The first back press only warns with a toast and starts nothing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppDriver.lastToast().startsWith("再按一次退出"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press starts the home screen and leaves the activity running in the
        // background rather than finishing it.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }
}
