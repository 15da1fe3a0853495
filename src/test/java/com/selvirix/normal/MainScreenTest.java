package com.selvirix.normal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.app.BaseApps;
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

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The main screen and its tabs against the stand-in server: tasks and coins, mine, home feed, check-in, back key. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final AtomicInteger PHONES = new AtomicInteger(2000);
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.ensureStarted();
    }

    /** Each test is a fresh start of the app: the tab fragments are process-wide singletons. */
    @Before
    public void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{QFirstFragment.class, QSecondFragment.class, ODkFragment.class, QFourFragment.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private Accounts.Account account;
    private MainActivity main;

    /** A signed-up user whose login is stored, on the main screen at the given tab. */
    private MainActivity openMain(int tab) {
        account = server.accounts.create("1390013" + PHONES.incrementAndGet(), "secret1");
        SPUtils.put(BaseApps.getInstance(), "TOKEN", server.accounts.login(account));
        SPUtils.put(BaseApps.getInstance(), "ID", String.valueOf(account.id));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(tab).performClick();
        AppDriver.waitFor(() -> false, 0);
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean waitText(int id, String contains) {
        return AppDriver.waitFor(() -> text(id).contains(contains), 10);
    }

    /** The row of a list whose text view tv reads title. */
    private View row(int listId, String title) {
        RecyclerView rv = main.findViewById(listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView tv = child.findViewById(R.id.tv);
            if (tv != null && title.contentEquals(tv.getText())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void tasksTabShowsTheUserAndClaimingTheBoxRaisesTheBalance() {
        openMain(1);
        assertTrue(waitText(R.id.tv_second, "：0"));
        assertEquals(account.name, text(R.id.tv));
        assertTrue(waitText(R.id.tv_four, "领取"));
        main.findViewById(R.id.tv_four).performClick();
        assertTrue(AppDriver.waitFor(() -> account.coin == 10, 20));
        assertTrue(waitText(R.id.tv_second, "：10"));
        assertTrue(waitText(R.id.tv_four, "距离下次领取还需"));
    }
}
