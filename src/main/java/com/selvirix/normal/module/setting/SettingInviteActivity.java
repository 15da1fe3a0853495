/*
 * Shows the user's invite page: an invite code and link that can be copied, a share action, a
 * rotating notice strip, a paged list of invited users and a countdown. initEvent sets up the
 * list, requests page 1, wires the clicks and starts the countdown. The first response fills the
 * header fields, share data and rules, and each later page is appended when the outer scroll view
 * reaches its bottom. The pageNum, loading and isNoMoreData fields are shared between the scroll
 * listener and the request callbacks, so scrolling starts at most one page request at a time and
 * none after the last page. The countdown runs on two main-thread handlers and is stopped in
 * onDestroy.
 */
package com.selvirix.normal.module.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.InviteRuleDialog;
import com.selvirix.normal.http.bean.entity.InviteNewResp;
import com.selvirix.normal.http.bean.net.MineHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.share.activity.ShareBasicActivity;
import com.selvirix.normal.module.share.base.ShareEnum;
import com.selvirix.normal.module.share.entity.ShareWxItem;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zrq.spanbuilder.Spans;

import java.util.ArrayList;
import java.util.List;

public class SettingInviteActivity extends ShareBasicActivity {

    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFipper;
    @BindView(R.id.tv_ym)
    TextView tvYm;


