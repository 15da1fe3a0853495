/*
 * Edits a group's name. The group's details arrive as a JSON string in the "groupDetail" intent
 * extra, and its avatar, current name (as the field hint) and auth badge are shown. A typed name
 * is sent through GroupHttp.doCreate on a request that also carries the group id. A clear icon
 * appears only while the field has text.
 */
package com.selvirix.normal.module.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.GroupCreateReq;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.GlideUtils;

public class GroupEditNameActivity extends BaseActivity {
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_auth)
    ImageView ivAuth;

    /**
     * Parsed once from the intent in initEvent. doEditHttp later reads its avatar URL and id, so
     * the extra must hold valid group JSON.
     */
    private GroupDetailInfoResp mResp;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_edit_name;
    }

    @Override
    protected void initEvent() {
        initListener();

        String strDetail = getIntent().getStringExtra("groupDetail");
        mResp = JSONObject.parseObject(strDetail, GroupDetailInfoResp.class);

        if (!TextUtils.isEmpty(mResp.getHead_img())) {
            GlideUtils glideUtils = new GlideUtils();
            glideUtils.displayRoundImage(mResp.getHead_img(), iv, 5);
        }
        // The current name goes in as a hint rather than text, so the field starts empty, and
        // tapping the button with no input sends nothing.
        et.setHint(mResp.getName());

        // Only an is_auth value of 1 shows the badge; any other value hides it.
        if (1 == mResp.getIs_auth()) {
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        ivClear.setOnClickListener(this);
        btn.setOnClickListener(this);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clear icon's setText(""), which hides the
                // icon again.
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_clear:
                et.setText("");
                break;
            case R.id.btn:
                // An empty field closes the screen without a request. The text is not trimmed, so
                // a name made only of spaces is sent.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    finish();
                } else {
                    doEditHttp();
                }
                break;
        }
    }

    private void doEditHttp() {
        // Keeps the group's existing avatar URL and pairs it with the typed name; the group id is
        // then set on the same request type used for creation.
        GroupCreateReq req = new GroupCreateReq(mResp.getHead_img(), et.getText().toString());
        req.setGroup_id(mResp.getId());
        GroupHttp.getInstance().doCreate(this, req, new IHttpListener() {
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
