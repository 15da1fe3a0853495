/*
 * Shows a paged list of helper messages in a RecyclerView, fetched through ChatHttp 20 rows at a
 * time, with read or unread styling on each row; tapping a row fetches its detail and opens it in
 * PayH5Activity. initEvent builds the title, the adapter and the load-more listener before
 * resetData requests page 1, so responses always find the adapter ready. pageNum is shared state:
 * resetData sets it to 1, load-more raises it before each request and lowers it again on error,
 * and showLoadSuccess replaces the rows only when it is 1. A socket video-detail message reloads
 * the list from page 1.
 */
package com.selvirix.normal.module.chat;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatDetailResp;
import com.selvirix.normal.http.bean.entity.HelpMsgResp;
import com.selvirix.normal.http.bean.entity.SystemMsgDetailResp;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.bubble.BubbleBean;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.socket.SocketBroadcastReceiveActivity;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全助手消息
 */
public class HelperChatActivity extends SocketBroadcastReceiveActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 1-based page index; load-more increments it before the request, so during that request it
     * names the page being fetched.
     */
    private int pageNum = 1;
    /**
     * Page size; a response with at least this many rows means more pages may follow.
     */
    private int limit = 20;

    /**
     * Backing list given to the adapter at construction; both page paths update it alongside the
     * adapter's data.
     */
    private List<HelpMsgResp.UListDTO> mList = new ArrayList<>();

    private BaseQuickAdapter<HelpMsgResp.UListDTO, BaseViewHolder> adapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_v3_chat_video;
    }

    @Override
    protected void initEvent() {
        initTitleBg();
        initRv();
        initLayout();
        resetData();

        // Registration comes last because dealSocketVideoDetailMsg calls resetData, which needs
        // the adapter and views set up above.
        startRegisterBroadcast();
    }

    private void initLayout() {
        // Pull-to-refresh is off; only bottom load-more is allowed, and page 1 is reloaded through
        // resetData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                pageNum++;
                ChatHttp.getInstance().doHelpMsgList(HelperChatActivity.this, String.valueOf(pageNum), String.valueOf(limit), new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        HelpMsgResp resp = JSONObject.parseObject(result, HelpMsgResp.class);
                        if (resp != null && resp.getU_list() != null) {

                            mList.addAll(resp.getU_list());
                            adapter.addData(resp.getU_list());
                            // With limit 20, a page of 20 rows leaves load-more open for the next
                            // page, while 7 rows marks the end so the footer stops requesting.
                            if (resp.getU_list().size() >= limit) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        } else {
                            // A null body or null list is treated as the end of the data, and
                            // pageNum is not stepped back in that case.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String err) {
                        // Step back so the same page is requested again next time.
                        pageNum--;
                        refreshLayout.finishLoadMore(false);
                        showToast(err);
                    }
                });
            }
        });
    }

    private void initTitleBg() {
        setBaseTitleContent("安全助手消息");
        rlTitle.setBackgroundColor(Color.parseColor("#EDEDED"));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_EDEDED);
    }

    @Override
    public boolean isNeedJudgePop() {
        return true;
    }

    private void doRefreshView() {

        mList.clear();
        adapter.setNewData(mList);
        refreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dealSocketVideoDetailMsg() {
        super.dealSocketVideoDetailMsg();

        resetData();
    }

    @Override
    protected void dealBroadcastSocketMsg(List<ChatDetailResp.ListDTO> list) {


    }

    @Override
    public void doSingleBubblePop(BubbleBean bean) {
        super.doSingleBubblePop(bean);

        // Bubbles of type 30001 are handled by the superclass alone; every other type is also
        // shown as a pop on this screen.
        if (30001 != bean.getType()) {
            showBubblePop(bean);
        }
    }


    private void initRv() {

        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseQuickAdapter<HelpMsgResp.UListDTO, BaseViewHolder>(R.layout.item_v3_chat_video, mList) {

            @Override
            protected void convert(BaseViewHolder helper, final HelpMsgResp.UListDTO item) {


                TextView tvName = helper.getView(R.id.tv);
                tvName.setText(item.getTitle());
                ImageView ivCover = helper.getView(R.id.iv);
                TextView tvFocus = helper.getView(R.id.tv_focus);
                TextView tvDescription = helper.getView(R.id.tv_title);

                // Optional parts are reset on every bind because rows are recycled; without this a
                // row could keep the image or description of the item it showed before.
                tvFocus.setVisibility(View.INVISIBLE);
                tvDescription.setVisibility(View.INVISIBLE);
                if (item.getCover() != null && !TextUtils.isEmpty(item.getCover())) {
                    GlideUtils glideUtils = new GlideUtils();
                    glideUtils.displayRoundImage(item.getCover(), ivCover, 5);
                } else {
                    ivCover.setImageDrawable(null);
                }

                //是否已读
                if (1 == item.getIs_read()) {
                    // is_read of 1 gives a grey title with the badge hidden; the else branch
                    // covers 0 and any other value, with dark text and the badge shown.
                    tvName.setTextColor(Color.parseColor("#777777"));
                    helper.getView(R.id.tv_read).setVisibility(View.INVISIBLE);
                } else {
                    tvName.setTextColor(Color.parseColor("#333333"));
                    helper.getView(R.id.tv_read).setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(item.getDescription())) {
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setText(item.getDescription());
                }

                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The item is marked read locally before the detail request, so the badge
                        // goes away even if that request fails. Only this row is rebound, with the
                        // item as payload.
                        if (item.getIs_read() == 0) {
                            item.setIs_read(1);
                            adapter.notifyItemChanged(helper.getLayoutPosition(), item);
                        }


                        doJumpDetail(item.getId());

                    }
                });

            }
        };
        rv.setAdapter(adapter);


    }

    private void doJumpDetail(int id) {

        ChatHttp.getInstance().getHelperMessageDetail(HelperChatActivity.this, String.valueOf(id), new IHttpListener() {

            @Override
            public void onSuccess(String result) {
                SystemMsgDetailResp resp = JSONObject.parseObject(result, SystemMsgDetailResp.class);

                // The detail's content and title feed the H5 page, and the bean is sent as a JSON
                // string in the extraJumpH5 extra.
                H5Bean bean = new H5Bean(resp.getContent(), resp.getTitle());
                bean.setDes(resp.getIntroduce());
                bean.setImg("");
                bean.setContent(true);
                JumpActivityUtil.startActivityNoFinishExtra(HelperChatActivity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));

            }

            @Override
            public void onError(String err) {
                showToast(err);
            }
        });
    }


    private void resetData() {

        // Page 1 makes showLoadSuccess replace the rows; for any other page it would skip the list
        // update.
        pageNum = 1;
        refreshData();
    }

    private void refreshData() {
        // The empty panel is hidden while the request runs, and showLoadSuccess shows it again if
        // no rows come back.
        llNoData.setVisibility(View.GONE);
        // No new request is started once the activity is finishing.
        if (!isFinishing()) {

            ChatHttp.getInstance().doHelpMsgList(this, String.valueOf(pageNum), String.valueOf(limit), new IHttpListener() {

                @Override
                public void onSuccess(String result) {
                    showLoadSuccess(result);
                }

                @Override
                public void onError(String err) {
                    showLoadFail(err);
                }
            });
        }

    }


    private void showLoadFail(String err) {
        // An error leaves the current rows and visibility unchanged. Only a toast is shown, and
        // none while the activity is finishing.
        if (!isFinishing()) {
            showToast(err);
        }
    }

    private void showLoadSuccess(String result) {

        HelpMsgResp resp = JSONObject.parseObject(result, HelpMsgResp.class);

        // A null response, a null list or zero rows each switch to the empty panel and skip the
        // load-more footer update.
        if (resp == null || resp.getU_list() == null || resp.getU_list().size() <= 0) {

            refreshLayout.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            return;
        }
        // the list may have been hidden by an earlier empty result
        refreshLayout.setVisibility(View.VISIBLE);
        // Later pages never reach this branch in practice; the load-more listener appends them
        // itself.
        if (1 == pageNum) {


            mList.clear();
            mList.addAll(resp.getU_list());
            adapter.setNewData(resp.getU_list());
        }

        // Same end-of-data rule as load-more: if the first page returns fewer than limit rows, say
        // 12 of 20, further loading is disabled at once.
        if (resp.getU_list().size() >= limit) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

    }


}
