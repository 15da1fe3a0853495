/*
 * Shows a paged list of friend requests that the server returns for history type "1". Each row
 * carries the "added" icon and label, with its accept and decline buttons hidden. initEvent builds
 * the list through initRv, and every onResume empties it and reloads from page 1. Scrolling down
 * to the end calls loadMoreRecycleView, which raises pageNum and goes through refreshData to
 * initData. initData appends each returned page to the adapter and reports its size to
 * loadMsgDataSuccess, or shows a toast and calls loadDataFail on error.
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
import com.selvirix.normal.http.bean.entity.FriendHistoryResp;
import com.selvirix.normal.http.bean.entity.FriendListReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AgreeHistoryFragment extends RefreshLayoutFragment {
    private FriendListReq req = new FriendListReq();
    /**
     * Backing list handed to the adapter, so clearing it empties the rows the adapter shows.
     */
    private List<FriendHistoryResp.UListDTO> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private BaseQuickAdapter<FriendHistoryResp.UListDTO, BaseViewHolder> adapter;

    public static AgreeHistoryFragment newInstance() {
        return new AgreeHistoryFragment();
    }

    @Override
    protected void initEvent() {
        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list must be emptied before reloading because initData appends pages with addData.
        // Without this, each resume would show the already loaded rows twice.
        mList.clear();
        // onResume uses the adapter built in initRv, so initEvent has to have run before the first
        // resume.
        adapter.notifyDataSetChanged();
        pageNum = 1;
        refreshData();
    }


    private void initRv() {
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseQuickAdapter<FriendHistoryResp.UListDTO, BaseViewHolder>(R.layout.item_add_friend, mList) {
            @Override
            protected void convert(BaseViewHolder helper, FriendHistoryResp.UListDTO item) {
                helper.setText(R.id.tv, item.getName());
                ImageView imageView = helper.getView(R.id.iv);
                // Rows without an avatar URL fall back to the default head, so a recycled view
                // never keeps the previous row's picture.
                if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), imageView, 4);
                } else {
                    imageView.setImageResource(R.mipmap.ic_chat_default_head);
                }
                // Rows are recycled, so every bind sets these visibilities explicitly: the history
                // area is shown and both action buttons are hidden.
                helper.getView(R.id.ll_history).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_disagree).setVisibility(View.GONE);
                helper.getView(R.id.tv_agree).setVisibility(View.GONE);
                ((ImageView) (helper.getView(R.id.iv_history))).setImageResource(R.mipmap.already_add);

                helper.setText(R.id.tv_history, "已添加");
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
                // Only downward scrolls (positive dy) can trigger paging.
                if (dy > 0) {
                    loadMoreRecycleView();
                }
            }
        });
    }

    public void loadMoreRecycleView() {
        int visibleItemCount = mLinearLayoutManager.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Fetches the next page once the last item is on screen and no load is in flight. For
        // example, 8 visible children starting at position 12 out of 20 items gives 20 >= 20, so
        // loading is set and pageNum goes from 1 to 2.
        if (!loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
            loading = true;
            pageNum++;
            refreshData();
        }
    }

    @Override
    protected void refreshData() {
        // A fresh request is built on each call, carrying the current page, a limit of 20 that
        // matches setLimit, and history type "1".
        req = new FriendListReq();
        req.setPage(String.valueOf(pageNum));
        req.setLimit("20");
        req.setType("1");
        setLimit(20);
        initData();
    }

    private void initData() {
        ChatHttp.getInstance().doFriendHistory(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String baseResEntity) {
                FriendHistoryResp resp = JSONObject.parseObject(baseResEntity, FriendHistoryResp.class);
                // addData appends rather than replaces, so later pages extend the earlier ones.
                adapter.addData(resp.getU_list());
                loadMsgDataSuccess(resp.getU_list().size(), "没有已同意的好友申请");
            }

            @Override
            public void onError(String msg) {
                showToast(getActivity(), msg);
                loadDataFail();
            }
        });
    }

}
