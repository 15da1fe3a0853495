/*
 * Shows a paged list of articles fetched through ChatHttp.doRecommend, filtered by keyword, lets
 * the user tick rows, and hands the ticked ones to a caller as a JSON string. A single request
 * object carries keyword, page and page size. setKeyword or initEvent resets it and calls
 * refreshData, which clears the adapter on page 1 and appends each response. Tick state lives on
 * each HeadlinesItem, so a fresh page-1 load drops earlier picks, and getChooseData reads the
 * ticks straight from the adapter.
 */
package com.selvirix.normal.module.chatdetail.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.HeadlineArticleReq;
import com.selvirix.normal.http.bean.entity.HeadlinesBean;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.http.bean.entity.item.HeadlinesItem;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.listener.IChatArticleStringListener;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailFragment extends RefreshLayoutFragment {

    /**
     * Created in initRv; refreshData and getChooseData both use it, so they need initEvent to have
     * run first.
     */
    private BaseQuickAdapter<HeadlinesItem, BaseViewHolder> adapter;
    private List<HeadlinesItem> mList = new ArrayList<>();

    private List<ChatDetailItem.ArticleItem> mChooseList = new ArrayList<>();

    private HeadlineArticleReq mReq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts at page 1 with 10 items per page; refreshData overwrites both values before every
        // request.
        mReq = new HeadlineArticleReq("1", "10");
    }

    /**
     * Setting page 1 makes refreshData empty the adapter, so old results and their ticks are gone
     * before the new keyword's first page arrives.
     */
    public void setKeyword(String keyword) {
        pageNum = 1;
        mReq.setKeyword(keyword);
        mChooseList.clear();
        refreshData();
    }


    /**
     * Walks the adapter's items in display order and converts each ticked one into an ArticleItem,
     * with id and cid turned into strings and vid read from the stored "ID" preference. With ticks
     * the listener gets the JSON array text and the list. With none it gets an empty string and an
     * empty list. If the adapter holds no items, the listener is not called at all.
     */
    public void getChooseData(IChatArticleStringListener listener) {
        List<HeadlinesItem> lItemList = adapter.getData();
        if (lItemList.size() > 0) {
            mChooseList = new ArrayList<>();
            for (int i = 0; i < lItemList.size(); i++) {
                if (lItemList.get(i).isChoose()) {
                    ChatDetailItem.ArticleItem lArticleItem = new ChatDetailItem.ArticleItem();
                    lArticleItem.setArticle_desc(lItemList.get(i).getDescription());
                    lArticleItem.setArticle_id(String.valueOf(lItemList.get(i).getId()));
                    lArticleItem.setArticle_pic(lItemList.get(i).getCover());
                    lArticleItem.setArticle_title(lItemList.get(i).getTitle());
                    lArticleItem.setCid(String.valueOf(lItemList.get(i).getCid()));
                    lArticleItem.setVid(SPUtils.get(BaseApps.getInstance(), "ID"));
                    mChooseList.add(lArticleItem);
                }
            }
            if (mChooseList != null && mChooseList.size() > 0) {
                String lArticleString = JSONObject.toJSONString(mChooseList);
                listener.onArticleConfirm(lArticleString, mChooseList);
            } else {
                listener.onArticleConfirm("", mChooseList);
            }
        }
    }

    @Override
    protected void initEvent() {
        mReq.setPage("1");
        initRv();
        refreshData();
    }

    private void initRv() {
        //初始化列表
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<HeadlinesItem, BaseViewHolder>(R.layout.item_chat_detail_article, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final HeadlinesItem item) {
                TextView lTitle = helper.getView(R.id.tv);
                lTitle.setText(item.getTitle());

                if (item.isChoose()) {
                    helper.getView(R.id.ll).setBackgroundColor(getResources().getColor(R.color.c_FF7409));
                    lTitle.setTextColor(getResources().getColor(R.color.c_999999));
                } else {
                    helper.getView(R.id.ll).setBackgroundColor(getResources().getColor(R.color.c_F4F4F4));
                    lTitle.setTextColor(getResources().getColor(R.color.c_1A1829));
                }

                ImageView iv = helper.getView(R.id.iv);
                new GlideUtils().displayRoundImage(item.getCover(), iv, 5);

                // Tapping flips the tick and rebinds only that row so its colours follow the new
                // state; the listener is set again on every bind, so it refers to the item now in
                // the row.
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setChoose(!item.isChoose());
                        adapter.notifyItemChanged(helper.getAdapterPosition());
                    }
                });
            }
        };
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {
        // Copies the inherited page counter and a fixed size of 10 into the request, e.g. pageNum
        // 3 sends page "3" with page size "10".
        mReq.setPage(String.valueOf(pageNum));
        setLimit(10);
        mReq.setPageSize(String.valueOf(limit));

        if (1 == pageNum) {
            adapter.setNewData(new ArrayList<HeadlinesItem>());
        }
        refreshHttpData();
    }

    private void refreshHttpData() {
        ChatHttp.getInstance().doRecommend(getActivity(), mReq, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                HeadlinesBean lBean = JSONObject.parseObject(response, HeadlinesBean.class);
                // Results are appended, so later pages extend the list; the returned count goes to
                // the inherited loadDataSuccess, which decides how the indicators finish.
                adapter.addData(lBean.getList());
                loadDataSuccess(lBean.getList().size());
            }

            @Override
            public void onError(String msg) {
                // The list keeps what it already showed; only the message and the indicator state
                // change.
                showToast(getActivity(), msg);
                loadDataFail();
            }
        });
    }
}
