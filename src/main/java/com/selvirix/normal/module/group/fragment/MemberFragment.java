/*
 * Shows a paged member list for one group and offers, per row, mute or unmute, removal, leader
 * transfer and manager toggling. Each of these is confirmed in a GroupMemberManageDialog before
 * the matching GroupHttp call. The request comes from the contentStr argument parsed as a
 * GroupMemberReq, which also carries the viewer's leader and manager flags that decide which
 * buttons appear. Each onResume resets to page 1, takes the keyword from the hosting
 * GroupMemberActivity and reloads. Before every load, refreshData applies role flags saved under
 * GROUP_OPERATE for the same group, which a successful leader transfer writes.
 */
package com.selvirix.normal.module.group.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.GroupEnum;
import com.selvirix.normal.http.bean.entity.GroupMemberAuthReq;
import com.selvirix.normal.http.bean.entity.GroupMemberReq;
import com.selvirix.normal.http.bean.entity.GroupMemberResp;
import com.selvirix.normal.http.bean.entity.GroupOperateReq;
import com.selvirix.normal.http.bean.entity.GroupRemoveReq;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.group.GroupMemberActivity;
import com.selvirix.normal.module.group.GroupMemberManageDialog;
import com.selvirix.normal.module.group.IRefreshListener;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MemberFragment extends RefreshLayoutFragment {
    private BaseQuickAdapter<GroupMemberResp.ListDTO, BaseViewHolder> mAdapter;
    /**
     * Initial backing list of the adapter; setKeyword clears it before a reload.
     */
    private List<GroupMemberResp.ListDTO> mList = new ArrayList<>();
    /**
     * Shared request state: group id, keyword, page, status filter and the viewer's role flags;
     * setKeyword, refreshData and a leader transfer all change it.
     */
    private GroupMemberReq mReq;

    /**
     * contentStr must be a JSON form of GroupMemberReq, since onCreate parses it back into one.
     */
    public static MemberFragment getInstance(String contentStr) {
        MemberFragment fragment = new MemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentStr", contentStr);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReq = JSONObject.parseObject(getArguments().getString("contentStr"), GroupMemberReq.class);
    }

    @Override
    protected void initEvent() {
        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means that returning to this screen always starts again from page 1 with
        // the host's current keyword.
        setKeyword();
    }

    public void setKeyword() {
        mList.clear();
        // pageNum 1 makes initData replace the adapter's data instead of appending to it.
        pageNum = 1;
        // Returns before the cast below when the fragment is detached or its activity is
        // finishing; the host must be a GroupMemberActivity or the cast throws ClassCastException.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String etStr = ((GroupMemberActivity) getActivity()).getEtStr();
        mReq.setKeyword(etStr);
        refreshData();
    }


    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), OrientationHelper.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<GroupMemberResp.ListDTO, BaseViewHolder>(R.layout.item_group_member, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupMemberResp.ListDTO item) {
                // The viewer's role sets the operation bar: a leader sees every button, a manager
                // sees the bar without the transfer and manager buttons, and anyone else sees
                // none.
                if (mReq.isLeader()) {
                    helper.getView(R.id.ll_operate).setVisibility(View.VISIBLE);
                } else if (mReq.isManager()) {
                    helper.getView(R.id.ll_operate).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_transfer).setVisibility(View.GONE);
                    helper.getView(R.id.ll_manager).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_operate).setVisibility(View.GONE);
                }
                ImageView view = helper.getView(R.id.iv);
                if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayCircleImage(getContext(), item.getAvatar(), view);
                } else {
                    view.setImageDrawable(null);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_date, item.getAdd_time() + "入群");
                TextView tvManager = helper.getView(R.id.tv_manager);
                // This check runs after the role block, so a row that belongs to the leader hides
                // the operation bar whatever the viewer's role.
                if (1 == item.getIs_leader()) {
                    helper.getView(R.id.tv_leader).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_manager_show).setVisibility(View.GONE);
                    helper.getView(R.id.ll_operate).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_leader).setVisibility(View.GONE);
                    // The manager button's label doubles as the action name in its confirmation
                    // dialog, so the label and is_manager must stay in step.
                    if (1 == item.getIs_manager()) {
                        helper.getView(R.id.tv_manager_show).setVisibility(View.VISIBLE);
                        tvManager.setTextColor(Color.parseColor("#999999"));
                        tvManager.setText("取消管理");
                    } else {
                        helper.getView(R.id.tv_manager_show).setVisibility(View.GONE);
                        tvManager.setTextColor(Color.parseColor("#30C766"));
                        tvManager.setText("设为管理");
                    }
                }

                TextView tvStatus = helper.getView(R.id.tv_status);
                // Label and action come from the list's status filter in mReq, not from the
                // member, so every row of one list offers the same action.
                if ("1".equals(mReq.getStatus())) {
                    tvStatus.setText("禁言");
                    tvStatus.setTextColor(Color.parseColor("#ED321D"));
                } else {
                    tvStatus.setText("解禁");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                }
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new GroupMemberManageDialog(getActivity(), "是否将TA" + tvStatus.getText().toString() + "？", new IRefreshListener() {
                            @Override
                            public void refreshUi() {
                                // The mode sent is the opposite of the current filter: with status
                                // "1" the request sends "2", and with any other status it sends
                                // "1".
                                GroupMemberAuthReq req = new GroupMemberAuthReq(mReq.getId(), String.valueOf(item.getId()), "1".equals(mReq.getStatus()) ? "2" : "1");
                                // The member's row is looked up when the reply arrives, not when
                                // the row was bound.
                                doGroupAuth(req, item);
                            }
                        }).show();
                    }
                });

                helper.getView(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new GroupMemberManageDialog(getActivity(), "是否将TA移除群？", new IRefreshListener() {
                            @Override
                            public void refreshUi() {
                                // GroupRemoveReq takes the member id first and the group id
                                // second, the reverse of the auth and operate requests.
                                GroupRemoveReq req = new GroupRemoveReq(String.valueOf(item.getId()), mReq.getId());
                                doGroupRemoveSomeone(req, item);
                            }
                        }).show();
                    }
                });
                helper.getView(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new GroupMemberManageDialog(getActivity(), "是否确定转让群主？", new IRefreshListener() {
                            @Override
                            public void refreshUi() {
                                GroupOperateReq req = new GroupOperateReq(mReq.getId(), String.valueOf(item.getId()), GroupEnum.leader.getName());
                                // The position is read when the dialog is confirmed, not when the
                                // reply arrives.
                                doGroupOperate(req, item, helper.getAdapterPosition());
                            }
                        }).show();
                    }
                });
                helper.getView(R.id.tv_manager).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new GroupMemberManageDialog(getActivity(), "是否" + tvManager.getText().toString() + "？", new IRefreshListener() {
                            @Override
                            public void refreshUi() {
                                // A current manager gets the move mode and any other member gets
                                // the manager mode; on success doGroupOperate flips is_manager to
                                // match.
                                GroupOperateReq req = new GroupOperateReq(mReq.getId(), String.valueOf(item.getId()), (1 == (item.getIs_manager()) ? GroupEnum.move : GroupEnum.manager).getName());
                                doGroupOperate(req, item, helper.getAdapterPosition());
                            }
                        }).show();
                    }
                });
            }
        };
        recycleView.setAdapter(mAdapter);
    }

    private void doGroupOperate(GroupOperateReq req, GroupMemberResp.ListDTO listDTO, int adapterPosition) {
        // Leader transfer takes its own path: the viewer gives up both roles and the whole list
        // reloads, rather than one row being patched.
        if (GroupEnum.leader.getName().equals(req.getMode())) {
            GroupHttp.getInstance().doOperateGroup(getActivity(), req, new IHttpListener() {
                public void onSuccess(String msg) {
                    showToast(getActivity(), "转让成功");
                    mReq.setLeader(false);
                    mReq.setManager(false);
                    // The whole request, group id included, is saved so that refreshData can
                    // restore these flags for the same group, even in a new fragment built from
                    // the original argument.
                    SPUtils.put(BaseApps.getInstance(), "GROUP_OPERATE", JSON.toJSONString(mReq));
                    // Resetting to page 1 makes initData replace the rows, which redraws them
                    // without operation buttons.
                    pageNum = 1;
                    refreshData();
                }

                @Override
                public void onError(String msg) {
                    showToast(getActivity(), msg);
                }
            });
        } else {
            GroupHttp.getInstance().doOperateGroup(getActivity(), req, new IHttpListener() {
                public void onSuccess(String msg) {
                    showToast(getActivity(), "修改成功");
                    // The flag is flipped locally instead of refetching; the saved position refers
                    // to the row as it stood when the dialog was confirmed.
                    listDTO.setIs_manager(1 == (listDTO.getIs_manager()) ? 0 : 1);
                    mAdapter.notifyItemChanged(adapterPosition, listDTO);
                }

                @Override
                public void onError(String msg) {
                    showToast(getActivity(), msg);
                }
            });
        }
    }

    private void doGroupRemoveSomeone(GroupRemoveReq req, GroupMemberResp.ListDTO target) {
        GroupHttp.getInstance().doRemove(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                showToast(getActivity(), "移除成功");
                // The row is found again with indexOf, which relies on equals; if the list no
                // longer holds it, -1 comes back and nothing is removed.
                int pos = mAdapter.getData().indexOf(target);
                if (pos >= 0) {
                    mAdapter.remove(pos);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(getActivity(), msg);
            }
        });
    }

    /**
     * On success, shows the given text in the passed TextView; no list data is changed.
     */
    private void doGroupFocus(GroupMemberAuthReq req, TextView tvFocus, String successStr) {
        GroupHttp.getInstance().doMemberFocus(getActivity(), req, new IHttpListener() {
            public void onSuccess(String msg) {
                showToast(getActivity(), "修改成功");
                tvFocus.setText(successStr);
            }

            @Override
            public void onError(String msg) {
                showToast(getActivity(), msg);
            }
        });
    }

    private void doGroupAuth(GroupMemberAuthReq req, GroupMemberResp.ListDTO target) {
        GroupHttp.getInstance().doMemberAuth(getActivity(), req, new IHttpListener() {
            public void onSuccess(String msg) {
                showToast(getActivity(), "修改成功");
                // A successful change removes the member's row from this list, using the same
                // lookup as removal.
                int pos = mAdapter.getData().indexOf(target);
                if (pos >= 0) {
                    mAdapter.remove(pos);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(getActivity(), msg);
            }
        });
    }

    @Override
    protected boolean isLoadDataDown() {
        return true;
    }

    @Override
    protected void refreshData() {
        // Role flags saved after a leader transfer in this group override the ones passed in.
        String operateStr = SPUtils.get(BaseApps.getInstance(), "GROUP_OPERATE");
        if (!TextUtils.isEmpty(operateStr)) {
            GroupMemberReq req = JSONObject.parseObject(operateStr, GroupMemberReq.class);
            // The flags apply only when the saved group id equals this one, and a null current id
            // skips the merge. Example: with id 7 saved after a transfer and a current id of 7,
            // both flags become false.
            if (req != null && mReq.getId() != null && mReq.getId().equals(req.getId())) {
                mReq.setManager(req.isManager());
                mReq.setLeader(req.isLeader());
            }
        }
        // Page size 20 goes to the base class only; mReq carries just the page number.
        setLimit(20);
        mReq.setPage(String.valueOf(pageNum));
        initData();
    }

    private void initData() {
        GroupHttp.getInstance().doMemberList(getActivity(), mReq, new IHttpListener() {
            public void onSuccess(String msg) {
                GroupMemberResp resp = JSONObject.parseObject(msg, GroupMemberResp.class);
                // Page 1 replaces the rows, so a keyword change or a transfer discards the old
                // list, while later pages append. The reply's row count goes to loadDataSuccess.
                if (1 == pageNum) {
                    mAdapter.setNewData(resp.getList());
                } else {
                    mAdapter.addData(resp.getList());
                }
                loadDataSuccess(resp.getList().size());
            }

            @Override
            public void onError(String msg) {
                showToast(getActivity(), msg);
                loadDataFail();
            }
        });
    }
}
