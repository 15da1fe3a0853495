package com.selvirix.normal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selvirix.normal.module.openinstall.OpenInstallActivity;
import com.selvirix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the stand-in server, then the app from the
 * manifest's launcher activity, agrees to the privacy dialog as a first-time user would, lets the main looper
 * run for the splash's timers, follows the screens the app opens, then reports the screen that shows and
 * saves a PNG of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (!Boolean.getBoolean("noServer")) {
            System.out.println("server: " + StubServer.ensureStarted().address);
        }
        Activity screen = Robolectric.buildActivity(OpenInstallActivity.class).setup().get();
        long seconds = Long.getLong("seconds", 10);
        Intent next;
        while ((next = AppDriver.nextStarted(screen, seconds)) != null) {
            System.out.println("opened: " + next.getComponent().getClassName());
            screen = AppDriver.open(next);
            if (screen instanceof FragmentActivity) {
                DialogFragment privacy = (DialogFragment) ((FragmentActivity) screen)
                        .getSupportFragmentManager().findFragmentByTag("tag1");
                if (privacy != null && privacy.getDialog() != null) {
                    System.out.println("privacy dialog shown: agreeing");
                    privacy.getDialog().findViewById(R.id.btn_left).performClick();
                }
            }
        }
        System.out.println("screen shown: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: target/start.png");
    }
}
