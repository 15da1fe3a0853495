/*
 * Shows the members of one group in a five-column grid, loaded 70 at a time through
 * GroupHttp.doMember, with a keyword search and load-more paging. The group arrives as JSON in the
 * "groupDetail" extra. getGroupMembers builds the shared request. On its reply, refreshView
 * creates the adapter and records the counts and the manager flag that addFooter reads later.
 * Typing restarts at page 1 with the keyword, and load-more reuses the same request object, so
 * later pages carry the last keyword. Invite and manage rows of types 1 and 2 are kept after the
 * type-0 member rows.
 */
package com.selvirix.normal.module.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.GroupAllMemberReq;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.entity.GroupMemberManageBean;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.group.adapter.GroupMemberMultiItemAdapter;
import com.selvirix.normal.ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 群聊 - 群成员
 */
public class GroupAllMemberActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created only in refreshView after the first reply; until then the search watcher returns
     * early, and addFooter must not run.
     */
    private GroupMemberMultiItemAdapter adapter;

    /**
     * One-based page number; load-more raises it before sending, and a keyword change puts it back
     * to 1.
     */
    private int page = 1;

    /**
     * Page size sent as a string; the load-more handler compares reply sizes against the literal
     * 70, so the two must change together.
     */
    private String limit = "70";

    //群id
    private String groupId;

    //群详情信息
    private GroupBean mResp;

    private boolean isManager;

    /**
     * current_peoples and peoples come from the first reply only; addFooter compares them to
     * decide whether to show the invite row.
     */
    private int current_peoples;

    private int peoples;

    /**
     * Built once in getGroupMembers and changed by every later request, so the keyword set by the
     * last search stays on it.
     */
    private GroupAllMemberReq req;

    private List<GroupMemberManageBean> memberList = new ArrayList<>();

    /**
     * Raised on each keyword change. A reply whose request was sent under an older value is
     * ignored.
     */
    private int requestSeq;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_all_member;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("群成员");

        initRefresh();

        initListener();

        getGroupMembers();
    }

    private void initRefresh() {
        // Pull-to-refresh is off; only load-more at the bottom fetches further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                final int seq = requestSeq;
                // The keyword is not set here: req still holds the one from the last search, so
                // the next page follows the current filter.
                req.setId(groupId);
                req.setPage(String.valueOf(page));
                req.setLimit(limit);
                GroupHttp.getInstance().doMember(GroupAllMemberActivity.this, req, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (seq != requestSeq) {
                            // The spinner still has to be closed even though the stale rows are
                            // dropped.
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        GroupDetailInfoResp resp = JSONObject.parseObject(msg,GroupDetailInfoResp.class);
                        if (resp != null){
                            if (resp.getU_list() != null && resp.getU_list().size() > 0){
                                for (int i = 0; i <resp.getU_list().size() ; i++) {
                                    GroupMemberManageBean bean = new GroupMemberManageBean(0);
                                    bean.setuListBean(resp.getU_list().get(i));
                                    bean.setType(0);
                                    memberList.add(bean);
                                }
                                // The new members were appended after the old footer rows. Keeping
                                // only type-0 rows and then re-adding the footers moves invite and
                                // manage back to the end; the adapter is then told of the new list.
                                removeFooter();
                                addFooter();
                                adapter.notifyDataSetChanged();
                                // A page shorter than the 70-row limit is the last one: for
                                // example, 45 rows on page 3 end paging, while exactly 70 leave
                                // load-more enabled.
                                if (resp.getU_list().size()<70){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }else {
                                    refreshLayout.finishLoadMore();
                                }

                            }else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        if (seq == requestSeq) {
                            // Only undo the increment if no search reset the page meanwhile;
                            // otherwise page would fall from 1 to 0.
                            page--;
                        }
                        refreshLayout.finishLoadMore(false);
                    }
                });
            }
        });
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search needs the adapter and the request from the first reply; typing before
                // that reply arrives does nothing.
                if (adapter == null) {
                    return;
                }
                final int seq = ++requestSeq;
                // Clears the previous search's no-more-data state so the new result can page
                // again.
                refreshLayout.setNoMoreData(false);
                page = 1;

                req.setId(groupId);
                req.setPage(String.valueOf(page));
                req.setLimit(limit);
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    req.setKeyword(etSearch.getText().toString());
                } else {
                    req.setKeyword("");
                }

                GroupHttp.getInstance().doMember(GroupAllMemberActivity.this, req, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (seq != requestSeq) {
                            return;
                        }
                        GroupDetailInfoResp resp = JSONObject.parseObject(msg,GroupDetailInfoResp.class);
                        if (resp != null){
                            // A search result replaces the list instead of appending, and the
                            // footers are then added again after the new member rows.
                            memberList.clear();
                            for (int i = 0; i <resp.getU_list().size() ; i++) {
                                GroupMemberManageBean bean = new GroupMemberManageBean(0);
                                bean.setuListBean(resp.getU_list().get(i));
                                bean.setType(0);
                                memberList.add(bean);
                            }
                            addFooter();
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
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getGroupMembers() {
        // Its id scopes every member request on this screen.
        mResp = JSONObject.parseObject(getIntent().getStringExtra("groupDetail"), GroupBean.class);
        groupId = mResp.getId();
        req = new GroupAllMemberReq();
        req.setId(groupId);
        req.setPage(String.valueOf(page));
        req.setLimit(limit);

        if(!isFinishing()){
            showProgressDialog();
        }
        GroupHttp.getInstance().doMember(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // A reply that arrives after finish() touches no view, apart from the error toast.
                if(!isFinishing()){
                    dismissProgressDialog();
                    GroupDetailInfoResp resp = JSONObject.parseObject(msg,GroupDetailInfoResp.class);
                    if (resp != null){
                        refreshView(resp);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if(!isFinishing()){
                    dismissProgressDialog();
                }
                showToast(msg);
            }
        });
    }

    /**
     * Carries the group id and the manager and leader flags into the adapter.
     */
    private GroupBean bean0;
    private void refreshView(GroupDetailInfoResp resp) {
        // The title shows the current member count, e.g. 群成员(12) for 12 members.
        setBaseTitleContent("群成员("+resp.getCurrent_peoples()+")");

        isManager = resp.getIs_manager() != 0;
        current_peoples = resp.getCurrent_peoples();
        peoples = resp.getPeoples();

        bean0 = new GroupBean();
        bean0.setId(mResp.getId());
        bean0.setManager(isManager);
        bean0.setLeader(mResp.isLeader());

        // is_see_user is true when the reply's flag is 0; it and the team check (team_id of 0 or
        // below) are passed to the adapter.
        boolean is_see_user = resp.getIs_see_user() == 0;
        for (int i = 0; i <resp.getU_list().size() ; i++) {
            GroupMemberManageBean bean = new GroupMemberManageBean(0);
            bean.setuListBean(resp.getU_list().get(i));
            bean.setType(0);
            memberList.add(bean);
        }

        rv.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new GroupMemberMultiItemAdapter(memberList, this, bean0, groupId, is_see_user, mResp.isLeader(), (resp.getTeam_id() <= 0));
        // Footers need the adapter, so they are added after it is built and before it is attached.
        addFooter();

        rv.setAdapter(adapter);
    }

    /**
     * Appends the invite row (type 1) when the group is not full or has no cap, then the manage
     * row (type 2) for managers, in that order. With 50 of 100 members the invite row shows, with
     * 100 of 100 it does not, and with peoples at -1 it always does.
     */
    private void addFooter() {
        //邀请和管理按钮
        if (current_peoples < peoples || -1 == peoples) {
            //不满员
            GroupMemberManageBean bean = new GroupMemberManageBean(1);
            bean.setType(1);
            adapter.addData(bean);
        }
        //管理
        if (isManager) {
            GroupMemberManageBean bean = new GroupMemberManageBean(2);
            bean.setType(2);
            adapter.addData(bean);
        }
    }

    /**
     * Copies only the type-0 rows of the adapter's data back into memberList; it does not notify
     * the adapter, so callers must do that.
     */
    private void removeFooter(){
        List<GroupMemberManageBean> data = adapter.getData();
        List<GroupMemberManageBean> tempList = new ArrayList<>();
        for (GroupMemberManageBean bean :data) {
            if (bean.getType() == 0){
                tempList.add(bean);
            }
        }
        memberList.clear();
        memberList.addAll(tempList);
    }

}
