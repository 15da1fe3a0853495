/*
 * Shows one group's info screen and keeps it in step with the server. Each onResume fetches the
 * detail of the group that arrived as JSON in the "groupDetail" extra. refreshView then copies the
 * reply's role flags into fields and rebuilds the name, id, announcement, mute switch and a
 * five-column member grid. onClick reads those stored fields to decide which screens to open and
 * what to pass them. Toggling the switch sends the new mute value, saves it to preferences and
 * posts a refresh event. Quit and clear-history each run their request only after a dialog reports
 * confirmation.
 */
package com.selvirix.normal.module.group;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.base.CommonDialogUtil;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.entity.GroupMemberManageBean;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.http.bean.net.SocketHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.entity.DisturbBean;
import com.selvirix.normal.module.chat.entity.HeadlinesRefreshBean;
import com.selvirix.normal.module.group.adapter.GroupMemberMultiItemAdapter;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class GroupManageActivity extends BaseActivity {

    private GroupMemberMultiItemAdapter adapter;

    @BindView(R.id.rl_group_name)
    RelativeLayout rlGroupName;

    @BindView(R.id.sb_manage_disturb)
    SwitchButton sbDisturb;

    @BindView(R.id.iv_announce_arrow)
    ImageView ivAnnounceArrow;

    @BindView(R.id.iv_group_name)
    ImageView ivGroupName;

    @BindView(R.id.ll_quit)
    LinearLayout llQuit;

    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;

    @BindView(R.id.ll_announce)
    LinearLayout llAnnounce;

    @BindView(R.id.tv_announce_content)
    TextView tvAnnounceContent;

    @BindView(R.id.ll_more)
    LinearLayout llMore;

    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;

    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrcode;

    @BindView(R.id.rl_member_manage)
    RelativeLayout rlMemberManage;

    @BindView(R.id.rl_settings)
    RelativeLayout rlSettings;

    @BindView(R.id.tv_group_name)
    TextView tvGroupName;

    @BindView(R.id.ll_member)
    LinearLayout llMember;

    @BindView(R.id.tv_group_id)
    TextView tvGroupId;

    @BindView(R.id.tv_no_set)
    TextView tvNoSet;

    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;

    private int is_verify;

    private String groupId;
    private boolean isManager;
    private boolean isLeader;
    private boolean isAllForbidden;

    /**
     * Rebuilt on every detail reply from the passed-in id and the reply's manager and leader
     * flags. It is sent as the "groupDetail" extra to the member-management and all-members
     * screens.
     */
    private GroupBean bean0;
    /**
     * The latest detail reply, passed whole as JSON to the rename screen.
     */
    private GroupDetailInfoResp infoResp;
    /**
     * True until the first detail request succeeds or fails. Only that first load shows the
     * progress dialog and the error toast; later resumes refresh silently.
     */
    private boolean isFirst;
    /**
     * The group this screen was opened for. Its id keys every request, and its sid is written to
     * preferences after a mute change or a quit.
     */
    private GroupBean mResp;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_manage;
    }


    @Override
    protected void initEvent() {
        initTitleBg();
        initIntent();
        initListener();
        // Read by initData and its callbacks. The first reply, success or error, sets it back to
        // false.
        isFirst = true;
    }

    private void initTitleBg() {
        setBaseTitleContent("群信息");
        rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_F2F2F2);
    }

    private void initIntent() {
        // When the extra is absent or parses to null, initData does nothing, so no detail is ever
        // shown.
        mResp = JSONObject.parseObject(getIntent().getStringExtra("groupDetail"), GroupBean.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initListener() {
        rlMemberManage.setOnClickListener(this);
        llAnnounce.setOnClickListener(this);
        llMore.setOnClickListener(this);
        rlQrcode.setOnClickListener(this);
        rlInvite.setOnClickListener(this);
        rlSettings.setOnClickListener(this);
        llQuit.setOnClickListener(this);
        rlGroupName.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        // Sends "1" when checked and "0" otherwise. The listener also hears programmatic changes,
        // which is why refreshView turns off the effect around its own setChecked.
        sbDisturb.setOnCheckedChangeListener((view, isChecked) ->
                doDisturbHttp(isChecked ? "1" : "0"));

    }

    private void initData() {
        if (mResp != null) {
            if (!isFinishing() && isFirst) {
                showProgressDialog();
            }
            GroupHttp.getInstance().doDetailInfo(this, mResp.getId(), 0, 1, new IHttpListener() {

                @Override
                public void onSuccess(String msg) {
                    // The reply can arrive while the activity is closing; views are left untouched
                    // then.
                    if (!isFinishing()) {
                        if (isFirst) {
                            isFirst = false;
                            dismissProgressDialog();
                        }
                        // A reply that parses to null leaves the current view as it is.
                        GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                        if (resp != null) {
                            refreshView(resp);
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    if (!isFinishing()) {
                        // Errors after the first load are silent, so a failed background refresh
                        // on resume shows no toast.
                        if (isFirst) {
                            isFirst = false;
                            dismissProgressDialog();
                            showToast(msg);
                        }
                    }
                }
            });
        }

    }

    private void refreshView(GroupDetailInfoResp resp) {
        // Each server flag is an int; any nonzero value counts as true.
        isManager = resp.getIs_manager() != 0;
        isLeader = resp.getIs_leader() != 0;
        boolean isSeeMember = resp.getIs_see_user() != 0;
        isAllForbidden = resp.getIs_all_forbidden() != 0;
        is_verify = resp.getIs_verify();
        this.infoResp = resp;
        // Only the leader sees the arrow and can tap the name row; onClick checks isLeader again
        // before opening the rename screen.
        if (isLeader) {
            ivGroupName.setVisibility(View.VISIBLE);
            rlGroupName.setEnabled(true);
        } else {
            ivGroupName.setVisibility(View.GONE);
            rlGroupName.setEnabled(false);
        }
        // Invite and settings rows exist only for managers.
        if (isManager) {
            rlInvite.setVisibility(View.VISIBLE);
            rlSettings.setVisibility(View.VISIBLE);
        } else {
            rlInvite.setVisibility(View.GONE);
            rlSettings.setVisibility(View.GONE);
        }
        tvGroupId.setText(resp.getId());
        tvGroupName.setText(resp.getName());
        if (!TextUtils.isEmpty(resp.getAnnoucement())) {
            tvAnnounceContent.setVisibility(View.VISIBLE);
            tvNoSet.setVisibility(View.GONE);
            tvAnnounceContent.setText(resp.getAnnoucement());
        } else {
            tvNoSet.setVisibility(View.VISIBLE);
            tvAnnounceContent.setVisibility(View.GONE);
        }
        // SwitchButton tells its listener of an animated change, even this programmatic one: the
        // server's value is set without the animation, so nothing is sent back.
        sbDisturb.setEnableEffect(false);
        sbDisturb.setChecked(resp.getIs_disturb() != 0);
        sbDisturb.setEnableEffect(true);
        bean0 = new GroupBean();
        bean0.setId(mResp.getId());
        bean0.setManager(isManager);
        bean0.setLeader(isLeader);
        groupId = mResp.getId();
        List<GroupMemberManageBean> list = new ArrayList<>();
        // Cap the member cells so the add/remove buttons still fit in the grid
        for (int i = 0; i < resp.getU_list().size(); i++) {
            // Each grid has at most 15 cells, or 3 rows of 5. A manager in a group with room gets
            // 13 members, the type 1 cell and the type 2 cell. A full group for a manager gets 14
            // members and the type 2 cell. A non-manager in a group with room gets 14 members and
            // the type 1 cell. A non-manager in a full group gets 15 members.
            if (!isManager) {
                // A peoples value of -1 counts as a group with room, the same test used for the
                // type 1 cell below. Example: a non-manager, peoples 20, current_peoples 20, 20
                // users in the list takes the else branch and stops at i == 15, giving 15 member
                // cells and no extra cell.
                if (resp.getCurrent_peoples() < resp.getPeoples() || -1 == resp.getPeoples()) {
                    if (i == 14) {
                        break;
                    }
                } else if (i == 15) {
                    break;
                }
            } else if (resp.getCurrent_peoples() >= resp.getPeoples() && -1 != resp.getPeoples()) {
                // Example: a manager, peoples 50, current_peoples 20, 30 users in the list falls
                // through to the last branch and stops at i == 13. That gives 13 members plus the
                // type 1 and type 2 cells, 15 in all. A shorter list simply ends the loop earlier.
                if (i == 14) {
                    break;
                }
            } else {
                if (i == 13) {
                    break;
                }
            }
            GroupMemberManageBean bean = new GroupMemberManageBean(0);
            bean.setuListBean(resp.getU_list().get(i));
            bean.setType(0);
            list.add(bean);
        }
        // Added exactly when the group has room, by the same test the loop used to leave a slot
        // for it.
        if (resp.getCurrent_peoples() < resp.getPeoples() || -1 == resp.getPeoples()) {
            GroupMemberManageBean bean = new GroupMemberManageBean(1);
            bean.setType(1);
            list.add(bean);
        }

        // Added for every manager, whether or not the group is full.
        if (isManager) {
            GroupMemberManageBean bean = new GroupMemberManageBean(2);
            bean.setType(2);
            list.add(bean);
        }

        // A new adapter and layout manager are set on each reply, so the grid is replaced rather
        // than updated in place. The last argument is true when team_id is zero or less.
        adapter = new GroupMemberMultiItemAdapter(list, this,
                bean0, groupId, isSeeMember, isLeader, resp.getTeam_id() <= 0);

        rvGroupMember.setLayoutManager(new GridLayoutManager(this, 5));
        rvGroupMember.setAdapter(adapter);
    }

    private void doDisturbHttp(final String type) {
        GroupHttp
                .getInstance()
                .doDisturb(this, mResp.getId(), type, "0", new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        DisturbBean bean = new DisturbBean();
                        // type is always "1" or "0" here, coming from the switch listener, so
                        // parsing cannot fail.
                        bean.setDisturb(Integer.parseInt(type));
                        bean.setSid(mResp.getSid());
                        SPUtils.put(BaseApps.getInstance(),
                                "CHANGE_DISTURB", JSON.toJSONString(bean));
                        // Saved under "CHANGE_DISTURB" with the group's sid before the event is
                        // posted.
                        RxBus.getInstance().post(new HeadlinesRefreshBean(13));
                        doDisturbList();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Requests the mute list after a change; both callbacks here ignore the result.
     */
    private void doDisturbList() {
        SocketHttp.getInstance().doDisturbInfoList(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onError(String msg) {
            }
        });
    }


    private void doQuitHttp() {
        showProgressDialog();
        GroupHttp.getInstance().doQuit(this, mResp.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                // The removed group's sid is stored under "GROUP_SID_REMOVE" before leaving this
                // screen through goResult.
                SPUtils.put(BaseApps.getInstance(), "GROUP_SID_REMOVE", mResp.getSid());
                JumpActivityUtil.goResult(GroupManageActivity.this);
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_quit:
                // The dialog reports through IHttpListener: onSuccess starts the quit request, and
                // onError does nothing.
                CommonDialogUtil.getInstance().show(this, "退出群聊", "取消", "确认", new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        doQuitHttp();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
            case R.id.rl_qrcode:
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupInviteActivity.class, "groupId", mResp.getId());
                break;
            case R.id.rl_group_name:
                if (isLeader) {
                    JumpActivityUtil.startActivityNoFinishExtra(this,
                            GroupEditNameActivity.class, "groupDetail", JSON.toJSONString(infoResp));
                }
                break;
            case R.id.ll_announce:
                // The announcement screen gets a fresh bean holding only the group id and type 1,
                // not the role flags in bean0.
                GroupBean bean = new GroupBean();
                bean.setId(mResp.getId());
                bean.setType(1);
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupAnnounceSignActivity.class, "groupDetail", JSON.toJSONString(bean));
                break;
            case R.id.rl_member_manage:
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupMemberActivity.class, "groupDetail", JSON.toJSONString(bean0));
                break;
            case R.id.rl_invite:
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupInviteNumActivity.class, "groupId", mResp.getId());
                break;
            case R.id.rl_settings:
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupSettingActivity.class, "groupId", mResp.getId());
                break;
            case R.id.ll_more:
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupAllMemberActivity.class, "groupDetail", JSON.toJSONString(bean0));
                break;
            case R.id.rl_clear:
                // Same dialog pattern as quit: onSuccess runs doClearHttp, and onError does
                // nothing.
                CommonDialogUtil.getInstance().show(this, "焚毁后，\n所有人都将看不见您已发送的消息", "取消", "确认", new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        doClearHttp();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
            default:
                break;
        }
    }

    private void doClearHttp() {
        // Deletes history for this group using the current user's id read from preferences under
        // "ID".
        GroupHttp.getInstance().doDelChatHistory(this, mResp.getId(), SPUtils.get(BaseApps.getInstance(), "ID"), new IHttpListener() {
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
}
