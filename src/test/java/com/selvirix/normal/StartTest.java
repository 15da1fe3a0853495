/*
 * Checks the first launch under Robolectric. launch() builds OpenInstallActivity, checks that the
 * activity it starts is SplashActivity and opens it. privacyDialog() finds the DialogFragment
 * tagged "tag1" and returns its dialog once it is showing. Each test clicks one button of that
 * dialog: refusing finishes the splash, and agreeing leads from the splash to LoginActivity.
 */
package com.selvirix.normal;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.openinstall.OpenInstallActivity;
import com.selvirix.normal.module.openinstall.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start from the launcher: splash, the privacy dialog on a first start, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SplashActivity launch() throws Exception {
        // setup() runs create, start and resume, so the launcher has already asked for its next
        // screen.
        OpenInstallActivity launcher = Robolectric.buildActivity(OpenInstallActivity.class).setup().get();
        Intent splash = AppDriver.nextStarted(launcher, 5);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        return AppDriver.open(splash);
    }

    private Dialog privacyDialog(SplashActivity splash) {
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("tag1");
        assertNotNull("the privacy dialog shows on a first start", privacy);
        // A fragment whose dialog was never created would throw here rather than fail the
        // assertion.
        assertTrue(privacy.getDialog().isShowing());
        return privacy.getDialog();
    }

    @Test
    public void agreeingLeadsToTheLoginScreen() throws Exception {
        SplashActivity splash = launch();
        privacyDialog(splash).findViewById(R.id.btn_left).performClick();

        // The limit is long because the splash moves on only after its domain sources answer or
        // fail.
        Intent next = AppDriver.nextStarted(splash, 30);
        assertNotNull("the splash goes on after the domain sources answer or fail", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        LoginActivity login = AppDriver.open(next);
        // The phone field being shown proves the login layout was inflated and is visible.
        assertTrue(login.findViewById(R.id.et_phone).isShown());
    }

    @Test
    public void refusingEndsTheApp() throws Exception {
        SplashActivity splash = launch();
        privacyDialog(splash).findViewById(R.id.btn_right).performClick();
        assertTrue(splash.isFinishing());
    }
}