    @BindView(R.id.ll_index_msg)
    LinearLayout llIndexMsg;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Backing list handed to the adapter. Rows are appended through adapter.addData, and the row
     * with noData set shows the end-of-list footer.
     */
    private List<InviteNewResp.ListDTO> list = new ArrayList<>();
    private BaseQuickAdapter<InviteNewResp.ListDTO, BaseViewHolder> adapter;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.sv)
    public NestedScrollView sv;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 1-based page index sent with each request. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Page size sent to the server. It is also the threshold in dealData: a page shorter than this
     * is taken as the last one.
     */
    private int limit = 20;
    /**
     * True while a load-more request is in flight. Both callbacks clear it so the next
     * bottom-of-scroll event can request again.
     */
    private boolean loading;
    /**
     * Set once the last page is known; after that loadMoreRecycleView sends no more requests.
     */
    private boolean isNoMoreData;
    /**
     * Share data from the page-1 response; doShare reads its image, title, description and url.
     */
    private InviteNewResp.ShareDTO mBean;
    private String mInviteUrl;
    private String mInviteCode;

    private String mRules;

    /**
     * mCountTime is the remaining count that mTicker lowers by one per tick and refreshCountTv
     * displays; mMaxSeconds keeps the starting value.
     */
    private long mMaxSeconds, mCountTime;
    /**
     * Posts mTicker on the main looper at whole-second uptime boundaries.
     */
    private Handler mOnlineHandler = new Handler(Looper.getMainLooper());
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the activity. Message 0 asks it to redraw the countdown unless the activity is finishing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (!isFinishing())
                    refreshCountTv();
            }
        }
    };

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_invite;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("我的邀请");

        // initRv must run before refreshData because the response callback appends rows through
        // the adapter that initRv creates.
        initRv();
        refreshData();
        initListener();
        initTimer();
    }

    private void initTimer() {
        // Starts the countdown from the value that DateYMUtil.getTodayLeft returns.
        long dayLeft = DateYMUtil.getTodayLeft(); //得到时间
        lg.d("initTimer dayLeft= " + dayLeft);
        countView(dayLeft);
    }

    private void initListener() {
        tvCopy.setOnClickListener(this);
        tvLink.setOnClickListener(this);
        iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_copy:
                // Both copy actions do nothing until page 1 has loaded the invite code or link.
                // The clip label is fixed; only the text matters.
                if (!TextUtils.isEmpty(mInviteCode)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", mInviteCode));
                    showToast("复制成功");
                }
                break;
            case R.id.tv_link:
                if (!TextUtils.isEmpty(mInviteUrl)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", mInviteUrl));
                    showToast("复制成功");
                }
                break;
            case R.id.iv:
                // The rules come from the page-1 response, so the dialog cannot open before that
                // response arrives.
                if (!TextUtils.isEmpty(mRules)) {
                    showRuleDialog();
                }
                break;
        }
    }

    /**
     * Shows the starting value at once, then starts mTicker, which lowers mCountTime once per
     * second.
     */
    private void countView(final long maxSeconds) {
        mMaxSeconds = maxSeconds;
        mCountTime = maxSeconds;
        refreshCountTv();
        mOnlineHandler.post(mTicker);
    }

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            final long start = SystemClock.uptimeMillis();
            long now = start;
            // Rounds up to the next whole second of uptime so ticks stay aligned. With now = 12345
            // ms, next = 12345 + (1000 - 345) = 13000; with now = 13000 exactly, next = 14000.
            long next = now + (1000 - now % 1000);
            // At zero the display is refreshed and no further tick is posted, which ends the
            // countdown.
            if (0 == mCountTime) {
                refreshCountTv();
            } else {
                if (!isFinishing()) {
                    if (null != mOnlineHandler) {
                        // The next tick is scheduled before the count is lowered. The redraw goes
                        // through mHandler message 0.
                        mOnlineHandler.postAtTime(mTicker, next);
                    }
                    mCountTime -= 1;
                    if (null != mHandler) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }
        }
    };

    /**
     * Uses convertBoxTime's result: days (when not "0") go before the hours as "d:". A value of "00"
     * in element 1 or 2 is shown as "0"; element 3 is shown as it is. Zero or a negative count shows "0" in all three fields.
     */
    private void refreshCountTv() {
        if (mCountTime > 0) {
            StringBuilder timeBuilder = new StringBuilder();
            String[] timeArray = DateYMUtil.convertBoxTime(mCountTime);
            if (!"0".equals(timeArray[0])) {
                timeBuilder.append(timeArray[0] + ":");
            }
            if (!"00".equals(timeArray[1])) {
                tvFirst.setText(timeBuilder + timeArray[1]);
            } else {
                tvFirst.setText(timeBuilder + "0");
            }
            if (!"00".equals(timeArray[2])) {
                tvSecond.setText(timeArray[2]);
            } else {
                tvSecond.setText("0");
            }
            tvThird.setText(timeArray[3]);
        } else {
            tvFirst.setText("0");
            tvSecond.setText("0");
            tvThird.setText("0");
        }
    }

    @Override
    public void onDestroy() {
        // Removes pending ticks and redraw messages so neither runs against views after the
        // activity is destroyed.
        mOnlineHandler.removeCallbacks(mTicker);
        mHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void onRightClick() {
        // The share icon on the right of the title bar is set only once page 1 returns share data.
        doShare();
    }

    private void showRuleDialog() {
        new InviteRuleDialog(this, this, mRules).show();
    }

    /**
     * Builds a web-page share item from mBean, using its url both as the link and as the whole
     * URL, and hands it to the share dialog. The result callbacks do nothing.
     */
    public void doShare() {
        ShareWxItem item = new ShareWxItem();
        item.setShareType(0);
        item.setImage(mBean.getImage());
        item.setTitle(mBean.getTitle());
        item.setContent(mBean.getDescription());
        item.setUrl(mBean.getUrl());
        item.setShareWholeUrl(mBean.getUrl());
        item.setTransaction(ShareEnum.WEBPAGE);
        item.setFrom(0);
        showShareDialog(item, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void initRv() {
        // Vertical layout manager; loadMoreRecycleView reads its visible-child counts.
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseQuickAdapter<InviteNewResp.ListDTO, BaseViewHolder>(R.layout.item_invite_log, list) {
            @Override
            protected void convert(BaseViewHolder helper, InviteNewResp.ListDTO item) {
                LinearLayout ll_no_data = helper.getView(R.id.ll_no_data);
                View lineTop = helper.getView(R.id.line_top);
                // The top connector line is hidden for the first row only.
                if (helper.getLayoutPosition() == 0) {
                    lineTop.setVisibility(View.INVISIBLE);
                } else {
                    lineTop.setVisibility(View.VISIBLE);
                }
                // Each row carries its own footer layout, shown only on the row that dealData
                // flags with noData. This makes the end-of-list footer appear under the last
                // record.
                if (item.isNoData()) {
                    ll_no_data.setVisibility(View.VISIBLE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                }
                ImageView iv = helper.getView(R.id.iv);
                TextView tv1 = helper.getView(R.id.tv_1);
                // The avatar is loaded as a circle only when a picture URL is present.
                if (item.getUpic() != null && !TextUtils.isEmpty(item.getUpic())) {
                    GlideUtils glideUtils = new GlideUtils();
                    glideUtils.displayCircleImage(BaseApps.getInstance(), item.getUpic(), iv); //设置头像
                }
                helper.setText(R.id.tv, Spans.builder()
                        .text(item.getName()).color(Color.parseColor("#222222")).size(16)
                        .text("\n" + item.getAdd_time()).color(Color.parseColor("#666666")).size(12)
                        .build());
                // An is_bind value of 1 shows the reward as "+coin" in red with the coin
                // description. Any other value shows the pending-binding text in gray.
                if (1 == item.getIs_bind()) {
                    tv1.setText(Spans.builder()
                            .text("+" + item.getCoin())
                            .text("\n" + BaseApps.getInstance().getString(R.string.coin_des))
                            .build());
                    tv1.setTextColor(Color.parseColor("#DF0000"));
                } else {
                    tv1.setText("待绑定");
                    tv1.setTextColor(Color.parseColor("#666666"));
                }
            }
        };
        rv.setAdapter(adapter);
        // The list sits inside a NestedScrollView, so paging is driven by the outer scroll.
        // Loading starts when scrollY equals the content height minus the viewport height, that
        // is, when the view is scrolled to its very bottom.
        sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadMoreRecycleView();
                }
            }
        });
    }

    /**
     * 滑动到底部时加载下一页
     */
    public void loadMoreRecycleView() {
        //可见item数量
        int childCount = mLinearLayoutManager.getChildCount();
        //总数量
        int itemCount = mLinearLayoutManager.getItemCount();
        //第一个可见item的位置
        int findFirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Requests the next page only when no request is running, more pages may exist and the
        // last item is on screen. For example, 8 visible children starting at position 12 with 20
        // items gives 20 >= 20, so the next page is requested.
        if (!loading && !isNoMoreData && (childCount + findFirstVisibleItemPosition) >= itemCount) {
            loading = true;
            pageNum++;
            refreshData();
        }
    }

    protected void refreshData() {
        initData();
    }

    /**
     * Requests page pageNum and handles the reply. All UI updates are skipped if the activity is
     * finishing when the reply arrives.
     */
    private void initData() {
        if (!isFinishing()) {
            MineHttp.getInstance().doSInvite(this, pageNum, limit, new IHttpListener() {
                @Override
                public void onSuccess(String data) {
                    if (!isFinishing()) {
                        loading = false;
                        InviteNewResp resp = JSONObject.parseObject(data, InviteNewResp.class);
                        if (resp != null) {
                            // Only page 1 fills the header, notice strip, rules and empty state;
                            // later pages only append rows.
                            if (1 == pageNum) {
                                if (resp.getInfo() != null) {
                                    mInviteCode = resp.getInfo().getYcf_code();
                                    tv.setText(resp.getInfo().getUnit_price() + BaseApps.getInstance().getString(R.string.coin_des));
                                    mBean = resp.getShare();
                                    if (mBean != null) {
                                        setBaseTitleRightImage(R.mipmap.ic_share_more);
                                    }
                                    if (mBean != null && !TextUtils.isEmpty(mBean.getUrl())) {
                                        //设置链接
                                        mInviteUrl = mBean.getContent() + mBean.getUrl();
                                        tvFive.setText(mInviteUrl);
                                    }
                                    tvYm.setText("我的邀请码：" + mInviteCode);
                                }
                                tvFour.setText("已获得" + resp.getTotal() + BaseApps.getInstance().getString(R.string.coin_des));
                                //轮播
                                if (resp.getNotice() != null && resp.getNotice().size() > 0) {
                                    llIndexMsg.setVisibility(View.VISIBLE);
                                    initViewFlipper(resp.getNotice());
                                } else {
                                    llIndexMsg.setVisibility(View.GONE);
                                }
                                mRules = resp.getRules();
                                if (resp.getList() != null && resp.getList().size() > 0) {
                                    llNoData.setVisibility(View.GONE);
                                    dealData(resp.getList());

                                } else {
                                    // An empty first page marks the list as finished, so scrolling
                                    // never requests page 2.
                                    isNoMoreData = true;
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                dealData(resp.getList());
                            }
                        }

                    }
                }

                @Override
                public void onError(String error) {
                    loading = false;
                    // Undoes the increment from loadMoreRecycleView so the same page is requested
                    // again on the next scroll. For example, if page 3 fails, pageNum goes back to
                    // 2. A failed page 1 leaves pageNum at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    if (!isFinishing()) {
                        showToast(error);
                    }
                }
            });
        }
    }

    /**
     * Adds one flipper child per notice, in list order.
     */
    private void initViewFlipper(List<InviteNewResp.NoticeDTO> noticeDTOList) {
        for (int i = 0; i < noticeDTOList.size(); i++) {
            viewFipper.addView(getViewFlipperItem(noticeDTOList.get(i)));
        }
    }

    /**
     * 邀请轮播条目的view
     */
    private View getViewFlipperItem(InviteNewResp.NoticeDTO noticeDTO) {
        View view = View.inflate(this, R.layout.item_index_msg_invite, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(Spans.builder()
                .text(noticeDTO.getName() + "邀请了")
                .color(Color.parseColor("#FFFFFF"))
                .text(String.valueOf(noticeDTO.getNum()) + "位")
                .color(Color.parseColor("#FBE386"))
                .text("好友 已获得")
                .color(Color.parseColor("#FFFFFF"))
                .text(noticeDTO.getCoin() + BaseApps.getInstance().getString(R.string.coin_des))
                .color(Color.parseColor("#FBE386"))
                .build());
        return view;
    }

    /**
     * 处理返回的数据
     */
    private void dealData(List<InviteNewResp.ListDTO> tempList) {
        // A non-empty page shorter than limit is the last one. With limit 20 and 7 rows, row 7 is
        // flagged noData and isNoMoreData is set before the rows are appended. The flagged row is
        // removed and added back at the same end position, so the order is unchanged.
        if (tempList != null && tempList.size() > 0) {
            if (tempList.size() < limit) {
                InviteNewResp.ListDTO dto = tempList.get(tempList.size() - 1);
                dto.setNoData(true);
                tempList.remove(tempList.size() - 1);
                tempList.add(dto);
                isNoMoreData = true;
            }
            adapter.addData(tempList);
        } else {
            //这里是加载到了最后一页
            isNoMoreData = true;
            // When a later page returns no rows (for example after a previous page of exactly 20),
            // the last row already shown is flagged instead. The whole list is then redrawn so
            // that row's footer appears.
            adapter.getData().get(adapter.getData().size() - 1).setNoData(true);
            adapter.notifyDataSetChanged();
        }
    }
}
