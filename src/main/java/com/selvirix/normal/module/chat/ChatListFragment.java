package com.selvirix.normal.module.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.selvirix.normal.module.bubble.BubbleBean;
import com.selvirix.normal.module.chat.entity.DisturbBean;
import com.selvirix.normal.module.chat.listener.INetworkListener;
import com.selvirix.normal.ui.base.listener.BaseChatTabFragment;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.badger.BadgerManger;
import com.selvirix.normal.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 聊天列表 (child of ChatFragment): one-to-one and group chats with last message, time and unread
 * count. The list reply has no unread field, so unread counts are kept here per sid from the socket
 * messages the host forwards, and they make up the app-icon badge (muted chats excluded).
 */
public class ChatListFragment extends BaseChatTabFragment {

    private BaseQuickAdapter<ChatItem, BaseViewHolder> adapter;
    private List<ChatItem> mList = new ArrayList<>();
    private Map<String, Integer> mUnreadMap = new HashMap<>();
    private Set<String> mDisturbSet = new HashSet<>();
    private INetworkListener networkListener;
    private View helperRow;

    private String mPage = "";
    private String mType = "";
    private int mNetType = 0;
    /**
     * sid of the chat opened last; its unread count is cleared again by unReadGroup.
     */
    private String mOpenSid = "";

    private int mFriendNum;
    private int mHelpNum;
    private int mVideoNum;
    private int mSystemNum;

