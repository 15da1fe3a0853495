/*
 * Lets a user pick group members from a searchable list paged 20 at a time, and passes the picked
 * member ids to GroupClearDialog for the group given in the "groupId" extra. The search watcher
 * fills the list: each text change, including the empty text set in onResume, requests page 1 with
 * that keyword, and load-more appends later pages. The selection lives in each row's choose flag
 * and in chooseList, which survives across searches and is matched by id, so rows reloaded by a
 * new search still show as chosen. The right title button shows the selection count and opens the
 * dialog, which closes this screen when it reports back.
 */
package com.selvirix.normal.module.group;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.GroupAllMemberReq;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.group.listener.INotifyHomepageListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 群聊 - 成员管理 - 清理聊天记录
 */
public class GroupClearActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_no_result)
    LinearLayout llNoResult;

    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * One-based page; a new search sets it to 1, and load-more raises it before each request.
     */
    private int page = 1;

    /**
     * Page size as a string; load-more treats a reply of at least this many rows as a full page.
     */
    private String limit = "20";

    private String mGroupId;

    private BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder> adapter;

    /**
     * The adapter's starting list; after the first search that returns results, the adapter works
     * on searchList instead.
     */
    private List<GroupDetailInfoResp.UListBean> mList = new ArrayList<>();

    /**
     * Members picked across all searches; each entry's id is what gets sent for clearing.
     */
    private List<GroupDetailInfoResp.UListBean> chooseList = new ArrayList<>();

    private List<GroupDetailInfoResp.UListBean> searchList = new ArrayList<>();

    /**
     * Shared by search and load-more; each request rewrites page, limit, id and keyword before it
     * is sent.
     */
    private GroupAllMemberReq req;

    @Override
    protected boolean showBaseRightComplete() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_remove_group_member;
    }

    @Override
    protected void initEvent() {
        initTitleBg();

        initRv();

        initListener();

        // The watcher reads req and mGroupId, so both must be set before the first text change,
        // such as the one onResume makes.
        req = new GroupAllMemberReq();
        mGroupId = getIntent().getStringExtra("groupId");
    }

    private void initTitleBg() {
        //恢复成灰色
        setBaseRightCompleteGreyText("清除");
        setBaseTitleContent("清除聊天记录");
        rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_F2F2F2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the text fires the watcher, so each resume reloads the first page with no
        // keyword.
        etSearch.setText("");
    }

    private void initListener() {
        refreshLayout.setEnableRefresh(false);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = etSearch.getText().toString();
                // searchList may be the adapter's list: it is emptied only when the reply replaces it.

                if (!TextUtils.isEmpty(input)) {
                    req.setKeyword(input);
                } else {
                    req.setKeyword("");
                }

                //新的搜索从第一页开始
                page = 1;
                // Lifts the previous no-more-data state so the new result can page again.
                refreshLayout.setNoMoreData(false);
                req.setPage(String.valueOf(page));
                req.setLimit(limit);
                req.setId(mGroupId);
                GroupHttp.getInstance().doMember(GroupClearActivity.this, req, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // A reply for text the user has since changed is dropped; only the reply
                        // for the current text may fill the list.
                        if (!input.equals(etSearch.getText().toString())) {
                            return;
                        }
                        GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);

                        if (resp != null) {
                            if (resp.getU_list() != null && resp.getU_list().size() > 0) {
                                searchList.clear();
                                refreshLayout.setVisibility(View.VISIBLE);
                                llNoResult.setVisibility(View.GONE);
                                searchList.addAll(resp.getU_list());
                                adapter.setNewData(searchList);
                            } else {
                                // With no match, the list is hidden and the no-result view echoes
                                // the keyword; the adapter's rows stay as they were.
                                refreshLayout.setVisibility(View.GONE);
                                llNoResult.setVisibility(View.VISIBLE);
                                tvContent.setText(input);
                            }

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // Page and keyword as they were when sent, so the reply and the error handler can
                // tell whether a new search started meanwhile.
                final int loadPage = page;
                final String keyword = etSearch.getText().toString();
                mGroupId = getIntent().getStringExtra("groupId");
                req.setPage(String.valueOf(page));
                req.setLimit(limit);
                req.setId(mGroupId);
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    req.setKeyword(etSearch.getText().toString());
                } else {
                    req.setKeyword("");
                }

                GroupHttp.getInstance().doMember(GroupClearActivity.this, req, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (!keyword.equals(etSearch.getText().toString())) {
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);


                        if (resp != null) {
                            if (resp.getU_list() != null) {
                                adapter.addData(resp.getU_list());
                            }

                            // A full page means more may follow: with a limit of 20, a reply of 20
                            // rows keeps load-more on, while 7 rows end paging. A null list also
                            // ends paging.
                            if (resp.getU_list() != null && resp.getU_list().size() >= Integer.valueOf(limit)) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // A new search meanwhile has already reset the page.
                        if (page == loadPage) {
                            page--;
                        }
                        refreshLayout.finishLoadMore(false);
                        showToast(msg);
                    }
                });
            }
        });
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on mList, which stays empty until a search reply replaces the data.
        adapter = new BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder>(R.layout.item_remove_group_member, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupDetailInfoResp.UListBean item) {
                ImageView iv = helper.getView(R.id.iv);
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    // Shows a rounded avatar with radius 4; members without an avatar get the
                    // default head.
                    new GlideUtils().displayRoundImage(item.getAvatar(), iv, 4);
                } else {
                    iv.setImageResource(R.mipmap.ic_chat_default_head);
                }
                helper.setText(R.id.tv, item.getName());
                // Only sets the flag and never clears it: a row whose id is in chooseList is
                // marked chosen, and any other row keeps its own flag.
                if (chooseList.size() > 0) {
                    for (GroupDetailInfoResp.UListBean bean : chooseList) {
                        if (bean.getId().equals(item.getId())) {
                            item.setChoose(true);
                        }
                    }
                }

                ImageView iv_choose = helper.getView(R.id.iv_choose);
                if (item.isChoose()) {
                    iv_choose.setImageResource(R.mipmap.ic_member_chose);
                } else {
                    iv_choose.setImageResource(R.mipmap.ic_member_unchose);
                }

                helper.getView(R.id.ll).setOnClickListener(v -> {
                    if(item.isChoose()){
                        // Clears the flag and then removes every chooseList entry with this id,
                        // walking backwards so a removal never skips the entry that moves into its
                        // slot.
                        item.setChoose(false);
                        // A reloaded row is a new object: the chosen entry is found by its id.
                        for (int i = chooseList.size() - 1; i >= 0; i--) {
                            if (chooseList.get(i).getId().equals(item.getId())) {
                                chooseList.remove(i);
                            }
                        }
                    }else{
                        item.setChoose(true);
                        // A row is only added from the unchosen state, so one click cannot put the
                        // same row in twice.
                        chooseList.add(item);
                    }

                    // Redraws just this row so the check icon changes.
                    notifyItemChanged(helper.getLayoutPosition());

                    if (chooseList.size() > 0) {
                        // Shows the count, e.g. 清除(3) with three members chosen, and turns the
                        // button grey again when the count drops to 0.
                        setBaseRightCompleteText("清除(" + String.valueOf(chooseList.size()) + ")");
                    } else {
                        setBaseRightCompleteGreyText("清除");
                    }
                });
            }
        };

        rv.setAdapter(adapter);
    }

    private void getGroupMembers() {
        req.setPage(String.valueOf(page));
        req.setLimit(limit);
        req.setId(mGroupId);
        GroupHttp.getInstance().doMember(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);

                if (resp != null) {
                    for (GroupDetailInfoResp.UListBean bean : resp.getU_list()) {
                        mList.add(bean);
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

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // With no selection nothing happens, matching the grey button.
        if (chooseList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (GroupDetailInfoResp.UListBean bean : chooseList) {
                sb.append(bean.getId()).append(",");
            }
            // Joins the ids with commas and cuts the trailing one: ids 12 and 7 give "12,7,",
            // which is sent as "12,7".
            String result = sb.substring(0, sb.length() - 1);
            GroupClearDialog dialog = new GroupClearDialog(this, this, result, mGroupId, new INotifyHomepageListener() {
                @Override
                public void doTransfer() {

                }

                @Override
                public void notifyData() {
                    // The dialog reports back through notifyData, which closes this screen;
                    // doTransfer does nothing here.
                    finish();
                }
            });
            dialog.show();
        }
    }
}
