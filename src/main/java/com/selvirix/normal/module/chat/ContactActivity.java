package com.selvirix.normal.module.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.selvirix.normal.R;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.addressboxnew.AddressBoxNewFragment;
import com.selvirix.normal.module.scancoded.CaptureCodeActivity;
import com.selvirix.normal.ui.base.BaseActivity;

/**
 * 通讯录: the contacts screen, hosting AddressBoxNewFragment in its own-screen mode ("1").
 */
public class ContactActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 10002;
    private IHttpListener mCameraListener;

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

    public void doCameraPermission(IHttpListener listener) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            listener.onSuccess("");
        } else {
            mCameraListener = listener;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CAMERA == requestCode && mCameraListener != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mCameraListener.onSuccess("");
            } else {
                mCameraListener.onError("");
            }
            mCameraListener = null;
        }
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
