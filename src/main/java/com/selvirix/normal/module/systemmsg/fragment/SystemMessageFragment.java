/*
 * Shows a paged list of system notices and opens one notice's content in a web page screen.
 * initEvent builds the RecyclerView and loads the first page. refreshData builds a request from
 * pageNum with a page size of 20, and initData replaces the list on page 1 or appends on later
 * pages. Tapping a row marks it read locally, then fetches the detail and starts PayH5Activity
 * with the detail serialized as an H5Bean. The IS_JUMP_DETAIL flag, stored through SPUtils, links
 * that jump to onResume: the first resume after it skips reloading and clears the flag, and any
 * other resume reloads page 1.
 */
package com.selvirix.normal.module.systemmsg.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatListReq;
import com.selvirix.normal.http.bean.entity.SystemMsgDetailResp;
import com.selvirix.normal.http.bean.entity.SystemMsgResp;
import com.selvirix.normal.http.bean.net.MineHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知
 */
public class SystemMessageFragment extends RefreshLayoutFragment {
    /**
     * Replaced by a new object in each refreshData call, so initData always sends the current page
     * and limit.
     */
    private ChatListReq req = new ChatListReq();
    private List<SystemMsgResp.UListDTO> mList=new ArrayList<>();
    private BaseQuickAdapter<SystemMsgResp.UListDTO,BaseViewHolder> adapter;
    public static SystemMessageFragment newInstance() {

        return new SystemMessageFragment();
    }

    @Override
    protected void initEvent() {
        initRv();
        refreshData();
    }
    @Override
    public void onResume() {
        super.onResume();
        //判断从详情回来不进行刷新
        if (!SPUtils.getBoolean(BaseApps.getInstance(),"IS_JUMP_DETAIL")){
            // Page 1 makes initData replace the list instead of appending to it.
            pageNum=1;
            refreshData();
        }else{
            SPUtils.putBoolean(BaseApps.getInstance(),"IS_JUMP_DETAIL", false);
        }

    }
    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        adapter=new BaseQuickAdapter<SystemMsgResp.UListDTO, BaseViewHolder>(R.layout.item_system_message,mList) {
            @Override
            protected void convert(BaseViewHolder helper, final SystemMsgResp.UListDTO item) {
                helper.setText(R.id.tv_title,item.getTitle());
                helper.setText(R.id.tv_des,item.getIntroduce());
                // add_time is multiplied by 1000 to give milliseconds, so 60 becomes 60000;
                // Long.valueOf makes the product long arithmetic, so it does not wrap at the int
                // limit.
                helper.setText(R.id.tv_time,DateYMUtil.getChatLine(Long.valueOf(item.getAdd_time())*1000));
                // Only is_read equal to 0 shows the badge; any other value makes it INVISIBLE,
                // which keeps its layout space so the row does not shift.
                if (item.getIs_read()==0){
                    helper.getView(R.id.tv_unread).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.tv_unread).setVisibility(View.INVISIBLE);
                }
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dto is the same object as item, so setting is_read changes the entry in
                        // the adapter's data, and notifyItemChanged rebinds that row so the badge
                        // hides before the detail request returns.
                        SystemMsgResp.UListDTO dto = item;
                        dto.setIs_read(1);
                        adapter.notifyItemChanged(helper.getLayoutPosition(),dto);
                        doJumpDetail(item.getId());
                    }
                });
            }
        };
        recycleView.setAdapter(adapter);
    }

    /**
     * 跳转到内容
     */
    private void doJumpDetail(int id) {
        MineHttp.getInstance().doSystemMessageDetail(getActivity(), String.valueOf(id), new IHttpListener(){
            @Override
            public void onSuccess(String msg) {
                // The flag is set only in this success path, so a failed detail request leaves the
                // next onResume free to reload.
                SystemMsgDetailResp resp = JSONObject.parseObject(msg, SystemMsgDetailResp.class);
                H5Bean h5Bean = new H5Bean(resp.getContent(), resp.getTitle());
                h5Bean.setDes(resp.getIntroduce());
                h5Bean.setImg("");
                h5Bean.setContent(true);
                // Stored before the activity starts, so it is already set when this fragment
                // pauses and later resumes.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                JumpActivityUtil.startActivityNoFinishExtra(getActivity(), PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
            }

            @Override
            public void onError(String msg) {
                showToast(getActivity(),msg);
            }
        });
    }

    @Override
    protected void refreshData() {
        // setLimit(20) gives the base class the same page size that goes in the request.
        req = new ChatListReq();
        req.setPage(String.valueOf(pageNum));
        req.setLimit(String.valueOf(20));
        setLimit(20);
        initData();
    }

    private void initData() {
        MineHttp.getInstance().doSystemMessageList(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                SystemMsgResp resp = JSONObject.parseObject(msg, SystemMsgResp.class);
                // On page 1 the adapter data is replaced with the response list; later pages are
                // appended to what is shown.
                if (1==pageNum){
                    mList.clear();
                    adapter.setNewData(resp.getU_list());
                }else{
                    adapter.addData(resp.getU_list());
                }
                // The number of items received goes to the base class as the load result.
                loadDataSuccess(resp.getU_list().size());
            }

            @Override
            public void onError(String msg) {
                showToast(getActivity(),msg);
                // The base class is told the load failed after the message is shown.
                loadDataFail();
            }
        });
    }
}
