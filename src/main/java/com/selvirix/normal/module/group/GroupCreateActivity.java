/*
 * Lets the user name a new group and optionally give it an avatar. Tapping the image opens the
 * inherited picker. The picked, compressed file is encoded by FileUtils and uploaded, and the
 * returned URL is shown and kept in mUrl. Tapping Create checks the trimmed name and sends it with
 * mUrl through GroupHttp.doCreate, closing the screen on success.
 */
package com.selvirix.normal.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.GroupCreateReq;
import com.selvirix.normal.http.bean.entity.item.video.PicResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.choosepic.activity.ChooseHeadPicActivity;
import com.selvirix.normal.module.choosepic.listener.IChooseHeadPicListener;
import com.selvirix.normal.util.base.FileUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class GroupCreateActivity extends ChooseHeadPicActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    /**
     * URL of the uploaded avatar. It stays an empty string when no image was uploaded, and that
     * empty value is what Create then sends.
     */
    private String mUrl = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_create;
    }

    @Override
    protected void initEvent() {
        initData();
        initListener();
    }

    private void initData() {
        setBaseTitleContent("新建群聊");
    }

    private void initListener() {
        iv.setOnClickListener(this);
        tvCreate.setOnClickListener(this);

        // Picker result handler: a missing media item, or one without a compressed path, is
        // ignored, so only compressed images are uploaded.
        initPic(new IChooseHeadPicListener() {
            @Override
            public void onConfirm(LocalMedia localMedia, int selectType) {
                if (null == localMedia) {
                    return;
                }
                if (null == localMedia.getCompressPath()) {
                    return;
                }
                String path = FileUtils.pathToBase64ByUpload(localMedia.getCompressPath());
                doGroupHttp(path, localMedia.getCompressPath());
            }
        });
    }

    private void doGroupHttp(String path, String compressPath) {
        showProgressDialog();
        // A progress dialog covers the upload, and both callbacks dismiss it before doing anything
        // else.
        GroupHttp.getInstance().doHeadImg(this, path, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                // The response body is parsed as PicResp. Its URL is both drawn with rounded
                // corners (radius argument 5) and stored for the create request.
                PicResp resp = JSONObject.parseObject(msg, PicResp.class);
                GlideUtils glideUtils = new GlideUtils();
                glideUtils.displayRoundImage(resp.getUrl(), iv, 5);
                mUrl = resp.getUrl();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first, so this switch only adds the image and
        // Create cases.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv:
                // Opens the inherited picker with argument 1; the result arrives in the handler
                // set up in initListener.
                choosePic(1);
                break;
            case R.id.tv_create:
                doSave();
                break;
        }
    }

    private void doSave() {
        // Trimming means a name made only of spaces counts as empty and is rejected with a toast.
        String name = et.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入群聊名称");
            return;
        }
        GroupCreateReq req = new GroupCreateReq(mUrl, name);
        doSaveHttp(req);
    }

    private void doSaveHttp(GroupCreateReq req) {
        showProgressDialog();
        GroupHttp.getInstance().doCreate(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();

                // Success just closes the screen; the response body is not read.
                finish();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }
}
