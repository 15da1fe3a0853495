/*
 * Group management screen: it reads the group ID from the intent, loads the group details from the
 * server, and fills in the name, member limit, avatar and switches, showing or hiding rows by
 * flags in the response. Each switch sends its own request as soon as it is toggled. Name, limit
 * and avatar changes are gathered on screen and sent together by the submit button through doSave.
 * Tapping the name or the limit opens GroupSettingDialog, which saves at once and calls back into
 * refreshData to reload the screen. mId and mImgUrl are the shared state: mId keys every request,
 * and mImgUrl holds the avatar URL from the detail load or from a later upload.
 */
package com.selvirix.normal.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.base.CommonDialogUtil;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.entity.GroupEnum;
import com.selvirix.normal.http.bean.entity.GroupOperateReq;
import com.selvirix.normal.http.bean.entity.GroupSettingJoinReq;
import com.selvirix.normal.http.bean.entity.item.video.PicResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.http.bean.net.UpImgHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.choosepic.activity.ChooseHeadPicActivity;
import com.selvirix.normal.module.choosepic.listener.IChooseHeadPicListener;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.suke.widget.SwitchButton;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

/**
 * 群管理
 */

public class GroupSettingActivity extends ChooseHeadPicActivity {
    /**
     * Direct-join switch. Besides its own request, its state is sent as is_open by doSave and
     * passed to GroupSettingDialog.
     */
    @BindView(R.id.sb_focus)
    SwitchButton sb;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * Invite-confirmation switch. It is filled from the server only for the leader, and llInvite
     * is shown only while it is on.
     */
    @BindView(R.id.sb_invite)
    SwitchButton sbInvite;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.rl_transfer)
    RelativeLayout rlTransfer;
    @BindView(R.id.ll_all_mute)
    LinearLayout llAllMute;
    @BindView(R.id.sb_all_mute)
    SwitchButton sbAllMute;
    @BindView(R.id.ll_see_member)
    LinearLayout llSeeMember;
    @BindView(R.id.sb_see_member)
    SwitchButton sbSeeMember;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.rl_clear_member)
    RelativeLayout rlClearMember;
    /**
     * Group ID from the "groupId" intent extra. Every request uses it, and it is passed on to the
     * child screens.
     */
    private String mId;
    /**
     * Avatar URL, set by the detail load and replaced after a successful upload. Only doSave sends
     * it.
     */
    private String mImgUrl;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_setting;
    }

    /**
     * initData runs first so mId is set before refreshData uses it. The listeners are attached
     * before the load returns, which is why refreshData sets the switches through showChecked.
     */
    @Override
    protected void initEvent() {
        initData();
        initListener();
        // A picked image is uploaded from its compressed copy. A null media item, or one without a
        // compressed path, is ignored.
        initPic(new IChooseHeadPicListener() {
            @Override
            public void onConfirm(LocalMedia localMedia, int selectType) {
                if (null != localMedia && null != localMedia.getCompressPath()) {
                    doUploadFileHttp(new File(localMedia.getCompressPath()));
                }
            }
        });
        refreshData();
    }

    private void initData() {
        // If the extra is absent, getStringExtra returns null and every request goes out with a
        // null ID.
        mId = getIntent().getStringExtra("groupId");
        setBaseTitleContent("群管理");
    }

    /**
     * Loads the group detail and redraws the whole screen. It runs at start and again whenever
     * GroupSettingDialog reports a saved change.
     */
    private void refreshData() {
        GroupHttp.getInstance().doDetailInfo(this, mId,1,0, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                // The limit and name are kept only as view text. doSave, joinRefresh and the
                // dialogs read them back from these views, so these TextViews are the form state.
                tvMax.setText(String.valueOf(resp.getPeoples()));
                showChecked(sb, 1 == resp.getIs_open());
                tvName.setText(String.valueOf(resp.getName()));
                // Stored for doSave. The image is drawn only when it is non-empty and the activity
                // is not destroyed, because the callback can arrive after the screen has closed.
                mImgUrl = resp.getHead_img();
                if (!TextUtils.isEmpty(resp.getHead_img()) && !isDestroyed()) {
                    new GlideUtils().displayCircleImage(GroupSettingActivity.this, resp.getHead_img(), iv);
                }
                // Each *_show flag hides its row when it is 0 and shows it for any other value.
                if (resp.getIs_verify_show() == 0) {
                    llVerify.setVisibility(View.GONE);
                } else {
                    llVerify.setVisibility(View.VISIBLE);
                }
                if (resp.getIs_see_user_show() == 0) {
                    llSeeMember.setVisibility(View.GONE);
                } else {
                    llSeeMember.setVisibility(View.VISIBLE);
                }
                if (resp.getIs_all_forbidden_show() == 0) {
                    llAllMute.setVisibility(View.GONE);
                } else {
                    llAllMute.setVisibility(View.VISIBLE);
                }
                // Switch states are filled in only when is_leader is 1; otherwise the switches
                // keep the state they already had. The invite row follows the verify flag: 0 gives
                // off and hidden, any other value gives on and shown.
                if (1 == resp.getIs_leader()) {
                    showChecked(sbAllMute, resp.getIs_all_forbidden()!=0);
                    showChecked(sbSeeMember, resp.getIs_see_user()!=0);
                    if (resp.getIs_verify() == 0) {
                        showChecked(sbInvite, false);
                        llInvite.setVisibility(View.GONE);
                    } else {
                        showChecked(sbInvite, true);
                        llInvite.setVisibility(View.VISIBLE);
                    }
                }
                // The clear-history and clear-members rows appear when either is_bb or is_leader
                // is 1, and are hidden otherwise.
                if (1 == resp.getIs_bb() || 1 == resp.getIs_leader()) {
                    rlClear.setVisibility(View.VISIBLE);
                    rlClearMember.setVisibility(View.VISIBLE);
                } else {
                    rlClear.setVisibility(View.GONE);
                    rlClearMember.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                // A failed load only shows the message; the fields keep their previous content.
                showToast(msg);
            }
        });
    }

    /**
     * Shows a server value. SwitchButton tells its listener of an animated change, even a
     * programmatic one, so the value is set without the animation and nothing is sent back.
     */
    private static void showChecked(SwitchButton button, boolean checked) {
        button.setEnableEffect(false);
        button.setChecked(checked);
        button.setEnableEffect(true);
    }

    /**
     * Clicks on the plain views go through onClick. The four switches instead send their change to
     * the server the moment they toggle.
     */
    private void initListener() {
        tvSubmit.setOnClickListener(this);
        iv.setOnClickListener(this);
        rlTransfer.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvMax.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlClearMember.setOnClickListener(this);
        // A direct-join change goes through joinRefresh, which sends the current name and limit
        // again along with the new is_open value.
        sb.setOnCheckedChangeListener((view, isChecked) -> {
            //是否允许直接加入
            if (isChecked) {
                joinRefresh("1");
            } else {
                joinRefresh("0");
            }
        });
        // The other three switches use doOperateGroup, passing "1" or "0" and the GroupEnum name
        // that selects the setting.
        sbInvite.setOnCheckedChangeListener((view, isChecked) -> {
            //是否开启邀请确认
            if (isChecked) {
                doOperateGroup("1", GroupEnum.isVerify.getName());
            } else {
                doOperateGroup("0", GroupEnum.isVerify.getName());
            }
        });
        sbAllMute.setOnCheckedChangeListener((view, isChecked) -> {
            //是否全体禁言
            if (isChecked) {
                doOperateGroup("1", GroupEnum.allForbidden.getName());
            } else {
                doOperateGroup("0", GroupEnum.allForbidden.getName());
            }
        });
        sbSeeMember.setOnCheckedChangeListener((view, isChecked) -> {
            //是否查看群成员
            if (isChecked) {
                doOperateGroup("1", GroupEnum.seeUser.getName());
            } else {
                doOperateGroup("0", GroupEnum.seeUser.getName());
            }
        });
    }

    /**
     * Sends one setting change, with to_id carrying the "1"/"0" value and mode the setting name.
     * On success only the invite-confirmation setting changes the screen: llInvite is shown for
     * "1" and hidden otherwise. The other settings need no update because the switch already shows
     * the new state.
     */
    private void doOperateGroup(String to_id, String mode) {
        GroupOperateReq req = new GroupOperateReq(mId, to_id, mode);
        GroupHttp.getInstance().doOperateGroup(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (mode.equals(GroupEnum.isVerify.getName())) {
                    //是否开启邀请确认
                    if (to_id.equals("1")) {
                        llInvite.setVisibility(View.VISIBLE);
                    } else {
                        llInvite.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Builds a full join-settings request from the on-screen name and limit, with mode as is_open.
     * The head image comes from SPUtils key "GROUP_HEAD_IMG", not from mImgUrl, so an uploaded but
     * unsubmitted avatar is not sent here.
     */
    private void joinRefresh(String mode) {
        GroupSettingJoinReq req = new GroupSettingJoinReq();
        req.setGroup_id(mId);
        req.setName(tvName.getText().toString());
        req.setPeoples(tvMax.getText().toString());
        req.setIs_open(mode);
        req.setHead_img(SPUtils.get(BaseApps.getInstance(),  "GROUP_HEAD_IMG"));
        GroupHttp.getInstance().doJoinRefresh(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }


    /**
     * Uploads the chosen avatar. For a non-empty URL it draws the image (unless the activity is
     * destroyed) and stores the URL in mImgUrl, so it reaches the group only when the user later
     * submits. An empty URL leaves both the image and mImgUrl as they were.
     */
    private void doUploadFileHttp(File file) {
        UpImgHttp.getInstance().doUpdateFile(this, file, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                PicResp resp = JSONObject.parseObject(msg, PicResp.class);
                if (!TextUtils.isEmpty(resp.getUrl())) {
                    if (!isDestroyed()) {
                        new GlideUtils().displayCircleImage(GroupSettingActivity.this, resp.getUrl(),iv);
                    }
                    mImgUrl = resp.getUrl();
                }

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The parent class gets the click first, then the IDs below are handled here. Unlisted IDs
        // fall to default and do nothing.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv:
                //修改头像
                choosePic(1);
                break;
            case R.id.ll_invite:
                //邀请记录
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupMsgActivity.class, "groupId", mId);
                break;
            case R.id.rl_transfer:
                //群转让
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupTransferActivity.class, "groupId", mId);
                break;
            case R.id.tv_max:
                // Both dialogs receive the current name, limit and direct-join state, because the
                // dialog sends all of them in one request. refreshUi reloads this screen after the
                // dialog's save succeeds.
                new GroupSettingDialog(this, this, "max", mId, tvName.getText().toString(), tvMax.getText().toString(), sb.isChecked(), new IRefreshListener() {
                    @Override
                    public void refreshUi() {
                        refreshData();
                    }
                }).show();
                break;
            case R.id.tv_name:
                new GroupSettingDialog(this, this, "name", mId, tvName.getText().toString(), tvMax.getText().toString(), sb.isChecked(), new IRefreshListener() {
                    @Override
                    public void refreshUi() {
                        refreshData();
                    }
                }).show();
                break;
            case R.id.rl_clear:
                //清除聊天记录
                CommonDialogUtil.getInstance().show(GroupSettingActivity.this, "清除后，\n本群所有的消息都将会删除，不可恢复", "取消", "确认", new IHttpListener() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String msg) {
                        doClearHttp();
                    }
                });
                break;
            case R.id.rl_clear_member:
                //清理群成员
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupClearActivity.class, "groupId", mId);
                break;
            case R.id.tv_submit:
                //提交
                doSave();
                break;
            default:
                break;
        }
    }

    private void doClearHttp() {
        // Passes "-1" as the second argument along with the group ID. Success only shows a toast.
        GroupHttp.getInstance().doDelChatHistory(this, mId, "-1", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                showToast("清除成功");
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * An empty name stops with a toast before the limit is checked. An empty limit shows a toast
     * and sends nothing. The limit must be 2 to 2000: "1" is rejected as too small, "2000" passes,
     * and "2001" is rejected as too large.
     */
    private void doSave() {
        String s = tvMax.getText().toString().trim();
        String s1 = tvName.getText().toString().trim();
        if (TextUtils.isEmpty(s1)) {
            showToast("请输入群名称");
            return;
        }
        if (TextUtils.isEmpty(s)) {
            showToast("请输入群人数上限人数");
        } else {
            int value = Integer.parseInt(s);
            if (value < 2) {
                showToast("群人数上限人数要大于1");
                return;
            } else if (value > 2000) {
                showToast("群人数上限不能超过2千");
                return;
            }
            // The constructor arguments are the group ID, the limit, is_open from the direct-join
            // switch, the name and mImgUrl. The avatar saved here is therefore the uploaded one or
            // the one loaded from the server.
            GroupSettingJoinReq req = new GroupSettingJoinReq(mId, s, sb.isChecked() ? "1" : "0", s1, mImgUrl);
            doSaveHttp(req);
        }
    }

    /**
     * On success the activity closes. On failure it stays open with the entered values, so the
     * user can retry.
     */
    private void doSaveHttp(GroupSettingJoinReq req) {
        GroupHttp.getInstance().doJoinRefresh(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

}
