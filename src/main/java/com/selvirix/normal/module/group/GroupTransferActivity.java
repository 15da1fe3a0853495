/*
 * Lets a group leader pick a new leader. It loads the group's members, filters them by the search
 * box and, after a confirm dialog, sends a leader-transfer operation for the tapped member. A
 * single request object, req, is reused for every load; the search watcher only changes its
 * keyword and reloads. requestSeq tags each load so that only the newest reply fills the list. The
 * current user, found by the "ID" preference, is left out of the candidates, and a successful
 * transfer closes the screen.
 */
package com.selvirix.normal.module.group;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.GroupEnum;
import com.selvirix.normal.http.bean.entity.GroupOperateReq;
import com.selvirix.normal.http.bean.entity.GroupAllMemberReq;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 群主转让
 */

public class GroupTransferActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private String groupId;

    /**
     * Shared member query. It is created in initData, which runs before initListener attaches the
     * watcher that writes its keyword.
     */
    private GroupAllMemberReq req;

    /**
     * Never advanced here, so every load asks for page 1 with a limit of 30.
     */
    private int page = 1;

    private String limit = "30";

    /**
     * Count of loads started; only the reply to the newest load may update the list.
     */
    private int requestSeq;

    /**
     * Backing list of the adapter. It is cleared and refilled in place, so the adapter keeps the
     * same list object.
     */
    private List<GroupDetailInfoResp.UListBean> mList = new ArrayList<>();

    private BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder> adapter;

    @Override
    protected int getContentResId() {
        return R.layout.activty_group_transfer;
    }

    @Override
    protected void initEvent() {

        setBaseTitleContent("选择新群主");

        initData();

        initRv();

        initListener();
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit, including deleting down to an empty keyword, replaces the keyword and
                // starts a new load.
                req.setKeyword(editable.toString().trim());
                loadMembers();
            }
        });
    }

    private void initData() {
        groupId = getIntent().getStringExtra("groupId");

        req = new GroupAllMemberReq();
        req.setId(groupId);
        req.setPage(String.valueOf(page));
        req.setLimit(limit);
        loadMembers();
    }

    private void loadMembers() {
        // Requests the first page of members as soon as the screen starts, and again for each search.
        final int seq = ++requestSeq;
        // seq holds this load's number. For example, typing "a" and then "ab" starts loads 2 and 3
        // (the first screen load was 1); if the reply to load 2 arrives last, the check below
        // drops it.
        GroupHttp.getInstance().doMember(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                // A reply from an older load is ignored, so it cannot overwrite newer search
                // results.
                if (seq != requestSeq) {
                    return;
                }
                GroupDetailInfoResp resp = JSONObject.parseObject(result, GroupDetailInfoResp.class);
                // A null parse leaves the current list untouched.
                if (resp != null) {
                    // Results replace the list rather than extend it, since the page stays at 1.
                    mList.clear();
                    // The leader (the one who transfers) is no candidate.
                    for (GroupDetailInfoResp.UListBean bean : resp.getU_list()) {
                        // The stored "ID" preference holds the current user's id, and the member
                        // with that id is skipped.
                        if (!bean.getId().equals(SPUtils.get(BaseApps.getInstance(), "ID"))) {
                            mList.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder>(R.layout.item_group_transfer, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupDetailInfoResp.UListBean item) {
                helper.setText(R.id.tv, item.getName());
                // Rows are recycled, so a row without an avatar has its image cleared instead of
                // keeping the previous member's picture.
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayCircleImage(GroupTransferActivity.this, item.getAvatar(), (ImageView) helper.getView(R.id.iv));
                } else {
                    ((ImageView) helper.getView(R.id.iv)).setImageDrawable(null);
                }
                // The same operation MemberFragment sends for "转让群主".
                helper.getView(R.id.ll).setOnClickListener(v -> new GroupMemberManageDialog(GroupTransferActivity.this,
                        "是否确定将群主转让给" + item.getName() + "？", () -> doTransfer(item)).show());
            }
        };
        rv.setAdapter(adapter);
    }

    private void doTransfer(GroupDetailInfoResp.UListBean item) {
        // Operation request made of the group id, the chosen member's id and the leader operation
        // name from GroupEnum.
        GroupOperateReq operateReq = new GroupOperateReq(groupId, item.getId(), GroupEnum.leader.getName());
        GroupHttp.getInstance().doOperateGroup(this, operateReq, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                showToast("转让成功");
                // Closes only after the server accepts; on error the list stays, so another member
                // can be chosen.
                finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }


}
