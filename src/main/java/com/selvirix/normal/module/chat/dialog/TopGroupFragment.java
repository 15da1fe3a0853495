/*
 * Lists top groups in a three-column grid with paged loading, and lets the user tick one or
 * several groups and read the ticked ids back. onCreate reads the "textShareStr1" argument to
 * choose single or multiple selection. initEvent builds the grid and loads page 1 with 12 items
 * per page. Scrolling down to the end raises pageNum and calls refreshData, which fetches through
 * GroupHttp and appends the results. getChooseData joins the ticked ids, and refreshView ticks or
 * unticks every item. pageNum, limit and loading come from RefreshLayoutFragment.
 */
package com.selvirix.normal.module.chat.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.FriendGroupListReq;
import com.selvirix.normal.http.bean.entity.TopGroupResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopGroupFragment extends RefreshLayoutFragment {

    private BaseQuickAdapter<TopGroupResp.UListDTO, BaseViewHolder> adapter;
    private List<TopGroupResp.UListDTO> mList = new ArrayList<>();
    private FriendGroupListReq req;
    private GridLayoutManager mLinearLayoutManager;
    private String mType = "1";
    /**
     * Adapter position of the last item ticked in single-choice mode; -1 means none has been
     * ticked yet.
     */
    private int mChoosePosition = -1;
    private boolean isSingleChoose;


    public static TopGroupFragment newInstance(String textStr1) {
        TopGroupFragment fragment = new TopGroupFragment();
        Bundle args = new Bundle();
        args.putString("textShareStr1", textStr1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string = getArguments().getString("textShareStr1");
        if (!TextUtils.isEmpty(string)) {
            // Single choice is used only when the argument is exactly "1"; an empty or absent
            // argument leaves multiple choice.
            isSingleChoose = "1".equals(string);
        }
        req = new FriendGroupListReq();
    }

    /**
     * Returns the ids of ticked items joined by commas after dropping the trailing comma; for
     * example, ticked ids 7 and 12 give "7,12". The result is null when the list is empty or
     * nothing is ticked.
     */
    public String getChooseData() {
        List<TopGroupResp.UListDTO> data = adapter.getData();
        if (data != null && data.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                TopGroupResp.UListDTO uListDTO = data.get(i);
                if (uListDTO.isChoose()) {
                    sb.append(String.valueOf(uListDTO.getId()));
                    sb.append(",");
                }
            }
            if (TextUtils.isEmpty(sb.toString())) {
                return null;
            }
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
        return null;
    }

    @Override
    protected void initEvent() {
        initRv();
        setRefreshData();
    }

    /**
     * Restarts at page 1 with a limit of 12; mList is the list the adapter was built with, so
     * clearing it and passing it back empties the grid before the fetch.
     */
    public void setRefreshData() {
        mList.clear();
        adapter.setNewData(mList);
        pageNum = 1;
        setLimit(12);
        refreshData();
    }

    private void initRv() {

        mLinearLayoutManager = new GridLayoutManager(BaseApps.getInstance(), 3);
        recycleView.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseQuickAdapter<TopGroupResp.UListDTO, BaseViewHolder>(R.layout.item_article_share_friend_group, mList) {
            @Override
            protected void convert(BaseViewHolder helper, TopGroupResp.UListDTO item) {
                ImageView ivChoose = helper.getView(R.id.iv_choose);
                if (item.isChoose()) {
                    ivChoose.setImageResource(R.mipmap.ic_share_article_check);
                } else {
                    ivChoose.setImageResource(R.mipmap.ic_share_article_uncheck);
                }

                ImageView imageView = helper.getView(R.id.iv);
                helper.setText(R.id.tv, item.getName());
                if (item.getHead_img() != null && !TextUtils.isEmpty(item.getHead_img())) {
                    new GlideUtils().displayCircleImage(TopGroupFragment.this.getContext(), item.getHead_img(), imageView);
                } else {
                    imageView.setImageResource(R.mipmap.ic_chat_default_head);
                }
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is toggled first, and the branches below read the new value.
                        item.setChoose(!item.isChoose());
                        if (isSingleChoose) {
                            if (item.isChoose()) {
                                // 如果position有值，而且还不是点击的这个，就把之前那个关闭
                                if (mChoosePosition != -1 && mChoosePosition < adapter.getData().size()) {
                                    if (mChoosePosition != helper.getAdapterPosition()) {
                                        adapter.getData().get(mChoosePosition).setChoose(false);
                                        adapter.notifyItemChanged(mChoosePosition);
                                    }
                                }
                                mChoosePosition = helper.getAdapterPosition();
                                ivChoose.setImageResource(R.mipmap.ic_share_article_check);
                            } else {
                                ivChoose.setImageResource(R.mipmap.ic_share_article_uncheck);
                            }
                        } else {
                            // In multiple-choice mode the item is set back at its own position and
                            // redrawn with a payload, so convert repaints its icon.
                            adapter.setData(helper.getAdapterPosition(), item);
                            adapter.notifyItemChanged(helper.getAdapterPosition(), item);
                        }
                    }
                });
            }
        };
        recycleView.setAdapter(adapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling checks whether to load more.
                if (dy > 0) {
                    loadMoreRecycleView();
                }
            }
        });
    }

    public void loadMoreRecycleView() {
        int visibleItemCount = mLinearLayoutManager.getChildCount();     //可见项
        int totalItemCount = mLinearLayoutManager.getItemCount();           //一共
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Loads the next page when the last item is in view and no load is running; for example,
        // 12 items with the first visible at 6 and 6 visible gives 12 ≥ 12, so page 2 is fetched.
        if (!loading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
            loading = true;
            pageNum++;
            refreshData();//刷新函数
        }
    }


    @Override
    protected void refreshData() {
        initNewData();
    }


    private void initNewData() {
        req.setPage(String.valueOf(pageNum));
        req.setLimit(String.valueOf(limit));
        GroupHttp.getInstance().doAuthGroupTopList(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // Appends the page to the adapter and passes its size to loadDataSuccess in the
                // base class.
                TopGroupResp topGroupResp = JSONObject.parseObject(msg, TopGroupResp.class);
                adapter.addData(topGroupResp.getU_list());
                loadDataSuccess(topGroupResp.getU_list().size());
            }

            @Override
            public void onError(String msg) {
                showToast(getActivity(), msg);
                loadDataFail();
            }
        });
    }



    /**
     * Sets every item's flag to mChooseAll and hands the adapter a new list of the same objects,
     * so all cells redraw; an empty list is left as it is.
     */
    public void refreshView(boolean mChooseAll) {
        List<TopGroupResp.UListDTO> data = adapter.getData();
        List<TopGroupResp.UListDTO> mList = new ArrayList<>();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                TopGroupResp.UListDTO topGroupResp = data.get(i);
                topGroupResp.setChoose(mChooseAll);
                mList.add(topGroupResp);
            }
            adapter.setNewData(mList);
        }
    }
}
