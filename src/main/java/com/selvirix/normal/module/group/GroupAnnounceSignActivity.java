/*
 * Edits either the group announcement or the group introduction, chosen by the type of the group
 * bean passed as JSON in the "groupDetail" extra (1 means announcement). refreshData loads the
 * current text with GroupHttp.doInfo and lets only managers edit and save. Tapping the save link
 * sends the trimmed text through doAnnounceEdit or doSignEdit and closes the screen on success.
 * Meanwhile a counter shows the text length against 40.
 */
package com.selvirix.normal.module.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.GroupInfoResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.ui.base.BaseActivity;

/**
 * @des 群聊 - 群公告/群简介编辑
 */
public class GroupAnnounceSignActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.tv)
    TextView tv;

    //群资料
    private GroupBean mResp;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_announcement;
    }

    @Override
    protected void initEvent() {
        initData();

        initListener();

        refreshData();
    }

    private void initData(){
        // mResp supplies the group id for the requests and the type that picks the title, the
        // loaded field and the save endpoint.
        mResp = JSONObject.parseObject(getIntent().getStringExtra("groupDetail"), GroupBean.class);

        if (1 == mResp.getType()){
            setBaseTitleContent("群聊公告");
            tvTitle.setText("群聊公告");

        }else {
            setBaseTitleContent("群简介");
            tvTitle.setText("群简介");
        }

    }

    private void refreshData() {
        GroupHttp.getInstance().doInfo(this, mResp.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupInfoResp resp = JSONObject.parseObject(msg,GroupInfoResp.class);

                if (1 == mResp.getType()){
                    // An empty stored text leaves the field unchanged instead of writing an empty
                    // string into it.
                    if (!TextUtils.isEmpty(resp.getAnnoucement())){
                        et.setText(String.valueOf(resp.getAnnoucement()));
                    }
                }else {
                    if (!TextUtils.isEmpty(resp.getSign())){
                        et.setText(String.valueOf(resp.getSign()));
                    }
                }

                // Only a nonzero is_manager unlocks the field and shows the save link; for other
                // users the link keeps its space but is invisible.
                if (resp.getIs_manager() == 0){
                    //不是管理员
                    et.setEnabled(false);
                    tvEdit.setVisibility(View.INVISIBLE);
                }else {
                    et.setEnabled(true);
                    tvEdit.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void initListener() {
        // The activity itself handles the click, and onClick sends taps on tv_edit to doSave.
        tvEdit.setOnClickListener(this);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the text set by refreshData, so the counter
                // reads e.g. 12/40 after 12 characters are loaded.
                int currentLength = s.length();
                tv.setText(String.valueOf(currentLength)+"/40");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_edit) {
            doSave();

        }
    }

    private void doSave() {
        GroupBean req = new GroupBean();
        req.setId(mResp.getId());

        // Both kinds of text travel in the announcement field; doSaveHttp only changes the
        // endpoint.
        req.setAnnouncement(et.getText().toString().trim());

        doSaveHttp(req);
    }

    private void doSaveHttp(GroupBean req) {

        // Uses the same type check as initData, so the endpoint matches the title shown.
        if (1 == mResp.getType()){
            GroupHttp.getInstance().doAnnounceEdit(this, req, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    showToast("修改成功");
                    // On success the screen closes; on failure it stays open with the text, so the
                    // save can be tried again.
                    finish();
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                }
            });
        }else {
            GroupHttp.getInstance().doSignEdit(this, req, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    showToast("修改成功");
                    finish();
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                }
            });
        }
    }
}
