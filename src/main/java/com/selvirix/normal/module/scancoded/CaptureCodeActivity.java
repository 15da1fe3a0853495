package com.selvirix.normal.module.scancoded;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.BaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.InputStream;

/**
 * 扫一扫: reads a QR code from a picture the user picks and hands its text back to the caller (request
 * 10001) under RESULT_TEXT. This machine has no camera, so the picture comes from the gallery.
 */
public class CaptureCodeActivity extends BaseActivity {

    public static final String RESULT_TEXT = "result_text";
    private static final int REQUEST_PICTURE = 1;

    @Override
    protected int getContentResId() {
        return R.layout.activity_capture_code;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("扫一扫");
        findViewById(R.id.tv_capture_tip).setOnClickListener(v -> pickPicture());
        pickPicture();
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_PICTURE != requestCode || RESULT_OK != resultCode || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            showToast("图片读取失败");
        }
        if (bitmap == null) {
            return;
        }
        CodeUtils.analyzeBitmap(bitmap, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_TEXT, result));
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
                showToast("未识别到二维码");
            }
        });
    }
}
