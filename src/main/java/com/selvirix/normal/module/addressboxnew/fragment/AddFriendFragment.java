/*
 * Shows pending friend requests in a paged list and lets the user accept or reject each one.
 * onResume clears the list and reloads page 1. Scrolling down calls loadMoreRecycleView to fetch
 * the next page, and initData appends each page response to the adapter. Accept and reject both
 * call doAddFriendHttp, which on success removes the handled request from the adapter. Paging
 * state (pageNum, loading) and the refresh helpers come from RefreshLayoutFragment.
 */
package com.selvirix.normal.module.addressboxnew.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.AddressAddFriendResp;
import com.selvirix.normal.http.bean.entity.ChatListReq;
import com.selvirix.normal.http.bean.entity.YmCodeReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddFriendFragment extends RefreshLayoutFragment {

    private BaseQuickAdapter<AddressAddFriendResp.ListDTO, BaseViewHolder> adapter;
    private ChatListReq req = new ChatListReq();
    private List<AddressAddFriendResp.ListDTO> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;

    public static AddFriendFragment newInstance() {
        return new AddFriendFragment();
    }

    @Override
    protected void initEvent() {
        initRv();
    }

    @Override
    public void onResume() {
        // initData only appends, so the old rows are cleared and paging restarts at 1 before the
        // fetch.
        super.onResume();
        mList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        refreshData();
    }

    private void initRv() {
        // Kept as a field because loadMoreRecycleView reads its child count and first visible
        // position.
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseQuickAdapter<AddressAddFriendResp.ListDTO, BaseViewHolder>(R.layout.item_add_friend, mList) {
            @Override
            protected void convert(BaseViewHolder helper, AddressAddFriendResp.ListDTO item) {
                helper.setText(R.id.tv, item.getName());
                ImageView iv = helper.getView(R.id.iv);
                if (item.getUpic() != null && !TextUtils.isEmpty(item.getUpic())) {
                    new GlideUtils().displayRoundImage(item.getUpic(), iv, 4);
                } else {
                    iv.setImageResource(R.mipmap.ic_chat_default_head);
                }

                helper.getView(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doAddFriendHttp(item, 1);
                    }
                });

                helper.getView(R.id.tv_disagree).setVisibility(View.VISIBLE);

                helper.getView(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doAddFriendHttp(item, 2);
                    }
                });
            }
        };
        recycleView.setAdapter(adapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can request another page.
                if (dy > 0) {
                    loadMoreRecycleView();
                }
            }
        });
    }

    //上拉加载更多
    public void loadMoreRecycleView() {
        int visibleItemCount = mLinearLayoutManager.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();

        // Loads the next page when the last loaded row is on screen and no request is pending. For
        // example, 6 visible rows starting at position 14 with 20 rows loaded gives 6 + 14 = 20 >=
        // 20, so pageNum goes up by one.
        if (!loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
            // Set before the request so that further scroll events do not start a second fetch for
            // the same page.
            loading = true;
            pageNum++;
            refreshData();
        }
    }

    //处理好友申请：1 同意，2 拒绝
    private void doAddFriendHttp(AddressAddFriendResp.ListDTO item, int type) {
        ChatHttp.getInstance().doAddFriend(getActivity(), new YmCodeReq(String.valueOf(item.getMid()), String.valueOf(type)), new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                // Both outcomes show the server response text as the toast.
                if (1 == type) {
                    showToast(getActivity(), response);
                } else {
                    showToast(getActivity(), response);
                }
                // The handled request is found by mid in the adapter data and removed from the
                // list.
                List<AddressAddFriendResp.ListDTO> list = adapter.getData();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getMid() == item.getMid()) {
                            adapter.remove(i);
                        }
                    }
                }

            }

            @Override
            public void onError(String error) {
                showToast(getActivity(), error);
            }
        });
    }

    @Override
    protected void refreshData() {
        // A fresh request object is built each time, so no field set earlier carries over.
        req = new ChatListReq();
        req.setPage(String.valueOf(pageNum));
        // Each page asks for 20 rows; setLimit(20) gives the base class the same page size.
        req.setLimit(String.valueOf("20"));
        setLimit(20);
        initData();
    }

    private void initData() {
        ChatHttp.getInstance().doNewFriendList(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                AddressAddFriendResp baseResp = JSONObject.parseObject(response, AddressAddFriendResp.class);
                // The page is appended to the existing rows. The row count of this page and the
                // empty-list text go to loadMsgDataSuccess.
                adapter.addData(baseResp.getList());
                loadMsgDataSuccess(baseResp.getList().size(), "没有新的好友申请");
            }

            @Override
            public void onError(String error) {
                showToast(getActivity(), error);
                loadDataFail();
            }
        });
    }
}
