/*
 * Shows one chat's messages in a RecyclerView and handles what the user does to them: paging older
 * history from ChatHttp.doHistoryList, merging socket pushes, own sends and recommended articles,
 * and mapping each ChatDetailItem to a left, right, centre or official binder by its position and
 * typ. mHistoryList is the working list; after each change it is copied into oldItems, the list
 * the MultiTypeAdapter reads, while mChatDetailReq carries the chat ids and the lastid paging
 * cursor. Long presses open a menu for forwarding, copying, pinning, multi-select deletion,
 * revoking and quoting, and one shared MediaPlayer plays voice rows one at a time. Before opening
 * pictures, videos or web pages the code sets the stored flag CHAT_DETAIL_ON_RESUME_FALSE, and the
 * next onResume clears it instead of reloading the list. The host activity is cast to ChatActivity
 * throughout, so the fragment works only inside that activity.
 */
package com.selvirix.normal.module.chatdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.dialog.base.CommonDialogUtil;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.ChatDetailResp;
import com.selvirix.normal.http.bean.entity.ChatInfoOperateReq;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.GroupCoinListResp;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.entity.LocationBean;
import com.selvirix.normal.http.bean.entity.OfficialNoticeBean;
import com.selvirix.normal.http.bean.entity.TopGroupMsgReq;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.http.bean.entity.item.ChatItem;
import com.selvirix.normal.http.bean.entity.item.video.ChatVideoBean;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.IHttpSuccessListener;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.dialog.ChatMultiLongDialog;
import com.selvirix.normal.module.chat.dialog.GroupRewardRankDialog;
import com.selvirix.normal.module.chat.dialog.TopGroupMessageDialog;
import com.selvirix.normal.module.chat.listener.IChatDetailShowCardListener;
import com.selvirix.normal.module.chat.listener.IChatDetailShowClockListener;
import com.selvirix.normal.module.chat.listener.IChatDetailShowImgListener;
import com.selvirix.normal.module.chat.listener.IChatDetailShowMetaListener;
import com.selvirix.normal.module.chat.listener.IChatDetailShowStatusVoiceListener;
import com.selvirix.normal.module.chat.listener.IChatDetailShowVideoListener;
import com.selvirix.normal.module.chat.listener.IChatDetailShowVoiceListener;
import com.selvirix.normal.module.chat.listener.IChatGroupSignListener;
import com.selvirix.normal.module.chat.listener.IChatMultiLongListener;
import com.selvirix.normal.module.chat.listener.IChooseArticleMetaListener;
import com.selvirix.normal.module.chat.listener.IChooseGroupTopListener;
import com.selvirix.normal.module.chat.listener.ICiteVoiceListener;
import com.selvirix.normal.module.chat.listener.IMultiChatChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicRightListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.module.chat.listener.INetworkListener;
import com.selvirix.normal.module.chatdetail.base.ChatDetailRefreshLayoutFragment;
import com.selvirix.normal.module.chatdetail.binder.CDCenterTvViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDEmptyTvViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDLeftArticleViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDLeftCardViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDLeftClockViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDLeftIvViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDLeftMetaViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDLeftOfficialViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDLeftTvViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDLeftVideoViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDLeftVoiceViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDOfficialArticleViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDOfficialNoticeViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDRightArticleViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDRightCardViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDRightClockViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDRightIvViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDRightMetaViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDRightOfficialViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDRightTvViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDRightVideoViewBinder;
import com.selvirix.normal.module.chatdetail.binder.CDRightVoiceViewBinder;
import com.selvirix.normal.module.chatdetail.dialog.CDDreamTaskDialog;
import com.selvirix.normal.module.chatdetail.dialog.ShareArticleMetaDialogFragment;
import com.selvirix.normal.module.chatdetail.voice.MediaPlayerHelper;
import com.selvirix.normal.module.group.GroupAddSingleActivity;
import com.selvirix.normal.module.group.GroupAnnounceSignActivity;
import com.selvirix.normal.module.group.GroupMsgActivity;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.ArticleClipboardItem;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.setting.SettingInviteActivity;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.util.ChatLongStyleUtil;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.DiffCallback;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.MobileValidUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.selvirix.normal.util.base.lg;
import com.loading.dialog.IOSLoadingDialog;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ChatDetailFragment extends ChatDetailRefreshLayoutFragment {

    /**
     * Long-press menu currently built for a row. onMultiLongClick replaces it on every long press,
     * and onPause dismisses it and clears the reference so a paused screen keeps no menu open.
     */
    private ChatMultiLongDialog chatLongDialog;

    @BindView(R.id.rl_top)
    public LinearLayout rlTop;

    @BindView(R.id.ll_top_tv)
    public LinearLayout llTopTv;
    @BindView(R.id.tv_top_content)
    public TextView tvTopContent;
    @BindView(R.id.ll_announcement)
    public LinearLayout llAnnouncement;

    @BindView(R.id.marqueeView)
    public MarqueeView marqueeView;
    @BindView(R.id.ll_top_article)
    public LinearLayout llTopArticle;
    @BindView(R.id.iv_article)
    ImageView ivArticle;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.tv_article_des)
    TextView tvArticleDes;
    @BindView(R.id.ll_top_card)
    public LinearLayout llTopCard;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.tv_card_title)
    TextView tvCardTitle;
    @BindView(R.id.iv_close)
    ImageView ivTopClose;
    @BindView(R.id.ll_top)
    public LinearLayout llTop;
    @BindView(R.id.tv_expand)
    public TextView tvExpand;
    /**
     * Member built from a long-pressed left avatar, holding only that row's sender id and name. It
     * is handed to ChatActivity.dealAtData so the input side can insert a mention.
     */
    private GroupDetailInfoResp.UListBean mChooseAt;

    private IOSLoadingDialog progressDialog;

    private ChatDetailItem mSendOwnMsg;
    /**
     * Request parsed from the "textStr" argument in onCreate. It carries the chat ids and class
     * type and doubles as the paging cursor: lastid is "0" for the newest page and is replaced by
     * each response's lastid, so the next refresh asks for the page before it.
     */
    private ChatDetailListReq mChatDetailReq;

    /**
     * URL of the voice clip now playing or preparing, or null when nothing plays. doPlayVoice
     * compares a tapped URL with it to decide between stopping and switching, and onPrepared
     * ignores any source that no longer matches it.
     */
    private String mLastPlayUrl;
    /**
     * Row callback that receives onStart and onStop for the clip in mLastPlayUrl. It is replaced
     * on each new play and cleared on completion, so exactly one row animates at a time.
     */
    private IChatDetailShowStatusVoiceListener mLastVoiceStatusListener;

    /**
     * Set from the class type in initEvent and passed to BaseConstants.getChatLongClickList, so
     * the long-press menu can differ between the two class types.
     */
    private boolean isGroup;
    /**
     * True while checkboxes are shown. New rows built in dealHistoryData copy it into showChoose,
     * so messages arriving during selection also show a checkbox.
     */
    private boolean isMultiChoose;
    /**
     * Mirrors whether llTop is visible. showTopView compares against it and changes nothing when
     * the requested state already matches, so repeated scroll events cause no extra visibility
     * changes.
     */
    private boolean mShowTop;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * List the MultiTypeAdapter was built on. It is never handed to the adapter again; instead it
     * is cleared and refilled from mHistoryList or mHistoryTempList after every change, so edits
     * to mHistoryList reach the screen only after that copy.
     */
    protected Items oldItems = new Items();
    private MultiTypeAdapter adapter;

    /**
     * Every row in display order, oldest first. Older pages are inserted at index 0 and pushes
     * appended at the end, and scrollToEnd and the delete and revoke paths all index into it.
     */
    private List<ChatDetailItem> mHistoryList = new ArrayList<>();
    /**
     * Scratch list reused by dealHistoryData and notifyChooseShowData, each of which clears it
     * first. It holds the rows of one incoming batch or one rebuilt selection view.
     */
    private List<ChatDetailItem> mHistoryTempList = new ArrayList<>();
    /**
     * Own messages added locally and still waiting for server confirmation. reSendOwnMsg finds an
     * entry by its sendId, updates it with the server's data and removes it.
     */
    private List<ChatDetailItem> mSendList = new ArrayList<>();
    /**
     * Rows chosen for deletion. Entries with resourceId 1 hold a server chat_id in id, and entries
     * with resourceId 2 hold a local sendId in name for rows that have no chat_id yet.
     */
    private List<StringItem> mChatIdList = new ArrayList<>();

    private PopupWindow popupWindow;
    /**
     * Running sum of vertical scroll deltas, reset to 0 when the new-message banner is tapped.
     * Scrolling toward older messages gives negative dy, so the value goes negative; below -300,
     * incoming messages raise the banner instead of jumping to the end. Example: scroll up 450 px,
     * mScrollY is -450, and a push bumps the counter.
     */
    public int mScrollY = 0;

    /**
     * Told onNetworkSuccess or onNetworkError after history loads, including when the end of
     * history was already reached and no request is sent.
     */
    private INetworkListener networkListener;
    private IChatGroupSignListener mListener;
    private boolean isAt;
    /**
     * Remembers whether the invite bar should show, so entering multi-select can hide it and
     * leaving can restore it without knowing the count.
     */
    private boolean mIsShowInvite;

    /**
     * JSON of the pinned item from the group info. showTopView keeps llTop gone whenever it is
     * empty, whatever the scroll direction asks for.
     */
    private String topMessage;

    /**
     * True while the pinned text is expanded; each tap on tvExpand flips it.
     */
    private boolean showTvDetail;
    /**
     * 3 when the pinned text is estimated to need more than two lines, otherwise 1. Only values
     * above 2 enable the expand and collapse toggle.
     */
    private int line = 0;

    /**
     * Hides the soft keyboard first so the profile screen opened by doGetCardInfoHttp is not
     * covered, then fetches the card by its vid.
     */
    private void doShowCard(int cardVid) {
        ((ChatActivity) getActivity()).closeKeyboard();
        doGetCardInfoHttp(cardVid);
    }

    /**
     * textStr must be the JSON form of a ChatDetailListReq; onCreate parses it back, so a null
     * argument or one that fails parsing leaves mChatDetailReq unusable.
     */
    public static ChatDetailFragment newInstance(String textStr) {
        ChatDetailFragment fragment = new ChatDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("textStr", textStr);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChatDetailReq = JSONObject.parseObject(getArguments().getString("textStr"), ChatDetailListReq.class);
        // Reset to false so the first onResume after creation always loads history from scratch,
        // whatever value an earlier screen left in storage.
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", false);
    }

    public void setListener(IChatGroupSignListener listener) {
        mListener = listener;
    }


    @Override
    protected void initEvent() {
        initAdapter();
        initListener();
        initTopRv();
        if ("1002".equals(mChatDetailReq.getClass_type())) {
            isGroup = true;
            ivGroupSign.setVisibility(View.VISIBLE);
            ivTask.setVisibility(View.GONE);
        } else if ("1001".equals(mChatDetailReq.getClass_type())) {
            isGroup = false;
            ivGroupSign.setVisibility(View.GONE);
            ivTask.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        recycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch listener returns false, so the RecyclerView still receives the event
                // and scrolls normally; closing the keyboard is only a side effect of lifting the
                // finger.
                if (event.getAction() == MotionEvent.ACTION_UP) { //隐藏软键盘
                    ((ChatActivity) getActivity()).closeKeyboard();
                }
                return false;
            }
        });
        ivGroupSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSign();
                }
            }
        });
        ivBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGroupRewardRank();
            }
        });
        ivTask.setOnClickListener(v -> {
            if (getActivity() != null) {
                new CDDreamTaskDialog(getActivity(), getActivity(), mChatDetailReq, getChildFragmentManager()).show();
            }
        });
        llNewMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroing mScrollY before the jump keeps onScrolled from treating the list as
                // still scrolled up, which would otherwise keep counting new messages into the
                // banner.
                mScrollY = 0;
                scrollToEnd();
                hideNewMsg();
            }
        });
        ivNewMsgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNewMsg();
            }
        });
    }

    /**
     * Reports the last row to ChatActivity.dealMeta as a ChatItem summary, but only when the list
     * is non-empty and the stored "IS_OWN_SEND_MSG" flag is true. The listener is called in every
     * case, including when nothing was reported, so callers can chain on it.
     */
    public void clearReadNum(IHttpSuccessListener listener) {
        if (mHistoryList.size() > 0 && SPUtils.getBoolean(BaseApps.getInstance(), "IS_OWN_SEND_MSG")) {
            ChatDetailItem item = mHistoryList.get(mHistoryList.size() - 1);
            // && binds tighter than ||, so this reads as position 3 of any typ, or position 2 with
            // sys_type 21000. A position 1 row is never reported.
            if (item.getPosition() == 3 || item.getPosition() == 2 && item.getSys_type() == 21000) {
                ChatItem item1 = new ChatItem();
                item1.setType(String.valueOf(item.getTyp()));
                item1.setSid(mChatDetailReq.getToid());
                // chatTime is held in milliseconds and ChatItem expects seconds. Example: 12345678
                // ms becomes 12345 after integer division, dropping the remainder.
                item1.setTimestamp(item.getChatTime() / 1000);
                ChatItem.ShowContentDTO dto = new ChatItem.ShowContentDTO();
                // For own rows the summary field depends on typ: 103 takes the first article's
                // title, 105 the title, 102 and 112 the card name, and 100 the text. Any other typ
                // sends an empty content object.
                if (item.getPosition() == 3) {
                    if (103 == item.getTyp()) {
                        dto.setArticle_title(item.getList().get(0).getArticle_title());
                    } else if (105 == item.getTyp()) {
                        dto.setTitle(item.getTitle());
                    } else if (102 == item.getTyp() || 112 == item.getTyp()) {
                        dto.setCard_name(item.getCard_name());
                    } else if (100 == item.getTyp()) {
                        dto.setInfo(item.getTxt());
                    }
                } else {
                    // Centre rows are always reported as type "100" with sys_type 21000 and the
                    // current user's id. Integer.parseInt throws NumberFormatException when the
                    // stored "ID" is not numeric.
                    item1.setSys_type(21000);
                    dto.setInfo(item.getTxt());
                    item1.setType("100");
                    item1.setId(Integer.parseInt(SPUtils.get(BaseApps.getInstance(), "ID")));
                }
                item1.setShow_content(dto);
                if (getActivity() != null) {
                    ((ChatActivity) getActivity()).dealMeta(item1);
                }
            }
        }
        listener.onHttpSuccess();
        lg.d("onClear", "clearReadNum = ");
    }

    /**
     * Null, empty and "0" all hide the invite bar. Any other value is shown inside the label, so
     * "3" yields a count of (3). The click listener is set again on each call, replacing the
     * previous one.
     */
    public void refreshInviteNum(String num) {
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            llInviteMsg.setVisibility(View.GONE);
            mIsShowInvite = false;
        } else {
            mIsShowInvite = true;
            llInviteMsg.setVisibility(View.VISIBLE);
            tvAdd.setText("新邀请进群申请(" + num + ")");
        }
        llInviteMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    JumpActivityUtil.startActivityNoFinishExtra(getActivity(), GroupMsgActivity.class, "groupId", mChatDetailReq.getId());
                }
            }
        });
    }

    /**
     * Shows the loading dialog, asks for the group's coin list and dismisses the dialog on both
     * outcomes. A response with at least one entry is re-serialized with the group name added and
     * passed to the dialog as JSON; a null response or an empty list shows a toast instead.
     */
    private void doGroupRewardRank() {
        if (getActivity() != null) {
            showProgressDialog("加载中");
        }
        GroupHttp.getInstance().doGroupCoinList(getActivity(), mChatDetailReq.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (getActivity() != null) {
                    dismissProgressDialog();
                }
                GroupCoinListResp resp = JSONObject.parseObject(msg, GroupCoinListResp.class);
                if (resp != null && resp.getU_list().size() > 0) {
                    resp.setGroupName(mChatDetailReq.getGroup_name());
                    showRewardRankDialog(JSON.toJSONString(resp));
                } else {
                    showToast(getActivity(), "暂无排名");
                }
            }

            @Override
            public void onError(String msg) {
                if (getActivity() != null) {
                    dismissProgressDialog();
                }
                showToast(getActivity(), msg);
            }
        });
    }

    private void showRewardRankDialog(String data) {
        // Uses the child fragment manager, so the dialog belongs to this fragment rather than to
        // the activity.
        GroupRewardRankDialog dialog = GroupRewardRankDialog.newInstance(data);
        dialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A false flag means a normal resume: reset lastid to "0" and the end marker, empty the
        // list, push the empty list into oldItems, show the loading view and request the newest
        // page. A true flag was set just before opening a picture, video or web page, and this
        // resume only clears it, keeping the list and its scroll position.
        if (!SPUtils.getBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE")) {
            mChatDetailReq.setLastid("0");
            mEndLastId = false;
            mHistoryList.clear();
            Items items = new Items(mHistoryList);
            // oldItems is refreshed right after this call so it matches the now empty list before
            // refreshData fills it again.
            DiffCallback.create(oldItems, items, adapter);
            oldItems.clear();
            oldItems.addAll(items);
            showFirstLoadingView();
            refreshData();
        } else {
            SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", false);
        }
    }

    private void showFirstLoadingView() {
        llLoading.setVisibility(View.VISIBLE);
        ivLoading.setImageResource(R.drawable.common_loading_small);
        // The cast requires common_loading_small to be an animation-list drawable; any other
        // drawable type would throw ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();
        tvNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("加载中");
    }

    /**
     * Registers ChatDetailItem once with many binders and lets the class linker pick one per row.
     * Every binder gets callbacks that forward to this fragment's methods. Left binders get a head
     * listener with both click and long click, while right binders get IMultiHeadPicRightListener
     * with click only, so long-pressing one's own avatar starts no mention.
     */
    private void initAdapter() {
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(mLinearLayoutManager);
        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(ChatDetailItem.class)
                .to(new CDCenterTvViewBinder(),
                        new CDLeftTvViewBinder(new IMultiOnLongItemListener() {
                                                   @Override
                                                   public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                                       onMultiLongClick(view, itemDetail, position, type);
                                                   }
                                               }, new IMultiHeadPicListener() {
                                                   @Override
                                                   public void onClick(ChatDetailItem itemDetail) {
                                                       onMultiHeadClick(itemDetail);
                                                   }

                                                   @Override
                                                   public void onLongClick(ChatDetailItem itemDetail) {
                                                       onMultiLongHeadClick(itemDetail);
                                                   }
                                               }, new IMultiChooseListener() {
                                                   @Override
                                                   public void onChoose(ChatDetailItem item) {
                                                       doMultiChooseClick(item);
                                                   }
                                               }
                                , new IChatDetailShowImgListener() {
                            @Override
                            public void onShow(String imgUrl) {
                                doShowOnePic(imgUrl);
                            }
                        }
                                , new IChatDetailShowVoiceListener() {
                            @Override
                            public void onPlay(String url, IChatDetailShowStatusVoiceListener listener) {
                                doPlayVoice(url, listener);
                            }
                        }),
                        new CDLeftVideoViewBinder(new IChatDetailShowVideoListener() {
                            @Override
                            public void onShow(ChatVideoBean video) {
                                doShowVideo(video);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiHeadPicListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }

                            @Override
                            public void onLongClick(ChatDetailItem itemDetail) {
                                onMultiLongHeadClick(itemDetail);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }),
                        new CDLeftIvViewBinder(new IChatDetailShowImgListener() {
                            @Override
                            public void onShow(String imgUrl) {
                                doShowPic(imgUrl);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiHeadPicListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }

                            @Override
                            public void onLongClick(ChatDetailItem itemDetail) {
                                onMultiLongHeadClick(itemDetail);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }), new CDLeftArticleViewBinder(new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiHeadPicListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }

                            @Override
                            public void onLongClick(ChatDetailItem itemDetail) {
                                onMultiLongHeadClick(itemDetail);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }),
                        new CDLeftOfficialViewBinder(new IChatDetailShowCardListener() {
                            @Override
                            public void onShow(int cardVid) {
                                doShowOfficial(cardVid);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiHeadPicListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }

                            @Override
                            public void onLongClick(ChatDetailItem itemDetail) {
                                onMultiLongHeadClick(itemDetail);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }),
                        new CDLeftClockViewBinder(new IChatDetailShowClockListener() {
                            @Override
                            public void onShow(int cardId) {
                                doShowClock(cardId);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiHeadPicListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }

                            @Override
                            public void onLongClick(ChatDetailItem itemDetail) {
                                onMultiLongHeadClick(itemDetail);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }),

                        new CDLeftCardViewBinder(new IChatDetailShowCardListener() {
                            @Override
                            public void onShow(int cardVid) {
                                doShowCard(cardVid);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiHeadPicListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }

                            @Override
                            public void onLongClick(ChatDetailItem itemDetail) {
                                onMultiLongHeadClick(itemDetail);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }),
                        new CDLeftMetaViewBinder(new IChatDetailShowMetaListener() {
                            @Override
                            public void onShow(H5Bean h5Bean) {
                                doShowArticleMeta(h5Bean);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiHeadPicListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }

                            @Override
                            public void onLongClick(ChatDetailItem itemDetail) {
                                onMultiLongHeadClick(itemDetail);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }),

                        new CDLeftVoiceViewBinder(new IChatDetailShowVoiceListener() {
                            @Override
                            public void onPlay(String url, IChatDetailShowStatusVoiceListener listener) {
                                doPlayVoice(url, listener);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiHeadPicListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }

                            @Override
                            public void onLongClick(ChatDetailItem itemDetail) {
                                onMultiLongHeadClick(itemDetail);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }),
                        new CDRightTvViewBinder(new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IChatDetailShowImgListener() {
                            @Override
                            public void onShow(String imgUrl) {
                                doShowOnePic(imgUrl);
                            }
                        }, new IChatDetailShowVoiceListener() {
                            @Override
                            public void onPlay(String url, IChatDetailShowStatusVoiceListener listener) {
                                doPlayVoice(url, listener);
                            }
                        }, new ICiteVoiceListener() {
                            @Override
                            public void onStart(int chatId) {
                            }

                            @Override
                            public void onStop(int chatId) {
                            }
                        }, new IMultiHeadPicRightListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }
                        }),
                        new CDRightIvViewBinder(new IChatDetailShowImgListener() {
                            @Override
                            public void onShow(String imgUrl) {
                                doShowPic(imgUrl);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IMultiHeadPicRightListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }
                        }),

                        new CDRightVideoViewBinder(new IChatDetailShowVideoListener() {
                            @Override
                            public void onShow(ChatVideoBean video) {
                                doShowVideo(video);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IMultiHeadPicRightListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }
                        }),
                        new CDRightArticleViewBinder(new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IMultiHeadPicRightListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }
                        }),
                        new CDRightCardViewBinder(new IChatDetailShowCardListener() {
                            @Override
                            public void onShow(int cardVid) {
                                doShowCard(cardVid);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IMultiHeadPicRightListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }
                        }),
                        new CDRightOfficialViewBinder(new IChatDetailShowCardListener() {
                            @Override
                            public void onShow(int cardVid) {
                                doShowOfficial(cardVid);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IMultiHeadPicRightListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }
                        }),
                        new CDRightClockViewBinder(new IChatDetailShowClockListener() {
                            @Override
                            public void onShow(int cardId) {
                                doShowClock(cardId);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IMultiHeadPicRightListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }
                        }),

                        new CDRightMetaViewBinder(new IChatDetailShowMetaListener() {
                            @Override
                            public void onShow(H5Bean h5Bean) {
                                doShowArticleMeta(h5Bean);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IMultiHeadPicRightListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }
                        }),
                        new CDRightVoiceViewBinder(new IChatDetailShowVoiceListener() {
                            @Override
                            public void onPlay(String url, IChatDetailShowStatusVoiceListener listener) {
                                doPlayVoice(url, listener);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }, new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IMultiHeadPicRightListener() {
                            @Override
                            public void onClick(ChatDetailItem itemDetail) {
                                onMultiHeadClick(itemDetail);
                            }
                        }),
                        new CDOfficialArticleViewBinder(new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }),
                        new CDOfficialNoticeViewBinder(new IMultiChooseListener() {
                            @Override
                            public void onChoose(ChatDetailItem item) {
                                doMultiChooseClick(item);
                            }
                        }, new IMultiOnLongItemListener() {
                            @Override
                            public void setOnLongItem(View view, ChatDetailItem itemDetail, int position, int type) {
                                onMultiLongClick(view, itemDetail, position, type);
                            }
                        }),
                        new CDEmptyTvViewBinder()

                ).withClassLinker((position, item) -> {
                    if (1 == item.getPosition()) {
                        if (100 == item.getTyp() || 110 == item.getTyp()) {
                            return CDLeftTvViewBinder.class;
                        } else if (105 == item.getTyp()) {
                            return CDLeftMetaViewBinder.class;
                        } else if (104 == item.getTyp()) {
                            return CDLeftIvViewBinder.class;
                        } else if (103 == item.getTyp()) {
                            return CDLeftArticleViewBinder.class;
                        } else if (101 == item.getTyp()) {
                            return CDLeftVoiceViewBinder.class;
                        } else if (102 == item.getTyp()) {
                            return CDLeftCardViewBinder.class;
                        } else if (107 == item.getTyp()) {
                            return CDLeftClockViewBinder.class;
                        } else if (112 == item.getTyp()) {
                            return CDLeftOfficialViewBinder.class;
                        } else if (114 == item.getTyp()) {
                            return CDLeftVideoViewBinder.class;
                        } else {
                            return CDEmptyTvViewBinder.class;
                        }
                    } else if (3 == item.getPosition()) {
                        if (100 == item.getTyp() || 110 == item.getTyp()) {
                            return CDRightTvViewBinder.class;
                        } else if (105 == item.getTyp()) {
                            return CDRightMetaViewBinder.class;
                        } else if (104 == item.getTyp()) {
                            return CDRightIvViewBinder.class;
                        } else if (103 == item.getTyp()) {
                            return CDRightArticleViewBinder.class;
                        } else if (101 == item.getTyp()) {
                            return CDRightVoiceViewBinder.class;
                        } else if (107 == item.getTyp()) {
                            return CDRightClockViewBinder.class;
                        } else if (102 == item.getTyp()) {
                            return CDRightCardViewBinder.class;
                        } else if (112 == item.getTyp()) {
                            return CDRightOfficialViewBinder.class;
                        } else if (114 == item.getTyp()) {
                            return CDRightVideoViewBinder.class;
                        } else {
                            return CDEmptyTvViewBinder.class;
                        }
                    } else if (2 == item.getPosition()) {
                        return CDCenterTvViewBinder.class;
                    } else if (4 == item.getPosition()) {
                        return CDOfficialArticleViewBinder.class;
                    } else if (5 == item.getPosition()) {
                        return CDOfficialNoticeViewBinder.class;
                    } else {
                        return CDEmptyTvViewBinder.class;
                    }
                }
        );
        recycleView.setAdapter(adapter);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setBackgroundColor(getResources().getColor(R.color.c_F4F4F4));
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // showTopView(true) is asked for on every downward delta, but it changes
                // visibility only when mShowTop differs, so most calls do nothing.
                if (dy >= 0) {// 表示手指向上滚动
                    showTopView(true);
                }
                // Once the sum climbs back to 0 or above the list is treated as back at the
                // bottom, so the banner count is zeroed and the banner hidden. Example: -400
                // followed by +450 gives 50, which hides it.
                mScrollY += dy;
                if (mScrollY >= 0) {
                    NewMsgSize = 0;
                    hideNewMsg();
                    return;
                }
            }
        });
    }

    private void doShowVideo(ChatVideoBean video) {
        // Set so that returning from the video screen does not trigger the full reload in
        // onResume.
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
        if (getActivity() != null) {
            getActivity().isFinishing();
        }
    }

    private void doShowClock(int chatId) {

    }

    /**
     * Rows with an empty sender id are ignored. Otherwise a member carrying only the id and name
     * is built, isAt is set, and ChatActivity receives it to insert a mention.
     */
    private void onMultiLongHeadClick(ChatDetailItem itemDetail) {
        if (!TextUtils.isEmpty(itemDetail.getId())) {
            isAt = true;
            mChooseAt = new GroupDetailInfoResp.UListBean();
            mChooseAt.setId(itemDetail.getId());
            mChooseAt.setName(itemDetail.getName());
            if (getActivity() != null) {
                ((ChatActivity) getActivity()).dealAtData(mChooseAt);
            }
        }
    }

    private void doShowOfficial(int cardId) {

    }

    /**
     * Toggles one row in mChatIdList. Rows with a non-zero chat_id are matched by chat_id among
     * resourceId 1 entries, the others by sendId among resourceId 2 entries; a match is removed
     * and a miss is added. Example: tapping a row with chat_id 57 twice adds then removes the
     * entry (57, 1). An empty list simply takes the add path.
     */
    private void doMultiChooseClick(ChatDetailItem item) {
        if (mChatIdList.size() > 0) {
            boolean isContain = false;
            int isIndex = -1;
            if (0 != item.getChat_id()) {//有chat_id
                for (int i = 0; i < mChatIdList.size(); i++) {
                    StringItem stringItem = mChatIdList.get(i);
                    if (1 == stringItem.getResourceId() && stringItem.getId() == item.getChat_id()) {
                        isContain = true;
                        isIndex = i;
                        break;
                    }
                }
            } else {//无chat_id，按sendId识别
                for (int i = 0; i < mChatIdList.size(); i++) {
                    StringItem stringItem = mChatIdList.get(i);
                    if (2 == stringItem.getResourceId() && stringItem.getName().equals(item.getSendId())) {
                        isContain = true;
                        isIndex = i;
                        break;
                    }
                }
            }

            if (isContain) {
                mChatIdList.remove(isIndex);
            } else {
                if (0 != item.getChat_id()) {//有chat_id
                    mChatIdList.add(new StringItem(item.getChat_id(), 1));
                } else {//无chat_id，按sendId记录
                    StringItem item1 = new StringItem(item.getSendId());
                    item1.setResourceId(2);
                    mChatIdList.add(item1);
                }
            }
        } else {
            if (0 != item.getChat_id()) {//有chat_id
                mChatIdList.add(new StringItem(item.getChat_id(), 1));
            } else {//无chat_id，按sendId记录
                StringItem item1 = new StringItem(item.getSendId());
                item1.setResourceId(2);
                mChatIdList.add(item1);
            }
        }
        lg.d("chatTest", "mChatIdList.size = " + mChatIdList.size());
    }

    /**
     * Taps on an avatar are ignored while its row shows a checkbox. Otherwise the sender id is
     * parsed as an integer, and Integer.valueOf throws NumberFormatException for an id that is not
     * numeric.
     */
    private void onMultiHeadClick(ChatDetailItem itemDetail) {
        if (getActivity() != null && !itemDetail.isShowChoose()) {
            doGetCardInfoHttp(Integer.valueOf(itemDetail.getId()));
        }
    }

    private void loadTopRecycleView() {//通过顶部的高度来判断是否要去掉
        View view = mLinearLayoutManager.findViewByPosition(0);
        if (view != null) {
            int viewGroupHeight = view.getHeight();
            if (viewGroupHeight > 70) {//说明第一项是高度是有效值
                showTopViewPosition(0);
            } else {
                View view2 = mLinearLayoutManager.findViewByPosition(1);
                viewGroupHeight = view2.getHeight();
                if (viewGroupHeight > 70) {
                    showTopViewPosition(1);
                } else {
                    View view3 = mLinearLayoutManager.findViewByPosition(2);
                    viewGroupHeight = view3.getHeight();
                    if (viewGroupHeight > 70) {
                        showTopViewPosition(2);
                    }
                }
            }
        } else {
            lg.d("addSpaceUrl", " view ==null");
        }
    }

    private void showTopViewPosition(int i) {
        if (mLinearLayoutManager.findFirstVisibleItemPosition() <= i) {
            showTopView(false);//不显示
        } else {
            showTopView(true);
        }
    }

    private void onMultiLongClick(View view, ChatDetailItem itemDetail, int position, int type) {
        if (getActivity() != null) {
            if (chatLongDialog != null) {
                chatLongDialog = null;
            }
            // The menu entries come from BaseConstants.getChatLongClickList for this typ, class
            // type and isGroup, are positioned around the pressed view by ChatLongStyleUtil, and
            // are passed to the dialog as one JSON string. The ids handled below are the entry ids
            // it returns.
            chatLongDialog = ChatMultiLongDialog.newInstance(JSON.toJSONString(ChatLongStyleUtil.createTransferView(view, position, BaseConstants.getChatLongClickList(type, isGroup, itemDetail, mChatDetailReq.getClass_type()), type)));
            chatLongDialog.setListener(new IChatMultiLongListener() {
                @Override
                public void onClick(StringItem item) {
                    switch (item.getId()) {
                        case 1://转发
                            // Text (typ 100) and link (typ 105) rows first send their text or URL
                            // to doClipboardArticle. On success the returned URL replaces the
                            // row's own field before the forward dialog opens; on error the dialog
                            // opens with the original value. An empty value or a finishing
                            // activity opens no dialog at all.
                            if (100 == type || 105 == type) {
                                String url = "";
                                if (100 == type) {
                                    url = itemDetail.getTxt();
                                } else if (105 == type) {
                                    url = itemDetail.getUrl();
                                }
                                if (!TextUtils.isEmpty(url) && getActivity() != null && !getActivity().isFinishing()) {
                                    ChatHttp.getInstance().doClipboardArticle(getActivity(), url, new IHttpListener() {
                                        @Override
                                        public void onSuccess(String msg) {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                ArticleClipboardItem data = JSONObject.parseObject(msg, ArticleClipboardItem.class);
                                                if (100 == type) {
                                                    // This writes into the row object that the list also
                                                    // holds, not into a copy.
                                                    itemDetail.setTxt(data.getUrl());
                                                } else if (105 == type) {
                                                    itemDetail.setUrl(data.getUrl());
                                                }
                                                doTransferDialog(itemDetail, type);//显示转发弹框
                                            }
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                doTransferDialog(itemDetail, type);//显示转发弹框
                                            }
                                        }
                                    });
                                }
                            } else {
                                doTransferDialog(itemDetail, type);//显示转发弹框
                            }
                            break;
                        case 2://复制
                            // Copies only non-empty text, so image, card or voice rows with no txt
                            // copy nothing and show no toast.
                            if (!TextUtils.isEmpty(itemDetail.getTxt())) {
                                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Label", itemDetail.getTxt());
                                clipboard.setPrimaryClip(clip);
                                showToast(getActivity(), "复制成功");
                            }
                            break;
                        case 3://置顶
                            doGroupTopDialog(itemDetail, type);
                            break;
                        case 4://多选
                            // Enters selection mode with the pressed row already chosen, then
                            // registers a handler with the base class. Its chooseItem asks for
                            // confirmation and either deletes every selected row or, with nothing
                            // selected, shows a toast.
                            showMultiChooseView(true, itemDetail);
                            setChooseListener(new IMultiChatChooseListener() {
                                @Override
                                public void chooseItem(StringItem stringItem) {
                                    doDelConfirmDialog(new IHttpSuccessListener() {
                                        @Override
                                        public void onHttpSuccess() {
                                            if (mChatIdList.size() > 0) {
                                                doDelChatInfoHttp();
                                            } else {
                                                ToastUtils.show(getActivity(), "请至少选择一条记录删除");
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        case 5://撤回
                            // Revokes by chat_id. On success the first row with that chat_id is
                            // replaced in place by a centre row (position 2, sys_type 21000) that
                            // keeps the original chatTime and the current user's id. The whole
                            // list is then copied into oldItems and redrawn.
                            ChatInfoOperateReq req = new ChatInfoOperateReq(mChatDetailReq.getId(), mChatDetailReq.getClass_type(), String.valueOf(itemDetail.getChat_id()));
                            GroupHttp.getInstance().doRevokeChatInfo(getActivity(), req, new IHttpListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    for (int i = 0; i < mHistoryList.size(); i++) {
                                        if (mHistoryList.get(i).getChat_id() == itemDetail.getChat_id()) {
                                            ChatDetailItem cItem = new ChatDetailItem();
                                            cItem.setChatTime(mHistoryList.get(i).getChatTime());
                                            cItem.setSys_type(21000);
                                            cItem.setId(SPUtils.get(BaseApps.getInstance(), "ID"));
                                            cItem.setTxt("撤回了一条消息");
                                            cItem.setPosition(2);
                                            mHistoryList.remove(i);
                                            mHistoryList.add(i, cItem);
                                            break;
                                        }
                                    }
                                    Items items = new Items(mHistoryList);
                                    oldItems.clear();
                                    oldItems.addAll(items);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(String msg) {
                                    showToast(getActivity(), msg);
                                }
                            });
                            break;
                        case 6://删除
                            // Toggles this row into mChatIdList and deletes it. This relies on the
                            // row not already being selected, because the toggle would remove an
                            // existing entry instead.
                            doDelConfirmDialog(new IHttpSuccessListener() {
                                @Override
                                public void onHttpSuccess() {
                                    doMultiChooseClick(itemDetail);
                                    doDelChatInfoHttp();
                                }
                            });
                            break;
                        case 7://引用
                            Intent intent = new Intent("showCite");
                            // Voice rows store their clip in audioUrl, so it is copied into the
                            // audio field before the row is serialized. The whole row travels as
                            // JSON in a local "showCite" broadcast.
                            if (101 == type && !TextUtils.isEmpty(itemDetail.getAudioUrl())) {//表明是普通语音
                                itemDetail.setAudio(itemDetail.getAudioUrl());
                            }
                            intent.putExtra("cite", JSON.toJSONString(itemDetail));
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            break;
                    }
                }
            });
            chatLongDialog.show(getParentFragmentManager(), "chatLongDialog");
        }
    }

    /**
     * The listener fires only when CommonDialogUtil reports onSuccess for the confirm button; the
     * cancel path reaches onError, which does nothing.
     */
    private void doDelConfirmDialog(IHttpSuccessListener listener) {
        if (getActivity() != null) {
            CommonDialogUtil.getInstance().show(getActivity(), "确定删除？", "取消", "确认", R.color.c_E43037, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    listener.onHttpSuccess();
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    /**
     * Collects the chat_ids of resourceId 1 entries as a comma list. When there are none, every
     * selection is a local sendId, and matching rows are removed locally with no request.
     * Otherwise one request deletes the ids, and on success every selected row is removed by
     * chat_id or sendId. Example: selections 12 and 57 build "12,57," and the trailing comma is
     * cut to "12,57".
     */
    private void doDelChatInfoHttp() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mChatIdList.size() > 0) {
            for (int i = 0; i < mChatIdList.size(); i++) {
                StringItem item = mChatIdList.get(i);
                if (1 == item.getResourceId()) {//针对有chat_id
                    stringBuilder.append(item.getId()).append(",");
                }
            }
        }

        if (TextUtils.isEmpty(stringBuilder.toString())) {//针对没有chat_id
            for (int j = 0; j < mChatIdList.size(); j++) {
                StringItem item = mChatIdList.get(j);
                String sendId = item.getName();
                // Walks backward so removing index k does not shift rows that are still to be
                // checked.
                for (int k = mHistoryList.size() - 1; k >= 0; k--) {
                    ChatDetailItem cItem = mHistoryList.get(k);
                    if (!TextUtils.isEmpty(cItem.getSendId())) {
                        if (sendId.equals(cItem.getSendId())) {
                            mHistoryList.remove(k);
                        }
                    }
                }
            }
            // Leaving selection mode clears mChatIdList and copies mHistoryList into oldItems,
            // which is the step that makes the removed rows disappear from the screen.
            showMultiChooseView(false, null);
        } else {
            lg.d("chatTest", "stringBuilder.toString() = " + stringBuilder.toString());
            String chatId = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
            lg.d("chatTest", "chatId = " + chatId);
            ChatInfoOperateReq req = new ChatInfoOperateReq(mChatDetailReq.getId(), mChatDetailReq.getClass_type(), chatId);
            GroupHttp.getInstance().doDelChatInfoList(getActivity(), req, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    // Rows with no chat_id are removed here too, but only after the server accepts
                    // the chat_id part of the selection.
                    isMultiChoose = false;
                    for (int j = 0; j < mChatIdList.size(); j++) {
                        StringItem item = mChatIdList.get(j);
                        if (1 == item.getResourceId()) {//针对有chat_id
                            for (int k = mHistoryList.size() - 1; k >= 0; k--) {
                                ChatDetailItem cItem = mHistoryList.get(k);
                                if (item.getId() == cItem.getChat_id()) {
                                    mHistoryList.remove(k);
                                }
                            }
                        } else {//针对没有chat_id
                            String sendId = item.getName();
                            for (int k = mHistoryList.size() - 1; k >= 0; k--) {
                                ChatDetailItem cItem = mHistoryList.get(k);
                                if (!TextUtils.isEmpty(cItem.getSendId())) {
                                    if (sendId.equals(cItem.getSendId())) {
                                        mHistoryList.remove(k);
                                    }
                                }
                            }
                        }
                    }
                    showMultiChooseView(false, null);
                }

                @Override
                public void onError(String msg) {
                    showToast(getActivity(), msg);
                }
            });
        }
    }

    /**
     * Showing draws checkboxes, hides the keyboard panel and hides the invite bar if it was up.
     * Hiding first clears mChatIdList so notifyChooseShowData(false) resets every chosen flag,
     * then restores the keyboard panel, hides rvMulti and brings back the invite bar.
     */
    private void showMultiChooseView(boolean isShow, ChatDetailItem item) {
        if (isShow) {
            notifyChooseShowData(true, item);
            keyboardStatus(false);
            isMultiChoose = true;
            if (mIsShowInvite) {
                llInviteMsg.setVisibility(View.GONE);
            }
        } else {
            mChatIdList.clear();
            notifyChooseShowData(false, null);
            isMultiChoose = false;
            keyboardStatus(true);
            rvMulti.setVisibility(View.GONE);
            if (mIsShowInvite) {
                llInviteMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void keyboardStatus(boolean isShow) {
        if (getActivity() != null) {
            ((ChatActivity) getActivity()).setKeyBoardFragmentShow(isShow);
        }
    }

    /**
     * Rebuilds the adapter list with checkboxes shown or hidden. With a long-pressed item,
     * matching rows are pre-chosen by chat_id when the item has no sendId, or by sendId otherwise.
     * Without one, every choice is cleared. The shown list is rebuilt even when mHistoryList is
     * empty while rows are still shown, so deleting every row clears them.
     */
    private void notifyChooseShowData(boolean isShow, ChatDetailItem item) {
        if (mHistoryList.size() > 0 || oldItems.size() > 0) {
            mHistoryTempList.clear();
            if (item != null) {//说明是通过长按进行多选的
                if (TextUtils.isEmpty(item.getSendId())) {//按chat_id匹配
                    for (int i = 0; i < mHistoryList.size(); i++) {
                        ChatDetailItem cItem = mHistoryList.get(i);
                        // Rows with chat_id 0 are excluded, so a chat_id match never selects rows
                        // that the server has not confirmed yet.
                        if (0 != cItem.getChat_id() && cItem.getChat_id() == item.getChat_id()) {
                            cItem.setChosen(true);
                            // For each matching row the pressed item itself is recorded, not the
                            // matching row, so the selection entry uses the pressed item's chat_id
                            // or sendId.
                            doMultiChooseClick(item);
                        }
                        cItem.setShowChoose(isShow);
                        mHistoryTempList.add(cItem);
                    }
                } else {//按sendId匹配
                    for (int j = 0; j < mHistoryList.size(); j++) {
                        ChatDetailItem cItem = mHistoryList.get(j);
                        if (!TextUtils.isEmpty(cItem.getSendId())) {
                            if (cItem.getSendId().equals(item.getSendId())) {
                                cItem.setChosen(true);
                                doMultiChooseClick(item);
                            }
                        }
                        cItem.setShowChoose(isShow);
                        mHistoryTempList.add(cItem);
                    }
                }
            } else {
                for (int k = 0; k < mHistoryList.size(); k++) {
                    ChatDetailItem item1 = mHistoryList.get(k);
                    item1.setShowChoose(isShow);
                    item1.setChosen(false);
                    mHistoryTempList.add(item1);
                }
            }
            Items items = new Items(mHistoryTempList);
            oldItems.clear();
            oldItems.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when the back press was used to leave selection mode, and false so the caller
     * handles it normally otherwise.
     */
    public boolean onBackChooseStep() {
        if (isMultiChoose) {
            showMultiChooseView(false, null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps a long-press menu from being left attached while the fragment is
        // paused.
        if (chatLongDialog != null) {
            chatLongDialog.dismiss();
            chatLongDialog = null;
        }
    }

    /**
     * Opens the group picker, and on a confirmed non-empty group id builds the pinned payload from
     * this row and sends it. The type is stored in the payload so dealTopMsgData can choose a
     * layout later. Types 102 and 112 fill the same card fields; 103 uses the first article only
     * if the list is non-empty; other types send the type alone. sendStatus runs on both outcomes.
     */
    private void doGroupTopDialog(ChatDetailItem itemDetail, int type) {
        TopGroupMessageDialog topGroupMessageDialog = TopGroupMessageDialog.newInstance("2");
        topGroupMessageDialog.show(getParentFragmentManager(), "shareDialog");
        topGroupMessageDialog.setListener(new IChooseGroupTopListener() {
            @Override
            public void onConfirm(String groupId) {
                if (!TextUtils.isEmpty(groupId)) {
                    TopGroupMsgReq req = new TopGroupMsgReq();
                    req.setGroup_id(groupId);
                    ArticleClipboardItem topItem = new ArticleClipboardItem();
                    topItem.setType(type);
                    if (100 == type) {
                        topItem.setTitle(itemDetail.getTxt());
                    } else if (102 == type) {
                        topItem.setTitle(itemDetail.getCard_name());
                        topItem.setDesc(itemDetail.getCard_brand());
                        topItem.setCover(itemDetail.getCard_avatar());
                        topItem.setCard_vid(itemDetail.getCard_vid());
                    }
                    if (103 == type) {
                        List<ChatDetailItem.ArticleItem> list = itemDetail.getList();
                        if (list.size() > 0) {
                            topItem.setTitle(list.get(0).getArticle_title());
                            topItem.setDesc(list.get(0).getArticle_desc());
                            topItem.setCover(list.get(0).getArticle_pic());
                            topItem.setCard_vid(list.get(0).getArticle_id());
                        }
                    }
                    if (105 == type) {
                        topItem.setTitle(itemDetail.getTitle());
                        topItem.setDesc(itemDetail.getDescription());
                        // An empty cover is left unset rather than stored as an empty string.
                        if (!TextUtils.isEmpty(itemDetail.getCover())) {
                            topItem.setCover(itemDetail.getCover());
                        }
                        topItem.setUrl(itemDetail.getUrl());
                    }
                    if (112 == type) {
                        topItem.setTitle(itemDetail.getCard_name());
                        topItem.setDesc(itemDetail.getCard_brand());
                        topItem.setCover(itemDetail.getCard_avatar());
                        topItem.setCard_vid(itemDetail.getCard_vid());
                    }

                    req.setTop_message(JSON.toJSONString(topItem));
                    doSendTopGroupHttp(req, new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            if (topGroupMessageDialog != null) {
                                topGroupMessageDialog.sendStatus();
                            }
                            showToast(getActivity(), "发送成功");
                        }

                        @Override
                        public void onError(String msg) {
                            if (topGroupMessageDialog != null) {
                                topGroupMessageDialog.sendStatus();
                            }
                            showToast(getActivity(), "发送失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * On success this calls onResume directly, which reloads history and the top bar from lastid
     * "0" unless the resume flag is set, before passing the result on.
     */
    private void doSendTopGroupHttp(TopGroupMsgReq req, IHttpListener listener) {
        GroupHttp.getInstance().doTopGroupMsg(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                onResume();
                listener.onSuccess(msg);
            }

            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }
        });
    }

    /**
     * isMore 1 starts a fresh request carrying only the class type; otherwise the first chosen
     * target is used as the base request and changed in place, and an empty choice returns without
     * sending. The content is filled by typ, the chosen targets' toids are joined, and
     * ChatActivity.doSendClipboardArticle sends it. sendStatus runs on both outcomes.
     */
    private void doTransferDialog(ChatDetailItem itemDetail, int type) {
        ShareArticleMetaDialogFragment dialogFragment = ShareArticleMetaDialogFragment.newInstance("2");
        dialogFragment.show(getParentFragmentManager(), "shareDialog");
        dialogFragment.setListener(new IChooseArticleMetaListener() {
            @Override
            public void onConfirm(List<ChatDetailListReq> chooseBeen, int isMore, int classType) {
                ChatDetailListReq req;
                if (1 == isMore) {
                    req = new ChatDetailListReq();
                    req.setClass_type(String.valueOf(classType));
                } else {
                    if (chooseBeen == null || chooseBeen.size() <= 0) {
                        return;
                    }
                    req = chooseBeen.get(0);
                }

                if (100 == type) {
                    req.setContent(itemDetail.getTxt());
                } else if (101 == type) {
                    req.setContent(itemDetail.getAudioUrl());
                    req.setDuration(itemDetail.getDuration());
                } else if (102 == type || 112 == type) {
                    req.setCard_avatar(itemDetail.getCard_avatar());
                    req.setCard_brand(itemDetail.getCard_brand());
                    req.setCard_id(String.valueOf(itemDetail.getCard_id()));
                    req.setCard_name(itemDetail.getCard_name());
                    req.setCard_vid(itemDetail.getCard_vid());
                } else if (103 == type) {
                    List<ChatDetailItem.ArticleItem> items = itemDetail.getList();
                    List<ChatDetailItem.ArticleItem> itemTemps = new ArrayList<>();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            ChatDetailItem.ArticleItem item = items.get(i);
                            // Each article's vid is set to the current user's id on the row's own
                            // article objects, so the list's rows carry the change as well.
                            item.setVid(SPUtils.get(BaseApps.getInstance(), "ID"));
                            itemTemps.add(item);
                        }
                    }

                    req.setArticle(JSON.toJSONString(itemTemps));
                } else if (104 == type) {
                    req.setFile(itemDetail.getImg());
                    req.setImg_w(itemDetail.getWidth());
                    req.setImg_h(itemDetail.getHeight());
                } else if (105 == type) {
                    ArticleClipboardItem articleClipboardItem = new ArticleClipboardItem();
                    if (!TextUtils.isEmpty(itemDetail.getCover())) {
                        articleClipboardItem.setCover(itemDetail.getCover());
                    }
                    articleClipboardItem.setDescription(itemDetail.getDescription());
                    articleClipboardItem.setTitle(itemDetail.getTitle());
                    articleClipboardItem.setUrl(itemDetail.getUrl());
                    req.setContent(JSON.toJSONString(articleClipboardItem));
                } else if (114 == type) {
                    ChatVideoBean videoBean = new ChatVideoBean();
                    videoBean.setVideo_title(itemDetail.getVideo_title());
                    videoBean.setVideo_bid(itemDetail.getVideo_bid());
                    videoBean.setVideo_pid(itemDetail.getVideo_pid());
                    videoBean.setVideo_id(itemDetail.getVideo_id());
                    videoBean.setVideo_cover(itemDetail.getVideo_cover());
                    req.setContent(JSON.toJSONString(videoBean));
                } else if (107 == type) {
                    LocationBean locationBean = new LocationBean();
                    locationBean.setAddress(itemDetail.getAddress());
                    locationBean.setClockTime(itemDetail.getClockTime());
                    locationBean.setLatitude(itemDetail.getLatitude());
                    locationBean.setLongitude(itemDetail.getLongitude());
                    locationBean.setRemark(itemDetail.getRemark());
                    req.setContent(JSON.toJSONString(locationBean));
                }
                if (chooseBeen != null && chooseBeen.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder stringGroupBuilder = new StringBuilder();
                    List<String> temp = new ArrayList<>();
                    for (int i = 0; i < chooseBeen.size(); i++) {
                        // In the single-target path req is the first target, so this class type
                        // check reads that target's class type.
                        if ("1002".equals(req.getClass_type())) {
                            stringGroupBuilder.append(chooseBeen.get(i).getId()).append(",");
                        }
                        temp.add(chooseBeen.get(i).getToid());
                        stringBuilder.append(chooseBeen.get(i).getToid()).append(",");
                    }
                    // Drops the trailing comma. Example: toids "7" and "9" build "7,9," and become
                    // "7,9". For class type "1002" the ids are joined the same way into id.
                    String radio = stringBuilder.substring(0, stringBuilder.toString().length() - 1);
                    req.setToid(radio);
                    if ("1002".equals(req.getClass_type())) {
                        req.setId(stringGroupBuilder.substring(0, stringGroupBuilder.toString().length() - 1));
                    }
                }
                req.setType(String.valueOf(type));
                req.setBatchBbGroup(isMore);
                ((ChatActivity) getActivity()).doSendClipboardArticle(req, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (dialogFragment != null) {
                            dialogFragment.sendStatus();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (dialogFragment != null) {
                            dialogFragment.sendStatus();
                        }
                    }
                });
            }
        });
    }

    private void doShowArticleMeta(H5Bean h5Bean) {
        // Set so returning from the web page skips the reload in onResume.
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
        JumpActivityUtil.startActivityNoFinishExtra(getActivity(), PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One player shared by every voice row. playVideo resets it before each new source, so
     * starting a clip cuts off any clip still playing.
     */
    private MediaPlayer mp = new MediaPlayer();

    /**
     * Tapping the clip that is playing stops its animation, clears mLastPlayUrl and stops the
     * player. Tapping another clip stops the previous row's animation, makes the new row's
     * listener current and starts preparing. Example: tap A, then B: A's row gets onStop(A), and
     * if A finishes preparing later onPrepared skips it because mLastPlayUrl is B.
     */
    private void doPlayVoice(String url, IChatDetailShowStatusVoiceListener voiceStatusListener) {
        if (!TextUtils.isEmpty(mLastPlayUrl) && mLastPlayUrl.equals(url)) {
            if (mLastVoiceStatusListener != null) {
                mLastVoiceStatusListener.onStop(url);
            }
            //停止动画和声音
            mLastPlayUrl = null;
            try {
                stopVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mLastVoiceStatusListener != null) {
                mLastVoiceStatusListener.onStop(mLastPlayUrl);
            }
            try {
                // The listener is swapped before playVideo, so if playVideo throws for a null or
                // bad source the new row is current while mLastPlayUrl keeps its old value.
                mLastVoiceStatusListener = voiceStatusListener;
                if (mp != null) {
                    playVideo(url);
                }
                // onPrepared runs later through a callback, by which time mLastPlayUrl already
                // holds url, so the guard in playVideo lets this clip start.
                mLastPlayUrl = url;
                // The completion listener is set again on every play and captures this url. On
                // completion it plays a short stop sound, stops the row animation and clears both
                // fields, so the next tap on the same row plays again.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        MediaPlayerHelper.getInstance(BaseApps.getInstance()).play(R.raw.audio_voice_stoped);
                        if (mLastVoiceStatusListener != null) {
                            mLastVoiceStatusListener.onStop(url);
                        }
                        mLastVoiceStatusListener = null;
                        mLastPlayUrl = null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Throws for a null path. Any error from reset, setDataSource or prepareAsync is logged and
     * rethrown so doPlayVoice can catch it.
     */
    public void playVideo(String filePath) throws Exception {
        if (filePath == null) {
            throw new Exception("filePath不能为null!");
        }
        try {
            // reset() returns the player to the idle state that setDataSource requires.
            // prepareAsync() returns at once, and playback starts when the source is ready.
            mp.reset();
            mp.setDataSource(filePath);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Drops a source that finished preparing after the user moved to another clip
                    // or stopped playback.
                    if (!filePath.equals(mLastPlayUrl)) {
                        return;
                    }
                    player.start();
                    if (mLastVoiceStatusListener != null) {
                        mLastVoiceStatusListener.onStart();
                    }
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w("ChatDetailFragment", "play(String)时出错了！", e);
            throw e;
        }
    }

    /**
     * 停止当前正在播放的音频
     */
    public void stopVideo() throws Exception {
        try {
            // MediaPlayer.stop throws IllegalStateException in states such as idle after reset;
            // the exception is logged and rethrown to doPlayVoice, which prints it.
            mp.stop();
        } catch (Exception e) {
            Log.w("ChatDetailFragment", "stop()时出错了！", e);
            throw e;
        }
    }

    /**
     * 释放资源
     */
    public void releaseVideo() {
        try {
            // After release the shared player cannot be used again, so any later playVideo on it
            // fails.
            mp.release();
        } catch (Exception e) {
            Log.w("ChatDetailFragment", "release()时出错了！", e);
        }
    }

    /**
     * Checks the activity before the request and again in both callbacks, because the response can
     * arrive after the screen has closed. On success the raw response is passed unchanged as
     * "memberInfo" to GroupAddSingleActivity.
     */
    private void doGetCardInfoHttp(int cardVid) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ChatHttp.getInstance().doChatCardInfo(getActivity(), String.valueOf(cardVid), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        JumpActivityUtil.startActivityNoFinishExtra(getActivity(), GroupAddSingleActivity.class, "memberInfo", msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showToast(getActivity(), msg);
                    }
                }
            });
        }
    }

    private void doShowPic(String imgUrl) {
        // Collects every typ 104 image from the adapter's items in list order, and the start index
        // is the position of the tapped URL among them. Example: images a, b and c with b tapped
        // give index 1; when a URL appears twice the later copy wins. With no image rows nothing
        // opens.
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
        List<?> objects = adapter.getItems();
        List<String> newImgList = new ArrayList<>();
        int selectedPosition = 0;
        if (objects.size() > 0) {
            for (int i = 0; i < objects.size(); i++) {
                // The cast holds because ChatDetailItem is the only class registered with the
                // adapter.
                ChatDetailItem item = (ChatDetailItem) objects.get(i);
                if (104 == item.getTyp()) {
                    newImgList.add(item.getImg());
                    if (imgUrl.equals(item.getImg())) {
                        selectedPosition = newImgList.size() - 1;
                    }
                }
            }
        }
        if (newImgList.size() > 0) {
            ((ChatActivity) getActivity()).closeKeyboard();
            ((ChatActivity) getActivity()).showPic(newImgList, selectedPosition);
        }
    }

    private void doShowOnePic(String imgUrl) {
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
        // An empty URL opens nothing, but the resume flag is already set at that point.
        if (!TextUtils.isEmpty(imgUrl)) {
            List<String> list = new ArrayList<>();
            list.add(imgUrl);
            ((ChatActivity) getActivity()).closeKeyboard();
            ((ChatActivity) getActivity()).showPic(list, 0);
        }
    }

    /**
     * Set when a response returns the same lastid that was sent, meaning there are no older pages.
     * Later refreshes then skip the request and only report success; onResume resets it.
     */
    private boolean mEndLastId;
    /**
     * Passed to doHistoryList by refreshData and set through setNet_type; reloadData uses its own
     * parameter instead.
     */
    private int net_type = 0;

    /**
     * Loads the page before mChatDetailReq's lastid and merges it at the top. An illegal flag
     * shows ChatActivity's dialog and merges nothing. Otherwise the group info is cached under
     * "CHAT_GROUP_INFO", an unchanged lastid marks the end, and a new page is merged before lastid
     * advances, so isFirst is still computed from "0". The top bar is redrawn only when pageNum is
     * 1.
     */
    @Override
    protected void refreshData() {
        if (!mEndLastId) {
            ChatHttp.getInstance().doHistoryList(getActivity(), mChatDetailReq, net_type, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    ChatDetailResp data = JSONObject.parseObject(msg, ChatDetailResp.class);
                    if (data.getInfo() != null && 1 == data.getInfo().getIs_illegal()) {
                        if (getActivity() != null) {
                            ((ChatActivity) getActivity()).showIllegalDialog(data.getInfo().getIllegal_msg());
                        }
                        loadUpDataSuccess(data.getList().size());
                        if (networkListener != null) {
                            networkListener.onNetworkSuccess();
                        }
                    } else {
                        SPUtils.put(BaseApps.getInstance(), "CHAT_GROUP_INFO", JSON.toJSONString(data.getInfo()));
                        // Example: a request with lastid "40" whose response also reports 40 has
                        // reached the oldest message.
                        if (mChatDetailReq.getLastid().equals(String.valueOf(data.getLastid()))) {//表明已经获取到最后一条数据
                            mEndLastId = true;
                            loadUpDataSuccess(0);
                            if (networkListener != null) {
                                networkListener.onNetworkSuccess();
                            }
                        } else {
                            mEndLastId = false;
                            if ("0".equals(mChatDetailReq.getLastid()) && "1002".equals(mChatDetailReq.getClass_type())) {//表明是首次加载
                                if (getActivity() != null) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // Names longer than six characters are cut to six plus an
                                    // ellipsis. Example: an eight-character name with 25 members
                                    // shows the first six characters, the ellipsis and "(25)".
                                    if (data.getInfo().getName().length() > 6) {
                                        stringBuilder.append(data.getInfo().getName().substring(0, 6)).append("…");
                                    } else {
                                        stringBuilder.append(data.getInfo().getName());
                                    }
                                    stringBuilder.append("(" + data.getInfo().getCurrent_peoples() + ")");
                                    ((ChatActivity) getActivity()).showTitle(stringBuilder.toString());
                                }
                            }
                            dealHistoryData(data.getList(), true, "0".equals(mChatDetailReq.getLastid()), false);
                            // The recommended article is fetched only on the first page of class
                            // type "1002" when group_bid is not "0".
                            if ("0".equals(mChatDetailReq.getLastid()) && !"0".equals(mChatDetailReq.getGroup_bid()) && "1002".equals(mChatDetailReq.getClass_type())) {
                                doRecommend();
                            }

                            mChatDetailReq.setLastid(String.valueOf(data.getLastid()));
                        }
                        if (data.getInfo() != null) {
                            // pageNum comes from the base class; only its first page redraws the
                            // pinned bar, while later pages just ask showTopView to show it.
                            if (1 == pageNum) {
                                dealTopMsgData(data.getInfo());
                            } else {
                                showTopView(true);
                            }
                        } else {
                            rlTop.setVisibility(View.GONE);
                            mShowTop = false;
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    loadDataFail();
                    if (networkListener != null) {
                        networkListener.onNetworkError(msg);
                    }
                }
            });
        } else {
            loadUpDataSuccess(0);
            if (networkListener != null) {
                networkListener.onNetworkSuccess();
            }
        }
    }

    /**
     * Same flow as refreshData but with the network type passed in and not stored. Differences:
     * the group name is never shortened, the top bar is updated only when a new page arrived, and
     * networkListener hears success once after any successful response.
     */
    public void reloadData(int net_type) {
        if (!mEndLastId) {
            ChatHttp.getInstance().doHistoryList(getActivity(), mChatDetailReq, net_type, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    ChatDetailResp data = JSONObject.parseObject(msg, ChatDetailResp.class);
                    if (data.getInfo() != null && 1 == data.getInfo().getIs_illegal()) {
                        if (getActivity() != null) {
                            ((ChatActivity) getActivity()).showIllegalDialog(data.getInfo().getIllegal_msg());
                        }
                        loadUpDataSuccess(data.getList().size());
                    } else {
                        SPUtils.put(BaseApps.getInstance(), "CHAT_GROUP_INFO", JSON.toJSONString(data.getInfo()));
                        if (mChatDetailReq.getLastid().equals(String.valueOf(data.getLastid()))) {//表明已经获取到最后一条数据
                            mEndLastId = true;
                            loadUpDataSuccess(0);
                        } else {
                            mEndLastId = false;
                            if ("0".equals(mChatDetailReq.getLastid()) && "1002".equals(mChatDetailReq.getClass_type())) {//表明是首次加载
                                if (getActivity() != null) {
                                    ((ChatActivity) getActivity()).showTitle(data.getInfo().getName() + "(" + data.getInfo().getCurrent_peoples() + ")");
                                }
                            }
                            dealHistoryData(data.getList(), true, "0".equals(mChatDetailReq.getLastid()), false);

                            if ("0".equals(mChatDetailReq.getLastid()) && !"0".equals(mChatDetailReq.getGroup_bid()) && "1002".equals(mChatDetailReq.getClass_type())) {
                                doRecommend();
                            }
                            if (data.getInfo() != null) {
                                if (1 == pageNum) {
                                    dealTopMsgData(data.getInfo());
                                } else {
                                    showTopView(true);
                                }
                            } else {
                                rlTop.setVisibility(View.GONE);
                                mShowTop = false;
                            }
                            mChatDetailReq.setLastid(String.valueOf(data.getLastid()));
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onNetworkSuccess();
                    }
                }

                @Override
                public void onError(String msg) {
                    loadDataFail();
                    if (networkListener != null) {
                        networkListener.onNetworkError(msg);
                    }
                }
            });
        } else {
            loadUpDataSuccess(0);
            if (networkListener != null) {
                networkListener.onNetworkSuccess();
            }
        }
    }

    /**
     * Always starts collapsed. Text estimated above two lines gets two lines with an ellipsis and
     * the expand button; shorter text shows in full and the button is hidden.
     */
    private void drawTopTvView() {
        showTvDetail = false;
        if (line > 2) {
            tvTopContent.setEllipsize(TextUtils.TruncateAt.END);
            tvTopContent.setMaxLines(2);
            showExpandView(2);
            tvExpand.setVisibility(View.VISIBLE);

        } else {
            tvTopContent.setMaxLines(Integer.MAX_VALUE);
            tvTopContent.setEllipsize(null);
            showExpandView(1);
            tvExpand.setVisibility(View.GONE);
        }
    }

    /**
     * Estimates overflow by measuring the whole text as one line and comparing it with twice the
     * view's inner width. Example: a 300 px inner width and text measuring 650 px gives 650 > 600,
     * so true. Line breaks and word wrapping are not counted, and before layout the width is 0, so
     * any non-empty text counts as overflowing.
     */
    private boolean isOver2Height(TextView textView) {
        Paint paint = textView.getPaint();
        String text = textView.getText().toString();
        float width = paint.measureText(text);// 获得文本宽度
        int MyTextViewWidth = textView.getWidth() - textView.getPaddingRight() - textView.getPaddingLeft(); // 获得该文本框可显示宽度
        if (width > MyTextViewWidth * 2) {// 超过两行
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the whole top area when both the pinned message and the announcement are empty.
     * Otherwise the pinned JSON is parsed, all three sub-layouts are hidden, and one is shown by
     * its type; the announcement runs in the marquee. The close button only hides llTop, and
     * mShowTop is synced to llTop's real visibility at the end.
     */
    private void dealTopMsgData(ChatDetailResp.GroupInfo info) {
        topMessage = info.getTop_message();
        String announcement = info.getAnnoucement();
        if (TextUtils.isEmpty(topMessage) && TextUtils.isEmpty(announcement)) {
            rlTop.setVisibility(View.GONE);
        } else {
            rlTop.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(topMessage)) {
                llTop.setVisibility(View.VISIBLE);
                ArticleClipboardItem temp = JSONObject.parseObject(topMessage, ArticleClipboardItem.class);
                llTopTv.setVisibility(View.GONE);
                llTopArticle.setVisibility(View.GONE);
                llTopCard.setVisibility(View.GONE);
                if (100 == temp.getType()) {
                    llTopTv.setVisibility(View.VISIBLE);
                    // Links in the pinned text are marked up by MobileValidUtil, and the same
                    // builder is reused by the tap and expand listeners below.
                    SpannableStringBuilder content = MobileValidUtil.dealUrlStatus(temp.getTitle());
                    tvTopContent.setText(content);
                    // Posted so the measurement runs after tvTopContent has been laid out and has
                    // a real width; measuring at once would compare against a width of 0.
                    tvTopContent.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean isOverFlow = isOver2Height(tvTopContent);
                            line = isOverFlow ? 3 : 1;
                            drawTopTvView();

                        }
                    });
                    tvTopContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap opens only the first link found in the text: an invite link
                            // opens SettingInviteActivity, any other opens the H5 page. The resume
                            // flag is set first so returning keeps the list.
                            if (!TextUtils.isEmpty(content)) {
                                List<StringItem> urls = MobileValidUtil.splitUrl(content.toString());
                                if (urls != null && urls.size() > 0) {
                                    String urlTips = urls.get(0).getName();
                                    SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                                    if (MobileValidUtil.isSuitableInviteNew(urlTips)) {
                                        JumpActivityUtil.startActivityNoFinish(getActivity(), SettingInviteActivity.class);
                                    } else {
                                        H5Bean h5Bean = new H5Bean(urlTips, "链接");
                                        JumpActivityUtil.startActivityNoFinishExtra(getActivity(), PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                                    }
                                }
                            }
                        }
                    });
                    tvExpand.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Does nothing for text that fits in two lines. Otherwise each tap
                            // flips showTvDetail between unlimited lines with the collapse label
                            // and two ellipsized lines with the expand label.
                            if (line > 2) {
                                tvTopContent.setText(content);
                                showTvDetail = !showTvDetail;
                                if (showTvDetail) {
                                    tvTopContent.setMaxLines(Integer.MAX_VALUE);
                                    tvTopContent.setEllipsize(null);
                                    showExpandView(3);
                                } else {
                                    showExpandView(2);
                                    tvTopContent.setEllipsize(TextUtils.TruncateAt.END);
                                    tvTopContent.setMaxLines(2);
                                }
                            }
                        }
                    });

                } else if (102 == temp.getType()) {
                    llTopCard.setVisibility(View.VISIBLE);
                    // Card type 102 builds its caption from the title and desc around fixed text;
                    // type 112 shows the title alone.
                    tvCardTitle.setText(temp.getTitle() + "的" + temp.getDesc() + "的微名片请惠存");
                    if (getActivity() != null && !TextUtils.isEmpty(temp.getCover())) {
                        new GlideUtils().displayRoundImage(temp.getCover(), ivCard, 5);
                    }

                } else if (112 == temp.getType()) {
                    llTopCard.setVisibility(View.VISIBLE);
                    tvCardTitle.setText(temp.getTitle());
                    if (getActivity() != null && !TextUtils.isEmpty(temp.getCover())) {
                        new GlideUtils().displayRoundImage(temp.getCover(), ivCard, 5);
                    }

                } else if (103 == temp.getType()) {
                    llTopArticle.setVisibility(View.VISIBLE);
                    tvArticleTitle.setText(temp.getTitle());
                    tvArticleDes.setText(temp.getDesc());
                    if (getActivity() != null && !TextUtils.isEmpty(temp.getCover())) {
                        new GlideUtils().displayRoundImage(temp.getCover(), ivArticle, 5);
                    }
                } else if (105 == temp.getType()) {
                    llTopArticle.setVisibility(View.VISIBLE);
                    tvArticleTitle.setText(temp.getTitle());
                    tvArticleDes.setText(temp.getDesc());
                    if (getActivity() != null && !TextUtils.isEmpty(temp.getCover())) {
                        new GlideUtils().displayRoundImage(temp.getCover(), ivArticle, 5);
                    }
                }

                // Only type 105 reacts, opening the linked page with its title, description and
                // cover; taps on types 112 and 103 do nothing.
                llTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (112 == temp.getType()) {
                        } else if (103 == temp.getType()) {
                        } else if (105 == temp.getType()) {
                            SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                            H5Bean h5Bean = new H5Bean(temp.getUrl(), temp.getTitle());
                            h5Bean.setDes(temp.getDesc());
                            h5Bean.setImg(temp.getCover());
                            JumpActivityUtil.startActivityNoFinishExtra(getActivity(), PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                        }
                    }
                });
            } else {
                llTop.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(announcement)) {
                llAnnouncement.setVisibility(View.VISIBLE);
                marqueeView.setContent(announcement);
                marqueeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The announcement screen receives only the group id and type 1,
                        // serialized as a GroupBean.
                        GroupBean groupBean = new GroupBean();
                        groupBean.setId(mChatDetailReq.getId());
                        groupBean.setType(1);
                        JumpActivityUtil.startActivityNoFinishExtra(getActivity(), GroupAnnounceSignActivity.class, "groupDetail", JSON.toJSONString(groupBean));
                    }
                });
            } else {
                llAnnouncement.setVisibility(View.GONE);
            }
        }

        ivTopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llTop.setVisibility(View.GONE);
                mShowTop = false;
            }
        });
        // Syncing here lets later showTopView calls compare against the bar's real state after
        // this redraw.
        if (View.GONE == llTop.getVisibility()) {
            mShowTop = false;
        } else {
            mShowTop = true;
        }
    }

    /**
     * Status 1 hides the button, 2 shows the expand label with the open icon, and 3 shows the
     * collapse label with the close icon; any other value changes nothing.
     */
    private void showExpandView(int status) {
        if (1 == status) {//只有一行
            tvExpand.setVisibility(View.GONE);
        } else if (2 == status) {//折叠状态
            tvExpand.setVisibility(View.VISIBLE);
            tvExpand.setText("展开");
            Drawable drawable = BaseApps.getInstance().getDrawable(R.mipmap.ic_chat_detail_tv_open);
            tvExpand.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (3 == status) {//展开状态
            tvExpand.setVisibility(View.VISIBLE);
            tvExpand.setText("收起");
            Drawable drawable = BaseApps.getInstance().getDrawable(R.mipmap.ic_chat_detail_tv_close);
            tvExpand.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    protected boolean isLoadDataDown() {
        return false;
    }

    @Override
    protected boolean isEnableRefresh() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_chat_top;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Acts only when the request differs from mShowTop. An empty topMessage keeps llTop gone even
     * when asked to show, though mShowTop still records the request. Example: mShowTop false with
     * a pinned message set, then showTopView(true) shows the bar and a second call changes
     * nothing.
     */
    public void showTopView(boolean isShow) {//false:不显示       true:显示
        if (mShowTop != isShow) {
            if (TextUtils.isEmpty(topMessage)) {
                llTop.setVisibility(View.GONE);
            } else {
                llTop.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
            mShowTop = isShow;
        }
    }

    @Override
    public void onSingleClick(View view) {
    }

    /**
     * Only the first entry is checked. The batch is appended when that entry is from someone else,
     * or flagged as an own message to show, and its sid equals this chat's toid. Own messages
     * without the flag are dropped here; own sends enter through sendOwnMsg instead.
     */
    public void setSocketMsg(List<ChatDetailResp.ListDTO> list) {
        String mid = SPUtils.get(BaseApps.getInstance(), "ID");
        if (list.size() > 0) {
            int id = list.get(0).getData().getFrom().getId();
            boolean isMyGroup = list.get(0).isOwnShow();
            lg.d("ChatDetailFragment", "id = " + id);
            lg.d("ChatDetailFragment", "mid = " + mid);
            lg.d("ChatDetailFragment", "list.get(0).getSid() = " + list.get(0).getSid());
            lg.d("ChatDetailFragment", "mChatDetailReq.getToid() = " + mChatDetailReq.getToid());
            lg.d("ChatDetailFragment", "item1 = " + JSON.toJSONString(list.get(0)));
            if ((!mid.equals(String.valueOf(id)) || isMyGroup) && list.get(0).getSid().equals(mChatDetailReq.getToid())) {
                dealHistoryData(list, false, false, false);
            }
        }
    }

    public void sendOwnMsg(ChatDetailItem item) {
        addSingleSendData(item);
    }

    /**
     * Timestamp in milliseconds used to decide whether a row gets a time header; shared by
     * addSingleSendData and dealHistoryData and moved forward as rows are added.
     */
    private long lastTime;

    /**
     * The same object goes into mSendList and mHistoryList, so later updates through either list
     * change the displayed row. The time header is decided against the last row, or 0 when the
     * list is empty. scrollToEnd already sees the new size before oldItems is refreshed.
     */
    private void addSingleSendData(ChatDetailItem item) {
        mSendList.add(item);
        if (mHistoryList.size() > 0) {
            lastTime = mHistoryList.get(mHistoryList.size() - 1).getChatTime();
        } else {
            lastTime = 0;
        }
        if (DateYMUtil.compareDateToShowLong(lastTime, item.getChatTime())) {
            item.setShowTopTime(true);
        }
        mHistoryList.add(item);
        scrollToEnd();
        Items items = new Items(mHistoryList);
        DiffCallback.create(oldItems, items, adapter);
        oldItems.clear();
        oldItems.addAll(items);
    }

    /**
     * Finds tempId in mSendList, keeping the last matching index. Rows in mHistoryList with status
     * 1 and that sendId get the new status, server fields and uploaded URL and are moved to the
     * end of mHistoryList. If none matched, the mSendList entry is updated and added through
     * addSingleSendData. The matched mSendList index is removed at the end.
     */
    public void reSendOwnMsg(String tempId, int status, String url, int typ, ChatDetailResp.ListDTO.DataDTO.FromDTO data) {
        lg.d(lg.TAG, "transReq reSendOwnMsg= " + JSON.toJSONString(data));
        int index = -1;
        if (mSendList != null && mSendList.size() > 0) {
            for (int i = 0; i < mSendList.size(); i++) {
                ChatDetailItem cItem = mSendList.get(i);
                if (cItem.getSendId().equals(tempId)) {
                    index = i;
                }
            }
        }

        boolean isReplaceList = false;
        if (mHistoryList.size() > 0) {
            for (int i = 0; i < mHistoryList.size(); i++) {
                ChatDetailItem cItem = mHistoryList.get(i);
                // Only rows still at status 1 are matched, so a row already confirmed is not
                // updated again.
                if (1 == cItem.getStatus()) {
                    String sendId = cItem.getSendId();
                    if (!TextUtils.isEmpty(sendId)) {
                        if (sendId.equals(tempId)) {//表明已经放到聊天记录中进行处理
                            ChatDetailItem temp = mHistoryList.get(i);
                            temp.setStatus(status);
                            temp.setOutGoing(false);
                            if (data != null) {
                                temp.setChat_id(data.getChat_id());
                                temp.setIs_manager(data.getIs_manager());
                                temp.setIs_leader(data.getIs_leader());
                                temp.setIs_bb(data.getIs_bb());
                                temp.setBlack(1 == data.getIs_black() ? true : false);
                            }
                            if (101 == typ) {
                                temp.setAudioUrl(url);
                            } else if (104 == typ) {
                                temp.setImg(url);
                            } else if (107 == typ && data != null) {
                                temp.setChat_location_id(data.getChat_id());
                            }
                            mHistoryList.remove(i);
                            lg.d(lg.TAG, "transReq temp= " + JSON.toJSONString(temp));
                            mHistoryList.add(temp);
                            isReplaceList = true;
                        }
                    }
                }
            }
        }


        if (isReplaceList) {
            // oldItems holds the same row objects, so this rebind shows the updated fields.
            adapter.notifyDataSetChanged();
            scrollToEnd();
        } else {
            if (-1 != index) {
                ChatDetailItem temp = mSendList.get(index);
                temp.setStatus(status);
                if (data != null) {
                    temp.setChat_id(data.getChat_id());
                    temp.setIs_manager(data.getIs_manager());
                    temp.setIs_leader(data.getIs_leader());
                    temp.setIs_bb(data.getIs_bb());
                    temp.setBlack(1 == data.getIs_black() ? true : false);
                }
                if (!TextUtils.isEmpty(url)) {
                    if (101 == typ) {
                        temp.setAudioUrl(url);
                    } else if (104 == typ) {
                        temp.setImg(url);
                    } else if (107 == typ) {
                        if (data != null) {
                            temp.setChat_location_id(data.getChat_id());
                        }
                        // For location rows the url argument is JSON of a LocationBean, whose
                        // fields are copied onto the row.
                        LocationBean bean = JSONObject.parseObject(url, LocationBean.class);
                        temp.setAddress(bean.getAddress());
                        temp.setLongitude(bean.getLongitude());
                        temp.setLatitude(bean.getLatitude());
                        temp.setRemark(bean.getRemark());
                    }
                }
                temp.setOutGoing(false);
                addSingleSendData(temp);
            }
        }

        if (-1 != index) {
            mSendList.remove(index);
        }
    }

    /**
     * Number shown on the new-message banner. It goes up by one per incoming batch, not per
     * message, while scrolled more than 300 px up, and is zeroed when the list returns to the
     * bottom.
     */
    private int NewMsgSize = 0;

    /**
     * isUp prepends an older page and otherwise appends pushes and recommendations; isFirst marks
     * the first page; isRevmend forces recommended rows to the left. Each entry becomes a
     * ChatDetailItem, with the list walked from last entry to first. A revoke notice replaces the
     * old row with the same chat_id. oldItems is refreshed only when rows were built, and the base
     * class receives the entry count either way.
     */
    public void dealHistoryData(List<ChatDetailResp.ListDTO> list, boolean isUp, boolean isFirst, boolean isRevmend) {
        mHistoryTempList.clear();
        String mid = SPUtils.get(BaseApps.getInstance(), "ID");

        int replaceIndex = -1;
        if (isUp) {
            // The time header chain starts from the row next to where the batch will go: the first
            // row for older pages, the last row for pushes.
            if (mHistoryList.size() > 0) {
                lastTime = mHistoryList.get(0).getChatTime();
            }
        } else {
            if (mHistoryList.size() > 0) {
                lastTime = mHistoryList.get(mHistoryList.size() - 1).getChatTime();
            }
        }

        if (list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                ChatDetailResp.ListDTO.DataDTO dto = list.get(i).getData();
                ChatDetailItem item = new ChatDetailItem();
                // Server timestamps are in seconds; ×1000 converts them to the milliseconds used
                // by chatTime. Example: 12345 becomes 12345000.
                long time = dto.getFrom().getTimestamp() * 1000;
                if (DateYMUtil.compareDateToShowLong(lastTime, time)) {
                    lastTime = time;
                    item.setShowTopTime(true);
                }
                item.setChatTime(time);
                if (isRevmend) {
                    item.setRecommend(true);
                    item.setPosition(1);
                } else {
                    item.setRecommend(false);
                    // Position 3 marks rows whose sender id equals the stored "ID", and 1 marks
                    // everyone else's; typ 110, 109 and 113 override this below with 2, 4 and 5.
                    item.setPosition(mid.equals(String.valueOf(dto.getFrom().getId())) ? 3 : 1);
                }
                // For class type "1003" a typ 103 entry is rewritten to 109 before the typ
                // branches, so it takes the 109 path. Example: dto typ 103 becomes 109, and the
                // row ends with position 4, typ 103 and the article list, which the linker sends
                // to CDOfficialArticleViewBinder.
                if ("1003".equals(mChatDetailReq.getClass_type())) {
                    if (103 == dto.getTyp()) {
                        dto.setTyp(109);
                    } else {
                        item.setTyp(dto.getTyp());
                    }
                } else {
                    item.setTyp(dto.getTyp());
                }


                item.setId(String.valueOf(dto.getFrom().getId()));
                item.setAvatar(dto.getFrom().getAvatar());
                item.setName(dto.getFrom().getName());
                item.setStatus(0);
                item.setVid(dto.getFrom().getVid());
                item.setChat_id(dto.getFrom().getChat_id());
                item.setIs_bb(dto.getFrom().getIs_bb());
                item.setIs_leader(dto.getFrom().getIs_leader());
                item.setIs_manager(dto.getFrom().getIs_manager());
                // Rows arriving during selection get checkboxes right away.
                item.setShowChoose(isMultiChoose);
                item.setBlack(1 == dto.getFrom().getIs_black() ? true : false);
                if (100 == dto.getTyp()) {
                    item.setTxt(dto.getContent().getTxt());
                    if (dto.getFrom() != null && !TextUtils.isEmpty(dto.getFrom().getQuote_content())) {
                        item.setQuote_content(dto.getFrom().getQuote_content());
                    }
                } else if (107 == dto.getTyp()) {
                    if (dto.getContent() != null) {
                        // A location id of 0 falls back to the row's chat_id.
                        item.setChat_location_id(0 == dto.getContent().getChat_location_id() ? item.getChat_id() : dto.getContent().getChat_location_id());
                        item.setAddress(dto.getContent().getAddress());
                        item.setClockTime(dto.getContent().getClockTime());
                        item.setLatitude(dto.getContent().getLatitude());
                        item.setLongitude(dto.getContent().getLongitude());
                        item.setRemark(dto.getContent().getRemark());
                    }
                } else if (114 == dto.getTyp()) {
                    if (dto.getContent() != null) {
                        item.setVideo_id(dto.getContent().getVideo_id());
                        item.setVideo_bid(dto.getContent().getVideo_bid());
                        item.setVideo_pid(dto.getContent().getVideo_pid());
                        item.setVideo_cover(dto.getContent().getVideo_cover());
                        item.setVideo_title(dto.getContent().getVideo_title());
                    }
                } else if (101 == dto.getTyp()) {
                    item.setAudioUrl(dto.getContent().getAudio());
                    item.setDuration(dto.getContent().getDuration());
                } else if (104 == dto.getTyp()) {
                    item.setImg(dto.getContent().getImg());
                    item.setWidth(dto.getContent().getImg_w());
                    item.setHeight(dto.getContent().getImg_h());
                } else if (103 == dto.getTyp()) {
                    item.setList(dto.getArticle_content());
                } else if (105 == dto.getTyp()) {
                    item.setTitle(dto.getContent().getTitle());
                    item.setDescription(dto.getContent().getDescription());
                    if (!TextUtils.isEmpty(dto.getContent().getCover())) {
                        item.setCover(dto.getContent().getCover());
                    }
                    item.setUrl(dto.getContent().getUrl());
                } else if (102 == dto.getTyp() || 112 == dto.getTyp()) {
                    // card_id arrives as a string and Integer.valueOf throws NumberFormatException
                    // when it is not numeric.
                    item.setCard_id(Integer.valueOf(dto.getContent().getCard_id()));
                    item.setCard_name(dto.getContent().getCard_name());
                    item.setCard_brand(dto.getContent().getCard_brand());
                    item.setCard_avatar(dto.getContent().getCard_avatar());
                    item.setCard_vid(dto.getContent().getCard_vid());
                    if (112 == dto.getTyp()) {
                        // For typ 112 the same card_id string is also stored as wechat_id.
                        item.setWechat_id(dto.getContent().getCard_id());
                    }
                } else if (110 == dto.getTyp()) {//直接处理
                    // sys_type is copied only for this typ, and the revoke check below compares it
                    // with 21000.
                    item.setPosition(2);
                    item.setSys_type(dto.getFrom().getSys_type());
                    item.setTxt(dto.getContent().getTxt());
                } else if (109 == dto.getTyp()) {
                    item.setPosition(4);
                    item.setTyp(103);
                    item.setList(dto.getArticle_content());
                } else if (113 == dto.getTyp()) {
                    item.setPosition(5);
                    item.setTyp(113);
                    item.setUrl(dto.getContent().getUrl());
                    // Keywords come from data's own list when present, and the remark is appended
                    // as the last keyword. When data's list is used, the remark is added into that
                    // same list object before it is set back.
                    List<OfficialNoticeBean.KeywordsDTO> keywordsDTOS = new ArrayList<>();
                    keywordsDTOS.clear();
                    if (dto.getContent().getData() != null) {
                        if (dto.getContent().getData().getKeywords() != null) {
                            keywordsDTOS = dto.getContent().getData().getKeywords();
                        }
                        if (dto.getContent().getData().getRemark() != null) {
                            keywordsDTOS.add(dto.getContent().getData().getRemark());
                        }
                    }
                    OfficialNoticeBean data = dto.getContent().getData();
                    if (data != null) {
                        data.setKeywords(keywordsDTOS);
                    }
                    item.setData(data);
                }
                mHistoryTempList.add(item);
                // When the new row is a revoke notice (sys_type 21000), the existing row with the
                // same chat_id is removed and its index kept so the notice can be inserted there.
                // Only the last such index from the batch is kept.
                for (int j = 0; j < mHistoryList.size(); j++) {//判断被撤回的消息
                    ChatDetailItem temp = mHistoryList.get(j);
                    if (temp.getChat_id() == item.getChat_id() && 21000 == item.getSys_type()) {
                        mHistoryList.remove(j);
                        replaceIndex = j;
                        break;
                    }
                }
            }
        }

        if (mHistoryTempList.size() > 0) {
            // Older pages are inserted as a block at index 0; only the first page then either
            // scrolls to the end or, when the user is more than 300 px up, raises the banner
            // count.
            if (isUp) {//表明是向下拉加载
                mHistoryList.addAll(0, mHistoryTempList);
                if (isFirst) {
                    if (mScrollY < -300) {
                        NewMsgSize++;
                        tvNewMsgNum.setText(String.valueOf(NewMsgSize));
                        showNewMsg();
                    } else {
                        scrollToEnd();
                    }
                }
            } else {//表明websocket推送消息
                // A push that carried a revoke notice is inserted as a whole batch at the removed
                // row's index; any other push goes to the end. Example: mScrollY -450 raises the
                // banner, and -200 scrolls to the end.
                if (replaceIndex != -1) {
                    mHistoryList.addAll(replaceIndex, mHistoryTempList);
                    if (mScrollY < -300) {
                        NewMsgSize++;
                        tvNewMsgNum.setText(String.valueOf(NewMsgSize));
                        showNewMsg();
                    } else {
                        scrollToEnd();
                    }
                } else {
                    mHistoryList.addAll(mHistoryTempList);
                    if (mScrollY < -300) {
                        NewMsgSize++;
                        tvNewMsgNum.setText(String.valueOf(NewMsgSize));
                        showNewMsg();
                    } else {
                        scrollToEnd();
                    }
                }
            }
            Items items = new Items(mHistoryList);
            DiffCallback.create(oldItems, items, adapter);
            oldItems.clear();
            oldItems.addAll(items);
        }
        // Reports the incoming entry count to the base class, even when no rows were built.
        loadUpDataSuccess(list.size());
    }

    /**
     * Asks for a recommended article for this group and group_bid. Only a response with at least
     * one article is used: its sender timestamp is set to now in seconds, and it is merged as an
     * appended recommended row on the left.
     */
    public void doRecommend() {
        ChatHttp.getInstance().doRecommendArticle(getActivity(), mChatDetailReq.getId(), mChatDetailReq.getGroup_bid(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                ChatDetailResp.ListDTO.DataDTO dataDTO = JSONObject.parseObject(msg, ChatDetailResp.ListDTO.DataDTO.class);
                if (dataDTO.getArticle_content() != null && dataDTO.getArticle_content().size() > 0) {
                    ChatDetailResp.ListDTO dto = new ChatDetailResp.ListDTO();
                    ChatDetailResp.ListDTO.DataDTO.FromDTO from = dataDTO.getFrom();
                    from.setTimestamp(System.currentTimeMillis() / 1000);
                    dataDTO.setFrom(from);
                    dto.setData(dataDTO);
                    List<ChatDetailResp.ListDTO> list = new ArrayList<>();
                    list.add(dto);
                    dealHistoryData(list, false, true, true);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(getActivity(), msg);
            }
        });
    }


    /**
     * Jumps to the last row. When that row is typ 103 with more than two articles, or a row marked
     * black, a check is posted 300 ms later, after layout, to see whether the list can still
     * scroll down.
     */
    public void scrollToEnd() {
        if (mHistoryList != null && mHistoryList.size() > 0) {
            recycleView.scrollToPosition(mHistoryList.size() - 1);
            ChatDetailItem item = mHistoryList.get(mHistoryList.size() - 1);
            if (103 == item.getTyp()) {
                if (item.getList() != null && item.getList().size() > 2) {
                    mHandler.sendEmptyMessageDelayed(0, 300);
                }
            }
            if (item.isBlack()) {
                mHandler.sendEmptyMessageDelayed(0, 300);
            }
        }
    }

    /**
     * Created with the looper of the thread that builds the fragment. Message 0 switches the
     * layout manager to stack from the end when the list can still scroll down, so a tall last row
     * is anchored to the bottom; the setting stays on afterwards.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (recycleView.canScrollVertically(1)) {
                        //如果可以继续往下滑动
                        lg.d("ChatDetailFragment", "继续往下滑");
                        mLinearLayoutManager.setStackFromEnd(true);
                    } else {
                        //不能继续向下滑
                        lg.d("ChatDetailFragment", "不能继续往下滑");
                    }
                    break;
            }
        }


    };


    /**
     * Creates a dialog only when none exists and shows it on the activity's fragment manager.
     * Exceptions are printed and swallowed, so a failed show does not stop the request that
     * follows.
     */
    public void showProgressDialog(String msg) {
        try {
            if (getActivity() != null && !getActivity().isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(false);
                progressDialog.setHintMsg(msg);
                progressDialog.dismiss();
            }
            if (getActivity() != null && null != getActivity().getFragmentManager()) {
                progressDialog.show(getActivity().getFragmentManager(), "iosLoadingDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the reference lets the next showProgressDialog build a new dialog.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setNet_type(int net_type) {
        this.net_type = net_type;
    }

    /**
     * This listener gets both success and error callbacks after each history load.
     */
    public void setOnNetworkErrorListener(INetworkListener listener) {
        networkListener = listener;
    }
}
