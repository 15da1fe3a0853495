/*
 * Base fragment for chat-detail list screens: it inflates a shared layout holding a
 * SmartRefreshLayout, a RecyclerView, an empty-message view and other views, optionally nests a
 * subclass layout, binds the views with ButterKnife and wires pull-down and pull-up. The refresh
 * listeners move pageNum and call the subclass's refreshData. The subclass reports back through
 * loadDataSuccess, loadUpDataSuccess or loadDataFail, which close the header or footer and mark
 * the end of data. Subclasses supply initEvent and refreshData and may override getContentResId,
 * isEnableRefresh and isLoadDataDown.
 */
package com.selvirix.normal.module.chatdetail.base;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvirix.normal.R;
import com.selvirix.normal.ad.FloatIconRewardControlUtils;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.constants.CoinTypeEnum;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.listener.IMultiChatChooseListener;
import com.selvirix.normal.module.refreshlayout.base.TClassicsHeader;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.ui.base.listener.IOnSingleClickListener;
import com.selvirix.normal.util.base.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class ChatDetailRefreshLayoutFragment extends Fragment implements IOnSingleClickListener {

    /**
     * Page being requested, counted from 1; the refresh listeners move it and the load callbacks
     * compare it with 1 to tell a fresh load from a further page.
     */
    public int pageNum = 1;
    /**
     * Expected page size; loadDataSuccess treats a first page shorter than this as the last one.
     * Subclasses change it through setLimit.
     */
    public int limit = 3;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recycleView;
    @BindView(R.id.tv_msg)
    public TextView tvNoData;
    @BindView(R.id.ll_list)
    public LinearLayout llList;
    @BindView(R.id.iv_group_sign)
    public ImageView ivGroupSign;
    @BindView(R.id.ll_loading)
    public LinearLayout llLoading;
    @BindView(R.id.contentLayout)
    public LinearLayout contentLayout;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R.id.iv_box)
    public ImageView ivBox;
    @BindView(R.id.iv_rank)
    public ImageView ivRank;
    @BindView(R.id.iv_task)
    public ImageView ivTask;
    @BindView(R.id.ll_invite_msg)
    public LinearLayout llInviteMsg;

    @BindView(R.id.tv_add)
    public TextView tvAdd;

    @BindView(R.id.recycler_multi)
    public RecyclerView rvMulti;

    @BindView(R.id.ll_new_msg)
    public LinearLayout llNewMsg;

    @BindView(R.id.tv_new_msg_num)
    public TextView tvNewMsgNum;

    @BindView(R.id.iv_new_msg_close)
    public ImageView ivNewMsgClose;

    @Override
    public void onSingleClick(View v) {
    }

    /*====================================== 常用 ======================================*/
    protected String BASE_TAG;
    public RelativeLayout rlMain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass layout is nested before ButterKnife binds, and initView runs last, so
        // initEvent finds bound views and an already configured refresh layout.
        View view = inflater.inflate(R.layout.fragment_list_chat_detail, container, false);
        addMain(view);
        BASE_TAG = this.getClass().getSimpleName();
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * Inflates the subclass layout without a parent and adds it to rl_main as match-parent wide
     * and wrap-content high (-1 and -2 are those layout constants). When getContentResId returns
     * 0, nothing is added and rlMain stays null.
     */
    protected void addMain(View view) {
        if (getContentResId() != 0) {
            rlMain = view.findViewById(R.id.rl_main);
            View inflate = getLayoutInflater().inflate(getContentResId(), null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            rlMain.addView(inflate, params);
        }
    }

    protected int getContentResId() {
        return 0;
    }


    protected void initView(View view) {
        initRefreshLayout();
        initEvent();
    }

    protected abstract void initEvent();

    private IMultiChatChooseListener mChooseListener;

    /**
     * Only reveals the top row; initTopRv must also be called for the row to get an adapter and
     * items.
     */
    public void setChooseListener(IMultiChatChooseListener chooseListener) {
        this.mChooseListener = chooseListener;
        rvMulti.setVisibility(View.VISIBLE);
    }

    public void initTopRv() {
        //初始化列表
        rvMulti.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 1));
        // Items come from BaseConstants.getChatMultiChooseList in a one-column grid; taps are
        // forwarded only while a listener is set, so before setChooseListener they do nothing.
        BaseQuickAdapter<StringItem, BaseViewHolder> adapter = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_chat_multi_choose, BaseConstants.getChatMultiChooseList()) {
            @Override
            protected void convert(BaseViewHolder helper, final StringItem item) {
                ImageView lImageView = helper.getView(R.id.iv);
                lImageView.setImageResource(item.getResourceId());

                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChooseListener != null) {
                            mChooseListener.chooseItem(item);
                        }
                    }
                });
            }
        };
        rvMulti.setAdapter(adapter);
    }

    /**
     * 是否出现宝箱
     */
    protected void isShowEnvelopesIcon() {
        // Asks whether the floating reward icon should show for the chat-detail coin type. On
        // success the animated box appears only if the fragment is still attached; on error it is
        // hidden.
        if (getActivity() != null) {
            //宝箱图标
            FloatIconRewardControlUtils.isShowFloatingIcon(getActivity(), CoinTypeEnum.CHAT_DETAIL.getCodeType(), new IHttpListener() {
                @Override
                public void onSuccess(String response) {
                    if (getActivity() != null) {
                        ivBox.setVisibility(View.VISIBLE);
                        Glide.with(BaseApps.getInstance()).asGif().load(R.drawable.ic_box).into(ivBox);
                    }
                }

                @Override
                public void onError(String msg) {
                    ivBox.setVisibility(View.GONE);
                }
            });
        }
    }

    public void showNewMsg() {
        llNewMsg.setVisibility(View.VISIBLE);
    }

    public void hideNewMsg() {
        // INVISIBLE rather than GONE keeps the bar's layout space.
        llNewMsg.setVisibility(View.INVISIBLE);
    }
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void showToast(Activity activity, String tips) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        ToastUtils.show(activity, tips);
    }

    /*====================================== 刷新 ======================================*/

    /**
     * 初始化刷新控件
     */
    protected void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new TClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Load-more runs only on an explicit pull-up, never automatically when the list reaches
        // its end.
        mRefreshLayout.setEnableAutoLoadMore(false);
        //是否上拉加载下拉刷新
        mRefreshLayout.setEnableLoadMore(isLoadDataDown());
        mRefreshLayout.setEnableRefresh(isEnableRefresh());
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // In the default mode (isLoadDataDown true), pulling up advances the page, e.g. 2
                // to 3, and pulling down restarts at 1. In the reversed mode the two gestures swap
                // roles, so pulling down fetches the next page.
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
                    pageNum = 1;
                } else {
                    pageNum++;
                }
                refreshData();
            }
        });
    }

    /**
     * 是否开启刷新功能
     */
    protected boolean isEnableRefresh() {
        // Pull-down stays off unless a subclass overrides this.
        return false;
    }

    /**
     * 是否是上拉加载下拉刷新
     *
     * @return true-- 上拉加载  false--下拉刷新
     */
    protected boolean isLoadDataDown() {
        return true;
    }

    protected abstract void refreshData();

    /**
     * For lists that load by pulling down: hides the loading view and closes the header, marked as
     * having no more data when the page came back empty.
     */
    protected void loadUpDataSuccess(int size) {
        llLoading.setVisibility(View.GONE);
        if (size > 0) {
            mRefreshLayout.finishRefresh(true);
        } else {
            mRefreshLayout.finishRefreshWithNoMoreData();
        }
    }

    /**
     * Closes the indicator the request came from. On page 1 the header closes and the empty
     * message shows when nothing came back. A short first page also ends paging, e.g. limit 10
     * with 7 results disables further load-more. On a later page with the header active, only the
     * header closes. Otherwise the footer closes normally, or as finished when the page was empty.
     */
    protected void loadDataSuccess(int size) {
        /*** 关闭刷新事件 */
        if (1 == pageNum) {
            mRefreshLayout.finishRefresh(true);
            if (size > 0) {
                tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setText("没有更多了");
                tvNoData.setVisibility(View.VISIBLE);
            }
            if (size < limit) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(true);
        } else {
            if (size > 0) {
                mRefreshLayout.finishLoadMore(true);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    protected void loadDataFail() {
        llLoading.setVisibility(View.GONE);
        // The indicator that started the request is the one closed as failed: the header on page
        // 1 or while refreshing, the footer otherwise.
        if (1 == pageNum) {
            mRefreshLayout.finishRefresh(false);
        } else if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }
}
