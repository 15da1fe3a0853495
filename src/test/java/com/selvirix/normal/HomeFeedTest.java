package com.selvirix.normal;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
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

/** The home tab against the stand-in server: the real-name gate and the feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private static final AtomicInteger PHONES = new AtomicInteger(2500);
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.ensureStarted();
    }

    /** Each test is a fresh start of the app: the tab fragments are process-wide singletons. */
    @Before
    public void freshProcess() throws Exception {
        AppDriver.freshTabs();
    }

    private Accounts.Account account;
    private MainActivity main;

    /** A signed-up user whose login is stored, on the main screen at the given tab. */
    private MainActivity openMain(int tab) {
        account = server.accounts.create(AppDriver.newPhone(), "secret1");
        SPUtils.put(BaseApps.getInstance(), "TOKEN", server.accounts.login(account));
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(account.id));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        this.tab = String.valueOf(tab);
        return main;
    }

    private String tab;

    /** A view of the tab on show. */
    private <T extends View> T find(int id) {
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
        RecyclerView rv = find(listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView tv = child.findViewById(R.id.tv);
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
    public void homeFeedWithoutRealNameShowsThePlaceholderAndOffersVerification() {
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
        int adType = rv.getAdapter().getItemViewType(12);
        assertTrue(String.valueOf(adType), adType >= 6 && adType <= 8);
        assertTrue(AppDriver.waitFor(() -> find(R.id.banner) != null, 30));
        rv.scrollToPosition(2);
        assertTrue(AppDriver.waitFor(() -> AppDriver.findText(rv, "推荐文章1") != null, 5));
        View card = AppDriver.findText(rv, "推荐文章1");
        while (card.getId() != R.id.ll) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent page = nextStarted();
        assertNotNull(page);
        assertTrue(page.getStringExtra(H5Constants.EXTRA_JUMP_H5).contains("/h5/article/1\""));
    }
}
