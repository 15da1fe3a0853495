/*
 * Runs the settings screen. It reads the cached user profile from SPUtils key USER_INFO, shows its
 * name, phone and avatar, and saves edits back into that same cached object. An avatar change goes
 * through these steps in order: a first-time explanation dialog, the storage permission check, the
 * gallery/camera dialog, the inherited picker, then the upload, then the server update, then the
 * cache write. The picker's result arrives in the listener registered by refreshChooseView. Row
 * clicks all go through onClick. The switch stores the personalised-recommendation flag under
 * PUSH_SETTING, and both quit and delete confirm first and then call doLogout.
 */
package com.selvirix.normal.module.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.GalleryCameraDialog;
import com.selvirix.normal.dialog.ModifyNameDialog;
import com.selvirix.normal.dialog.base.CommonDialogUtil;
import com.selvirix.normal.http.bean.entity.LoginResp;
import com.selvirix.normal.http.bean.entity.item.video.PicResp;
import com.selvirix.normal.http.bean.entity.item.video.VSetMemberReq;
import com.selvirix.normal.http.bean.net.LoginHttp;
import com.selvirix.normal.http.bean.net.video.UpImgHttp;
import com.selvirix.normal.http.bean.net.video.VHomePageHttp;
import com.selvirix.normal.listener.IGCameraListener;
import com.selvirix.normal.listener.IHttpFailListener;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.ISuccessListener;
import com.selvirix.normal.module.choosepic.activity.ChooseHeadPicActivity;
import com.selvirix.normal.module.choosepic.listener.IChooseHeadPicListener;
import com.selvirix.normal.util.base.ClickRepeatUtil;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.VersionUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

import java.io.File;

