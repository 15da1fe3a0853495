/*
 * Drives the bottom input bar of a chat screen: the text field, voice recording, the emoji grid,
 * the "add" action grid and a quoted-message bar. Each mode change sets mType, then doChange()
 * tears down the mode in mLastType and builds the new one, so the two fields must stay in step. On
 * every resume it asks the server whether the user may post, and re-registers a local broadcast
 * receiver that fills the quote bar. In group chats, typing '@' opens a member picker, and
 * backspacing over a mention's end flag removes the whole mention and its entry in mChooseAtList.
 * Results go out through the IKeyboardListener set with setListener().
 */
package com.selvirix.normal.module.chatdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.entity.ChatBaseInfoResp;
import com.selvirix.normal.http.bean.entity.EmojiListResp;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.dialog.ContactBottomFragment;
import com.selvirix.normal.module.chat.dialog.SendVoiceDialog;
import com.selvirix.normal.module.chat.entity.ChatSendItem;
import com.selvirix.normal.module.chat.listener.IChooseContactListener;
import com.selvirix.normal.module.chat.listener.IKeyboardListener;
import com.selvirix.normal.module.chatdetail.base.EmojiKeyboard;
import com.selvirix.normal.module.chatdetail.voice.VoiceBean;
import com.selvirix.normal.module.chatdetail.widget.AudioRecorderPanel;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.ui.base.BaseFragment;
import com.selvirix.normal.util.base.KeyboardUtil;
import com.selvirix.normal.util.base.MobileValidUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.Tools;
import com.selvirix.normal.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:底部键盘
 */
public class KeyBoardFragment extends BaseFragment {