    public static ChatListFragment newInstance(String page, String type) {
        ChatListFragment fragment = new ChatListFragment();
        Bundle b = new Bundle();
        b.putString("page", page);
        b.putString("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mPage = bundle.getString("page");
        mType = bundle.getString("type");
    }

    @Override
    protected boolean isEnableRefresh() {
        return true;
    }

    @Override
    protected void initEvent() {
        // The whole list comes in one reply: pull to refresh only.
        mRefreshLayout.setEnableLoadMore(false);
        initRv();
        refreshData();
    }

    public void setOnNetworkErrorListener(INetworkListener listener) {
        this.networkListener = listener;
    }

    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<ChatItem, BaseViewHolder>(R.layout.item_chat_list, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatItem item) {
                helper.setText(R.id.tv_name, getName(item));
                helper.setText(R.id.tv_content, getShowContent(item));
                // add_time is the server's text; rows built from socket messages may only have the
                // timestamp (seconds).
                if (!TextUtils.isEmpty(item.getAdd_time())) {
                    helper.setText(R.id.tv_time, item.getAdd_time());
                } else {
                    helper.setText(R.id.tv_time, DateYMUtil.getChatNewTime(item.getTimestamp()));
                }
                ImageView iv = helper.getView(R.id.iv_head);
                String avatar = getAvatar(item);
                if (!TextUtils.isEmpty(avatar)) {
                    new GlideUtils().displayRoundImage(avatar, iv, 5);
                } else {
                    iv.setImageResource(R.mipmap.ic_chat_default_head);
                }
                int num = getUnread(item.getSid());
                helper.setText(R.id.tv_num, num > 99 ? "99+" : String.valueOf(num));
                helper.getView(R.id.tv_num).setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doJumpChat(item);
                    }
                });
            }
        };
        recycleView.setAdapter(adapter);
        // The security helper's inbox heads the list.
        helperRow = LayoutInflater.from(getActivity()).inflate(R.layout.item_chat_list, recycleView, false);
        ((TextView) helperRow.findViewById(R.id.tv_name)).setText("安全助手消息");
        ((ImageView) helperRow.findViewById(R.id.iv_head)).setImageResource(R.mipmap.ic_chat_default_head);
        helperRow.findViewById(R.id.ll).setOnClickListener(v -> {
            mHelpNum = 0;
            doSetBadge(true);
            JumpActivityUtil.startActivityNoFinish(getActivity(), HelperChatActivity.class);
        });
        adapter.addHeaderView(helperRow);
    }

    //刷新
    @Override
    protected void refreshData() {
        ChatListReq req = new ChatListReq(mPage, mType);
        ChatHttp.getInstance().doChatList(getActivity(), req, mNetType, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
                ChatListResp resp = JSONObject.parseObject(response, ChatListResp.class);
                adapter.setNewData(resp.getList());
                loadMsgDataSuccess(adapter.getData().size(), "暂无聊天");
                doSetBadge(false);
                // The chat a notification asked for (SP CHAT_SID, put by MainActivity) opens once.
                ChatItem asked = findRow(SPUtils.get(BaseApps.getInstance(), "CHAT_SID"));
                SPUtils.put(BaseApps.getInstance(), "CHAT_SID", "");
                if (asked != null) {
                    doJumpChat(asked);
                }
                if (networkListener != null) {
                    networkListener.onNetworkSuccess();
                }
            }

            @Override
            public void onError(String error) {
                loadDataFail();
                // Network errors (no_net text, "1" timeout/connect, "0" other) go to the host's
                // error panel; server messages are only shown.
                if (networkListener != null && (error.equals(BaseApps.getInstance().getResources().getString(R.string.no_net))
                        || "1".equals(error) || "0".equals(error))) {
                    networkListener.onNetworkError(error);
                } else {
                    showToast(getActivity(), error);
                }
            }
        });
    }

    /**
     * @param net_type 0 main line, 1 spare line
     */
    public void refreshData(int net_type) {
        mNetType = net_type;
        pageNum = 1;
        refreshData();
    }

    private void doJumpChat(ChatItem item) {
        mOpenSid = item.getSid();
        mUnreadMap.remove(item.getSid());
        doSetBadge(true);
        // Groups are opened by group_id, one-to-one chats by the friend id; sid is the session.
        boolean isGroup = 1002 == item.getClass_type();
        ChatDetailListReq req = new ChatDetailListReq(String.valueOf(item.getClass_type()),
                isGroup ? item.getGroup_id() : String.valueOf(item.getId()), getName(item));
        req.setToid(item.getSid());
        req.setGroup_bid(isGroup ? item.getBid() : "0");
        req.setGroup_img(getAvatar(item));
        req.setIs_disturb(mDisturbSet.contains(item.getSid()) ? 1 : 0);
        JumpActivityUtil.startActivityNoFinishExtra(getActivity(), ChatActivity.class, "chatDetailReq", JSONObject.toJSONString(req));
    }

    /**
     * A new message of one chat: its row takes the message and moves to the top (a new chat gets a
     * new row). Messages not sent by the user count as unread.
     */
    public void dealSocketMsg(ChatItem item, BubbleBean bubbleBean) {
        ChatItem row = findRow(item.getSid());
        if (row == null) {
            row = item;
        } else {
            adapter.getData().remove(row);
            row.setType(item.getType());
            row.setSys_type(item.getSys_type());
            row.setTimestamp(item.getTimestamp());
            row.setAdd_time(item.getAdd_time());
            row.setShow_content(item.getShow_content());
        }
        adapter.getData().add(0, row);
        if (bubbleBean != null) {
            if (bubbleBean.isDisturb()) {
                mDisturbSet.add(item.getSid());
            } else {
                mDisturbSet.remove(item.getSid());
            }
        }
        if (!item.isOwnOuting()) {
            mUnreadMap.put(item.getSid(), getUnread(item.getSid()) + 1);
        }
        llNoData.setVisibility(View.GONE);
        doSetBadge(true);
    }

    public void dealSocketVideoMsg(ChatListResp.VideoDetailItem item) {
        mVideoNum++;
        doSetBadge(false);
    }

    /**
     * 设置角标: the app-icon badge is the unread count of all chats that are not muted, plus the
     * friend, helper, video and system counts.
     *
     * @param isNeedSub passed on to BadgerManger (Xiaomi shows one less); also redraws the rows.
     */
    public void doSetBadge(boolean isNeedSub) {
        if (isNeedSub && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (helperRow != null) {
            ((TextView) helperRow.findViewById(R.id.tv_num)).setText(mHelpNum > 99 ? "99+" : String.valueOf(mHelpNum));
            helperRow.findViewById(R.id.tv_num).setVisibility(mHelpNum > 0 ? View.VISIBLE : View.GONE);
        }
        int total = mFriendNum + mHelpNum + mVideoNum + mSystemNum;
        for (Map.Entry<String, Integer> entry : mUnreadMap.entrySet()) {
            if (!mDisturbSet.contains(entry.getKey())) {
                total += entry.getValue();
            }
        }
        lg.d("ChatListFragment", "badge total = " + total);
        BadgerManger.addBadgerNum(BaseApps.getInstance(), total, isNeedSub);
    }

    /**
     * Applies the last mute change (SP CHANGE_DISTURB, a DisturbBean).
     */
    public void changeDisturb() {
        String json = SPUtils.get(BaseApps.getInstance(), "CHANGE_DISTURB");
        if (!TextUtils.isEmpty(json)) {
            DisturbBean bean = JSONObject.parseObject(json, DisturbBean.class);
            if (1 == bean.getDisturb()) {
                mDisturbSet.add(bean.getSid());
            } else {
                mDisturbSet.remove(bean.getSid());
            }
            doSetBadge(false);
        }
    }

    public void setFriendNum(int friendNum, boolean isAdd) {
        if (isAdd) {
            mFriendNum += friendNum;
        } else {
            mFriendNum = friendNum;
        }
        doSetBadge(false);
    }

    public void setFriendVideoNum(int helpNum, int videoNum, int systemNum) {
        mHelpNum = helpNum;
        mVideoNum = videoNum;
        mSystemNum = systemNum;
        doSetBadge(false);
    }

    /**
     * Touches forwarded by the host; the rows have no swipe menu to close, so nothing is done.
     */
    public void setMotion(MotionEvent ev) {
    }

    /**
     * 移除退出的群: drops the row whose sid is in SP GROUP_SID_REMOVE, then clears the key.
     */
    public void removeExitGroup() {
        String sid = SPUtils.get(BaseApps.getInstance(), "GROUP_SID_REMOVE");
        if (!TextUtils.isEmpty(sid)) {
            ChatItem row = findRow(sid);
            if (row != null) {
                adapter.remove(adapter.getData().indexOf(row));
            }
            mUnreadMap.remove(sid);
            SPUtils.put(BaseApps.getInstance(), "GROUP_SID_REMOVE", "");
            doSetBadge(false);
        }
    }

    /**
     * Back from a chat: messages that came in while it was open have been read.
     */
    public void unReadGroup() {
        mUnreadMap.remove(mOpenSid);
        doSetBadge(true);
    }

    private ChatItem findRow(String sid) {
        for (ChatItem row : adapter.getData()) {
            if (sid != null && sid.equals(row.getSid())) {
                return row;
            }
        }
        return null;
    }

    private int getUnread(String sid) {
        Integer num = mUnreadMap.get(sid);
        return num == null ? 0 : num;
    }

    private String getName(ChatItem item) {
        return TextUtils.isEmpty(item.getGroup_name()) ? item.getSocketName() : item.getGroup_name();
    }

    private String getAvatar(ChatItem item) {
        return TextUtils.isEmpty(item.getAvatar()) ? item.getSocketAvatar() : item.getAvatar();
    }

    /**
     * Last message summary by message typ.
     */
    private String getShowContent(ChatItem item) {
        ChatItem.ShowContentDTO content = item.getShow_content();
        if (content == null) {
            return "";
        }
        switch (String.valueOf(item.getType())) {
            case "101":
                return "[语音]";
            case "102":
            case "112":
                return "[名片]" + text(content.getCard_name());
            case "103":
                return "[文章]" + text(content.getArticle_title());
            case "104":
                return "[图片]";
            case "105":
                return "[链接]" + text(content.getTitle());
            case "107":
                return "[打卡]";
            case "114":
                return "[视频]" + text(content.getVideo_title());
            default:
                return text(content.getInfo());
        }
    }

    private String text(String s) {
        return s == null ? "" : s;
    }
}
