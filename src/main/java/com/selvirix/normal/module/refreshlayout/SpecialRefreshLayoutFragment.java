/*
 * Provides the same paging base as the list fragment, but with the list inside a NestedScrollView
 * and a text-only status view. onCreateView inflates its own layout, optionally adds a subclass
 * view to rlMain, binds the views and sets up the refresh listeners before calling initEvent.
 * Gestures adjust pageNum and call refreshData. The subclass reports results through
 * loadDataSuccess, loadUpDataSuccess or loadDataFail, which end the gesture based on pageNum and
 * the returned size.
 */
package com.selvirix.normal.module.refreshlayout;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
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
 * 封装了SmartRefreshLayout的基类，列表放在NestedScrollView中
 * 子类可根据需要重写getContentResId方法，返回的ResId对应的View会被添加到rlMain中
 * 子类需重写initEvent方法，在该方法中设置Adapter，请求数据，并在请求数据成功/失败后分别调用对应的加载成功失败方法
 * 子类中需要重写refreshData()方法，在刷新和加载更多时调用
 */
public abstract class SpecialRefreshLayoutFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recycleView;
    @BindView(R.id.tv_msg)
    public TextView tvNoData;
    @BindView(R.id.nsc)
    public NestedScrollView nsc;

    public RelativeLayout rlMain;
    /**
     * 1-based page index, moved by the listeners before refreshData and read by the result
     * callbacks.
     */
    public int pageNum = 1;
    /**
     * Only the first page compares its size with limit; later pages end load more only on an empty
     * result.
     */
    public int limit = 3;
    /**
     * Cleared by the result callbacks here and not set anywhere in this class.
     */
    public boolean loading = false;
    protected String BASE_TAG;

    protected abstract void refreshData();

    protected abstract void initEvent();

    protected boolean isLoadDataDown() {
        return true;
    }

    protected boolean isEnableRefresh() {
        return false;
    }

    protected int getContentResId() {
        return 0;
    }

    protected void initView(View view) {
        initRefreshLayout();
        initEvent();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_special, container, false);
        addMain(view);
        BASE_TAG = this.getClass().getSimpleName();
        // Binding must come before initView because initRefreshLayout uses mRefreshLayout.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    protected void addMain(View view) {
        // rlMain is looked up only when a content layout is given, so otherwise it stays null and
        // the visibility of rl_main is left alone.
        if (getContentResId() != 0) {
            rlMain = view.findViewById(R.id.rl_main);
            // No parent at inflation, so the RelativeLayout params below set the size: full width,
            // wrapped height.
            View main = getLayoutInflater().inflate(getContentResId(),  null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlMain.addView(main, params);
        }

    }

    public void showToast(Activity mParentActivity, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(mParentActivity, msg);
    }

    protected void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new TClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Load more fires only on an explicit pull-up, not automatically at the bottom of the
        // list.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(isLoadDataDown());
        mRefreshLayout.setEnableRefresh(isEnableRefresh());
        //子类需要做处理
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLoadDataDown()) {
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
                    // Normal mode restarts at page 1; the reversed mode treats pull-down as the
                    // next page, so pageNum 1 becomes 2.
                    pageNum = 1;
                } else {
                    pageNum++;
                }
                refreshData();
            }
        });
    }

    /**
     * For the reversed mode: an empty result ends the refresh with no more data and disables
     * pull-down.
     */
    protected void loadUpDataSuccess(int dataSize) {
        if (dataSize > 0) {
            mRefreshLayout.finishRefresh(true);
        } else {
            mRefreshLayout.finishRefreshWithNoMoreData();
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Shows the fixed loading text on the same view that carries the empty message.
     */
    protected void showLoading() {
        tvNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("加载中");
    }

    protected void dismissLoading() {
        tvNoData.setVisibility(View.GONE);
    }

    protected void loadDataSuccess(int dataSize) {
        loading = false;
        // Example with limit 3: a first page of 2 items ends the refresh and marks load more
        // exhausted. A later page of 2 items keeps load more open, and only an empty later page
        // ends it.
        if (1 == pageNum) {
            //如果是第一页，表示是下拉刷新，设置RefreshLayout为下拉刷新成功的状态
            mRefreshLayout.finishRefresh(true);
            if (dataSize > 0) {
                tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("没有更多了");
            }
            if (dataSize < limit) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (mRefreshLayout.isRefreshing()) {
            // pageNum above 1 with a pull-down active comes from the reversed mode, where refresh
            // increments pageNum.
            mRefreshLayout.finishRefresh(true);
        } else {
            //如果不是第一页，表示是加载更多，设置RefreshLayout为加载更多成功的状态
            if (dataSize > 0) {
                //如果返回了数据，代表可能还有更多数据
                mRefreshLayout.finishLoadMore(true);
            } else {
                //如果没有返回数据，代表没有更多数据
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Ends the running gesture as failed; unlike the list fragment, pageNum is left at the number
     * of the page that failed.
     */
    protected void loadDataFail() {
        loading = false;
        if (1 == pageNum) {
            //如果是第一页，表示是下拉刷新，设置RefreshLayout为下拉刷新失败的状态
            mRefreshLayout.finishRefresh(false);
        } else if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        } else {
            //如果不是第一页，表示是加载更多，设置RefreshLayout为加载更多失败的状态
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Empty body, so clicks do nothing unless a subclass overrides it.
     */
    @Override
    public void onClick(View v) {

    }
}
