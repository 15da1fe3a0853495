/*
 * Provides an abstract fragment that wraps a SmartRefreshLayout around a RecyclerView and drives
 * paging for it. onCreateView inflates the list layout, optionally adds a subclass view to rlMain,
 * binds the views, wires the refresh and load-more listeners and then calls the subclass's
 * initEvent. Each gesture adjusts pageNum and calls refreshData. The subclass fetches the page and
 * reports back through loadDataSuccess, loadMsgDataSuccess, loadUpDataSuccess or loadDataFail.
 * These compare pageNum and the returned size with limit to close the gesture and to show or hide
 * the empty-data panel.
 */
package com.selvirix.normal.module.refreshlayout;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvirix.normal.R;
import com.selvirix.normal.module.refreshlayout.base.TClassicsHeader;
import com.selvirix.normal.util.base.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 封装了SmartRefreshLayout的基类
 * 子类可根据需要重写getContentResId方法，返回的ResId对应的View会被添加到rlMain中
 * 子类需重写initEvent方法，在该方法中设置Adapter，请求数据，并在请求数据成功/失败后分别调用对应的加载成功失败方法
 * 子类中需要重写refreshData()方法，在刷新和加载更多时调用
 */
public abstract class RefreshLayoutFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recycleView;
    @BindView(R.id.tv_msg)
    public TextView tvNoData;
    @BindView(R.id.iv_no_data)
    public ImageView ivNoData;
    @BindView(R.id.ll_no_data)
    public LinearLayout llNoData;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    public RelativeLayout rlMain;
    /**
     * 1-based page index; the listeners move it before refreshData runs, and the result callbacks
     * treat 1 as the first page.
     */
    public int pageNum = 1;
    /**
     * Page size used to detect the last page: a first page shorter than limit, or a later page not
     * equal to it, ends load more.
     */
    public int limit = 3;
    /**
     * Only cleared to false in this class, by the success and failure callbacks; setting it is
     * left to subclasses.
     */
    public boolean loading = false;
    /**
     * Holds the runtime subclass's simple name, set in onCreateView, so it is null before the view
     * is created.
     */
    protected String BASE_TAG;

    protected abstract void refreshData();

    protected abstract void initEvent();

    /**
     * True means pull-up fetches the next page and pull-down restarts at page 1; false swaps the
     * two gestures' effect on pageNum and turns load more off in initRefreshLayout.
     */
    protected boolean isLoadDataDown() {
        return true;
    }

    /**
     * Pull-down refresh stays off unless a subclass returns true.
     */
    protected boolean isEnableRefresh() {
        return false;
    }

    /**
     * Zero means no extra content view, and addMain then hides rlMain.
     */
    protected int getContentResId() {
        return 0;
    }

    protected void initView(View view) {
        // initRefreshLayout must run first so the listeners exist before initEvent starts the
        // first request.
        initRefreshLayout();
        initEvent();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
    public int getLimit() {
        return limit;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // rlMain is not a bound field, so addMain looks it up directly and can run before
        // ButterKnife.bind.
        addMain(view);
        BASE_TAG = this.getClass().getSimpleName();
        // Binding must come before initView, which dereferences mRefreshLayout and the other bound
        // views.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    protected void addMain(View view) {
        rlMain = view.findViewById(R.id.rl_main);
        if (getContentResId() != 0) {
            rlMain.setVisibility(View.VISIBLE);
            // Inflated with no parent, so the params passed to addView alone set its size: full
            // width, height wrapping its content.
            View main = getLayoutInflater().inflate(getContentResId(),  null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlMain.addView(main, params);
        } else {
            rlMain.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty messages are skipped without showing anything.
     */
    public void showToast(Activity mParentActivity, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(mParentActivity, msg);
    }

    protected void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new TClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Load more fires only on an explicit pull-up, not when the list scrolls to the bottom.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(isLoadDataDown());
        mRefreshLayout.setEnableRefresh(isEnableRefresh());
        //子类需要做处理
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLoadDataDown()) {
                    // Example: after pages 1 and 2 have loaded, a pull-up sets pageNum to 3 before
                    // refreshData fetches it.
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                refreshData();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (isLoadDataDown()) {
                    pageNum = 1;
                } else {
                    // In the reversed mode pull-down asks for the next page, so pageNum 1 becomes
                    // 2 while a refresh is running.
                    pageNum++;
                }
                refreshData();
            }
        });
    }

    /**
     * Used by the reversed mode: an empty result finishes the refresh with no more data and turns
     * the pull-down gesture off, so no further pages are requested.
     */
    protected void loadUpDataSuccess(int dataSize) {
        if (dataSize > 0) {
            mRefreshLayout.finishRefresh(true);
        } else {
            mRefreshLayout.finishRefreshWithNoMoreData();
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    protected void setContainerBg() {
        llContainer.setBackground(null);
    }

    /**
     * Reuses the empty-data panel with its image hidden; a null or empty msg shows the default
     * text instead.
     */
    protected void showLoading(String msg) {
        llNoData.setVisibility(View.VISIBLE);
        ivNoData.setVisibility(View.GONE);
        if (TextUtils.isEmpty(msg)) {
            tvNoData.setText("加载中");
            return;
        }
        tvNoData.setText(msg);
    }

    protected void dismissLoading() {
        llNoData.setVisibility(View.GONE);
    }

    /**
     * Closes whichever gesture is running and must follow each successful request. Example with
     * limit 3: page 1 with 2 items ends the refresh, hides the empty panel and marks load more
     * exhausted. Page 1 with 0 items also shows the empty panel. A later page with exactly 3 items
     * keeps load more open, while 2 or 0 ends it.
     */
    protected void loadDataSuccess(int dataSize) {
        loading = false;
        if (1 == pageNum) {
            //如果是第一页，表示是下拉刷新，设置RefreshLayout为下拉刷新成功的状态
            mRefreshLayout.finishRefresh(true);
            if (dataSize > 0) {
                llNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setText("没有更多数据了~");
                ivNoData.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.VISIBLE);
            }
            if (dataSize < limit) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (mRefreshLayout.isRefreshing()) {
            // Reached when pageNum is above 1 but a pull-down is active, which happens in the
            // reversed mode where refresh increments pageNum.
            mRefreshLayout.finishRefresh(true);
        } else {
            //如果不是第一页，表示是加载更多，设置RefreshLayout为加载更多成功的状态
            if (dataSize == limit) {
                //如果返回的数据数目是1页最大数目，代表还有更多数据
                mRefreshLayout.finishLoadMore(true);
            } else {
                //否则代表没有更多数据
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Same flow as loadDataSuccess, except that an empty first page shows the caller's msg in the
     * empty panel instead of the fixed text.
     */
    protected void loadMsgDataSuccess(int dataSize, String msg) {
        loading = false;
        if (1 == pageNum) {
            //如果是第一页，表示是下拉刷新，设置RefreshLayout为下拉刷新成功的状态
            mRefreshLayout.finishRefresh(true);
            if (dataSize > 0) {
                llNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setText(msg);
                ivNoData.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.VISIBLE);
            }
            if (dataSize < limit) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(true);
        } else {
            //如果不是第一页，表示是加载更多，设置RefreshLayout为加载更多成功的状态
            if (dataSize == limit) {
                //如果返回的数据数目是1页最大数目，代表还有更多数据
                mRefreshLayout.finishLoadMore(true);
            } else {
                //否则代表没有更多数据
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * A failed load more steps pageNum back, so the next load more asks for the same page again.
     */
    protected void loadDataFail() {
        loading = false;
        if (1 == pageNum) {
            //如果是第一页，表示是下拉刷新，设置RefreshLayout为下拉刷新失败的状态
            mRefreshLayout.finishRefresh(false);
        } else if (mRefreshLayout.isRefreshing()) {
            // Same reversed-mode case as in loadDataSuccess: pageNum is above 1 but the pull-down
            // is what needs closing, so pageNum is kept.
            mRefreshLayout.finishRefresh(false);
        } else {
            //如果不是第一页，表示是加载更多，设置RefreshLayout为加载更多失败的状态
            pageNum--;
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Empty body, so clicks routed to this fragment do nothing unless a subclass overrides it.
     */
    @Override
    public void onClick(View v) {

    }
}
