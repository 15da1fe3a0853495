package com.selvirix.normal.module.chat;

import android.content.Intent;

import com.selvirix.normal.R;
import com.selvirix.normal.module.addressboxnew.AddressBoxNewFragment;
import com.selvirix.normal.module.scancoded.CaptureCodeActivity;
import com.selvirix.normal.ui.base.BaseActivity;

/**
 * 通讯录: the contacts screen, hosting AddressBoxNewFragment in its own-screen mode ("1").
 */
public class ContactActivity extends BaseActivity {


    @Override
    protected int getContentResId() {
        return R.layout.activity_contact;
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected void initEvent() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_contact_content, AddressBoxNewFragment.newInstance("1")).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001: the scan screen (started by AddressBoxNewFragment) read a QR code; its text opens what it is.
        if (10001 == requestCode) {
            CaptureCodeActivity.openResult(this, resultCode, data);
        }
    }
}
