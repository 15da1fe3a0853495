package com.selvirix.normal.module.scancoded;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.module.addressboxnew.InviteFriendGroupActivity;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.ToastUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.InputStream;

/**
 * 扫一扫: reads a QR code from a picture the user picks and hands its text back to the caller (request
 * 10001) under RESULT_TEXT. This machine has no camera, so the picture comes from the gallery.
 */
public class CaptureCodeActivity extends BaseActivity {

    public static final String RESULT_TEXT = "result_text";
    private static final int REQUEST_PICTURE = 1;

    /**
     * The hosts' request-10001 handler: a card (a link whose query names from_type, as the preview's
     * recogniser tells them apart) opens InviteFriendGroupActivity, another web link the H5 page, any other
     * text a toast.
     */
    public static void openResult(Activity host, int resultCode, Intent data) {
        String text = RESULT_OK == resultCode && data != null ? data.getStringExtra(RESULT_TEXT) : null;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Uri uri = Uri.parse(text);
        if (!uri.isOpaque() && !TextUtils.isEmpty(uri.getQueryParameter("from_type"))) {
            JumpActivityUtil.startActivityNoFinishExtra(host, InviteFriendGroupActivity.class, "inviteCode", text);
        } else if (text.startsWith("http")) {
            JumpActivityUtil.startActivityNoFinishExtra(host, PayH5Activity.class, "extraJumpH5",
                    JSON.toJSONString(new H5Bean(text, "二维码链接")));
        } else {
            ToastUtils.show(host, "无法识别的二维码：" + text);
        }
    }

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
