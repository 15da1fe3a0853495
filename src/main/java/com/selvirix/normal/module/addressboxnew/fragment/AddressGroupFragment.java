/*
 * Lists the group chats of one type, chosen when the fragment is created, and opens a chat screen
 * for a tapped group. initEvent builds the adapter and loads the first page. refreshData and
 * initData append results, while refreshSearchData replaces the whole list with the result of a
 * keyword search. Each search call takes a new sequence number, and a response whose number is no
 * longer the latest is dropped. After each successful load the refresh layout is told there is no
 * more data to load.
 */
package com.selvirix.normal.module.addressboxnew.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.ChatListReq;
import com.selvirix.normal.http.bean.entity.ChatListResp;
import com.selvirix.normal.http.bean.entity.item.ChatItem;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表 页面
 */
public class AddressGroupFragment extends RefreshLayoutFragment {

    private BaseQuickAdapter<ChatItem, BaseViewHolder> adapter;
    private ChatListReq req = new ChatListReq();
    private List<ChatItem> mList = new ArrayList<>();

    private String mYmCode = "";
    private String mType = "";
    /**
     * Counts search calls; only the response of the latest call is applied.
     */
    private int mSearchSeq = 0;


    /**
     * The type is stored in the arguments so onCreate can read it back, including after the system
     * recreates the fragment.
     */
    public static AddressGroupFragment newInstance(String type) {
        AddressGroupFragment fragment = new AddressGroupFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires the arguments set by newInstance; getArguments returns null for a fragment
        // built any other way.
        mType = bundle.getString("type");
    }

    @Override
    protected void initEvent() {
        initRv();
        // initRv must run first so that the adapter exists when the response in initData calls
        // addData.
        refreshData();
    }


    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<ChatItem, BaseViewHolder>(R.layout.item_address_group, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatItem item) {
                helper.setText(R.id.tv, item.getGroup_name());
                ImageView iv = helper.getView(R.id.iv);
                if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), iv, 4);
                } else {
                    iv.setImageResource(R.mipmap.ic_address_new_group);
                }
                // view_gone is shown only on the last group row. All other rows hide it, because
                // holders are recycled.
                if (helper.getLayoutPosition() == adapter.getData().size() - 1 + adapter.getHeaderLayoutCount()) {
                    helper.getView(R.id.view_gone).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.view_gone).setVisibility(View.GONE);
                }
                if (1 == item.getIs_auth()) {
                    helper.getView(R.id.iv_auth).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_auth).setVisibility(View.GONE);
                }
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request carries the group id and name, the sid as target id, plus
                        // the group bid and avatar. It is handed to ChatActivity as a JSON string
                        // under the chatDetailReq extra.
                        ChatDetailListReq req = new ChatDetailListReq("1002", String.valueOf(item.getGroup_id()), item.getGroup_name());
                        req.setToid(item.getSid());
                        req.setGroup_bid(item.getBid());
                        req.setGroup_img(item.getAvatar());
                        JumpActivityUtil.startActivityNoFinishExtra(getActivity(), ChatActivity.class, "chatDetailReq", JSONObject.toJSONString(req));
                    }
                });
            }
        };
        recycleView.setAdapter(adapter);
    }

    //刷新
    @Override
    protected void refreshData() {
        req = new ChatListReq();
        req.setPage(String.valueOf(pageNum));
        req.setLimit(String.valueOf("20"));
        req.setType(mType);
        setLimit(20);
        initData();
    }

    private void initData() {
        ChatHttp.getInstance().doAddressGroupList(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                ChatListResp baseResp = JSONObject.parseObject(response, ChatListResp.class);
                // Appends rather than replaces, so each call to refreshData adds rows after the
                // ones already shown.
                adapter.addData(baseResp.getList());
                loadMsgDataSuccess(baseResp.getList().size(), BaseApps.getInstance().getString(R.string.group_list_no_data));
                // Called after every successful page, so the layout stops offering load-more once
                // any page has arrived.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onError(String error) {
                showToast(getActivity(), error);
                loadDataFail();
            }
        });
    }

    /**
     * 搜索结果刷新列表
     */
    public void refreshSearchData(String type, String keywords) {
        req = new ChatListReq();
        pageNum = 1;
        req.setPage(String.valueOf(pageNum));
        req.setLimit(String.valueOf("20"));
        req.setType(type);
        // A null or empty keyword is sent as an empty string instead of leaving the field unset.
        if (!TextUtils.isEmpty(keywords)) {
            req.setKeywords(keywords);
        } else {
            req.setKeywords("");
        }
        setLimit(20);
        // Example: typing "a" then "ab" makes calls 1 and 2. If call 1 answers late, its seq 1
        // differs from mSearchSeq 2, so its response is ignored.
        final int seq = ++mSearchSeq;
        ChatHttp.getInstance().doAddressGroupList(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                if (seq != mSearchSeq) {
                    return;
                }
                ChatListResp baseResp = JSONObject.parseObject(response, ChatListResp.class);
                // setNewData replaces the rows with this search result instead of appending,
                // because the search starts again from page 1.
                adapter.setNewData(baseResp.getList());
                adapter.notifyDataSetChanged();
                loadMsgDataSuccess(baseResp.getList().size(), "暂无群聊");
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onError(String error) {
                showToast(getActivity(), error);
                loadDataFail();
            }
        });
    }
}
