/*
 * Shows a group's members in a paged list, lets the user tick several, and hands their ids to a
 * removal dialog. Every member query goes through GroupHttp.doMember with one shared request
 * object whose page, limit, id and keyword are rewritten before each call. Page one reloads on
 * every resume, typing in the search box fetches page one for that keyword, and scrolling to the
 * bottom appends the next page. Ticked rows live in chooseList across reloads and are matched back
 * to fresh rows by id. After the dialog reports a removal, the selection and the search are
 * cleared and page one is loaded again.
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
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.GroupAllMemberReq;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.group.listener.INotifyHomepageListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GroupRemoveActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_result)
    LinearLayout llNoResult;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * One-based number of the last requested page: reset to 1 by every fresh load or search,
     * raised by load-more, and lowered again when that load-more fails.
     */
    private int page = 1;
    /**
     * Built over mList in initRv; getGroupMembers refills mList in place and then notifies it.
     */
    private BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder> adapter;
    private List<GroupDetailInfoResp.UListBean> mList = new ArrayList<>();
    private String limit = "20";
    /**
     * Reused for every query, so a field a caller does not set keeps its last value:
     * getGroupMembers leaves the keyword as the search box last set it.
     */
    private GroupAllMemberReq req;
    /**
     * Read from the intent. "1" keeps every row except the current user's own (compared with the
     * stored "ID"); any other value keeps only rows whose is_manager is 0.
     */
    private String isLeader;
    private String mGroupId;
    /**
     * Rows ticked for removal. It outlives reloads and searches, and convert reads it to re-tick
     * matching rows.
     */
    private List<GroupDetailInfoResp.UListBean> chooseList = new ArrayList<>();
    private List<GroupDetailInfoResp.UListBean> searchList = new ArrayList<>();

    /**
     * The listeners only read req and mGroupId when they fire, so setting both after registering
     * them is enough.
     */
    @Override
    protected void initEvent() {
        initTitleBg();
        initRv();
        initListener();
        req = new GroupAllMemberReq();
        isLeader = getIntent().getStringExtra("isLeader");
        mGroupId = getIntent().getStringExtra("groupId");
    }

    private void initTitleBg() {
        // The right-side button starts grey and stays so until at least one row is ticked.
        setBaseRightCompleteGreyText();
        // 绑定标题
        setBaseTitleContent("移除群员");
        rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_F2F2F2);

    }

    @Override
    public void doResume(){
        // Each resume starts again from page one, so rows added by earlier load-more calls are
        // replaced.
        getGroupMembers();
    }


    private void initListener() {
        // Only load-more is enabled; fresh loads come from resume, search and the removal
        // callback.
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
                // The text is captured so that onSuccess can tell whether a reply still matches
                // the box.
                String search = etSearch.getText().toString();
                // searchList may be the adapter's list: it is emptied only when the reply replaces it.
                if(!TextUtils.isEmpty(search)) {
                    req.setKeyword(search);
                } else {
                    req.setKeyword("");
                }
                // A new search restarts paging, so a later load-more continues from page 2 of this
                // keyword.
                page = 1;
                req.setPage(String.valueOf(page));
                req.setLimit(limit);
                req.setId(mGroupId);
                GroupHttp.getInstance().doMember(GroupRemoveActivity.this, req, new IHttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Example: typing "ab" sends a request for "a", then one for "ab"; if the
                        // "a" reply lands last, "a" differs from "ab" and that reply is dropped.
                        if(!search.equals(etSearch.getText().toString())) {
                            return;
                        }
                        GroupDetailInfoResp groupDetailInfoResp = JSONObject.parseObject(response, GroupDetailInfoResp.class);
                        if(groupDetailInfoResp != null) {
                            if(groupDetailInfoResp.getU_list() != null && groupDetailInfoResp.getU_list().size() > 0) {
                                searchList.clear();
                                refreshLayout.setVisibility(View.VISIBLE);
                                llNoResult.setVisibility(View.GONE);
                                List<GroupDetailInfoResp.UListBean> tempList = new ArrayList<>();
                                for(GroupDetailInfoResp.UListBean bean : groupDetailInfoResp.getU_list()) {
                                    // Here only non-managers are kept, whatever isLeader holds.
                                    if(bean.getIs_manager() == 0) {
                                        tempList.add(bean);
                                    }
                                }
                                searchList.addAll(tempList);
                                adapter.setNewData(searchList);
                            } else {
                                // An empty reply hides the list and shows the no-result panel with
                                // the typed text.
                                refreshLayout.setVisibility(View.GONE);
                                llNoResult.setVisibility(View.VISIBLE);
                                tvContent.setText(search);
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
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before sending; loadPage keeps that number for onError to
                // compare with.
                page++;
                final int loadPage = page;
                final String keyword = etSearch.getText().toString();
                // The group id is read from the intent again on every load-more.
                mGroupId = getIntent().getStringExtra("groupId");

                req.setPage(String.valueOf(page));
                req.setLimit(limit);
                req.setId(mGroupId);

                if(!TextUtils.isEmpty(etSearch.getText().toString())) {
                    req.setKeyword(etSearch.getText().toString());
                } else {
                    req.setKeyword("");
                }

                GroupHttp.getInstance().doMember(GroupRemoveActivity.this, req, new IHttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        // A dropped reply must still close the footer, or its loading state would
                        // stay showing.
                        if(!keyword.equals(etSearch.getText().toString())) {
                            refreshlayout.finishLoadMore();
                            return;
                        }
                        GroupDetailInfoResp groupDetailInfoResp = JSONObject.parseObject(response, GroupDetailInfoResp.class);
                        if(groupDetailInfoResp != null) {
                            // Load-more rows are filtered as in getGroupMembers. The
                            // threshold of 20 below matches limit, so the two must change
                            // together.
                            List<GroupDetailInfoResp.UListBean> tempList = new ArrayList<>();
                            for(GroupDetailInfoResp.UListBean bean : groupDetailInfoResp.getU_list()) {
                                if("1".equals(isLeader)) {
                                    if(!SPUtils.get(BaseApps.getInstance(), "ID").equals(bean.getId())) {
                                        tempList.add(bean);
                                    }
                                } else if(bean.getIs_manager() == 0) {
                                    tempList.add(bean);
                                }
                            }
                            // Appends to whichever list the adapter currently shows, search
                            // results or the full list.
                            adapter.addData(tempList);
                            // a full page means more members may follow
                            if(groupDetailInfoResp.getU_list().size() >= 20) {
                                refreshlayout.finishLoadMore();
                            } else {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A new search meanwhile has already reset the page.
                        if(page == loadPage) {
                            page--;
                        }
                        // The load is marked failed, so the next scroll retries; with the page
                        // rolled back, a failed page 2 goes back to 1 and is asked for again.
                        refreshlayout.finishLoadMore(false);
                        showToast(msg);
                    }
                });
            }
        });
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder>(R.layout.item_remove_group_member, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupDetailInfoResp.UListBean item) {

                // An avatar URL is shown rounded with radius 4; an empty one falls back to the
                // default head image.
                ImageView iv = helper.getView(R.id.iv);
                if(!TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), iv, 4);
                } else {
                    iv.setImageResource(R.mipmap.ic_chat_default_head);
                }
                helper.setText(R.id.tv, item.getName());

                // This only ever sets the flag to true: a row whose id is in chooseList is
                // re-ticked, and otherwise the row keeps its own flag.
                if(chooseList.size() > 0) {
                    for(GroupDetailInfoResp.UListBean bean : chooseList) {
                        if(bean.getId().equals(item.getId())) {
                            item.setChoose(true);
                        }
                    }
                }

                ImageView iv_choose = helper.getView(R.id.iv_choose);
                if(item.isChoose()) {
                    iv_choose.setImageResource(R.mipmap.ic_member_chose);
                } else {
                    iv_choose.setImageResource(R.mipmap.ic_member_unchose);
                }

                // Each tap flips the row, redraws it, and updates the button with the new count.
                helper.getView(R.id.ll).setOnClickListener(view -> {
                    if(item.isChoose()) {
                        item.setChoose(false);
                        // A reloaded row is a new object: the chosen entry is found by its id.
                        for (int i = chooseList.size() - 1; i >= 0; i--) {
                            if (chooseList.get(i).getId().equals(item.getId())) {
                                chooseList.remove(i);
                            }
                        }
                    } else {
                        item.setChoose(true);
                        // The row object itself is stored; removal on untick goes by id, so a
                        // later copy of the row still clears it.
                        chooseList.add(item);
                    }
                    notifyItemChanged(helper.getLayoutPosition());
                    if(chooseList.size() > 0) {
                        // The label ends with the count, e.g. three ticked rows give "(3)".
                        setBaseRightCompleteText("删除(" + String.valueOf(chooseList.size()) + ")");

                    } else {
                        setBaseRightCompleteGreyText();
                    }

                });

            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Loads page one for the group, with whatever keyword req still holds.
     */
    private void getGroupMembers() {
        page = 1;
        req.setPage(String.valueOf(page));
        req.setLimit(limit);
        req.setId(mGroupId);
        GroupHttp.getInstance().doMember(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                GroupDetailInfoResp groupDetailInfoResp = JSONObject.parseObject(response, GroupDetailInfoResp.class);
                if(groupDetailInfoResp != null) {
                    // Each resume loads the rows anew, so the old ones go first.
                    mList.clear();
                    // For a leader, the current user's own row is left out; otherwise only
                    // non-managers are shown.
                    for(GroupDetailInfoResp.UListBean bean : groupDetailInfoResp.getU_list()) {
                        if("1".equals(isLeader)) {
                            if(!SPUtils.get(BaseApps.getInstance(), "ID").equals(bean.getId())) {
                                mList.add(bean);
                            }
                        } else {
                            if(bean.getIs_manager() == 0) {
                                mList.add(bean);
                            }
                        }
                    }
                    // A full redraw lets convert re-apply ticks from chooseList to the new row
                    // objects.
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
        // With nothing ticked, the button does nothing.
        if(chooseList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for(GroupDetailInfoResp.UListBean bean : chooseList) {
                sb.append(bean.getId()).append(",");
            }
            // The trailing comma is cut, e.g. ids 7 and 9 give "7,9".
            String substring = sb.substring(0, sb.length() - 1);

            // The dialog gets the joined ids and the group id; notifyData is the callback that
            // resets this screen.
            new GroupRemoveDialog(this, this, substring, mGroupId, new INotifyHomepageListener() {
                @Override
                public void notifyData() {
                    mList.clear();
                    page = 1;
                    // Clearing the box fires afterTextChanged, which sends its own page-one
                    // request with an empty keyword in addition to getGroupMembers below.
                    etSearch.setText("");
                    chooseList.clear();
                    setBaseRightCompleteGreyText();
                    getGroupMembers();
                }

                @Override
                public void doTransfer() {

                }
            }).show();

        }

    }




    @Override
    protected int getContentResId() {
        return R.layout.activity_remove_group_member;
    }

    @Override
    protected boolean showBaseRightComplete() {
        // Turns on the right-side button that onRightClick handles.
        return true;
    }

}
