/*
 * Shows an invitation read from a scanned card QR code and lets the user send a join-group or an
 * add-friend request for it. getIntentData parses the "inviteCode" extra as a URI and stores its
 * query parameters in the four fields. It then sets the title and button text according to
 * from_type and starts the matching info request that fills the avatar and the name. A click on
 * the save button sends the request chosen by the same from_type, using the group id and pid or
 * the vid stored earlier. An invalid code shows a toast and closes the screen before anything is
 * loaded.
 */
package com.selvirix.normal.module.addressboxnew;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.GroupInfoResp;
import com.selvirix.normal.http.bean.entity.LoginResp;
import com.selvirix.normal.http.bean.entity.YmCodeReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.http.bean.net.MineHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.GlideUtils;

/**
 * 邀请加好友和群聊
 */
public class InviteFriendGroupActivity extends BaseActivity{

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * The value "1" selects group mode; any other non-empty value selects friend mode.
     */
    private String mFromType = "";
    private String mOtherVid;
    private String mGroupId;
    private String mPid;

    @Override
    protected int getContentResId() {
        return R.layout.activity_invite_friend_group;
    }

    @Override
    protected void initEvent() {
        getIntentData();

        initListener();
    }

    private void getIntentData(){
        String inviteCode = getIntent().getStringExtra("inviteCode");
        Uri uri = Uri.parse(inviteCode);
        // Query parameters can only be read from a hierarchical URI. An opaque one, such as
        // scheme:text with no slash after the colon, would make getQueryParameter throw
        // UnsupportedOperationException, so it is rejected here instead.
        if(!uri.isOpaque()){
            mFromType = uri.getQueryParameter("from_type");
            mOtherVid = uri.getQueryParameter("vid");
            mGroupId = uri.getQueryParameter("id");
            mPid = uri.getQueryParameter("pid");
            // from_type is the only parameter checked; a missing vid, id or pid stays null and is
            // passed as null to the later requests.
            if(TextUtils.isEmpty(mFromType)){
                showToast("请扫描正确的名片二维码！");
                finish();
            }else{
                if("1".equals(mFromType)){//1群聊，否则好友
                    setBaseTitleContent("申请进群");
                    tvSave.setText("申请加入");
                    doGroupHttp();
                }else{
                    setBaseTitleContent("添加好友");
                    tvSave.setText("发送申请");
                    doInfoHttp();
                }
            }
        }else{
            // As in the missing from_type case, the code is rejected and the screen closes.
            showToast("请扫描正确的名片二维码！");
            finish();
        }

    }

    private void initListener(){
        tvSave.setOnClickListener(this);
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    /**
     * 获取我的信息
     */
    private void doInfoHttp(){
        // Fills the avatar and name from the doRefreshInfo response; this request is not given any
        // id from the scanned code.
        MineHttp.getInstance().doRefreshInfo(this, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                LoginResp loginResp = JSONObject.parseObject(data, LoginResp.class);
                if(loginResp != null && loginResp.getUserInfo() != null){
                    LoginResp.UserInfoDTO userInfo = loginResp.getUserInfo();
                    // The avatar is loaded with corner radius 5 only for a non-empty URL;
                    // otherwise the layout's own image stays in place.
                    if(userInfo.getUpic() != null && !TextUtils.isEmpty(userInfo.getUpic())){
                        new GlideUtils().displayRoundImage(userInfo.getUpic(),iv,5);
                    }
                    tv.setText(loginResp.getUserInfo().getName());
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void doGroupHttp(){
        GroupHttp.getInstance().doInfo(this, mGroupId, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                GroupInfoResp groupInfoResp = JSONObject.parseObject(data, GroupInfoResp.class);
                if(groupInfoResp.getHead_img() != null && !TextUtils.isEmpty(groupInfoResp.getHead_img())){
                    new GlideUtils().displayRoundImage(groupInfoResp.getHead_img(),iv,5);
                }
                // The group name is shown even when the group has no head image.
                tv.setText(groupInfoResp.getName());
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tv_save){
            // Branches on the same from_type that chose the title, so the button always sends the
            // request its label names.
            if("1".equals(mFromType)) {//1群聊，否则好友
                showProgressDialog();
                // The progress dialog is dismissed on both success and error; on success the
                // response data is passed to delayCloseActivity.
                ChatHttp.getInstance().doAddFriendGroup(this, mGroupId,mPid, new IHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();
                        delayCloseActivity(InviteFriendGroupActivity.this,data);
                    }

                    @Override
                    public void onError(String msg) {
                        dismissProgressDialog();
                        showToast(msg);
                    }
                });
            }else{
                showProgressDialog();
                // The friend request carries the vid from the code, with "0" as the second
                // YmCodeReq argument, as the ID search screen also sends.
                ChatHttp.getInstance().doAddFriend(this, new YmCodeReq(mOtherVid,"0"), new IHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();
                        delayCloseActivity(InviteFriendGroupActivity.this,data);
                    }

                    @Override
                    public void onError(String msg) {
                        dismissProgressDialog();
                        showToast(msg);
                    }
                });
            }
        }
    }
}
