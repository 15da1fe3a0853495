/*
 * Serves two actions, chosen by a StringItem passed as JSON in the "inviteInfo" extra: id 1 joins
 * a group with an invite code, and any other id sends the entered value to ChatHttp.doBindPid.
 * initEvent parses the item, uses its name as the title, and sets the hint and button text for the
 * mode. onClick checks the input for that mode and calls doEnterHttp or doBindPid. Both requests
 * show a progress dialog and dismiss it in either callback.
 */
package com.selvirix.normal.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.BindPidReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.MobileValidUtil;
import com.selvirix.normal.util.base.SPUtils;

public class GroupInviteNumEnterActivity extends BaseActivity {

    /**
     * Parsed once in initEvent; its id decides both the labels and the click handling, so the two
     * always agree on the mode.
     */
    private StringItem mItem;

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.et)
    EditText et;

    @Override
    protected void initEvent() {
        String info = getIntent().getStringExtra("inviteInfo");
        mItem = JSONObject.parseObject(info, StringItem.class);
        setBaseTitleContent(mItem.getName());
        initListener();
        if(mItem.getId() == 1){
            et.setHint("输入6-10位邀请码");
            tv.setText("加入群聊");
        }else {
            et.setHint("输入对方圆梦号");
            tv.setText("绑定");
        }
        initToast();
    }

    private void initListener(){
        tv.setOnClickListener(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_invite_num_enter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv:
                String etStr = et.getText().toString().trim();
                if(mItem.getId() == 1){
                    // Join mode uses the same rule as the group invite-code settings screen, 6 to
                    // 10 characters passing isInvitePswLegal, e.g. "a1b2c3" goes to doEnterHttp.
                    if(!TextUtils.isEmpty(etStr) && etStr.length() >= 6 && etStr.length() <= 10 && MobileValidUtil.isInvitePswLegal(etStr)){
                        doEnterHttp(etStr);
                    }else {
                        showToast("输入6-10位数字和字母邀请码进群");
                    }
                }else {
                    // Bind mode only needs a non-empty trimmed value, with no length or character
                    // check.
                    if(!TextUtils.isEmpty(etStr)){
                        doBindPid(etStr);
                    }else {
                        showToast("输入邀请码");
                    }
                }
                break;
        }
    }

    private void doBindPid(String etStr){
        showProgressDialog();
        BindPidReq bindPidReq = new BindPidReq();
        // The entered text is sent as the request's ymCode.
        bindPidReq.setYmCode(etStr);
        ChatHttp.getInstance().doBindPid(this, bindPidReq, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                showToast("绑定成功");
                //绑定成功以后刷新用户信息
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_USER_INFO_REFRESH", true);
                finish();
            }

            @Override
            public void onError(String result) {
                dismissProgressDialog();
                showToast(result);
            }
        });

    }

    private void doEnterHttp(String etStr) {
        showProgressDialog();
        GroupHttp.getInstance().doInviteNumEnterCode(this, etStr, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                // Join success shows no toast of its own here; the response text goes to
                // delayCloseActivity instead.
                delayCloseActivity(GroupInviteNumEnterActivity.this, result);
            }

            @Override
            public void onError(String result) {
                dismissProgressDialog();
                showToast(result);
            }
        });
    }
}
