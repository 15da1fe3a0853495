package com.selvirix.normal.module.openinstall;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvirix.normal.util.base.JumpActivityUtil;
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
        if (isTaskRoot()) {
            JumpActivityUtil.startActivityFinish(this, SplashActivity.class);
        } else {
            finish();
        }
    }
}
