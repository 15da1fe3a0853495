/*
 * Shows a paged, searchable three-column grid of friends or groups, lets the user pick from it,
 * and turns the picks into send requests. onCreate reads the list mode and the single-choice flag
 * from the arguments. initEvent then builds the grid and loads page 1. Each load posts the shared
 * req (mode, keywords, page, limit) through GroupHttp and appends the returned items to the
 * adapter, while scrolling down near the end asks for the next page. getChooseData reads the
 * chosen flags kept on the adapter's items, so initEvent must have run first.
 */
package com.selvirix.normal.module.chatdetail.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ArticleMetaResp;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.FriendGroupListReq;
import com.selvirix.normal.http.bean.entity.item.ArticleMetaItem;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.util.SpaceTwoItemDecoration;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ArticleMetaFragment extends RefreshLayoutFragment {
    private List<ArticleMetaItem> mList = new ArrayList<>();
    private GridLayoutManager mLinearLayoutManager;
    private BaseQuickAdapter<ArticleMetaItem, BaseViewHolder> adapter;
    private FriendGroupListReq req;
    /**
     * List mode copied into req; "0" selects the friends empty text and class type "1001", while
     * any other value selects the group ones.
     */
    private String mType = "1";
    /**
     * Adapter position of the item last chosen in single-choice mode, or -1 before any; it is used
     * to clear that item when another one is picked.
     */
    private int mChoosePosition = -1;
    private boolean isSingleChoose = false;

    /**
     * The first string becomes the list mode and the second is the single-choice switch read in
     * onCreate.
     */
    public static ArticleMetaFragment newInstance(String textStr, String textStr1){
        ArticleMetaFragment articleMetaFragment = new ArticleMetaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("textShareStr", textStr);
        bundle.putString("textShareStr1", textStr1);
        articleMetaFragment.setArguments(bundle);
        return articleMetaFragment;
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        mType =  arguments.getString("textShareStr");
        String s = arguments.getString("textShareStr1");
        // With the "IS_BB" preference on, single choice holds only when the second argument is
        // exactly "1", and null or empty gives multi choice; with it off, single choice always
        // holds.
        if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_BB")){
            if (!TextUtils.isEmpty(s)){
                isSingleChoose = "1".equals(s);
            }else {
                isSingleChoose = false;
            }
        }else {
            isSingleChoose = true;
        }
        req = new FriendGroupListReq();
        req.setMode(mType);
    }
    /**
     * Builds one request per chosen item, in list order, and returns an empty list when nothing is
     * chosen. Each request gets a fresh Tools.getRandomChar(8) send id, and the item's id is
     * copied only in mode "1".
     */
    public List<ChatDetailListReq> getChooseData(){
        List<ChatDetailListReq> listReqs = new ArrayList<>();
        List<ArticleMetaItem> data = adapter.getData();
        if (data != null && data.size() > 0){
            for (int i = 0; i < data.size(); i++) {
                ArticleMetaItem item = data.get(i);
                if (item.isChoose()){
                    ChatDetailListReq chatDetailListReq = new ChatDetailListReq();
                    chatDetailListReq.setToid(item.getSid());
                    chatDetailListReq.setType("105");
                    chatDetailListReq.setClass_type("0".equals(req.getMode()) ?"1001" :"1002");
                    if ("1".equals(req.getMode())){
                        chatDetailListReq.setId(item.getId());
                    }
                    chatDetailListReq.setSend_id(Tools.getRandomChar(8));
                    listReqs.add(chatDetailListReq);
                }
            }
        }
        return listReqs;
    }
    @Override
    protected void initEvent() {
        // The adapter must exist before setRefreshData, because setRefreshData calls setNewData on
        // it.
        initRv();
        req.setKeywords(null);
        setRefreshData();
    }
    /**
     * Empties the grid and restarts paging at page 1 with 12 items per page. Keywords in req are
     * left as they are, so an active search stays applied.
     */
    public void setRefreshData(){
        mList.clear();
        adapter.setNewData(mList);
        pageNum = 1;
        setLimit(12);
        refreshData();
    }

    public void doSearchData(String content){
        req.setKeywords(content);
        setRefreshData();
    }

    private void initRv() {
        mLinearLayoutManager = new GridLayoutManager(BaseApps.getInstance(),3);
        recycleView.setLayoutManager(mLinearLayoutManager);
        recycleView.addItemDecoration(new SpaceTwoItemDecoration(15));
        adapter = new BaseQuickAdapter<ArticleMetaItem, BaseViewHolder>(R.layout.item_article_share_friend_group, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleMetaItem item) {
                ImageView ivChoose = helper.getView(R.id.iv_choose);
                if (item.isChoose()){
                    ivChoose.setImageResource(R.mipmap.ic_share_article_check);
                }else {
                    ivChoose.setImageResource(R.mipmap.ic_share_article_uncheck);
                }
                ImageView iv = helper.getView(R.id.iv);
                helper.setText(R.id.tv, item.getName());
                if (item.getUpic() != null && !TextUtils.isEmpty(item.getUpic())) {
                    GlideUtils glideUtils = new GlideUtils();
                    glideUtils.displayCircleImage(getContext(), item.getUpic(), iv);
                } else {
                    iv.setImageResource(R.mipmap.ic_chat_default_head);
                }
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen flag lives on the item itself, which is what getChooseData
                        // later reads.
                        item.setChoose(!item.isChoose());
                        if (isSingleChoose){
                            if (item.isChoose()){
                                // Clears the previously chosen cell unless it is this cell or its
                                // index lies past the current data, as can happen after a refresh
                                // has emptied the list.
                                if (-1 != mChoosePosition && mChoosePosition < adapter.getData().size() && mChoosePosition != helper.getAdapterPosition()){
                                    adapter.getData().get(mChoosePosition).setChoose(false);
                                    adapter.notifyItemChanged(mChoosePosition);
                                }
                                mChoosePosition = helper.getAdapterPosition();
                                // Sets the icon on this row's view directly instead of rebinding
                                // the row.
                                ivChoose.setImageResource(R.mipmap.ic_share_article_check);
                            }else {
                                ivChoose.setImageResource(R.mipmap.ic_share_article_uncheck);
                            }
                        }else {
                            // In multi choice the row is rebound with a payload notify so its icon
                            // follows the toggled flag; other rows are left untouched.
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
                // Only downward scrolls can reach the end, so upward scrolls skip the check.
                if (dy > 0) {
                   loadMoreRecycleView();
                }
            }
        });
    }
    public void loadMoreRecycleView(){
        int mInedx = mLinearLayoutManager.getChildCount();
        int mItemCount = mLinearLayoutManager.getItemCount();//总个数
        int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Fires when the last visible cell reaches the end. For example, 9 visible cells from
        // position 3 with 12 items gives 12 >= 12, so page 2 is requested. The loading flag stops
        // repeat requests while one is pending.
        if (!loading && (mInedx + firstPosition) >= mItemCount) {
            loading = true;
            pageNum++;
            refreshData();
        }
    }
    @Override
    protected void refreshData() {
        initNewData();
    }
    private void initNewData() {
        req.setPage(String.valueOf(pageNum));
        req.setLimit(String.valueOf(limit));
        GroupHttp.getInstance().doFriendGroupList(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                // Items are appended, so earlier pages stay. Their count goes to
                // loadMsgDataSuccess together with the empty text chosen by mode: "no friends yet"
                // for "0", otherwise "no group chats yet".
                ArticleMetaResp resp = JSONObject.parseObject(s, ArticleMetaResp.class);
                adapter.addData(resp.getU_list());
                String desc = "0".equals(req.getMode()) ? "您还没有好友" : "您还没有群聊";
                loadMsgDataSuccess(resp.getU_list().size(),desc);
            }

            @Override
            public void onError(String s) {
                showToast(getActivity(), s);
                // On the poor-network message the page number is rolled back and loading is
                // cleared, so the next downward scroll retries the same page. Any other error goes
                // to loadDataFail.
                if ("网络不佳，请重新再试".equals(s)){
                    pageNum--;
                    loading = false;
                }else {
                    loadDataFail();
                }
            }
        });
    }
}
