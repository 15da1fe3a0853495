/*
 * Shows a group's avatar and name next to a QR code for the group's invite link, and lets the user
 * save that code as an image. initEvent reads the group id from the intent, then refreshData fires
 * two independent requests: doInfoHttp fills the avatar and name, and doCodeHttp fetches the link
 * and renders mBitmap. The save button checks storage permissions first. It either saves at once
 * or requests them with code 200, so that onRequestPermissionsResult can resume the save. mUrl and
 * mBitmap are the state shared between the code request and the save path.
 */
package com.selvirix.normal.module.group;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.GroupInfoResp;
import com.selvirix.normal.http.bean.entity.item.video.PicResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.FileUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.wizarpos.module_zxing.util.QRCodeUtil;

public class GroupInviteActivity extends BaseActivity {

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.iv_code)
    ImageView ivCode;

    /**
     * Group id from the "groupId" intent extra, sent unchanged to both requests; it is null when
     * the extra is absent.
     */
    private String mId;

    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.tv)
    TextView tv;

    /**
     * Invite link from the code request; it stays empty until that request succeeds, and
     * doSaveLocal does nothing while it is empty.
     */
    private String mUrl;
    /**
     * QR image rendered from mUrl; doSaveLocal rebuilds it with genQRCode if it is still null when
     * saving.
     */
    private Bitmap mBitmap;

    @Override
    protected void initEvent() {
        // initData has to run first because both requests read mId.
        initData();
        initListener();
        refreshData();
    }

    private void initData() {
        mId = getIntent().getStringExtra("groupId");
        setBaseTitleContent("邀请好友");
        tvDes.setText("注：请使用" + BaseApps.getInstance().getString(R.string.app_name) + "扫一扫进入群聊");
    }

    private void refreshData() {
        //根据邀请id称获取邀请链接二维码
        doInfoHttp();
        // The two requests are not ordered against each other; each updates only its own views
        // when its response arrives.
        doCodeHttp();
    }

    private void doCodeHttp() {
        GroupHttp.getInstance().doInvite(this, mId, "1", new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                PicResp picResp = JSONObject.parseObject(result, PicResp.class);
                mUrl = picResp.getUrl();

                // A missing or empty url leaves the code image blank and mBitmap null, so a later
                // tap on save does nothing.
                if (!TextUtils.isEmpty(mUrl)) {
                    // The same dip2px value of 260 is used for width and height, so the code is
                    // square, and a logo bitmap decoded from resources is passed along with it.
                    mBitmap = QRCodeUtil.createQRCode(mUrl,
                            DisplayUtils.dip2px(BaseApps.getInstance(), 260),
                            DisplayUtils.dip2px(BaseApps.getInstance(), 260),
                            BitmapFactory.decodeResource(BaseApps.getInstance().getResources(), R.mipmap.ic_o_zero_circle));
                    ivCode.setImageBitmap(mBitmap);
                }
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    private void doInfoHttp() {
        GroupHttp.getInstance().doInfo(this, mId, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                GroupInfoResp groupInfoResp = JSONObject.parseObject(result, GroupInfoResp.class);
                // A new GlideUtils is created for each response and is given the avatar url, the
                // target view and the value 5.
                GlideUtils traceUtils = new GlideUtils();
                traceUtils.displayRoundImage(groupInfoResp.getHead_img(), iv, 5);
                tv.setText(groupInfoResp.getName());
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    private void initListener() {
        tvSave.setOnClickListener(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_invite;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_save:
                doSave();
                break;
        }
    }

    private void doSave() {
        // Both read and write storage must already be granted to save at once; if either is
        // missing, both are requested together.
        boolean permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (permission) {
            doSaveLocal();
        } else {
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // 200 is the request code that onRequestPermissionsResult matches before resuming the
            // save.
            ActivityCompat.requestPermissions(this, mPermissionList, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //处理请求结果
        if (200 == requestCode) {
            // The save resumes when the first result, the one for the first permission in the
            // requested array, is granted; a denial or an empty result does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doSaveLocal();
            }
        }
    }

    private void doSaveLocal() {
        if (!TextUtils.isEmpty(mUrl)) {
            // This covers a link that arrived without a rendered bitmap, rebuilding the image from
            // mUrl alone.
            if (mBitmap == null) {
                mBitmap = QRCodeUtil.genQRCode(mUrl);
            }
            boolean saveSuccess;
            // On Android 11 (API 30) and above saveImageToGallery2 is used; older versions use
            // saveImageToGallery with a timestamped name such as qr_1700000000000.jpg.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                saveSuccess = FileUtils.saveImageToGallery2(this, mBitmap);
            } else {
                String fileName = "qr_" + System.currentTimeMillis() + ".jpg"; // 文件名
                saveSuccess = FileUtils.saveImageToGallery(this, mBitmap, fileName);
            }
            // Each helper reports its result as a boolean, and that boolean picks which toast
            // appears.
            if (saveSuccess) {
                showToast("图片已保存至本地");
            } else {
                showToast("保存图片失败，请稍后重试");
            }
        }
    }
}
