/*
 * Lists pending group-join items for one group id, or for all groups when the id is "0", and lets
 * the user accept or reject each one. The group id travels from newInstance through the fragment
 * arguments into a request built once in onCreate. refreshData only updates that request's page
 * and limit before initData fetches a page and appends it. Accepting a status 8 item calls
 * doAgreeJoinGroup, which reloads the whole list through onResume. Other accepts, and every
 * reject, go through doAddHttp, which removes the handled rows locally. Both actions post
 * HeadlinesRefreshBean(8) on RxBus after success.
 */
package com.selvirix.normal.module.addressboxnew.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatListReq;
import com.selvirix.normal.http.bean.entity.GroupEnum;
import com.selvirix.normal.http.bean.entity.GroupMsgResp;
import com.selvirix.normal.http.bean.entity.GroupOperateReq;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.entity.HeadlinesRefreshBean;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupMsgFragment extends RefreshLayoutFragment {
    /**
     * Built in onCreate with the group id. Later calls change only its page and limit.
     */
    private ChatListReq req = new ChatListReq();
    /**
     * Backing list given to the adapter. adapter.getData() in doAddHttp works on these same items.
     */
    private List<GroupMsgResp.UListDTO> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private BaseQuickAdapter<GroupMsgResp.UListDTO, BaseViewHolder> adapter;
    /**
     * Group id taken from the arguments. The value "0" makes doAddHttp use each item's own group
     * id instead.
     */
    private String mGroupId;

    public static GroupMsgFragment newInstance(String groupId) {
        GroupMsgFragment fragment = new GroupMsgFragment();
        Bundle bundle = new Bundle();
        // The id is stored under "textStr", and onCreate reads it back under the same key. A
        // fragment created without newInstance would have no arguments to read.
        bundle.putString("textStr", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getArguments().getString("textStr");
        req = new ChatListReq();
        req.setGroup_id(mGroupId);
    }

    @Override
    protected void initEvent() {
        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared before reloading because initData appends with addData. Without
        // this, the rows would be duplicated on each resume and after doAgreeJoinGroup.
        mList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        refreshData();
    }


    private void initRv() {
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseQuickAdapter<GroupMsgResp.UListDTO, BaseViewHolder>(R.layout.item_add_friend, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupMsgResp.UListDTO item) {
                //item.getP_name()  邀请人
                //item.getName()  被邀请人
                StringBuilder stringBuilder = new StringBuilder();

                // status 8: someone invited the current user
                if (8 == item.getStatus()) {
                    // For status 8 with p_name "A" and group "G", the final text reads "A" invited
                    // you to join "G", followed by the group-chat suffix.
                    stringBuilder.append("\"" + item.getP_name() + "\"").append("邀请").append("你");
                } else {
                    // For other statuses, an empty p_name means the named user applied directly.
                    // Otherwise p_name invited name, for example "A" invited "B" to join "G".
                    if (TextUtils.isEmpty(item.getP_name())) {
                        //直接申请
                        stringBuilder.append("\"" + item.getName() + "\"").append("申请");
                    } else {
                        //邀请
                        stringBuilder.append("\"" + item.getP_name() + "\"").append("邀请").append("\"" + item.getName() + "\"");
                    }
                }
                // Every branch ends with the same join clause and the quoted group name.
                stringBuilder.append("加入").append("\"").append(item.getGroup_name()).append("\"群聊");

                helper.setText(R.id.tv, stringBuilder.toString());
                // Rows are recycled, so visibilities are set on every bind: the request label is
                // hidden and the decline button is shown.
                helper.getView(R.id.tv_request).setVisibility(View.GONE);

                ImageView imageView = helper.getView(R.id.iv);
                // A missing or empty upic falls back to the default head, so a recycled view does
                // not keep another row's picture.
                if (item.getUpic() != null && !TextUtils.isEmpty(item.getUpic())) {
                    new GlideUtils().displayRoundImage(item.getUpic(), imageView, 4);
                } else {
                    imageView.setImageResource(R.mipmap.ic_chat_default_head);
                }

                // The listener is set again on each bind, so it always refers to the item
                // currently bound to this row.
                helper.getView(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Invitations addressed to the current user (status 8) are accepted
                        // through a separate call that takes only the group id.
                        if (8 == item.getStatus()) {
                            //同意邀请入群
                            doAgreeJoinGroup(item);
                            return;
                        }
                        doAddHttp(item, 1);
                    }
                });
                helper.getView(R.id.tv_disagree).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Decline always uses doAddHttp with type 2, whatever the status, so
                        // declined invitations go through the same operate call as applications.
                        doAddHttp(item, 2);
                    }
                });
            }
        };
        recycleView.setAdapter(adapter);

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger paging.
                if (dy > 0) {
                    loadMoreRecycleView();
                }
            }
        });
    }

    private void doAgreeJoinGroup(GroupMsgResp.UListDTO item) {
        // The progress dialog is shown only while the host activity exists and is not finishing.
        // The cast assumes the host is a BaseActivity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
        GroupHttp.getInstance().doAgreeJoinGroup(getActivity(), String.valueOf(item.getGroup_id()), new IHttpListener() {
            @Override
            public void onSuccess(String baseResEntity) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                showToast(getActivity(), "操作成功");
                // The event with value 8 tells RxBus subscribers that group-message data changed.
                RxBus.getInstance().post(new HeadlinesRefreshBean(8));
                //重新刷新下列表
                onResume();
            }

            // On failure the dialog is dismissed and the error is shown as a toast, and the list
            // is left as it was.
            @Override
            public void onError(String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                showToast(getActivity(), msg);
            }
        });
    }


    public void loadMoreRecycleView() {
        int visibleItemCount = mLinearLayoutManager.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Loads the next page when the last item is visible and no load is in flight. For example,
        // 8 visible children starting at position 12 out of 20 items gives 20 >= 20, so pageNum
        // goes from 1 to 2.
        if (!loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
            loading = true;
            pageNum++;
            refreshData();
        }
    }


    private void doAddHttp(GroupMsgResp.UListDTO item, int type) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
        // When the fragment was opened with group id "0", the item's own group id is sent.
        // Otherwise the fragment's group id is sent for every item.
        String groupId = "0".equals(mGroupId) ? String.valueOf(item.getGroup_id()) : mGroupId;
        // The operation name comes from GroupEnum: agreeGroup for type 1, disagreeGroup for any
        // other type. The item's id identifies the request being handled.
        GroupHttp.getInstance().doOperateGroup(getActivity(), new GroupOperateReq(groupId, String.valueOf(item.getId()),
                (type == 1 ? GroupEnum.agreeGroup : GroupEnum.disagreeGroup).getName()), new IHttpListener() {
            @Override
            public void onSuccess(String baseResEntity) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                // Type 1 means accept and any other value means reject, matching how the operation
                // name was chosen.
                if (type == 1) {
                    showToast(getActivity(), "审核成功");
                } else {
                    showToast(getActivity(), "拒绝成功");
                }
                RxBus.getInstance().post(new HeadlinesRefreshBean(8));
                List<GroupMsgResp.UListDTO> thisList = adapter.getData();

                if (thisList != null && thisList.size() > 0) {
                    for (int i = 0; i < thisList.size(); i++) {
                        // Rows are matched on vid, id and group_id together, so a row is only
                        // removed when all three fields match the handled item.
                        if (thisList.get(i).getVid() == item.getVid() && thisList.get(i).getId() ==
                                item.getId() && thisList.get(i).getGroup_id() == item.getGroup_id()) {
                            adapter.remove(i);
                        }
                    }
                    // The empty-state check runs on the remaining row count after removal, so
                    // handling the last row shows the no-requests message.
                    loadMsgDataSuccess(adapter.getData().size(), "没有新的入群申请");
                }

            }

            @Override
            public void onError(String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                showToast(getActivity(), msg);
            }
        });
    }


    @Override
    protected void refreshData() {
        // Only page and limit change here. The group id set in onCreate stays on the same request
        // object.
        req.setPage(String.valueOf(pageNum));
        req.setLimit("20");
        setLimit(20);
        initData();
    }

    private void initData() {
        // Every page load, including scroll-triggered ones, shows the progress dialog, and both
        // callbacks dismiss it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
        ChatHttp.getInstance().doGroupMsgList(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String baseResEntity) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                GroupMsgResp resp = JSONObject.parseObject(baseResEntity, GroupMsgResp.class);
                // addData appends, so each page extends the list that onResume cleared.
                adapter.addData(resp.getU_list());
                loadMsgDataSuccess(resp.getU_list().size(), "没有新的入群申请");
            }

            @Override
            public void onError(String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                showToast(getActivity(), msg);
                loadDataFail();
            }
        });
    }

}
