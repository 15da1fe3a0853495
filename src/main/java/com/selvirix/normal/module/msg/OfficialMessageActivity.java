/*
 * Lists official messages page by page, styled to show read or unread state, and opens
 * MessageDetailActivity with the message id. onResume reloads page 1 every time the screen is
 * shown, replacing the adapter data. Load-more appends later pages until a page is shorter than
 * limit. page is shared by both paths: it is reset in onResume, raised for load-more, and lowered
 * again if a load-more request fails.
 */
package com.selvirix.normal.module.msg;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.OfficialMessageBean;
import com.selvirix.normal.http.bean.net.MsgHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 系统消息
 */
public class OfficialMessageActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<OfficialMessageBean.ListBean, BaseViewHolder> adapter;
    private int page = 1;
    private int limit = 20;
    /**
     * Initial backing list given to the adapter; later pages are added through adapter.addData and
     * adapter.setNewData.
     */
    private List<OfficialMessageBean.ListBean> list = new ArrayList<>();
    @Override
    protected int getContentResId() {
        return R.layout.activty_message_official;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("系统消息");
        initRv();
        // initRv runs first so adapter exists before the listener can call addData.
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts again from the first page on every resume, so the list matches the server each
        // time the screen returns to the front.
        page = 1;
        // Clears any earlier no-more-data state so load-more works again after the reload.
        refreshLayout.setNoMoreData(false);
        getMessage();
    }

    private void initListener() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; after a resume, the first pull requests page 2.
                page++;
                MsgHttp.getInstance().doOfficialMessage(OfficialMessageActivity.this, page, limit, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        OfficialMessageBean bean = JSON.parseObject(msg,OfficialMessageBean.class);
                        if (bean != null){
                            if (bean.getList() != null && bean.getList().size() > 0){
                            adapter.addData(bean.getList());
                            // With limit 20, a page of 8 rows ends loading; a full page of 20
                            // leaves it open.
                            if (bean.getList().size() < limit){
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
                        // Undoes the increment so the next pull retries the same page.
                        page--;
                        refreshLayout.finishLoadMore(false);
                        showToast(msg);
                    }
                });
            }
        });
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<OfficialMessageBean.ListBean, BaseViewHolder>(R.layout.item_message_official, list) {
            @Override
            protected void convert(BaseViewHolder helper, OfficialMessageBean.ListBean item) {
                helper.setText(R.id.tv_time,DateYMUtil.getChatLine(item.getAdd_time()*1000L));
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvContent = helper.getView(R.id.tv_content);
                tvTitle.setText(item.getTitle());
                tvContent.setText(item.getDescription());
                // is_read 0 means unread: dark title and content text and a visible red dot. Any
                // other value greys the text and hides the dot.
                if (0 == item.getIs_read()){
                    tvTitle.setTextColor(Color.parseColor("#333333"));
                    tvContent.setTextColor(Color.parseColor("#666666"));
                    helper.getView(R.id.red_point).setVisibility(View.VISIBLE);
                }else {
                    tvTitle.setTextColor(Color.parseColor("#999999"));
                    tvContent.setTextColor(Color.parseColor("#999999"));
                    helper.getView(R.id.red_point).setVisibility(View.GONE);

                }
                // An empty description hides both the content text and its divider line.
                if (TextUtils.isEmpty(item.getDescription())){
                    tvContent.setVisibility(View.GONE);
                    helper.getView(R.id.view_line).setVisibility(View.GONE);
                }else {
                    tvContent.setVisibility(View.VISIBLE);
                    helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.ll).setOnClickListener(v -> JumpActivityUtil.startActivityNoFinishExtra(OfficialMessageActivity.this,
                        MessageDetailActivity.class,"id",item.getId()));

            }
        };
        rv.setAdapter(adapter);
    }

    private void getMessage() {
        MsgHttp.getInstance().doOfficialMessage(this, page, limit, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                OfficialMessageBean bean = JSON.parseObject(msg,OfficialMessageBean.class);
                if (bean != null){
                    // Replaces all rows only when page 1 has entries. An empty or null list leaves
                    // the rows already shown unchanged.
                    if (bean.getList() != null && bean.getList().size() > 0)
                    adapter.setNewData(bean.getList());
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }
}
