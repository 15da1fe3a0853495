/*
 * Collects user feedback: a text, a required contact phone and pictures chosen through the base
 * picker grid. Each picture is uploaded as soon as it is picked, with one retry on failure. Its
 * returned URL is kept in mImgs for submission and in mUrls, so deleting the picture also drops
 * its URL. Submitting sends the text, the phone and the URL list as a JSON array string, then
 * closes the screen on success.
 */
package com.selvirix.normal.module.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.SettingSuggestReq;
import com.selvirix.normal.http.bean.entity.item.video.PicResp;
import com.selvirix.normal.http.bean.net.MineHttp;
import com.selvirix.normal.http.bean.net.video.UpImgHttp;
import com.selvirix.normal.listener.IHttpFailListener;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.choosepic.activity.ChoosePicBaseActivity;
import com.selvirix.normal.module.choosepic.listener.IChooseListPicListener;
import com.selvirix.normal.util.base.StringTextUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingSuggestActivity extends ChoosePicBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    /**
     * The file to upload next. doUploadHttp reads this field, so it must be set right before each
     * call.
     */
    private File mFile;

    /**
     * Uploaded picture URLs in the order their uploads succeeded; this list is what gets
     * submitted.
     */
    private List<String> mImgs = new ArrayList<>();
    /** The uploaded URL of each picture of the grid. */
    private Map<LocalMedia, String> mUrls = new HashMap<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_suggest;
    }

    @Override
    protected void initEvent() {
        initData();
        initListener();
        initBanner();
    }

    private void initBanner() {
        setRvOption(3);
        addRecyclerView(rvGroup, true, new IChooseListPicListener() {
            @Override
            public void onConfirm(List<LocalMedia> list) {
                if (list != null && list.size() > 0) {
                    // Only the last picture of the list is uploaded, using its compressed file
                    // path.
                    LocalMedia media = list.get(list.size() - 1);
                    doUploadFileHttp(media, new File(media.getCompressPath()));
                }
            }

            @Override
            public void onDelete(LocalMedia media, int pos, IHttpListener httpListener) {
                //删除
                mImgs.remove(mUrls.remove(media));
                httpListener.onSuccess("");
            }

            @Override
            public void onMove(List<LocalMedia> list) {

            }
        });
    }

    /**
     * Uploads once and, on failure, once more with the same file. Only the second failure shows
     * the error.
     */
    private void doUploadFileHttp(LocalMedia media, File file) {
        mFile = file;
        doUploadHttp(media, new IHttpFailListener() {
            @Override
            public void onFail(String error) {
                // mFile is set again because another picture's upload may have replaced it in the
                // meantime.
                mFile = file;
                doUploadHttp(media, new IHttpFailListener() {
                    @Override
                    public void onFail(String error) {
                        showToast(error);
                    }
                });
            }
        });
    }

    private void doUploadHttp(final LocalMedia media, final IHttpFailListener iHttpListener) {
        // If the activity is finishing, no request is made and neither callback runs.
        if (!isFinishing()) {
            UpImgHttp.getInstance().doUpdateFile(this, mFile, new IHttpListener() {
                @Override
                public void onSuccess(String data) {
                    PicResp picResp = JSONObject.parseObject(data, PicResp.class);
                    // A reply without a URL counts as a failed upload and is not retried.
                    if (TextUtils.isEmpty(picResp.getUrl())) {
                        showToast("上传照片失败");
                    } else {
                        mImgs.add(picResp.getUrl());
                        mUrls.put(media, picResp.getUrl());
                    }
                }

                @Override
                public void onError(String error) {
                    iHttpListener.onFail(error);
                }
            });
        }
    }

    private void initData() {
        setBaseTitleContent("意见反馈");
        tvTitle.setText(StringTextUtil.setString("*", "#E43037", "您的联系方式：", "#333333"));
    }

    private void initListener() {
        tvSubmit.setOnClickListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows the current character count against 200 after each edit.
                tv.setText(String.valueOf(length) + "/200");
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_submit:
                doSave();
                break;
        }
    }

    private void doSave() {
        String phone = etPhone.getText().toString().trim();
        String suggest = et.getText().toString().trim();
        // Only the phone is required; the feedback text and the picture list may be empty.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入您的联系电话");
        } else {
            SettingSuggestReq req = new SettingSuggestReq();
            // Pictures are sent as one JSON array string of URLs, in upload-success order.
            req.setImages(JSON.toJSONString(mImgs));
            req.setComplaint(suggest);
            req.setTel(phone);
            doSaveHttp(req);
        }
    }

    private void doSaveHttp(SettingSuggestReq req) {
        MineHttp.getInstance().doComplain(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String value) {
                // On success the screen closes. On error it stays open with the entered data so
                // the user can submit again.
                showToast("提交成功");
                finish();
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

}
