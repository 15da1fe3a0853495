/*
 * Lists, page by page, the users that GroupHttp.doMyGroupNoFriend returns for one group, and lets
 * each row be ticked or unticked. The group id comes from the textShareStr argument set in
 * newInstance, and onCreate copies it into req. initEvent builds the adapter and then requests the
 * current page. Each downward scroll that reaches the end requests the next page, and every
 * successful reply is appended. The choice is kept in each row's choose flag, which getChooseData
 * exposes and refreshView sets for all rows at once.
 */
package com.selvirix.normal.module.group.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.FriendGroupListReq;
import com.selvirix.normal.http.bean.entity.InviteFriendListResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupInviteFriendFragment extends RefreshLayoutFragment {
    private LinearLayoutManager mLinearLayoutManager;
    private BaseQuickAdapter<InviteFriendListResp.UListDTO, BaseViewHolder> adapter;
    /**
     * Replaced in onCreate by a fresh request that carries the group id.
     */
    private FriendGroupListReq req = new FriendGroupListReq();
    /**
     * Initial backing list handed to the adapter; replies are added through the adapter rather
     * than to this list directly.
     */
    private List<InviteFriendListResp.UListDTO> mList = new ArrayList<>();
    /**
     * Set to the adapter position of the row most recently ticked; unticking leaves it unchanged,
     * so -1 only means no row has been ticked yet.
     */
    private int mChoosePosition = -1;
    private String mGroupId;

    public GroupInviteFriendFragment() {
    }

    /**
     * onCreate reads the string stored under textShareStr back as the group id, so instances must
     * be built here for getArguments() to be non-null.
     */
    public static GroupInviteFriendFragment newInstance(String textStr) {

        GroupInviteFriendFragment fragment = new GroupInviteFriendFragment();
        Bundle args = new Bundle();
        args.putString("textShareStr", textStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mGroupId = getArguments().getString("textShareStr");
        this.req = new FriendGroupListReq();
        this.req.setGroup_id(this.mGroupId);
    }

    @Override
    protected void initEvent() {
        // The adapter must exist before refreshData, because the reply handler in initData calls
        // adapter.addData.
        initRv();
        refreshData();
    }

    /**
     * Returns every loaded row, ticked or not, so callers have to filter on isChoose; before
     * initEvent has run the adapter is still null.
     */
    public List<InviteFriendListResp.UListDTO> getChooseData() {
        return adapter.getData();
    }


    private void initRv() {
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), OrientationHelper.VERTICAL, false);
        recycleView.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseQuickAdapter<InviteFriendListResp.UListDTO, BaseViewHolder>(R.layout.item_group_invite_friend, mList) {
            @Override
            protected void convert(BaseViewHolder helper, InviteFriendListResp.UListDTO item) {
                helper.setText(R.id.tv, item.getName());
                ImageView view = helper.getView(R.id.iv);
                if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), view, 5);
                }
                ImageView ivCb = helper.getView(R.id.iv_cb);
                if (item.isChoose()) {
                    ivCb.setImageResource(R.mipmap.ic_l_checked);
                } else {
                    ivCb.setImageResource(R.mipmap.ic_l_unchecked);
                }
                // The tick is kept on the item object itself, so convert redraws the right icon
                // when this holder is later reused for another row.
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setChoose(!item.isChoose());
                        if (item.isChoose()) {
                            mChoosePosition = helper.getAdapterPosition();
                            // On ticking, the row is also rebound with the item as payload; on
                            // unticking only the icon is swapped.
                            adapter.notifyItemChanged(mChoosePosition, item);
                            ivCb.setImageResource(R.mipmap.ic_l_checked);
                        } else {
                            ivCb.setImageResource(R.mipmap.ic_l_unchecked);
                        }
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
                // Only downward scrolling can trigger paging; dy is positive when content moves
                // toward later rows.
                if (dy > 0) {
                    loadMoreRecycleView();
                }
            }
        });
    }

    // Loads the next page once the last item becomes visible.
    public void loadMoreRecycleView() {
        int childCount = mLinearLayoutManager.getChildCount();
        int itemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Example: 8 rows on screen starting at position 12, with 20 loaded, gives 8 + 12 >= 20,
        // so the next page is requested; the loading flag stops repeat requests while that one is
        // pending.
        if (!loading && (childCount + firstVisibleItem) >= itemCount) {
            loading = true;
            pageNum++;
            refreshData();
        }
    }

    @Override
    protected void refreshData() {
        // When paging, loadMoreRecycleView has already advanced pageNum; the page size is fixed at
        // 20 both in the request and in the base class.
        this.req.setPage(String.valueOf(pageNum));
        this.req.setLimit("20");
        setLimit(20);
        initData();
    }

    private void initData() {
        GroupHttp.getInstance().doMyGroupNoFriend(getActivity(), this.req, new IHttpListener() {
            public void onSuccess(String msg) {
                InviteFriendListResp resp = JSONObject.parseObject(msg, InviteFriendListResp.class);
                // Replies are always appended and never replace earlier rows; the row count is
                // handed to loadDataSuccess.
                adapter.addData(resp.getU_list());
                loadDataSuccess(resp.getU_list().size());
            }

            @Override
            public void onError(String msg) {
                showToast(getActivity(), msg);
                loadDataFail();
            }
        });
    }

    /**
     * Sets the choose flag on every loaded row and hands the same objects back in a new list so
     * every row is redrawn; with no rows nothing happens.
     */
    public void refreshView(boolean isChooseAll) {
        List<InviteFriendListResp.UListDTO> data = adapter.getData();
        List<InviteFriendListResp.UListDTO> list = new ArrayList<>();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                InviteFriendListResp.UListDTO dto = data.get(i);
                dto.setChoose(isChooseAll);
                list.add(dto);
            }
            adapter.setNewData(list);
        }
    }
}