public class SettingInfoActivity extends ChooseHeadPicActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_quit)
    LinearLayout llQuit;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.sb)
    SwitchButton sb;
    @BindView(R.id.tv_sb)
    TextView tvSb;
    /**
     * Current display name, shown in the dialog and replaced after a successful edit.
     */
    private String mName;
    /**
     * Cached profile parsed in initData; doSaveSp changes it and writes it back as JSON.
     */
    private LoginResp.UserInfoDTO resp;
    private String mIcon;
    /**
     * File picked for upload; held here because doUploadHttp reads it on each attempt, including
     * the retry.
     */
    private File mFile;

    @Override
    protected void initEvent() {
        setBaseTitleContent("设置");
        initListener();
        // Registers the picker callback once; its result starts the upload in doUploadFileHttp.
        refreshChooseView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile on every resume, so changes made on other screens show up when the
        // user comes back.
        initData();
    }

    private void initData() {
        String userInfo = SPUtils.get(BaseApps.getInstance(), "USER_INFO");
        // With no cached profile, resp keeps its previous value and only the version label is set.
        if (!TextUtils.isEmpty(userInfo)) {
            resp = JSONObject.parseObject(userInfo, LoginResp.UserInfoDTO.class);
            if (resp != null) {
                mName = resp.getName();
                mIcon = resp.getUpic();
                // The name is set only when non-empty, so otherwise the layout's own text stays.
                if (!TextUtils.isEmpty(mName))
                    tvName.setText(mName);
                tvTel.setText(resp.getTel());
                // A null or empty avatar URL falls back to the bundled default picture.
                if (mIcon == null || TextUtils.isEmpty(mIcon)) {
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), R.mipmap.pic_mr, iv);
                } else {
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), mIcon, iv);
                }
                ivSecond.setImageResource(R.mipmap.ic_s_s_second);
            }
        }
        tvVersion.setText("V" + VersionUtil.getVersion(this));
    }

    private void initListener() {
        // All rows share this activity as listener and are told apart by view id in onClick.
        rlHead.setOnClickListener(this);
        llName.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        llQuit.setOnClickListener(this);
        llDelete.setOnClickListener(this);


        String isPush = SPUtils.get(this, "PUSH_SETTING");
        // Only the exact string "1" counts as on; a missing key or any other value shows the
        // switch off.
        boolean isOpen = !TextUtils.isEmpty(isPush) && "1".equals(isPush);
        sb.setChecked(isOpen);
        tvSb.setText(isOpen ? "打开个性化推荐" : "关闭个性化推荐");
        sb.setOnCheckedChangeListener((view, isChecked) -> {
            // Stored as "1" or "0", which matches what the read above expects; the warning toast
            // appears only when switching off.
            SPUtils.put(SettingInfoActivity.this, "PUSH_SETTING", isChecked ? "1" : "0");
            if (!isChecked) {
                showToast("我们将不再提供个性化服务及个性化推荐");
            }
            tvSb.setText(isChecked ? "打开个性化推荐" : "关闭个性化推荐");
        });
    }

    @Override
    public void onClick(View view) {
        // The parent class sees every click first.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_about_us:
                if (isFinishing()) return;
                JumpActivityUtil.startActivityNoFinish(SettingInfoActivity.this, SettingAboutUsActivity.class);
                break;
            case R.id.ll_name:
                if (isFinishing()) return;
                // The name dialog opens only when ClickRepeatUtil.isFastClick() returns true.
                if (ClickRepeatUtil.isFastClick()) {
                    doShowModifyName();
                }
                break;
            case R.id.ll_feedback:
                if (isFinishing()) return;
                JumpActivityUtil.startActivityNoFinish(SettingInfoActivity.this, SettingSuggestActivity.class);
                break;
            case R.id.ll_version:
                doUpdateInfo(true);
                break;
            case R.id.ll_quit:
                // The dialog's onSuccess is its confirm button; cancel does nothing.
                CommonDialogUtil.getInstance().show(this, "退出登录", "取消", "确认", new IHttpListener() {
                    @Override
                    public void onSuccess(String s) {
                        doLogout();
                    }

                    @Override
                    public void onError(String s) {
                    }
                });
                break;
            case R.id.ll_delete:
                // Confirming here runs the same doLogout as the quit row.
                CommonDialogUtil.getInstance().show(this, "注销账号将清理所有数据不可恢复，该操作不可撤销，请谨慎操作！", "取消", "确认", new IHttpListener() {
                    @Override
                    public void onSuccess(String s) {
                        doLogout();
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
                break;
            case R.id.rl_head:
                if (isFinishing()) return;
                if (ClickRepeatUtil.isFastClick()) {
                    // The explanation dialog appears only while isEnter is false. Confirming sets
                    // it true, so later taps on this screen go straight to the permission check.
                    if (!isEnter) {
                        CommonDialogUtil.getInstance().show(this, "当前操作需要访问您的相机和相册用于上传头像", "取消", "确认", new IHttpListener() {
                            @Override
                            public void onSuccess(String s) {
                                isEnter = true;
                                doGoPermission();
                            }

                            @Override
                            public void onError(String s) {
                                isEnter = false;
                            }
                        });
                    } else {
                        doGoPermission();
                    }
                }
                break;
        }
    }

    private void refreshChooseView() {
        initPicOnline(0, 0, new IChooseHeadPicListener() {
            @Override
            public void onConfirm(LocalMedia data, int type) {
                // A missing media item or missing compressed path ends the flow silently, without
                // any upload.
                if (data == null || data.getCompressPath() == null) return;
                doUploadFileHttp(new File(data.getCompressPath()));
            }
        });
    }


    /**
     * Makes at most two upload attempts. When the first attempt fails, the second is started. When
     * the second fails, the progress dialog closes and its message is shown. Success closes the
     * dialog inside doUploadHttp.
     */
    private void doUploadFileHttp(File mFile) {
        this.mFile = mFile;
        showProgressDialog();
        doUploadHttp(new IHttpFailListener() {
            @Override
            public void onFail(String msg) {
                doUploadHttp(new IHttpFailListener() {
                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showToast(msg);
                    }
                });
            }
        });
    }

    private void doUploadHttp(IHttpFailListener listener) {
        if (isFinishing()) return;
        UpImgHttp.getInstance().doUpdateFile(this, mFile, new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                // The response is parsed as PicResp. An empty URL counts as a failed upload even
                // though the request itself succeeded.
                PicResp resp = JSONObject.parseObject(s, PicResp.class);
                if (TextUtils.isEmpty(resp.getUrl())) {
                    showToast("上传头像失败");
                } else {
                    doSetUpicHttp(resp.getUrl());
                }
            }

            @Override
            public void onError(String s) {
                // Passes the error to the caller, which chooses between retrying and giving up.
                listener.onFail(s);
            }
        });
    }

    private void doSetUpicHttp(String url) {
        if (isFinishing()) return;
        VSetMemberReq req = new VSetMemberReq();
        req.setUpic(url);
        // Sends only the new avatar URL to the server. On success it shows the server's message,
        // displays the new picture and caches the URL as type 2.
        VHomePageHttp.getInstance().doSet(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                if (isFinishing()) return;
                showToast(s);
                new GlideUtils().displayCircleImage(BaseApps.getInstance(), url, iv);
                doSaveSp(url, 2);
            }

            @Override
            public void onError(String s) {
                if (isFinishing()) return;
                showToast(s);
            }
        });
    }

    private void doShowModifyName() {
        // On success the new name goes to the cache first, then to mName and the label.
        new ModifyNameDialog(this, this, mName, new ISuccessListener() {
            @Override
            public void onSuccess(String name) {
                doSaveSp(name, 1);
                mName = name;
                tvName.setText(name);
            }
        }).show();
    }

    /**
     * type 1 updates the name, and any other value updates the avatar URL. Either way
     * IS_CHANGE_ACCOUNT is set to "1" and resp is serialised back into USER_INFO.
     */
    private void doSaveSp(String str, int type) {
        if (resp != null) {
            if (1 == (type)) {
                resp.setName(str);
            } else {
                resp.setUpic(str);
            }
        }
        SPUtils.put(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT", "1");
        SPUtils.put(BaseApps.getInstance(), "USER_INFO", JSON.toJSONString(resp));
    }

    /**
     * On permission the gallery/camera dialog opens; on denial nothing happens.
     */
    private void doGoPermission() {
        doHasPermission(new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                doShowGCameraDialog();
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    private IHttpListener mAlbumListener;

    /**
     * Keeps the listener so onRequestPermissionsResult can resume the flow after the system
     * prompt. The listener is called at once only when both read and write storage are already
     * granted; otherwise request code 201 is used.
     */
    private void doHasPermission(IHttpListener listener) {
        mAlbumListener = listener;
        boolean hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            mAlbumListener.onSuccess("");
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks only the first result, which is read storage, and ignores other codes and
        // denials.
        if (201 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mAlbumListener != null) {
                mAlbumListener.onSuccess("");
            }
        }
    }

    public void doShowGCameraDialog() {
        GalleryCameraDialog dialog = GalleryCameraDialog.newInstance("0");
        dialog.setListener(new IGCameraListener() {
            @Override
            public void onConfirm(int type) {
                // Passes the chosen type to the inherited picker, whose result comes back through
                // the listener set in refreshChooseView.
                chooseCameraGalleryPicNeedConfirm(type);
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }
    /**
     * Remembers that the avatar explanation was confirmed during this activity instance only; it
     * is not saved.
     */
    private boolean isEnter;

    private void doLogout() {
        if (isFinishing()) return;
        LoginHttp.getInstance().doLogout(this, new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                // On success the next step is left to JumpActivityUtil.goResult; on error the
                // message is shown and the screen stays.
                JumpActivityUtil.goResult(SettingInfoActivity.this);
            }

            @Override
            public void onError(String s) {
                showToast(s);
            }
        });
    }

    /**
     * Sends a broadcast with the close-all action to any receiver registered for it.
     */
    private void doCloseIntent() {
        Intent intent = new Intent();
        intent.setAction("com.selvirix.normalactivity.close.all");
        sendBroadcast(intent);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_info;
    }
}