    @BindView(R.id.iv_smile)
    ImageView ivSmile;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_keyboard_down)
    ImageView ivKeyboardDown;
    @BindView(R.id.iv_keyboard_up)
    ImageView ivKeyboardUp;
    @BindView(R.id.rv_official)
    RecyclerView rvOfficial;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.rv_smile)
    RecyclerView rvSmile;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.ll_unchat)
    LinearLayout llUnChat;
    @BindView(R.id.tv_no_bb)
    TextView tvNoBB;
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.ll_official)
    LinearLayout llOfficial;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.tv_cite)
    TextView tvCite;
    @BindView(R.id.iv_cite)
    ImageView ivCite;
    @BindView(R.id.ll_cite)
    LinearLayout llCite;
    @BindView(R.id.ll_smile)
    LinearLayout llSmile;

    /**
     * Gates the iv_keyboard_down handler; while false, that button does nothing.
     */
    private boolean mOfficialBottomList = false;

    private EmojiKeyboard emojiKeyboard;
    private AudioRecorderPanel audioRecorderPanel;

    /**
     * Backing list handed to the emoji adapter; dealSmileData later swaps in the server list.
     */
    private List<String> mList = new ArrayList<>();

    /**
     * 表情适配器
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * mEtStr holds the trimmed field text, refreshed by getNewEtText() before each use.
     */
    private String mEtStr = "", mTextStr;

    /**
     * Toggle flags for the add grid, the emoji grid and voice mode; click handlers flip them to
     * pick the next mType.
     */
    private boolean isShowAd = false, isShowSmile = false, isShowVideo = false;
    private IKeyboardListener mListener;

    /**
     * Members picked through '@', in the order their mentions were inserted; the deletion logic
     * indexes this list by position, so it must match the order of mentions in the text.
     */
    private List<GroupDetailInfoResp.UListBean> mChooseAtList = new ArrayList<>();
    /**
     * True once the entry with id "-1" has been picked, and cleared when that mention is deleted
     * or the field is cleared.
     */
    private boolean mChooseIsAll;
    /**
     * Set when the group response reports is_manager or is_bb as 1; passed to the contact picker.
     */
    private boolean mIsAtAll;

    private String mId, mCurrentPeoples;
    private String mClassType;
    /**
     * Raw JSON of the quoted message taken from the "showCite" broadcast; an empty string means no
     * quote is attached.
     */
    private String citeMsg;
    /**
     * Created lazily on touch-down and dropped (set to null) whenever a recording ends, so each
     * press gets a new dialog.
     */
    private SendVoiceDialog sendVoiceDialog;
    /**
     * Copy of the IS_FORBIDDEN_ALL preference read in onResume; when true, it outranks the
     * server's per-chat flags.
     */
    private boolean mIsForbidden;
    private int mKeyboardHeight;
    //@成员名称后的结束标记
    char atEndFlag = '\u2005';
    private boolean isOfficialForbidden = false;
    //判断addIcon与 下拉收回是否旋转
    private int rotated = -1;
    private Animation rotateRight, rotateLeft;
    /**
     * True when the previous mode left the text field focused, so changeNowStatus can skip
     * requestFocus.
     */
    private boolean isFocus = false;
    /**
     * Set in beforeTextChanged: false only when the edit starts at the end of the old text (typing
     * at the end).
     */
    private boolean isDelete;
    /**
     * Only one instance is registered at a time; getCiteMsg unregisters the previous one before
     * creating another.
     */
    private BroadcastReceiver citeReceiver;

    /**
     * Both strings travel in the argument bundle; onCreate reads "textStr" as mClassType and
     * "textStr1" as the chat id.
     */
    public static KeyBoardFragment newInstance(String textStr, String textStr1) {
        KeyBoardFragment fragment = new KeyBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("textStr", textStr);
        bundle.putString("textStr1", textStr1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // mClassType has to be set before initData runs, since the add grid's items and the
        // resume-time request both depend on it.
        mClassType = arguments.getString("textStr");
        mId = arguments.getString("textStr1");

        rotateRight = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_add_rotate_right);
        rotateRight.setInterpolator(new LinearInterpolator());
        // Inverts the fillAfter value loaded from the XML; with the default of false, the add icon
        // keeps its end rotation instead of snapping back.
        rotateRight.setFillAfter(!rotateRight.getFillAfter());

        rotateLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_add_rotate_left);
        rotateLeft.setInterpolator(new LinearInterpolator());
        rotateLeft.setFillAfter(!rotateLeft.getFillAfter());

    }

    /**
     * Hiding the bar also resets it to mode 0 through closeKeyboard, so no panel or soft keyboard
     * stays open behind a hidden bar.
     */
    public void setKeyboardShow(boolean isShow) {
        llKeyboard.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) {
            closeKeyboard();
        }
    }

    public void initDataLocal(FrameLayout flContent) {
    }

    @Override
    protected void initView(View view) {
        initTab();
        initListener();
    }

    private void initTab() {
        rvChat.setVisibility(View.GONE);
        rvChat.setVisibility(View.GONE);
        ivVoice.setVisibility(View.VISIBLE);
        ivKeyboardDown.setVisibility(View.GONE);
    }

    /**
     * Chooses between the mute bar and the normal bar for a one-to-one chat; a null parse result
     * changes nothing, and a network error falls back to the normal bar.
     */
    private void initSingleHttp() {
        if (getActivity() != null) {
            ChatHttp.getInstance().doV3BaseInfo(getActivity(), mId, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    ChatBaseInfoResp resp = JSON.parseObject(msg, ChatBaseInfoResp.class);
                    if (resp != null) {
                        // The global preference wins: when it is set, the server flag is not
                        // consulted.
                        if (mIsForbidden) {
                            doForbiddenGroup("禁言中");
                        } else if (1 == resp.getIs_forbidden()) {
                            doForbiddenGroup("禁言中");
                        } else {
                            showInitBottom();
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    showInitBottom();
                }
            });
        }
    }

    /**
     * Normal state: the chat row is visible, and the official-menu row and mute row are hidden.
     */
    private void showInitBottom() {
        llChat.setVisibility(View.VISIBLE);
        llOfficial.setVisibility(View.GONE);
        llUnChat.setVisibility(View.GONE);
    }

    private void initGroupHttp() {
        if (getActivity() != null) {
            GroupHttp.getInstance().doDetailInfoV3(getActivity(), mId, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                    if (resp != null) {
                        // Everything from the mute state down to the avatar cache runs only when
                        // is_illegal is 0; otherwise the bar keeps its current visibility.
                        if (resp.getIs_illegal() == 0) {
                            mCurrentPeoples = String.valueOf(resp.getCurrent_peoples());
                            if (1 == resp.getIs_manager() || 1 == resp.getIs_bb()) {
                                mIsAtAll = true;
                            } else {
                                mIsAtAll = false;
                            }
                            String openStr = "";
                            if (mIsForbidden) {
                                doForbiddenGroup("禁言中");
                            } else if (1 == resp.getIs_forbidden()) {
                                // is_all_forbidden chooses which label the mute bar shows, so a
                                // whole-group mute and a personal mute read differently.
                                if (1 == resp.getIs_all_forbidden()) {
                                    openStr = "全员禁言中";
                                } else {
                                    openStr = "禁言中";
                                }
                                doForbiddenGroup(openStr);
                            } else {
                                showInitBottom();
                            }

                            if (getActivity() != null) {
                                // Only a leader sees the real apply count; everyone else gets "0"
                                // so the invite badge clears.
                                if (1 == resp.getIs_leader()) {
                                    ((ChatActivity) getActivity()).refreshInvite(resp.getApply_num());
                                } else {
                                    ((ChatActivity) getActivity()).refreshInvite("0");
                                }
                            }
                            if (!TextUtils.isEmpty(resp.getHead_img())) {
                                SPUtils.put(BaseApps.getInstance(), "GROUP_HEAD_IMG", resp.getHead_img());
                            }
                        }


                        // Caches the whole response JSON, not just the list, and does so even when
                        // is_illegal is not 0.
                        if (resp.getAd_list() != null && resp.getAd_list().size() > 0) {
                            SPUtils.put(BaseApps.getInstance(), "CHAT_ADLIST", JSON.toJSONString(resp));
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    showInitBottom();
                }
            });
        }
    }

    /**
     * The given label goes into the mute row, and the mute row replaces both the chat row and the
     * official row.
     */
    private void doForbiddenGroup(String openStr) {
        tvNoBB.setText(openStr);
        llUnChat.setVisibility(View.VISIBLE);
        llChat.setVisibility(View.GONE);
        llOfficial.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Context context) {
        // initRv must run before initSmileData, because dealSmileData writes straight into the
        // adapter that initRv creates.
        initChatRv();
        initRv();
        initSmileData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so a change made elsewhere takes effect when the user comes back.
        mIsForbidden = SPUtils.getBoolean(BaseApps.getInstance(), "IS_FORBIDDEN_ALL");
        // "1002" takes the group request and "1001" the single-chat request; any other value skips
        // the permission check and leaves the bar as it is.
        if ("1002".equals(mClassType)) {
            //获取是否要禁言
            initGroupHttp();
        } else if ("1001".equals(mClassType)) {
            initSingleHttp();
        }
        getCiteMsg();
    }

    /**
     * Called from onResume, so it first drops the receiver from the last resume; without that,
     * each resume would add another receiver and a single broadcast would fill the quote bar
     * several times.
     */
    private void getCiteMsg() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        if (citeReceiver != null) {
            instance.unregisterReceiver(citeReceiver);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("showCite");
        citeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                citeMsg = intent.getStringExtra("cite");
                lg.d("citeMsgTest", "citeMsg = " + JSON.toJSONString(citeMsg));
                //展示引用内容
                ChatDetailItem item = JSON.parseObject(citeMsg, ChatDetailItem.class);
                llCite.setVisibility(View.VISIBLE);

                // A quote forces text mode: voice mode is switched off and the add grid closes, so
                // the user can type a reply.
                et.setVisibility(View.VISIBLE);
                isShowVideo = false;
                ivVoice.setImageResource(R.mipmap.ic_cheat_voice);
                tvVoice.setVisibility(View.GONE);

                rl.setVisibility(View.GONE);
                if (rotated == 1) {
                    ivAdd.startAnimation(rotateLeft);
                    rotated = 0;
                }
                // The label is "[name]：" followed by a per-type summary; a typ the switch does not
                // list leaves just the name prefix.
                String tempStr = "[" + item.getName() + "]：";
                switch (item.getTyp()) {
                    case 100:
                        tempStr += item.getTxt();
                        break;
                    case 104:
                        tempStr += "[图片]";
                        break;
                    case 105:
                        tempStr += "[链接]" + item.getTitle();
                        break;
                    case 103:
                        // Summarizes with the first entry's article title only, so this case needs
                        // a non-empty list.
                        tempStr += "[链接]" + item.getList().get(0).getArticle_title();
                        break;
                    case 101:
                        tempStr += "[语音]" + item.getDuration() + "''";
                        break;
                    case 102:
                        tempStr += "[个人名片]" + item.getCard_name();
                        break;
                    case 112:
                        tempStr += "[公众号名片]" + item.getCard_name();
                        break;
                }
                tvCite.setText(tempStr);
                // The keyboard opens only when the mute row is hidden; the 200 ms delay lets the
                // layout changes above settle before focus is requested.
                if (llUnChat.getVisibility() != View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et.requestFocus();
                            KeyboardUtil.openKeyboard(et, et.getContext());
                        }
                    }, 200);
                }
            }
        };
        instance.registerReceiver(citeReceiver, intentFilter);
    }

    /**
     * Uses the emoji list cached under SMILE_LIST when present, otherwise fetches it; a failed
     * fetch leaves the grid showing the initial empty list.
     */
    private void initSmileData() {
        String smileData = SPUtils.get(BaseApps.getInstance(), "SMILE_LIST");
        if (TextUtils.isEmpty(smileData)) {
            BaseApps.getInstance().doEmojiHttp(new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    dealSmileData(msg);
                }

                @Override
                public void onError(String msg) {

                }
            });
        } else {
            dealSmileData(smileData);
        }
    }

    /**
     * 处理表情数据
     *
     * @param msg
     */
    private void dealSmileData(String msg) {
        // The payload has to parse to an EmojiListResp whose list replaces the grid's data.
        EmojiListResp resp = JSONObject.parseObject(msg, EmojiListResp.class);
        adapter.setNewData(resp.getList());
    }

    /**
     * 清空发送框
     */
    public void clearEt() {
        // Also drops every picked mention and the quote, so the next message starts with no
        // at-members and no quote content.
        et.setText("");
        et.setHint("输入消息…");
        mChooseAtList.clear();
        mChooseIsAll = false;
        llCite.setVisibility(View.GONE);
        citeMsg = "";
    }

    /**
     * Mode codes shared by changeLastStatus and changeNowStatus; the click handlers here set 0, 1
     * and 2 (voice), 3 and 4 (emoji), 5 (add grid) and 7 (field tap).
     */
    private int mType = 0, mLastType = 0;

    /**
     * 上次消息改变
     */
    public void changeLastStatus() {
        // Undoes what the previous mode showed and records in isFocus whether the text field still
        // holds focus; modes 2, 3, 4 and 6 leave isFocus true, and 0, 1, 5 and 7 leave it false.
        switch (mLastType) {
            case 0:
                isFocus = false;
                break;
            case 1:
                isFocus = false;
                // Leaving voice mode puts the text field back and resets the voice icon.
                tvVoice.setVisibility(View.GONE);
                et.setVisibility(View.VISIBLE);
                ivVoice.setImageResource(R.mipmap.ic_cheat_voice);
                break;
            case 2:
                isFocus = true;
                KeyboardUtil.closeKeyboard(et, getActivity());
                break;
            case 3:
                isFocus = true;
                rvSmile.setVisibility(View.GONE);
                ivSmile.setImageResource(R.mipmap.ic_cheat_emo);
                break;
            case 4:
                isFocus = true;
                KeyboardUtil.closeKeyboard(et, getActivity());
                break;
            case 5:
                isFocus = false;
                rvChat.setVisibility(View.GONE);
                break;
            case 6:
                isFocus = true;
                KeyboardUtil.closeKeyboard(et, getActivity());
                break;
            case 7:
                isFocus = false;
                KeyboardUtil.closeKeyboard(et, getActivity());
                break;
        }
    }

    /**
     * 改变当前消息的显示样式
     */
    public void changeNowStatus() {
        // Builds the mode in mType; every branch except 3 and 5 ends with the panel (rl) hidden,
        // while 3 and 5 show it with the emoji grid or the add grid.
        switch (mType) {
            case 0:
                KeyboardUtil.closeKeyboard(et, getActivity());
                rl.setVisibility(View.GONE);
                break;
            case 1:
                isShowAd = false;
                isShowSmile = false;
                // Voice mode swaps the field for the hold-to-talk label and drops any pending
                // quote, since a voice message carries no quote.
                ivVoice.setImageResource(R.mipmap.ic_cheat_keyboard);
                tvVoice.setVisibility(View.VISIBLE);
                et.setVisibility(View.GONE);
                rl.setVisibility(View.GONE);
                llCite.setVisibility(View.GONE);
                citeMsg = "";
                KeyboardUtil.closeKeyboard(et, getActivity());
                break;
            case 2:
                if (!isFocus) {
                    et.requestFocus();//在界面初始化时需要拉取焦点
                }
                KeyboardUtil.openKeyboard(et, getContext());
                ((ChatActivity) getActivity()).refreshRvHeight(true, 400);
                rl.setVisibility(View.GONE);
                break;
            case 3:
                isShowAd = false;
                isShowVideo = false;
                if (!isFocus) {
                    et.requestFocus();//在界面初始化时需要拉取焦点
                }
                // The emoji grid takes the soft keyboard's place, so the keyboard is closed only
                // if it is actually showing.
                if (KeyboardUtil.isSoftInputShow(getActivity())) {
                    KeyboardUtil.closeKeyboard(et, getActivity());
                }
                rl.setVisibility(View.VISIBLE);
                rvSmile.setVisibility(View.VISIBLE);
                ivSmile.setImageResource(R.mipmap.ic_cheat_keyboard);
                break;
            case 4:
                if (!isFocus) {
                    et.requestFocus();//在界面初始化时需要拉取焦点
                }
                KeyboardUtil.openKeyboard(et, getContext());
                rl.setVisibility(View.GONE);
                break;
            case 5:
                isShowSmile = false;
                isShowVideo = false;
                rl.setVisibility(View.VISIBLE);
                rvChat.setVisibility(View.VISIBLE);
                break;
            case 6:
                if (!isFocus) {
                    et.requestFocus();//在界面初始化时需要拉取焦点
                }
                KeyboardUtil.openKeyboard(et, getContext());
                rl.setVisibility(View.GONE);
                lg.d(TAG, "执行了：6");
                break;
            case 7:
                rl.setVisibility(View.GONE);
                // With focus already in place the keyboard is opened directly; otherwise only
                // focus is requested.
                if (!isFocus) {
                    et.requestFocus();//在界面初始化时需要拉取焦点
                } else {
                    KeyboardUtil.openKeyboard(et, getContext());
                }
                break;
        }
    }

    /**
     * 关闭软件盘
     */
    public void closeKeyboard() {
        // Resets to mode 0 through doChange so the previous mode is torn down first, then turns
        // the add icon back if it was left rotated.
        isShowSmile = false;
        isShowVideo = false;
        mType = 0;
        doChange();
        if (rotated == 1) {
            ivAdd.startAnimation(rotateLeft);
            rotated = 0;
        }
    }

    /**
     * Unlike closeKeyboard, this hides the emoji panel directly without doChange, so mLastType
     * keeps its old value while mType becomes 0.
     */
    public void closeImgEmoji() {
        isShowSmile = false;
        isShowVideo = false;
        mType = 0;
        rl.setVisibility(View.GONE);
        rvSmile.setVisibility(View.GONE);
        ivSmile.setImageResource(R.mipmap.ic_cheat_emo);
        if (rotated == 1) {
            ivAdd.startAnimation(rotateLeft);
            rotated = 0;
        }
    }

    /**
     * 初始化添加的内容
     */
    private void initChatRv() {
        // Four-column grid; its items come from BaseConstants for the current chat type.
        rvChat.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 4));
        BaseQuickAdapter<StringItem, BaseViewHolder> mAdapter = new BaseQuickAdapter<StringItem, BaseViewHolder>(
                R.layout.item_chat_bottom, BaseConstants.getChatKeyboardList(mClassType)) {
            @Override
            protected void convert(final BaseViewHolder helper, final StringItem item) {
                helper.setText(R.id.tv, item.getName());
                ImageView iv = helper.getView(R.id.iv);
                iv.setImageResource(item.getResourceId());
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Item ids 1 to 8 map to listener callbacks; any other id, or a null
                        // listener, makes the tap do nothing.
                        switch (item.getId()) {
                            case 1:
                                if (mListener != null) {
                                    mListener.chooseIPic(1);
                                }
                                break;
                            case 2:
                                if (mListener != null) {
                                    mListener.chooseIPic(2);
                                }
                                break;
                            case 3:
                                if (mListener != null) {
                                    mListener.chooseIArticle();
                                }
                                break;
                            case 4:
                                if (mListener != null) {
                                    mListener.chooseICard();
                                }
                                break;
                            case 5:
                                if (mListener != null) {
                                    mListener.goToCollect();
                                }
                                break;
                            case 6:
                                if (mListener != null) {
                                    mListener.goToSign();
                                }
                                break;
                            case 7:
                                if (mListener != null) {
                                    mListener.sendGift();
                                }
                                break;
                            case 8:
                                if (mListener != null) {
                                    mListener.sendFile();
                                }
                                break;
                        }
                    }
                });
            }
        };
        rvChat.setAdapter(mAdapter);
    }

    /**
     * 初始化表情
     */
    private void initRv() {
        // Seven-column emoji grid backed by mList.
        rvSmile.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 7));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, mList) {
            @Override
            protected void convert(final BaseViewHolder helper, final String item) {
                helper.setText(R.id.tv, item);
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The emoji goes at the end of the trimmed text, not at the cursor; for
                        // "hi " it becomes "hi" plus the emoji, and the cursor moves to the end.
                        getNewEtText();
                        et.setText(mEtStr + item);
                        et.setSelection((mEtStr + item).length());
                    }
                });
            }
        };
        rvSmile.setAdapter(adapter);
    }


    private void initListener() {
        ivKeyboardDown.setOnClickListener(this);
        ivKeyboardUp.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        et.setOnClickListener(this);
        // Gaining focus closes the panel; mLastType goes from 0 to 7 so the next doChange treats
        // the field as the active mode.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    rl.setVisibility(View.GONE);
                    if (mLastType == 0) {
                        mLastType = 7;
                    }
                    if (rotated == 1) {
                        ivAdd.startAnimation(rotateLeft);
                        rotated = 0;
                    }
                    lg.d("Voice", "mLastType1 = " + mLastType);
                }
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            private int beforeLength, afterLength;
            private String beforeStr;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                beforeLength = charSequence.toString().length();
                beforeStr = charSequence.toString();
                // For example, typing at the end of "abc" starts at 3, which equals the length, so
                // isDelete is false; a backspace there starts at 2, so isDelete is true.
                if (charSequence.length() == i) {
                    isDelete = false;
                } else {
                    isDelete = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field shows the add icon and a non-empty one shows the send button;
                // clearAnimation stops the icon from rendering a leftover rotation while hidden.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    ivAdd.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                } else {
                    ivAdd.clearAnimation();
                    ivAdd.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //群聊被@后 出现选择联系人弹窗
                if (!TextUtils.isEmpty(editable.toString()) && ("1002".equals(mClassType))) {
                    afterLength = editable.toString().length();
                    if (beforeLength < afterLength) {//加字符处理
                        // Only a fresh '@' typed at the end opens the picker; a paste whose text
                        // ends in '@' also triggers it, because only length growth and isDelete
                        // are checked.
                        if (editable.toString().endsWith("@") && !isDelete) {
                            if (getActivity() != null) {
                                KeyboardUtil.closeKeyboard(et, getActivity());
                            }
                            showEtDialog();
                        }
                    } else if (!TextUtils.isEmpty(beforeStr)) {
                        // After a single backspace, the cursor sits where the removed character
                        // was, so beforeStr.charAt(selectPosition) is that character.
                        int selectPosition = et.getSelectionStart();
                        lg.d("GroupChat", "@txtMsg afterTextChanged beforeStr= " + beforeStr);
                        if (selectPosition < beforeStr.length()) {//往回删除了，并没有删除完
                            char selectStr = beforeStr.charAt(selectPosition);
                            lg.d("GroupChat", "@txtMsg afterTextChanged selectPosition= " + selectPosition);
                            if (selectStr == atEndFlag) {//删除已经选取的人
                                //判断该@内容是否 已经选取
                                //包含了 就需要去判定 @内容是否被删除 并且删除list数据
                                StringItem atCurrentItem = MobileValidUtil.isAtPosition(beforeStr, selectPosition);
                                lg.d("GroupChat", "@txtMsg afterTextChanged atCurrentItem= " + JSON.toJSONString(atCurrentItem));
                                // getId() is used as an index into mChooseAtList and
                                // getResourceId() as the distance back to the mention's start; a
                                // negative id means the position is not a picked mention.
                                if (atCurrentItem.getId() >= 0) {
                                    //去list中筛选出来对应数据 剪切
                                    if (!(mChooseAtList.size() > 0 && atCurrentItem.getId() <= mChooseAtList.size() - 1)) {
                                        return;
                                    }
                                    //删除的是@全体成员时取消全选标记
                                    if (("-1").equals(mChooseAtList.get(atCurrentItem.getId()).getId())) {
                                        mChooseIsAll = false;
                                    }
                                    mChooseAtList.remove(atCurrentItem.getId());
                                    // Example: beforeStr "hi @Tom" plus the flag plus "x" with the
                                    // flag at 7; if the returned length is 4, start is 3 and the
                                    // new text is "hi x" with the cursor at 3. The +1 skips the
                                    // flag itself.
                                    int start = selectPosition - atCurrentItem.getResourceId();
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append(beforeStr.substring(0, start));
                                    stringBuilder.append(beforeStr.substring(selectPosition + 1, beforeStr.length()));
                                    lg.d("GroupChat", "@txtMsg afterTextChanged stringBuilder=" + stringBuilder + "/");
                                    lg.d("GroupChat", "@txtMsg afterTextChanged startText= " + start);
                                    // Rewriting the text from inside the watcher fires it again;
                                    // the shorter text takes the deletion branch, and that pass
                                    // changes nothing unless the character at the cursor is the
                                    // end flag.
                                    et.setText(stringBuilder.toString());
                                    et.setSelection(start);
                                }
                            }
                        }
                    }
                }
            }
        });
        llSmile.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        rl.setOnClickListener(this);
        ivCite.setOnClickListener(this);

        initTouchListener();
    }

    /**
     * The picker's result comes back through dealAtData on confirm, or through OpenKeyboardFromAt
     * on close, each with the type the picker reports.
     */
    private void showEtDialog() {
        lg.d("GroupChat", "@ txtMsg mIsLeader = " + mIsAtAll + " mId=" + mId);
        ContactBottomFragment contactBottomFragment = ContactBottomFragment.newInstance(mIsAtAll, mId);
        contactBottomFragment.show(getChildFragmentManager(), "dialog");
        contactBottomFragment.setListener(new IChooseContactListener() {
            @Override
            public void onConfirm(GroupDetailInfoResp.UListBean bean, int mLastType) {
                dealAtData(bean, mLastType);
            }

            @Override
            public void onClose(int mLastType) {
                OpenKeyboardFromAt(mLastType);
            }
        });
    }

    /**
     * Appends the picked name and the end flag to the current text, and records the member in the
     * same order as its mention; picking the same member twice adds two entries.
     */
    public void dealAtData(GroupDetailInfoResp.UListBean bean, int mLastType) {
        StringBuilder stringBuilder = new StringBuilder(et.getText().toString());
        // The text already ends with the typed '@' (a long-pressed avatar, type 2, brings its own),
        // so this completes it as "@Name" plus the end flag.
        if (2 == mLastType) {
            stringBuilder.append('@');
        }
        stringBuilder.append(bean.getName() + atEndFlag);
        et.setText(stringBuilder.toString());
        if (("-1").equals(bean.getId())) {
            mChooseIsAll = true;
        }
        mChooseAtList.add(bean);
        OpenKeyboardFromAt(mLastType);
        et.setSelection(stringBuilder.toString().length());
    }

    /**
     * Takes the type the picker reports, not the mLastType field: 1 reopens the keyboard after 100
     * ms, 0 reopens it at once, and anything else only refocuses after 1000 ms with the cursor at
     * the end of the trimmed text.
     */
    private void OpenKeyboardFromAt(int mLastType) {
        if (1 == mLastType) {
            if (getActivity() != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.openKeyboard(et, getActivity());
                    }
                }, 100);
            }
        } else if (mLastType == 0) {
            if (getActivity() != null) {
                KeyboardUtil.openKeyboard(et, getActivity());
            }
        } else {
            if (getActivity() != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et.requestFocus();
                        et.setSelection(et.getText().toString().trim().length());
                    }
                }, 1000);
            }
        }
    }

    /**
     * Hold-to-talk: touch-down shows the recording dialog, moving away past the threshold cancels,
     * and lifting the finger sends.
     */
    private void initTouchListener() {
        tvVoice.setLongClickable(true);
        tvVoice.setOnTouchListener(new View.OnTouchListener() {
            private float downY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                Log.d("KeyBoardFragment", "audioButtonDown() event " + action);
                // Read before the switch, so during a move this holds the y value stored at the
                // last touch-down.
                float border = downY;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        float motionY = event.getY();
                        downY = motionY;
                        Log.d("KeyBoardFragment", "audioButtonDown() MotionEvent.ACTION_DOWN");
                        showAudioDialog();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // border is the touch-down y, so this is the distance in px from where the
                        // press started. Any point more than 100 px above or below it cancels the recording.
                        int instance = (int) Math.abs(event.getY() - border);
                        Log.d("KeyBoardFragment", "--action move--instance:" + instance);
                        if (instance > 100) {
                            changeAudioDialogCancel(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float y = event.getY();
                        sendVoiceMsg();
                        Log.d("KeyBoardFragment", "audioButtonDown() MotionEvent.ACTION_UP");
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view's own click and
                // long-click handling still receive it.
                return false;
            }
        });
    }

    /**
     * 发送录制的语音
     */
    private void sendVoiceMsg() {
        // The dialog reports its outcome through voiceListener, which dismisses it and clears the
        // reference.
        if (sendVoiceDialog != null && voiceListener != null) {
            sendVoiceDialog.sendVoice();
        }
    }

    /**
     * 转换dialog的状态
     */
    private void changeAudioDialogCancel(boolean isCancel) {
        // Whatever isCancel says, this always asks the dialog to cancel the recording.
        if (sendVoiceDialog != null && voiceListener != null) {
            sendVoiceDialog.cancelVoice();
        }
    }

    /**
     * 隐藏语言dialog
     */
    private void hideAudioDialog() {
        // Clearing the reference makes the next showAudioDialog build a new dialog.
        if (this.sendVoiceDialog != null) {
            this.sendVoiceDialog.dismiss();
            this.sendVoiceDialog = null;
        }
    }

    /**
     * 显示语言录制dialog
     */
    private void showAudioDialog() {
        // Lazily builds the dialog once per recording; the listener clears it when the recording
        // ends.
        if (this.sendVoiceDialog == null) {
            showRecordVoice();
        }
        this.sendVoiceDialog.show();
    }

    /**
     * 录制音频
     */
    private void showRecordVoice() {
        lg.d("Voice", "tv_voice showRecordVoice");
        sendVoiceDialog = new SendVoiceDialog(getActivity(), voiceListener);
    }

    /**
     * Callback handed to each SendVoiceDialog: on success msg is VoiceBean JSON, and on error it
     * is a message for mListener.showError; either way the dialog is dismissed first.
     */
    public IHttpListener voiceListener = new IHttpListener() {
        @Override
        public void onSuccess(String msg) {
            if (sendVoiceDialog != null) {
                sendVoiceDialog.dismiss();
                sendVoiceDialog = null;
            }
            if (!TextUtils.isEmpty(msg)) {
                VoiceBean voiceBean = JSONObject.parseObject(msg, VoiceBean.class);
                lg.d("Voice", "sendVoiceDialog msg = " + msg);
                // Turns milliseconds into whole seconds with BigDecimal rounding mode 0
                // (ROUND_UP): 1500 gives "2", 3000 gives "3" and 3001 gives "4".
                String duration = new BigDecimal(voiceBean.getDuration()).divide(new BigDecimal(1000),
                        0, 0).toString();
                if (mListener != null) {
                    mListener.chooseAutoRecord(Uri.parse(voiceBean.getPath()), duration);
                }
            }
        }

        @Override
        public void onError(String msg) {
            if (sendVoiceDialog != null) {
                sendVoiceDialog.dismiss();
                sendVoiceDialog = null;
            }
            if (!TextUtils.isEmpty(msg) && mListener != null) {
                mListener.showError(msg);
            }
        }
    };

    /**
     * 设置按钮点击监听
     *
     * @param listener
     */
    public void setListener(IKeyboardListener listener) {
        mListener = listener;
    }

    /**
     * 做切换
     */
    public void doChange() {
        // Teardown is skipped only when both modes are 7, so repeated taps on the field don't
        // close the keyboard that mode 7's teardown would otherwise close.
        if (7 != mLastType || 7 != mType) {
            changeLastStatus();
            lg.d(TAG, "执行了：changeLast");
        }
        changeNowStatus();
        // Recording the mode here makes the next doChange tear down exactly what this call built.
        mLastType = mType;
        if (getActivity() != null) {
            ((ChatActivity) getActivity()).refreshRvHeight(true, 400);
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                if (mListener != null) {
                    // The voice toggle runs only after the listener's permission request reports
                    // success; on error the mode stays unchanged.
                    mListener.requestAutoPermission(new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            isShowVideo = !isShowVideo;
                            mType = isShowVideo ? 1 : 2;
                            doChange();
                            if (rotated == 1) {
                                ivAdd.startAnimation(rotateLeft);
                                rotated = 0;
                            }
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
                break;
            case R.id.et:
                mType = 7;
                doChange();
                if (rotated == 1) {
                    ivAdd.startAnimation(rotateLeft);
                    rotated = 0;
                }
                break;
            case R.id.ll_smile:
                isShowSmile = !isShowSmile;
                mType = isShowSmile ? 3 : 4;
                doChange();
                if (rotated == 1) {
                    ivAdd.startAnimation(rotateLeft);
                    rotated = 0;
                }
                break;
            case R.id.iv_add:
                // Coming from the focused field, the grid always opens instead of toggling.
                if (7 == mLastType) {
                    isShowAd = true;
                } else {
                    isShowAd = !isShowAd;
                }
                mType = 5;
                KeyboardUtil.closeKeyboard(et, getActivity());
                // With the icon rotated (grid open), this turns it back and hides the panel
                // without doChange, so mLastType keeps the add-grid mode; otherwise it rotates
                // right and doChange shows the grid.
                if (!(rotated == -1 || rotated == 0)) {
                    rotated = 0;
                    ivAdd.startAnimation(rotateLeft);
                    rl.setVisibility(View.GONE);
                } else {
                    rotated = 1;
                    ivAdd.startAnimation(rotateRight);
                    doChange();
                }
                break;
            case R.id.tv_send:
                //点击发送按钮
                getNewEtText();
                if (TextUtils.isEmpty(mEtStr)) {
                    showToast(getActivity(), "请输入发送内容");
                    return;
                }
                // The text is capped at 200 characters, so a 250-character text sends only its
                // first 200; the at-member ids are also computed from the capped text.
                if (mEtStr.length() > 200) {
                    mEtStr = mEtStr.substring(0, 200);
                }
                ChatSendItem chatSendItem = new ChatSendItem();
                String contentStr = Tools.getPublishStr(mEtStr);
                chatSendItem.setContent(contentStr);
                chatSendItem.setAt_mid(getConfirmMid(mEtStr));
                lg.d("ChatTest", "tempQuote = " + getQuoteContent());
                chatSendItem.setQuote_content(getQuoteContent());
                // mListener is used here without a null check, so setListener must be called
                // before the user can press send.
                mListener.sendIContentMsg(chatSendItem);
                clearEt();
                break;
            case R.id.iv_keyboard_down:
                // Swaps the chat row for the official-menu row after resetting the input to mode
                // 0.
                if (mOfficialBottomList) {
                    closeKeyboard();
                    llChat.setVisibility(View.GONE);
                    llOfficial.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_keyboard_up:
                // Returning from the official row goes to the mute row or to the chat row,
                // depending on isOfficialForbidden.
                if (isOfficialForbidden) {
                    llChat.setVisibility(View.GONE);
                    llUnChat.setVisibility(View.VISIBLE);
                } else {
                    llChat.setVisibility(View.VISIBLE);
                    llUnChat.setVisibility(View.GONE);
                }
                llOfficial.setVisibility(View.GONE);
                break;
            case R.id.iv_cite:
                llCite.setVisibility(View.GONE);
                citeMsg = "";
                break;
        }
    }

    /**
     * An empty or null cite becomes null.
     */
    private String getQuoteContent() {
        if (TextUtils.isEmpty(citeMsg)) {
            return null;
        }
        return citeMsg;
    }

    /**
     * Resolves the at-member ids from the text, the picked list and the all flag.
     */
    private String getConfirmMid(String str) {
        String mids = MobileValidUtil.isAtStr(str, mChooseAtList, mChooseIsAll);
        lg.d("GroupChat", "confirmId = " + mids);
        return mids;
    }

    private void getNewEtText() {
        mEtStr = et.getText().toString().trim();
    }

    /**
     * Switches between text entry (isOpen) and the panel; when the panel is asked for with neither
     * grid flag set, it falls back to opening the keyboard.
     */
    private void changeView(boolean isOpen, boolean isShowAd, boolean isShowSmile) {
        tvVoice.setVisibility(View.GONE);
        et.setVisibility(View.VISIBLE);
        ivVoice.setImageResource(R.mipmap.ic_cheat_voice);
        if (isOpen) {
            ivSmile.setImageResource(R.mipmap.ic_cheat_emo);
            this.isShowSmile = false;
            this.isShowAd = false;
            KeyboardUtil.openKeyboard(et, getContext());
            ((ChatActivity) getActivity()).refreshRvHeight(true, 400);
            rl.setVisibility(View.GONE);
            et.requestFocus();//在界面初始化时需要拉取焦点
        } else {
            KeyboardUtil.closeKeyboard(et, getActivity());
            ((ChatActivity) getActivity()).refreshRvHeight(false, 0);
            rl.setVisibility(View.VISIBLE);
            if (isShowAd) {
                rvChat.setVisibility(View.VISIBLE);
                this.isShowSmile = false;
                rvSmile.setVisibility(View.GONE);
            } else {
                rvChat.setVisibility(View.GONE);
            }
            if (isShowSmile) {
                et.requestFocus();//在界面初始化时需要拉取焦点
                rvChat.setVisibility(View.GONE);
                this.isShowAd = false;
                rvSmile.setVisibility(View.VISIBLE);
                ivSmile.setImageResource(R.mipmap.ic_cheat_keyboard);
            } else {
                et.requestFocus();
                rvSmile.setVisibility(View.GONE);
                ivSmile.setImageResource(R.mipmap.ic_cheat_emo);
                if (!isShowAd) {
                    KeyboardUtil.openKeyboard(et, getContext());
                    ((ChatActivity) getActivity()).refreshRvHeight(true, 400);
                    rl.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting to mode 0 runs doChange before the receiver is unregistered.
        closeKeyboard();
        KeyboardUtil.closeKeyboard(et, getActivity());
        if (citeReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(citeReceiver);
            citeReceiver = null;
        }
        // Reset so a recreated view starts with the add icon unrotated.
        rotated = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also reset here, so a later view does not start with the add icon marked as rotated.
        rotated = -1;
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_keyboard_chat;
    }
}
