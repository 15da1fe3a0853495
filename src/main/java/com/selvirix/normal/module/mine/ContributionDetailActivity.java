/*
 * Shows a contribution-value history as a paged list: one header row with the total coin value,
 * then one row per log entry. initEvent sets up the load-more listener and the adapter before it
 * sends the first request, because both response handlers use the adapter. Each response is turned
 * into ContributionDetailTempBean rows (type 1 for the header, type 2 for an entry) and appended
 * to mData. A fresh Items snapshot of mData is then diffed against oldItems, which is the list the
 * adapter displays. The first load and every later load-more call share page, mData and oldItems.
 */
package com.selvirix.normal.module.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ContributionDetailBean;
import com.selvirix.normal.http.bean.entity.TaskLogReq;
import com.selvirix.normal.http.bean.net.MineHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.mine.detail.ContributionDetailBinder;
import com.selvirix.normal.module.mine.detail.ContributionDetailTempBean;
import com.selvirix.normal.module.mine.detail.TopContributionDetailBinder;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.DiffCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Description 贡献值明细
 */
public class ContributionDetailActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    MultiTypeAdapter adapter;
    /**
     * Backing list given to the adapter in initRv. After each diff it is cleared and refilled from
     * the new snapshot, so the adapter's data equals the list that was passed to DiffCallback.
     */
    protected Items oldItems = new Items();
    /**
     * Every row loaded so far, across all pages. The header row from the first load stays at index
     * 0.
     */
    List<ContributionDetailTempBean> mData = new ArrayList<>();
    private TaskLogReq req;
    /**
     * Number of the last requested page. It is raised before each load-more request and lowered
     * again if that request fails.
     */
    private int page =1;
    int limit = 20;
    @Override
    protected int getContentResId() {
        return R.layout.activity_contribution_detail;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent(BaseApps.getInstance().getString(R.string.coin_des)+"明细");
        initListener();
        initRv();
        // Must run after initRv, because both response handlers pass adapter to DiffCallback.
        initHttp();

    }

    private void initListener() {
        // Pull-to-refresh is off, so initHttp runs only from initEvent, and further pages come
        // only from load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request so the call asks for the next page; after the first load,
            // page goes from 1 to 2.
            page++;
            req = new TaskLogReq(page,limit);
            MineHttp.getInstance().doCardList(ContributionDetailActivity.this, req, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    ContributionDetailBean bean = JSON.parseObject(msg,ContributionDetailBean.class);
                    List<ContributionDetailTempBean> list = new ArrayList<>();
                    if (bean != null){
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            for (int i = 0; i < bean.getList().size(); i++) {
                                ContributionDetailBean.ListDTO dto = bean.getList().get(i);
                                ContributionDetailTempBean tempBean = new ContributionDetailTempBean();
                                // Each entry is copied into a new ListDTO that carries only type,
                                // content, add_time and coin.
                                ContributionDetailBean.ListDTO listDTO = new ContributionDetailBean.ListDTO();
                                listDTO.setType(dto.getType());
                                listDTO.setContent(dto.getContent());
                                listDTO.setAdd_time(dto.getAdd_time());
                                listDTO.setCoin(dto.getCoin());
                                tempBean.setuListDTO(listDTO);
                                // Type 2 sends the row to ContributionDetailBinder through the
                                // class linker set up in initRv.
                                tempBean.setType(2);
                                list.add(tempBean);
                            }
                        }
                        if (list.size() > 0){
                            mData.addAll(list);
                            Items newItems = new Items(mData);
                            DiffCallback.create(oldItems, newItems,adapter);
                            oldItems.clear();
                            oldItems.addAll(newItems);
                            // A short page means the server has nothing more. With limit 20, a
                            // page of 13 rows ends loading. A page of exactly 20 keeps loading
                            // open, and if the next page is empty the else branch ends it.
                            if (list.size() < limit) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // Undoes the earlier increment so the next pull retries the same page instead
                    // of skipping it.
                    page--;
                    refreshLayout.finishLoadMore(false);
                    showToast(msg);
                }
            });
        });
    }

    private void initRv() {

        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(),RecyclerView.VERTICAL,false));
        adapter = new MultiTypeAdapter(oldItems);
        // One item class maps to two binders. The linker reads getType: 1 selects the header
        // binder, and any other value selects the detail binder.
        adapter.register(ContributionDetailTempBean.class)
                .to(new TopContributionDetailBinder(),new ContributionDetailBinder())
                .withClassLinker(((position, data) -> {
                    if (1 == data.getType()){
                        return TopContributionDetailBinder.class;
                    }else {
                        return ContributionDetailBinder.class;
                    }
                }));
        rv.setAdapter(adapter);
    }


    private void initHttp() {
        // Resets paging and clears the rows so the first page starts from an empty list.
        page = 1;
        mData.clear();
        req = new TaskLogReq(page,limit);
        showProgressDialog("加载中");
        MineHttp.getInstance().doCardList(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                ContributionDetailBean bean = JSON.parseObject(msg,ContributionDetailBean.class);
                List<ContributionDetailTempBean> list = new ArrayList<>();
                if (bean != null && bean.getList() != null){
                // Always true here, because page was just set to 1. The header row carries the
                // total from bean.getInfo() as a string.
                if (1 == page){
                    ContributionDetailTempBean tempBean = new ContributionDetailTempBean();
                    tempBean.setIntegral(String.valueOf(bean.getInfo().getCoin()));
                    tempBean.setType(1);
                    list.add(tempBean);
                }
                if (bean.getList().size() > 0){
                for (int i = 0; i < bean.getList().size(); i++) {
                    ContributionDetailBean.ListDTO dto = bean.getList().get(i);
                    ContributionDetailTempBean tempBean = new ContributionDetailTempBean();
                    ContributionDetailBean.ListDTO listDTO = new ContributionDetailBean.ListDTO();
                    listDTO.setType(dto.getType());
                    listDTO.setContent(dto.getContent());
                    listDTO.setAdd_time(dto.getAdd_time());
                    listDTO.setCoin(dto.getCoin());
                    tempBean.setuListDTO(listDTO);
                    tempBean.setType(2);
                    list.add(tempBean);
                    }
                }
                    // If the response holds no entries, only the header row is added.
                    mData.addAll(list);
                Items newItems = new Items(mData);
                DiffCallback.create(oldItems, newItems,adapter);
                oldItems.clear();
                oldItems.addAll(newItems);

                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

}
