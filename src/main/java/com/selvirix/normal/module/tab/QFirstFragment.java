/*
 * Builds the home tab as one scrolling list of IndexBean rows shown by IndexMultiItemAdapter: a
 * head row from the index request at position 0, a tab row, then goods pages for the selected tab
 * or a placeholder row, with feed-ad rows appended after each non-empty goods page. getIndexInfo
 * loads the head and, depending on the stored IS_AUTH flag, chains to getIndexList or appends a
 * no-auth row. Reloads are driven by the shared IS_REFRESH_INDEX preference: failed requests and
 * pull-to-refresh set it, and onResume clears the rows and starts again from page 1. Further pages
 * come either from the refresh layout's pull-up or from the adapter's loadMore callback while
 * scrolling. Floating envelope, invite and go-to-top buttons sit over the list.
 */
package com.selvirix.normal.module.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.ad.FloatIconRewardControlUtils;
import com.selvirix.normal.ad.tt.entity.HeadlinesBean;
import com.selvirix.normal.ad.tt.listener.ITTNativeListener;
import com.selvirix.normal.ad.util.NativeUtilControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.CoinTypeEnum;
import com.selvirix.normal.dialog.ATipsDialog;
import com.selvirix.normal.dialog.base.CommonDialogUtil;
import com.selvirix.normal.http.bean.entity.HomeBeanResp;
import com.selvirix.normal.http.bean.entity.HomeListResp;
import com.selvirix.normal.http.bean.net.HomeHttp;
import com.selvirix.normal.listener.ICloseErrorListener;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.auth.AuthManualActivity;
import com.selvirix.normal.module.setting.SettingInviteActivity;
import com.selvirix.normal.module.tab.entity.IndexBean;
import com.selvirix.normal.module.tab.index.INotifyIndexListener;
import com.selvirix.normal.module.tab.index.IndexMultiItemAdapter;
import com.selvirix.normal.ui.base.BaseFragment;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.lg;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class QFirstFragment extends BaseFragment {
    /**
     * Once created, newInstance returns this same object on every later call, and the static field
     * keeps it after its view is gone.
     */
    private static QFirstFragment instance = null;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;

    @BindView(R.id.iv_video)
    ImageView ivVideo;

    @BindView(R.id.iv_invite)
    ImageView ivInvite;

    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;

    @BindView(R.id.rv)
    RecyclerView rv;

    IndexMultiItemAdapter multiItemAdapter;

    /**
     * Row types used here: 1 head, 2 tab, 3 goods, 4 empty page, 5 not authenticated; ad rows take
     * their item type. Rows are changed in place and then announced to multiItemAdapter with
     * matching notify calls.
     */
    List<IndexBean> indexBeanList = new ArrayList<>();

    /**
     * Page size sent with each goods request; a returned page shorter than this marks the end of
     * the list.
     */
    int limit = 10;
    /**
     * 1-based page of the current tab. getIndexList resets it to 1; load-more paths raise it
     * before the request and lower it again on failure.
     */
    private int page;  //分页加载
    /**
     * Running sum of vertical dy from onScrolled, in pixels, clamped at 0; above 1000 the
     * go-to-top button is shown.
     */
    private int mScrollY = 0;

    /**
     * Last state passed to onScrollStateChanged. 0 is RecyclerView.SCROLL_STATE_IDLE, so the
     * adapter-driven loadMore only fires while the list is dragging or settling.
     */
    private int scrollState = 0;
    /**
     * Pages are requested this many rows before the last row, counted from itemCount.
     */
    private final int preloadItemCount = 4; // 预加载阈值

    /**
     * Adapter row count captured at each scroll state change, not after each insert, so the
     * preload position is based on the count when that scroll started.
     */
    private int itemCount;

    /**
     * Set true while a tab's first goods page is in flight and back to false when its request
     * returns either way.
     */
    private boolean isChangeTab;
    /**
     * Tab index reported by the adapter's notifyGood; goods requests send mBid + 1, so tab 0 is
     * requested as 1.
     */
    private int mBid = 0;

    /**
     * Never assigned in this class, so it stays 0 and topNum + 1 is always 1: the slot just after
     * the head row.
     */
    private int topNum = 0;

    public static QFirstFragment newInstance() {
        if (instance == null) {
            instance = new QFirstFragment();
        }
        return instance;
    }


    @Override
    protected int getContentResId() {
        return R.layout.fragment_q_first;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Context context) {
        if (getActivity() != null) {
            StatusBarUtils.darkMode(getActivity(), false);
        }
        // The layout manager is built with the application context, not the activity.
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        rv.setItemViewCacheSize(20);
        rv.setDrawingCacheEnabled(true);
        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Stays hidden until the first load finishes; the goods-list success and error paths and
        // the unauthenticated path all make it visible again.
        refreshLayout.setVisibility(View.GONE);
        // Starts from page 1 with an empty row list, so getIndexInfo places the head row at index
        // 0, which clearData relies on.
        page = 1;
        indexBeanList.clear();
        getIndexInfo();
        initRefresh();
        initListener();
        isShowEnvelopesIcon();
        // The invite button is made visible only when CHECK_MODE is false; otherwise its layout
        // visibility is left unchanged.
        if (!SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE")) {
            ivInvite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 实名认证的操作
     */
    private void doShowAuth(IHttpListener iHttpListener) {
        // The decision comes from the stored IS_AUTH flag, with no request. On the false path the
        // caller's onError runs before the tips dialog is shown.
        if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH")) {
            iHttpListener.onSuccess("");
        } else {
            iHttpListener.onError("");
            if (getActivity() != null && !getActivity().isFinishing()) {
                doShowATips();
            }
        }
    }

    /**
     * 弹出
     */
    private void doShowATips() {
        // A null or empty A_TIPS shows the generic two-button dialog, whose confirm callback
        // (onSuccess) opens AuthManualActivity. Any other value shows ATipsDialog in mode 2, which
        // touching outside cannot dismiss.
        String aTips = SPUtils.get(BaseApps.getInstance(), "A_TIPS");
        if (aTips == null || TextUtils.isEmpty(aTips)) {
            CommonDialogUtil.getInstance().show(getActivity(),
                    "您尚未实名认证，实名后查看。",
                    "取消",
                    "去实名",
                    new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                JumpActivityUtil.startActivityNoFinish(getActivity(), AuthManualActivity.class);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
        } else {
            ATipsDialog aTipsDialog = new ATipsDialog(getActivity(), getActivity(), 2);
            aTipsDialog.setCanceledOnTouchOutside(false);
            aTipsDialog.show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called when the host shows or hides this fragment. On show, an empty list means the
        // first load never filled it, so the whole chain is restarted; otherwise only doShowAuth
        // runs, with empty callbacks, so its only effect is the tips dialog for users without
        // IS_AUTH.
        super.onHiddenChanged(hidden);
        if (!hidden && getActivity() != null) {
            StatusBarUtils.darkMode(getActivity(), false);
            if (indexBeanList.size() == 0) {
                page = 1;
                getIndexInfo();
            } else {
                doShowAuth(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }
            isShowEnvelopesIcon();
        }
    }

    private void isShowEnvelopesIcon() {
        // Asks FloatIconRewardControlUtils whether the home-coin floating icon applies: success
        // shows ivVideo with the envelope image, error hides it. Each call re-evaluates, so it
        // runs on first load, on re-show and after the reward dialog closes.
        if (getActivity() != null) {
            FloatIconRewardControlUtils.isShowFloatingIcon(getActivity(), CoinTypeEnum.Coin_home.getCodeType(), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    lg.d("isShowEnvelopesIcon onSuccess= ");
                    if (getActivity() != null) {
                        ivVideo.setVisibility(View.VISIBLE);
                        Glide.with(BaseApps.getInstance()).load(R.drawable.ic_envelopes).into(ivVideo);
                    }
                }

                @Override
                public void onError(String msg) {
                    lg.d("isShowEnvelopesIcon onError= ");
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ivVideo.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void initListener() {
        if (getActivity() != null) {
            StatusBarUtils.darkMode(getActivity(), false);
        }
        ivGoTop.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivInvite.setOnClickListener(this);
        Glide.with(BaseApps.getInstance()).load(R.drawable.ic_invite).into(ivInvite);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 1200 then up 300 leaves 900, so the button turns
                // INVISIBLE again; scrolling up past the top would go negative and is reset to 0.
                mScrollY += dy;
                // 不小于0
                if (mScrollY < 0) {
                    mScrollY = 0;
                }
                if (mScrollY > 1000) {
                    ivGoTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoTop.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Both values are read later by the adapter's loadMore callback in showMAdapter.
                scrollState = newState;
                if (recyclerView.getAdapter() != null) {
                    itemCount = recyclerView.getAdapter().getItemCount();
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onResume() {
        // Two independent triggers can rebuild the list here: a no-auth row left over after the
        // user has become authenticated, and the IS_REFRESH_INDEX flag.
        super.onResume();
        try {
            // Re-enables load-more in case a previous page ended the list with no more data.
            refreshLayout.setNoMoreData(false);
            if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH") &&
                    indexBeanList.size() > 0) {
                int index = -1;
                // A type-5 row means the list was built while IS_AUTH was false; now that it is
                // true, the rows are discarded and reloaded so the goods list replaces the
                // placeholder.
                for (int i = 0; i < indexBeanList.size(); i++) {
                    if (5 == indexBeanList.get(i).getType()) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    //需要去掉这些控件
                    page = 1;
                    indexBeanList.clear();
                    if (multiItemAdapter != null) {
                        multiItemAdapter.notifyDataSetChanged();
                    }
                    page = 1;
                    getIndexInfo();
                }
            }
            // Set by pull-to-refresh and by a failed index or goods-list request. It is cleared here
            // and again when a goods-list request succeeds.
            if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX")) {
                indexBeanList.clear();
                if (multiItemAdapter != null) {
                    multiItemAdapter.notifyDataSetChanged();
                }
                page = 1;
                getIndexInfo();
                // The flag is cleared right after the reload starts; a failure in that reload sets
                // it again for the next onResume.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX", false);
            }
        } catch (Exception exception) {

        }
    }

    /**
     * 下拉刷新和上拉加载
     */
    private void initRefresh() {
        // Pull-to-refresh issues no request itself: it sets IS_REFRESH_INDEX and calls onResume,
        // whose flag branch clears the rows and calls getIndexInfo. The refresh spinner is
        // finished later by the goods-list or no-auth callbacks.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX", true);
                onResume();
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Only authenticated users page further; otherwise the layout is told there is no more
            // data and no request is made.
            if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH")) {
                // page is advanced before the request and stepped back if the request fails.
                page = page + 1;
                HomeHttp.getInstance().doList(getActivity(),
                        mBid + 1,
                        page,
                        limit,
                        new IHttpListener() {
                            @Override
                            public void onSuccess(String msg) {
                                HomeListResp homeList = JSON.parseObject(msg, HomeListResp.class);
                                // Insertion point recorded before appending. Example: 13 rows and
                                // a page of 10 goods gives notifyItemRangeInserted(13, 10).
                                int start = indexBeanList.size();
                                for (HomeListResp.ListDTO goodsListResp : homeList.getList()) {
                                    IndexBean indexBeans = new IndexBean(IndexBean.GOODS);
                                    indexBeans.setGoods(goodsListResp);
                                    indexBeans.setType(3);
                                    indexBeanList.add(indexBeans);
                                }
                                // Three outcomes: a full page (10) keeps load-more open, a short
                                // page (1 to 9) ends it, and an empty page ends it without
                                // notifying or loading ads.
                                if (homeList.getList().size() > 0) {
                                    if (homeList.getList().size() < limit) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                    if (multiItemAdapter != null) {
                                        multiItemAdapter.notifyItemRangeInserted(start, homeList.getList().size());
                                    }
                                    loadFeedAd();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                            }

                            @Override
                            public void onError(String msg) {
                                page = page - 1;
                                if (getActivity() != null) {
                                    showToast(getActivity(), msg);
                                }
                                refreshLayout.finishLoadMore();
                            }
                        });
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
            }
        });
    }

    /**
     * 获取首页信息
     */
    private void getIndexInfo() {
        // When the activity is missing or finishing, no request is made and no callback runs, so
        // the refresh layout keeps its current visibility.
        if (getActivity() != null && !getActivity().isFinishing()) {
            HomeHttp.getInstance().doIndex(getActivity(),
                    new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // Rows are rebuilt from scratch on every successful index load so
                                // the head row sits alone at index 0 before the goods are added.
                                indexBeanList.clear();
                                if (multiItemAdapter != null) {
                                    multiItemAdapter.notifyDataSetChanged();
                                }
                                HomeBeanResp homeBeanResp = JSON.parseObject(msg, HomeBeanResp.class);
                                IndexBean indexBean = new IndexBean(IndexBean.HEAD);
                                indexBean.setBeanResp(homeBeanResp);
                                indexBean.setType(1);
                                indexBeanList.add(indexBean);
                                // Chains on the auth flag: authenticated users get the goods list;
                                // others get a type-5 row, the now visible layout with load-more
                                // ended, and the adapter created or refreshed here, since
                                // getIndexList will not run.
                                doShowAuth(new IHttpListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        getIndexList();
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        lg.d("addGetIndexList indexBeanList onError= ");
                                        IndexBean bean = new IndexBean(IndexBean.NO_AUTH);
                                        bean.setType(5);
                                        indexBeanList.add(bean);

                                        refreshLayout.setVisibility(View.VISIBLE);
                                        refreshLayout.finishRefresh();

                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        showMAdapter();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // The flag makes the next onResume retry the whole index load.
                            SPUtils.putBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX", true);
                            if (getActivity() != null) {
                                showToast(getActivity(), msg);
                            }
                        }
                    });
        }
    }

    private void showMAdapter() {
        // Adapter callbacks are bound here once, on whichever load first reaches this method; a
        // later call after onDestroy nulls the adapter builds a new one.
        lg.d("addGetIndexList indexBeanList bean= " + (multiItemAdapter == null));
        // The adapter is created once and bound to rv. Later calls tell it the rows changed.
        if (multiItemAdapter == null) {
            multiItemAdapter = new IndexMultiItemAdapter(indexBeanList, getActivity(), new INotifyIndexListener() {
                @Override
                public void notifyGood(int bid) {
                    // Choosing a tab reloads that tab's goods from page 1 via getIndexList, which
                    // rebuilds the rows after the head.
                    if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH")) {
                        mBid = bid;
                        getIndexList();
                    } else {
                        showToast(getActivity(), "实名后查看");
                    }
                }

                @Override
                public void loadMore(int position) {
                    if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH")) {
                        // Fires for exactly one position. Example: itemCount 25 gives 25 - 1 - 4 =
                        // 20, so binding row 20 while the list is moving requests the next page;
                        // with 3 rows the max with 0 makes position 0 the trigger.
                        if (position == Math.max(itemCount - 1 - preloadItemCount, 0)) {
                            if (scrollState != 0) {
                                lg.d("IndexBean.GOODS1 loadMore= ");
                                loadMoreData();
                            }
                        }
                    }
                }
            });
            rv.setAdapter(multiItemAdapter);
        } else {
            if (multiItemAdapter != null) {
                multiItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取到商品信息
     */
    private void getIndexList() {
        // Always restarts the tab at page 1; clearData then cuts the list down to the head row and
        // appends a fresh tab row before the request.
        page = 1;
        //把商品列表和banner以下的其他控件删掉
        clearData();
        isChangeTab = true;

        if (getActivity() != null && !getActivity().isFinishing()) {
            HomeHttp.getInstance().doList(getActivity(),
                    mBid + 1,
                    page,
                    limit,
                    new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                refreshLayout.finishRefresh();
                                isChangeTab = false;
                                HomeListResp homeList = JSON.parseObject(msg, HomeListResp.class);
                                for (HomeListResp.ListDTO goodsListResp : homeList.getList()) {
                                    IndexBean indexBeans = new IndexBean(IndexBean.GOODS);
                                    indexBeans.setGoods(goodsListResp);
                                    indexBeans.setType(3);
                                    indexBeanList.add(indexBeans);
                                }
                                if (homeList.getList().size() > 0) {
                                    if (homeList.getList().size() < limit) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    // An empty first page gets a type-4 row so the list shows an
                                    // empty state, and load-more is ended.
                                    IndexBean bean = new IndexBean(IndexBean.NO_DATA);
                                    bean.setType(4);
                                    indexBeanList.add(bean);
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                                // The first successful goods load creates and binds the adapter;
                                // later ones call notifyDataSetChanged, which covers the rows
                                // clearData appended without a notify.
                                showMAdapter();
                                if (homeList.getList().size() > 0) {
                                    loadFeedAd();
                                }
                                // A successful goods load clears IS_REFRESH_INDEX so onResume does
                                // not reload again.
                                SPUtils.putBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX", false);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // Unlike success, the layout is made visible only if the activity
                            // still exists, but the flag is set regardless so onResume retries.
                            if (getActivity() != null) {
                                showToast(getActivity(), msg);
                                refreshLayout.setVisibility(View.VISIBLE);
                                refreshLayout.finishRefresh();
                            }
                            isChangeTab = false;
                            SPUtils.putBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX", true);
                        }
                    });
        }
    }

    /**
     * 信息流广告: the ads a network fills go after the page's goods, as rows AD_TT, AD_GDT or AD_BD
     * (HeadlinesBean type 1, 2 or 3).
     */
    private void loadFeedAd() {
        // Ads are requested after each non-empty goods page; the filled ads are appended at the
        // current end of the list, so the next page's goods follow them.
        NativeUtilControl.doShow(getActivity(), 1, "0", new ITTNativeListener() {
            @Override
            public void successAd(List<HeadlinesBean> list, String cid) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                for (HeadlinesBean headlinesBean : list) {
                    // The item type is offset from AD_TT by the bean's type. Example: a type-3
                    // bean gets AD_TT + 2.
                    IndexBean bean = new IndexBean(IndexBean.AD_TT + headlinesBean.getType() - 1);
                    bean.setType(bean.getItemType());
                    bean.setTtAdView(headlinesBean.getTtAdView());
                    bean.setGdtAdView(headlinesBean.getGdtAdView());
                    bean.setBdAdView(headlinesBean.getBdAdView());
                    indexBeanList.add(bean);
                    // Each ad row is announced as a single insert at the list's last index, right
                    // after it is added.
                    if (multiItemAdapter != null) {
                        multiItemAdapter.notifyItemInserted(indexBeanList.size() - 1);
                    }
                }
            }

            @Override
            public void fail() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (multiItemAdapter != null) {
            multiItemAdapter = null;
        }
    }

    private void clearData() {
        // Keeps only the head row and appends a new tab row for mBid. An empty list is left
        // untouched, so no tab row is added then.
        if (indexBeanList.size() > 0) {
            if (indexBeanList.size() > (topNum + 1)) {

                //只保留类型为1的首页数据，其余删除
                int size = indexBeanList.size() - (topNum + 1);
                // Walks backwards so removals do not shift the indexes still to be visited, and
                // stops before index 0, so the head row is never removed.
                for (int i = indexBeanList.size() - 1; i > 0; i--) {
                    if (1 != indexBeanList.get(i).getType()) {
                        indexBeanList.remove(i);
                    }
                }
                if (multiItemAdapter != null) {
                    multiItemAdapter.notifyItemRangeRemoved(topNum + 1, size);
                }

                IndexBean indexBean = new IndexBean(IndexBean.TAB);
                indexBean.setTab(mBid);
                indexBean.setType(2);
                indexBeanList.add(indexBean);

                if (multiItemAdapter != null) {
                    // The new tab row lands at index 1, the slot freed right after the head.
                    multiItemAdapter.notifyItemInserted(topNum + 1);
                }
            } else {
                // Only the head row is present, so the tab row is appended with no notify; the
                // goods-list success path later calls showMAdapter, which creates the adapter or
                // refreshes it.
                IndexBean indexBean = new IndexBean(IndexBean.TAB);
                indexBean.setTab(mBid);
                indexBean.setType(2);
                indexBeanList.add(indexBean);
            }
        }
    }

    /**
     * 获取到商品信息
     */
    private void loadMoreData() {
        // Same paging as the pull-up listener, but page is stepped back when the request fails,
        // and it does not touch the refresh layout's load-more state.
        page = page + 1;
        // No activity check is made before this request, and success only notifies and loads ads
        // when the adapter exists and the page is non-empty.
        HomeHttp.getInstance().doList(getActivity(),
                mBid + 1,
                page,
                limit,
                new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        HomeListResp homeList = JSON.parseObject(msg, HomeListResp.class);
                        int start = indexBeanList.size();
                        for (HomeListResp.ListDTO goodsListResp : homeList.getList()) {
                            IndexBean indexBeans = new IndexBean(IndexBean.GOODS);
                            indexBeans.setGoods(goodsListResp);
                            indexBeans.setType(3);
                            indexBeanList.add(indexBeans);
                        }
                        if (multiItemAdapter != null) {
                            if (homeList.getList().size() > 0) {
                                multiItemAdapter.notifyItemRangeInserted(start, homeList.getList().size());
                                loadFeedAd();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        page = page - 1;
                        if (getActivity() != null) {
                            showToast(getActivity(), msg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The cast requires the host activity to be MainActivity, or a
                    // ClassCastException is thrown. Closing the reward dialog re-checks whether
                    // the envelope icon should still show.
                    FloatIconRewardControlUtils.showFloatingDialog((MainActivity) getActivity(), this, CoinTypeEnum.Coin_home.getCodeType(),
                            CoinTypeEnum.Coin_P_16.getCodeType(), new ICloseErrorListener() {
                                @Override
                                public void onClose() {
                                    isShowEnvelopesIcon();
                                }

                                @Override
                                public void onError(String msg) {
                                    showToast(getActivity(), msg);
                                }
                            });
                }
                break;
            case R.id.iv_invite:
                //跳转到邀请页面
                if (getActivity() != null && !getActivity().isFinishing()) {
                    JumpActivityUtil.startActivityNoFinish(getActivity(), SettingInviteActivity.class);
                }
                break;
            case R.id.iv_go_top:
                // The smooth scroll reports negative dy to onScrolled, so mScrollY drops and the
                // button hides once it is back under 1000.
                rv.smoothScrollToPosition(0);
                break;

        }
    }
}
