/*
 * Sets a group's invite code. initEvent reads the group id, loads the group info, and pre-fills
 * the code field and its confirmation with any existing code. Tapping tv validates both fields.
 * Only if both pass does it send the group id, the code and the confirmation in a
 * GroupInviteNumReq. Success shows a toast and closes the screen.
 */
package com.selvirix.normal.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.GroupInfoResp;
import com.selvirix.normal.http.bean.entity.GroupInviteNumReq;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.MobileValidUtil;

public class GroupInviteNumActivity extends BaseActivity {

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.et_confirm)
    EditText etConfirm;

    private String mId;

    @Override
    protected void initEvent() {
        setBaseTitleContent("群邀请码设置");
        initListener();
        mId = getIntent().getStringExtra("groupId");
        doInfoHttp();
    }

    private void doInfoHttp(){
        GroupHttp.getInstance().doInfo(this, mId, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                GroupInfoResp groupInfoResp = JSONObject.parseObject(result, GroupInfoResp.class);
                refreshView(groupInfoResp);
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    private void refreshView(GroupInfoResp groupInfoResp){
        // An empty code leaves both fields untouched, so a group without a code starts with blank
        // inputs.
        if(!TextUtils.isEmpty(groupInfoResp.getInvite_code())){
            et.setText(groupInfoResp.getInvite_code());
            etConfirm.setText(groupInfoResp.getInvite_code());
        }
    }

    private void initListener() {
        tv.setOnClickListener(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_invite_num;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv:
                String etStr = et.getText().toString().trim();
                String etConfirmStr = etConfirm.getText().toString().trim();
                // && stops at the first failure, so only one toast shows, and the confirmation is
                // not checked when the first field fails; both strings are sent as entered.
                if(isValid(etStr, 1) && isValid(etConfirmStr, 2)){
                    doGroupInviteNum(etStr, etConfirmStr);
                }
                break;
        }
    }

    private void doGroupInviteNum(String etStr, String etConfirmStr){
        GroupInviteNumReq groupInviteNumReq = new GroupInviteNumReq(mId, etStr, etConfirmStr);
        GroupHttp.getInstance().doInviteNumCode(this, groupInviteNumReq, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                showToast("设置成功");
                finish();
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    private boolean isValid(String etStr, int type){
        // Accepts trimmed input of 6 to 10 characters that also passes isInvitePswLegal, e.g.
        // "abc123" (6) meets the length rule while "abc12" (5) does not.
        if(!TextUtils.isEmpty(etStr) && etStr.length() >= 6 && etStr.length() <= 10 && MobileValidUtil.isInvitePswLegal(etStr)){
            return true;
        }
        // type only picks the toast text: 1 for the code field, any other value for the
        // confirmation.
        showToast(1 == type ? "输入6-10位数字或字母邀请码" : "输入6-10位确认数字或字母邀请码");
        return false;
    }
}
