/*
 * Drives the real app screens and request classes under Robolectric against the shared stub
 * server. logIn() makes an account, stores its token and waits for the start-up request; watchAd()
 * calls the reward entry point and, when an ad screen is started, plays it through AppDriver. Each
 * test then checks coins and events on the server and toasts or views in the app. Tests that
 * change a slot's settings restore them in finally, because the server and its slots are shared
 * across tests and classes.
 */
package com.selvirix.normal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.ad.listener.IAdSuccessListener;
import com.selvirix.normal.ad.util.RewardGiveControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.RedEnvelopesDialog;
import com.selvirix.normal.http.bean.net.TaskHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.mine.ContributionDetailActivity;
import com.selvirix.normal.module.openinstall.SplashActivity;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rewarded ads and coins against the stand-in server: envelope, ad reward, cool-down, ad settings, splash ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Clears the tab fragments' static instances so each test's MainActivity builds new tabs
     * instead of reusing ones bound to an earlier activity.
     */
    @org.junit.Before
    public void freshProcess() throws Exception {
        AppDriver.freshTabs();
    }


    private static final AtomicInteger PHONES = new AtomicInteger(5000);
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.ensureStarted();
    }

    /** A signed-up account whose login the app holds, after the start-up reply (domains, ad settings). */
    private static Accounts.Account logIn() {
        // A fresh phone each time keeps accounts and their coin balances apart between tests.
        Accounts.Account a = server.accounts.create(AppDriver.newPhone(), "secret1");
        SPUtils.put(BaseApps.getInstance(), "TOKEN", server.accounts.login(a));
        startUp();
        return a;
    }

    private static void startUp() {
        // A one-element array lets the anonymous callbacks write a result that the waiting lambda
        // can read.
        String[] done = new String[1];
        BaseApps.getInstance().initDomain(new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                done[0] = "ok";
            }

            @Override
            public void onError(String msg) {
                done[0] = "error";
            }
        });
        // A timeout fails the test here; an error reply fails it on the next assert.
        assertTrue(AppDriver.waitFor(() -> done[0] != null, 20));
        assertEquals("ok", done[0]);
    }

    /** Asks for an ad on a slot, as the reward callers do; returns "ad", "no ad" (paid without one) or "error". */
    private static String watchAd(Activity activity, String adPos) {
        // A condition that is never true makes waitFor just run the looper for the whole second.
        AppDriver.waitFor(() -> false, 1); // the ad button ignores a second tap within 1 s
        String[] result = new String[1];
        RewardGiveControl.doRewardBox(adPos, activity, new IAdSuccessListener() {
            @Override
            public void onSuccess(boolean isGiveData) {
                result[0] = isGiveData ? "no ad" : "ad";
            }

            @Override
            public void onError(String msg) {
                result[0] = "error";
            }
        });
        // Stops waiting at either a callback or a started ad screen; in the second case the ad
        // must be played before any result arrives.
        AppDriver.waitFor(() -> result[0] != null || shadowOf(activity).peekNextStartedActivity() != null, 20);
        if (result[0] == null) {
            AppDriver.playAd(activity);
            AppDriver.waitFor(() -> result[0] != null, 10);
        }
        return result[0];
    }

    @Test
    public void homeEnvelopePaysItsCoinsAndItsAdCoinsOnceThenGoes() {
        Accounts.Account a = logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View icon = main.findViewById(R.id.iv_video);
        assertTrue("getAdOk says not taken: the icon shows", AppDriver.waitFor(icon::isShown, 10));

        icon.performClick();
        // The home tab is found by its tag "0", and the envelope dialog by the tag "dialog" under
        // the tab's child fragment manager.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
        DialogFragment[] dialog = new DialogFragment[1];
        assertTrue(AppDriver.waitFor(() -> (dialog[0] = (DialogFragment) home.getChildFragmentManager()
                .findFragmentByTag("dialog")) != null, 10));
        assertTrue(dialog[0] instanceof RedEnvelopesDialog);
        // 20 is the envelope's base coins for a new account that starts at zero.
        assertTrue("the base coins are claimed", AppDriver.waitFor(() -> server.coins.balance(a) == 20, 10));

        TextView video = dialog[0].getDialog().findViewById(R.id.tv_video);
        video.performClick();
        // the ad's own screen covers the app, plays, reports its reward and closes
        controller.pause();
        AppDriver.playAd(main);
        assertTrue("the ad's coins are claimed", AppDriver.waitFor(() -> "已领取".contentEquals(video.getText()), 20));
        // 70 is the 20 base coins plus the 50 the ad pays, which the toast checked below also
        // shows.
        assertEquals(70, server.coins.balance(a));
        // The server records the ad claim under ad_pos 6, the slot the envelope's video uses.
        assertTrue(AppDriver.waitFor(() -> server.coins.events(a).stream().anyMatch(e -> "6".equals(e.get("ad_pos"))), 10));
        // back in the app: the dialog shows the reward, closes, and the icon goes
        ShadowToast.reset();
        controller.resume();
        assertTrue(AppDriver.waitFor(() -> !dialog[0].isAdded() && !icon.isShown(), 10));
        // The app's toasts use their own layout, so the text is read from its tv view.
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv)).getText().toString().contains("50"));
    }

    @Test
    public void aSecondAdInsideTheSlotsCoolDownIsRefused() {
        logIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same slot twice: the first call plays an ad, and the second, inside the cool-down,
        // errors with a toast giving a number of seconds.
        assertEquals("ad", watchAd(activity, "3"));
        assertEquals("error", watchAd(activity, "3"));
        String toast = AppDriver.lastToast();
        assertTrue(toast, toast.matches("请\\d+s之后再来"));
        assertEquals("another slot has its own cool-down", "ad", watchAd(activity, "4"));
    }

    @Test
    public void aSlotTheStartUpConfigClosesPlaysNoAd() {
        // slot() returns the server's live settings map, so put() changes what later start-up
        // replies send.
        Map<String, Object> refused = server.coins.slot("1");
        Map<String, Object> paid = server.coins.slot("2");
        try {
            // Slot 1 is closed without payment and slot 2 closed but still paying; logIn comes
            // after, so the start-up reply carries these values.
            refused.put("is_open", 0);
            refused.put("is_give_data", 0);
            paid.put("is_open", 0);
            Accounts.Account a = logIn();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            assertEquals("error", watchAd(activity, "1"));
            assertEquals("系统繁忙，请稍后再试。", AppDriver.lastToast());
            assertEquals("paid after the configured delay, without an ad", "no ad", watchAd(activity, "2"));
            // The delayed payment of slot 2 reaches its caller, yet the server records no coin
            // event for these calls.
            assertTrue(server.coins.events(a).isEmpty());
        } finally {
            // Restores the defaults for later tests on the shared server, even when an assert
            // fails.
            refused.put("is_open", 1);
            refused.put("is_give_data", 1);
            paid.put("is_open", 1);
        }
    }

    @Test
    public void twoDelayedPaymentsEachReachTheirOwnCaller() {
        Map<String, Object> paid = server.coins.slot("2");
        try {
            paid.put("is_open", 0);
            logIn();
            // A 4 s delay with taps 1 s apart keeps both payments pending at once, which is the
            // case under test.
            SPUtils.putInt(BaseApps.getInstance(), "AD_DELAY_TIME", 4);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // One counter per caller: a mix-up would show as 2 and 0, a double payment as 2 on one
            // side.
            int[] paidTo = new int[2];
            for (int i = 0; i < 2; i++) {
                final int caller = i;
                AppDriver.waitFor(() -> false, 1); // the ad button ignores a second tap within 1 s
                RewardGiveControl.doRewardBox("2", activity, new IAdSuccessListener() {
                    @Override
                    public void onSuccess(boolean isGiveData) {
                        paidTo[caller]++;
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }
            AppDriver.waitFor(() -> paidTo[0] + paidTo[1] >= 2, 10);
            // One more second after both arrive, so a late extra payment would still be counted.
            AppDriver.waitFor(() -> false, 1);
            assertEquals("the first caller is paid", 1, paidTo[0]);
            assertEquals("the second caller is paid once", 1, paidTo[1]);
        } finally {
            paid.put("is_open", 1);
        }
    }

    @Test
    public void coinDetailsShowAClaimedBoxAsAGain() {
        Accounts.Account a = logIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening box 4 pays 10 coins, which the reply reports and the balance confirms.
        assertEquals("ok:{\"coin\":10}", AppDriver.answer(l -> TaskHttp.getInstance().doOpenCoin(activity, "4", l)));
        assertEquals(10, server.coins.balance(a));
        RecyclerView rv = Robolectric.buildActivity(ContributionDetailActivity.class).setup().get().findViewById(R.id.rv);
        // Waits for two rows before reading the one at position 1, which holds the box's gain.
        assertTrue(AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 2, 10));
        // scrollTo measures and lays out the list, so findViewHolderForAdapterPosition has a
        // holder to return.
        AppDriver.scrollTo(rv, 1);
        TextView coins = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_num);
        assertEquals("+10", coins.getText().toString());
        assertEquals("a gain's red", Color.parseColor("#E92A39"), coins.getCurrentTextColor());
    }

    @Test
    public void theSplashShowsItsAdThenGoesOn() throws Exception {
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_FIRST_LOAD", true);
        Accounts.Account a = server.accounts.create(AppDriver.newPhone(), "secret1");
        SPUtils.put(BaseApps.getInstance(), "TOKEN", server.accounts.login(a));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The ad fills splash_container while the splash stays open.
        assertTrue(AppDriver.waitFor(() -> container.isShown() && container.getChildCount() > 0, 15));
        assertFalse(splash.isFinishing());
        // nextStarted skips the permission request the splash may make, so this is the next real
        // screen.
        Intent next = AppDriver.nextStarted(splash, 15);
        assertNotNull("the splash goes on when the ad ends", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
