package com.selvirix.normal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirix.normal.module.tab.QFirstFragment;
import com.selvirix.normal.module.tab.QFourFragment;
import com.selvirix.normal.module.tab.QSecondFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app's main looper against real time, and follows the screens it opens, as a device would. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Lets the main looper and the app's background requests run until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long seconds) {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits for the activity to start another screen, and returns that screen's intent. */
    public static Intent nextStarted(Activity from, long seconds) {
        Intent[] next = new Intent[1];
        // the system's permission dialog, which Robolectric records whenever it is asked for, is no screen of the app
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()), seconds);
        return next[0];
    }

    /** Plays the full-screen reward ad that the host opened until its screen has reported and closed. */
    public static void playAd(Activity host) {
        Intent ad = nextStarted(host, 10);
        org.junit.Assert.assertEquals(com.standin.ads.RewardAdActivity.class.getName(), ad.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(com.standin.ads.RewardAdActivity.class, ad).setup().get();
        org.junit.Assert.assertTrue(waitFor(screen::isFinishing, 10));
    }

    /** Starts the screen an intent names, the way the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The text of the newest toast (the app's toasts carry their own view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_content);
        return text != null ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text shows (another may follow it: screens of earlier tests still hear RxBus). */
    public static boolean waitForToast(String text, long seconds) {
        return waitFor(() -> {
            for (Toast toast : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
                View view = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_content);
                if (view != null && text.equals(((TextView) view).getText().toString())) {
                    return true;
                }
            }
            return ShadowToast.showedToast(text);
        }, seconds);
    }

    /** A fresh start of the app's process: the main screen's tab fragments are process-wide singletons. */
    public static void freshTabs() throws Exception {
        for (Class<?> c : new Class<?>[]{QFirstFragment.class, QSecondFragment.class, QFourFragment.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The view under root that shows exactly this text. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps an entry of the share dialog (ShareDialogUtil's "shareDialog") by its name: the whole cell takes the tap. */
    public static void tapShareEntry(androidx.fragment.app.FragmentActivity activity, String item) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shareDialog");
        View label = findText(dialog.getDialog().getWindow().getDecorView(), item);
        org.junit.Assert.assertNotNull(item, label);
        while (label.getId() != R.id.ll) {
            label = (View) label.getParent();
        }
        label.performClick();
        waitFor(() -> false, 1);
    }

    private static final java.util.concurrent.atomic.AtomicInteger PHONES = new java.util.concurrent.atomic.AtomicInteger(10000);

    /** A phone number no other test has used (all test classes share one server). */
    public static String newPhone() {
        return "138" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** Grants or denies all-files access (Android 11+), with an external card for downloads. */
    public static void allFilesAccess(boolean granted) {
        com.selvirix.normal.app.BaseApps app = com.selvirix.normal.app.BaseApps.getInstance();
        // one card for the whole run: FileProvider keeps the roots it first saw
        java.io.File card = new java.io.File(System.getProperty("java.io.tmpdir"), "selvirix-sdcard");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(card.toPath());
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(card.getPath());
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), granted ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_ERRORED);
        org.junit.Assert.assertEquals(granted, android.os.Environment.isExternalStorageManager());
    }

    /** A new account, logged in on the stand-in server (a phone no other test has used). */
    public static com.selvirix.stubserver.Accounts.Account account() {
        try {
            com.selvirix.stubserver.Accounts accounts = com.selvirix.stubserver.StubServer.ensureStarted().accounts;
            com.selvirix.stubserver.Accounts.Account a = accounts.create(newPhone(), "secret1");
            accounts.login(a);
            return a;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every visible text under a view, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The first text view under root whose text contains this text. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls a list to a position and lays it out on a 480 x 800 screen. */
    public static void scrollTo(androidx.recyclerview.widget.RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    /** Runs one request of the app's Http classes and waits for its answer: "ok:reply" or "error:reply". */
    public static String answer(java.util.function.Consumer<com.selvirix.normal.listener.IHttpListener> request) {
        String[] answer = new String[1];
        request.accept(new com.selvirix.normal.listener.IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                answer[0] = "ok:" + msg;
            }

            @Override
            public void onError(String msg) {
                answer[0] = "error:" + msg;
            }
        });
        org.junit.Assert.assertTrue(waitFor(() -> answer[0] != null, 10));
        return answer[0];
    }
}
