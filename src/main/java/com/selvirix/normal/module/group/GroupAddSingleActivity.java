/*
 * Shows one group member, passed as JSON in the "memberInfo" extra, with avatar, name and an
 * action button. initData compares the stored "ID" value and is_my_friend to decide whether the
 * member is the user, a friend or neither, and sets the button label and isSelf. onClick then
 * shows a toast for the user, sends a friend request when is_my_friend is 0, and otherwise opens
 * the chat screen.
 */
package com.selvirix.normal.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.entity.YmCodeReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;

public class GroupAddSingleActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Member parsed from the intent in initEvent before initData runs; every click reads it.
     */
    private GroupDetailInfoResp.UListBean req;
    /**
     * Set in initData; true when the stored "ID" equals the member id.
     */
    private boolean isSelf;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_add_friend;
    }

    @Override
    protected void initEvent() {
        String member_info = getIntent().getStringExtra("memberInfo");
        req = JSONObject.parseObject(member_info, GroupDetailInfoResp.UListBean.class);
        initListener();
        initData();
    }

    private void initData() {
        if (SPUtils.get(BaseApps.getInstance(), "ID").equals(req.getId())) {
            //自己
            tvSave.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.ic_chat_blue), null, null, null);
            tvSave.setText("添加好友");
            isSelf = true;
        } else {
            isSelf = false;
            if (1 == req.getIs_my_friend()) {
                tvSave.setText("发消息");
            } else {
                tvSave.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.ic_chat_blue), null, null, null);
                tvSave.setCompoundDrawablePadding(DisplayUtils.dip2px(BaseApps.getInstance(), 4.0F));
                tvSave.setText("添加好友");
            }

        }

        // Without an avatar URL the image view keeps what the layout gives it.
        if (req.getAvatar() != null && !TextUtils.isEmpty(req.getAvatar())) {
            new GlideUtils().displayRoundImage(req.getAvatar(), iv, 5);
        }
        tv.setText(req.getName());

    }

    private void initListener() {
        ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll:
                if (isSelf) {
                    showToast("不能添加自己为好友！");
                } else {
                    // Only 0 sends a request; any other value opens the chat.
                    if (req.getIs_my_friend() == 0) {
                        doAddFriendHttp();
                    } else {
                        //发送消息
                        doJumpChat();
                    }
                }
                break;
        }
    }

    /**
     * The member id and name go into the constructor, sid into toid, group_bid is "0", and the
     * avatar and do-not-disturb flag are copied. The request travels as JSON in the
     * "chatDetailReq" extra.
     */
    private void doJumpChat() {
        ChatDetailListReq chatReq = new ChatDetailListReq("1001", String.valueOf(req.getId()), req.getName());
        chatReq.setToid(req.getSid());
        chatReq.setGroup_bid("0");
        chatReq.setGroup_img(req.getAvatar());
        chatReq.setIs_disturb(req.getIs_disturb());
        JumpActivityUtil.startActivityNoFinishExtra(GroupAddSingleActivity.this, ChatActivity.class, "chatDetailReq", JSONObject.toJSONString(chatReq));
    }

    /**
     * Skipped when the activity is finishing; both outcomes close the progress dialog and toast
     * the server text.
     */
    private void doAddFriendHttp() {
        if (!isFinishing()) {
            showProgressDialog("正在发送好友申请");
            ChatHttp.getInstance().doAddFriend(GroupAddSingleActivity.this, new YmCodeReq(String.valueOf(req.getId()), "0"), new IHttpListener() {
                @Override
                public void onSuccess(String data) {
                    dismissProgressDialog();
                    showToast(data);
                }

                @Override
                public void onError(String data) {
                    dismissProgressDialog();
                    showToast(data);
                }
            });
        }
    }
}
