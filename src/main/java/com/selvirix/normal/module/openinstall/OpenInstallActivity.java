/*
 * Entry activity that only routes and closes. When it is the first screen of its task, or its
 * intent carries a chatSid extra, it starts SplashActivity with all of its own extras; otherwise
 * it just finishes and leaves the running app as it was.
 */
package com.selvirix.normal.module.openinstall;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvirix.normal.util.base.lg;

import java.util.HashMap;

/**
 * 唤起页面
 */

public class OpenInstallActivity extends AppCompatActivity {
    private HashMap<String, String> mInstall_params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        lg.e("OpenInstall", "OpenInstallActivity isTaskRoot()= " + isTaskRoot());
        // A notification's chat (chatSid) goes through the splash to the chat; a running app's screens close first.
        if (isTaskRoot() || getIntent().hasExtra("chatSid")) {
            // When this activity is the task root, no flags are added, since nothing sits beneath
            // it to clear.
            startActivity(new Intent(this, SplashActivity.class).putExtras(getIntent())
                    .addFlags(isTaskRoot() ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            finish();
        }
    }
}
