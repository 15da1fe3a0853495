/*
 * Complaint-and-suggestion screen for one group. It reads the group from the launching intent and
 * lets the user attach pictures through the base class's picture list. Each confirmed picture is
 * uploaded at once, and its returned URL is appended to mImgs, so a submit carries only pictures
 * whose upload has finished. Submitting needs non-blank text; success closes the screen, and
 * failure only shows the server message.
 */
package com.selvirix.normal.module.group;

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
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.GroupSuggestReq;
import com.selvirix.normal.http.bean.entity.item.video.PicResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.choosepic.activity.ChoosePicBaseActivity;
import com.selvirix.normal.module.choosepic.listener.IChooseListPicListener;
import com.selvirix.normal.util.base.FileUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：投诉建议
 */
public class GroupSuggestActivity extends ChoosePicBaseActivity {

    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_suggest_submit)
    TextView tvSuggestSubmit;

    /**
     * Group parsed from the "groupDetail" intent extra; its id identifies the group in the submit
     * request.
     */
    private GroupBean mResp;
    /**
     * URLs returned by finished uploads, in the order the replies arrive; they are serialized to a
     * JSON array on submit.
     */
    private List<String> mImgs = new ArrayList<>();
    /**
     * Type flag sent with the suggestion: "1" when the group's type is 1 and "0" for any other
     * type, so type 2 gives "0".
     */
    private String mType;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_suggest;
    }

    @Override
    protected void initEvent() {

        initData();

        initListener();

        initBanner();

    }

    /**
     * Empty list handed to the picture adapter as its starting data.
     */
    private List<LocalMedia> mImgChooseList = new ArrayList<>();

    //初始化banner样式
    private void initBanner() {
        setRvOption(2);
        addRecyclerView(rvGroup, false, new IChooseListPicListener() {
            @Override
            public void onDelete(LocalMedia item, int position, IHttpListener listener) {

            }

            @Override
            public void onMove(List<LocalMedia> list) {

            }

            @Override
            public void onConfirm(List<LocalMedia> mList) {
                if (mList != null && mList.size() > 0) {
                    // Only the last entry of the confirmed list is read, converted from its
                    // compressed file path to Base64 and uploaded, so each confirm sends one
                    // picture.
                    String uriStr = FileUtils.pathToBase64ByUpload(mList.get(mList.size() - 1).getCompressPath());

                    doGroupHttp(uriStr);

                }
            }
        });

        mAdapter.setList(mImgChooseList);
        mAdapter.notifyDataSetChanged();

    }

    private void doGroupHttp(String base) {
        GroupHttp.getInstance().doHeadImg(this, base, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                PicResp resp = JSONObject.parseObject(result, PicResp.class);
                // The URL is appended only after the server answers, so a submit made while an
                // upload is pending goes out without that picture.
                mImgs.add(resp.getUrl());
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void initData() {
        // Expects the intent to carry a GroupBean serialized as JSON under "groupDetail".
        mResp = JSONObject.parseObject(getIntent().getStringExtra("groupDetail"), GroupBean.class);

        setBaseTitleContent("投诉建议");

        if (1 == mResp.getType()) {
            mType = "1";
        } else {
            mType = "0";
        }
    }

    private void initListener() {
        tvSuggestSubmit.setOnClickListener(this);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int l = editable.length();
                // Shows the current length against 40, so 12 characters give "12/40"; the watcher
                // only counts and does not cut the text.
                tv.setText(String.valueOf(l) + "/40");

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.selvirix.normal.R.id.tv_suggest_submit:
                doSave();
                break;
        }
    }

    /**
     * Builds the request from the group id, the trimmed text, mImgs as a JSON array ("[]" when no
     * upload has finished) and mType.
     */
    private void doSave() {
        String text = et.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected with a prompt, and no request is
        // sent.
        if (TextUtils.isEmpty(text)) {
            showToast("请输入您的投诉建议");
            return;
        }

        //请求网络
        doSaveHttp(new GroupSuggestReq(mResp.getId(), text, JSON.toJSONString(mImgs), mType));
    }

    private void doSaveHttp(GroupSuggestReq req) {
        GroupHttp.getInstance().doSuggestSubmit(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                showToast("提交成功");
                // The screen closes only on success; on error it stays open, so the user can
                // submit the same text again.
                finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }
}
