/*
 * Runs one chat conversation screen. It reads the conversation request from the launching intent
 * and hosts a message-list fragment and an input-keyboard fragment. It turns each kind of input
 * (text, voice, image, card, article, location) into an outgoing message. Every send goes through
 * one shared ChatDetailListReq, mReq, whose type and payload fields are overwritten per message.
 * doSendMsgHttp first shows the message locally under a random send id, uploads voice or image
 * files when needed, and doSendReal then posts mReq and reports success or failure back to the
 * list by that send id. Socket messages, network-error panes, group signing dialogs and results
 * from launched screens all route through the same list fragment and request.
 */
package com.selvirix.normal.module.chat;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.base.CommonDialogUtil;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.ChatDetailResp;
import com.selvirix.normal.http.bean.entity.ChatDetailSendMsgResp;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.entity.LocationBean;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.http.bean.entity.item.video.PicResp;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.http.bean.net.UpImgHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.IHttpSuccessListener;
import com.selvirix.normal.module.bubble.BubbleBean;
import com.selvirix.normal.module.chat.dialog.AccountWarnDialog;
import com.selvirix.normal.module.chat.dialog.ChatArticleDialog;
import com.selvirix.normal.module.chat.dialog.GroupSignDialog;
import com.selvirix.normal.module.chat.dialog.GroupSignedDialog;
import com.selvirix.normal.module.chat.entity.ChatSendItem;
import com.selvirix.normal.module.chat.listener.IChatArticleStringListener;
import com.selvirix.normal.module.chat.listener.IChatGroupSignListener;
import com.selvirix.normal.module.chat.listener.IGroupSignListener;
import com.selvirix.normal.module.chat.listener.IKeyboardListener;
import com.selvirix.normal.module.chat.listener.INetworkListener;
import com.selvirix.normal.module.chatdetail.ChatDetailActivity;
import com.selvirix.normal.module.chatdetail.ChatDetailFragment;
import com.selvirix.normal.module.chatdetail.KeyBoardFragment;
import com.selvirix.normal.module.chatmodel.util.InputAwareLayout;
import com.selvirix.normal.module.chatmodel.util.KeyboardAwareLinearLayout;
import com.selvirix.normal.module.choosepic.listener.IChooseHeadPicListener;
import com.selvirix.normal.module.group.GroupManageActivity;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.socket.SocketBroadcastReceiveActivity;
import com.selvirix.normal.util.base.FileUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.selvirix.normal.util.base.Tools;
import com.selvirix.normal.util.base.lg;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one open conversation. The list fragment must exist before socket messages
 * arrive, because the socket handlers below call it without a null check.
 */
public class ChatActivity extends SocketBroadcastReceiveActivity {

    @BindView(R.id.rootLinearLayout)
    InputAwareLayout rootLinearLayout;

    @BindView(R.id.fl_rv_content)
    FrameLayout flContent;

    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;

    @BindView(R.id.ll_timeout)
    LinearLayout llTimeout;

    @BindView(R.id.ll_chat)
    LinearLayout llChat;

    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    @BindView(R.id.tv_reload)
    TextView tvReload;

    /**
     * Message list added in initRvFragment. Most methods null-check it; dealBroadcastSocketMsg and
     * dealChatMeta do not.
     */
    private ChatDetailFragment chatDetailFragment;

    /**
     * Listener handed over by requestAutoPermission. It is called with an empty string once
     * RECORD_AUDIO is granted and, on Android R and later, all-files access is held too.
     */
    private IHttpListener mAutoRecordListener;

    /**
     * Latest sign dialog opened by showGroupSignDialog; doSigned closes it after a successful
     * sign.
     */
    private GroupSignDialog groupSignDialog;

    /**
     * Created once by showIllegalDialog and reused after that. onPause dismisses it, and
     * onLeftClick drops the reference.
     */
    private AccountWarnDialog warnDialog;

    /**
     * mTemp is the raw JSON from the "chatDetailReq" extra, passed unchanged to the list fragment
     * and the article dialog; mIsOfficial comes from the "isOfficial" extra.
     */
    private String mIsOfficial, mTemp;
    private KeyBoardFragment keyBoardFragment;
    /**
     * Set and cleared by the root layout's keyboard listeners; closeKeyboard uses it to choose
     * what to close.
     */
    private boolean mKeyboardShow;

    private ChatArticleDialog dialogFragment;

    /**
     * Shared request for every send. Each path overwrites the type and its own payload fields
     * before calling doSendMsgHttp. Only the quote and the mention are cleared after a result, so
     * other fields keep values from earlier sends.
     */
    private ChatDetailListReq mReq;

    private GroupDetailInfoResp.UListBean mChatAtItem;

    private boolean isHttpTimeOut = false;

    private boolean isDownData = false;

    /**
     * Copied from mReq in initData and passed to KeyBoardFragment, so initData must run first.
     */
    private String mClassType;

    private int timeType = 0;

    /**
     * Either 0 or 1. It flips each time the list reports error code "1" and is passed to the
     * fragment and to reloadData by the reload button; the refresh button resets it to 0.
     */
    private int net_type = 0;

    @Override
    protected int getContentResId() {
        return R.layout.activity_chat;
    }

    @Override
    public boolean isNeedJudgePop() {
        return true;
    }

    @Override
    protected boolean onLeftFinish() {
        return false;
    }

    /**
     * Order matters: initData parses mReq and sets mClassType, which initKeyBoardFragment reads.
     * initLocalListener uses mReq in its callbacks and sets the click handlers of the bound views.
     */
    @Override
    protected void initEvent() {
        initData();
        initKeyBoardFragment();
        initLocalListener();
        startRegisterBroadcast();
        BaseApps.addOfficial(this);
    }

    /**
     * The list fragment is paused explicitly as well. The warning dialog is only dismissed, not
     * dropped, so showIllegalDialog can show the same instance again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (chatDetailFragment != null) {
            chatDetailFragment.onPause();
        }
        if (warnDialog != null) {
            warnDialog.dismiss();
        }
    }

    /**
     * Opens the article picker with the raw request JSON. A confirmed non-empty article string is
     * sent as type 103 with the chosen items. contentDTO is passed as null because the 103 branch
     * of doSendMsgHttp reads only mChooseList.
     */
    private void initArticleFragment(String tempTemp){
        dialogFragment = ChatArticleDialog.newInstance(tempTemp);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
        dialogFragment.setListener(new IChatArticleStringListener() {
            @Override
            public void onArticleConfirm(String temp, List<ChatDetailItem.ArticleItem> mChooseList) {
                if(!TextUtils.isEmpty(temp)) {
                    mReq.setType("103");
                    mReq.setArticle(temp);
                    doSendMsgHttp(null, mChooseList);
                }
            }
        });
    }

    /**
     * An empty attribute does nothing. The first call builds the dialog with this attribute; later
     * calls reuse that instance, so a different attribute passed later is not applied. Confirming
     * the dialog finishes the activity.
     */
    public void showIllegalDialog(String mAttribute) {
        if (!TextUtils.isEmpty(mAttribute)) {
            if (warnDialog == null) {
                warnDialog = new AccountWarnDialog(this, mAttribute, new IHttpSuccessListener() {
                    @Override
                    public void onHttpSuccess() {
                        finish();
                    }
                });
                // The new dialog is shown and hidden once before setData, then shown again at the
                // end of the method.
                warnDialog.show();
                warnDialog.hide();
                warnDialog.setData();
            }
            // Back finishes the activity. Returning false lets the dialog also handle the key
            // itself.
            warnDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ChatActivity.this.finish();
                    }
                    return false;
                }
            });
            warnDialog.setCanceledOnTouchOutside(false);
            warnDialog.show();
        }
    }

    /**
     * temp is the string returned by doSign. Signing leads to doSigned. A goods purchase with a
     * non-empty URL opens PayH5Activity with the whole H5Bean serialized as JSON under
     * "extraJumpH5".
     */
    private void showGroupSignDialog( String temp) {
        //显示DialogFragment
        if (getSupportFragmentManager() != null) {
            groupSignDialog = GroupSignDialog.newInstance(temp);
            groupSignDialog.show(getSupportFragmentManager(), "dialog");
            groupSignDialog.setListener(new IGroupSignListener() {
                @Override
                public void onSign() {
                    doSigned();
                }

                @Override
                public void onGoodsBuy(H5Bean h5Bean) {
                    if (!TextUtils.isEmpty(h5Bean.getUrl())) {
                        lg.d(TAG, "跳转H5 = " + JSON.toJSONString(h5Bean));
                        JumpActivityUtil.startActivityNoFinishExtra(ChatActivity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                    }
                }
            });
        }
    }

    /**
     * Shows the result string returned by doSigned. Signing again is a no-op here, and purchases
     * open the same payment page as the sign dialog.
     */
    private void showGroupSignedDialog(String sign) {
        //显示DialogFragment
        if (getSupportFragmentManager() != null) {
            GroupSignedDialog groupSignedDialog = GroupSignedDialog.newInstance(sign);
            groupSignedDialog.show(getSupportFragmentManager(), "dialog");
            groupSignedDialog.setListener(new IGroupSignListener() {
                @Override
                public void onSign() {

                }

                @Override
                public void onGoodsBuy(H5Bean h5Bean) {
                    if (!TextUtils.isEmpty(h5Bean.getUrl())) {
                        lg.d(TAG, "跳转H5 = " + JSON.toJSONString(h5Bean));
                        JumpActivityUtil.startActivityNoFinishExtra(ChatActivity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                    }
                }
            });
        }
    }

    /**
     * Signs for the group in mReq.getId(). On success the open sign dialog is closed and the
     * returned string is shown in the signed dialog; on error only a toast appears.
     */
    private void doSigned() {
        GroupHttp.getInstance().doSigned(this, mReq.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String sign) {
                if(groupSignDialog != null){
                    if(groupSignDialog.getShowsDialog()){
                        groupSignDialog.dismiss();
                    }
                }
                groupSignDialog.dismiss();
                showGroupSignedDialog(sign);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void initLocalListener(){
        // Picked images go through the same send path. The local compressed path is sent as file
        // together with its size. doUploadFileHttp later replaces file with the uploaded URL. A
        // pick without a compressed path is ignored.
        initPic(0, 0, new IChooseHeadPicListener() {
            @Override
            public void onConfirm(LocalMedia localMedia, int type) {
                if(localMedia != null){
                    if(localMedia.getCompressPath() != null) {
                        FileUtils.pathToBase64ByUpload(localMedia.getCompressPath());
                        mReq.setType("104");
                        mReq.setFile(localMedia.getCompressPath());
                        mReq.setImg_h(localMedia.getHeight());
                        mReq.setImg_w(localMedia.getWidth());
                        ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO
                                = new ChatDetailResp.ListDTO.DataDTO.ContentDTO();
                        contentDTO.setImg(localMedia.getCompressPath());
                        contentDTO.setImg_w(localMedia.getWidth());
                        contentDTO.setImg_h(localMedia.getHeight());
                        doSendMsgHttp(contentDTO, null);
                    }
                }
            }
        });

        // Refresh always restarts from net_type 0. Reload retries with the current net_type. In
        // both cases the progress dialog is closed by the network listener callbacks set in
        // initRvFragment.
        tvRefresh.setOnClickListener(v -> {
            showProgressDialog();
            net_type = 0;
            if (chatDetailFragment != null) {
                chatDetailFragment.reloadData(0);
            }
        });

        tvReload.setOnClickListener(v -> {
            showProgressDialog();
            if (chatDetailFragment != null) {
                chatDetailFragment.reloadData(net_type);
            }
        });
    }

    /**
     * Socket messages go straight to the list; the fragment must already exist.
     */
    @Override
    protected void dealBroadcastSocketMsg(List<ChatDetailResp.ListDTO> list) {
        chatDetailFragment.setSocketMsg(list);
    }

    public void refreshInvite(String gid){
        if(chatDetailFragment != null){
            chatDetailFragment.refreshInviteNum(gid);
        }
    }

    public void setKeyBoardFragmentShow(boolean isShow){
        if(keyBoardFragment != null){
            keyBoardFragment.setKeyboardShow(isShow);
        }
    }

    /**
     * Bubbles whose sender sid equals this conversation's toid are not popped, since those
     * messages already appear in the open list. A null sid would throw here.
     */
    @Override
    public void doSingleBubblePop(BubbleBean bubbleBean) {
        super.doSingleBubblePop(bubbleBean);
        if (!bubbleBean.getSid().equals(mReq.getToid())) {
            showBubblePop(bubbleBean);
        }
    }

    private void initData(){
        // The flag starts false for this screen; doSendReal sets it true after a successful send.
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_OWN_SEND_MSG", false);
        rootLinearLayout.addOnKeyboardShownListener(new KeyboardAwareLinearLayout.OnKeyboardShownListener() {
            @Override
            public void onKeyboardShown() {
                // Showing the keyboard scrolls the list to the newest message and resets the
                // fragment's stored scroll offset to 0.
                mKeyboardShow = true;
                if (chatDetailFragment != null) {
                    chatDetailFragment.scrollToEnd();
                    chatDetailFragment.mScrollY = 0;
                }
            }
        });

        rootLinearLayout.addOnKeyboardHiddenListener(new KeyboardAwareLinearLayout.OnKeyboardHiddenListener() {
            @Override
            public void onKeyboardHidden() {
                mKeyboardShow = false;
            }
        });

        mTemp = getIntent().getStringExtra("chatDetailReq");
        mIsOfficial = getIntent().getStringExtra("isOfficial");

        // Every later send mutates this parsed object. Its class type decides the right-hand title
        // icon and which screen onRightClick opens.
        mReq = JSONObject.parseObject(mTemp, ChatDetailListReq.class);

        setBaseTitleContent(mReq.getGroup_name());

        rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_F2F2F2);

        lg.d("ChatActivity", "mReq = " + JSON.toJSONString(mReq));

        mClassType = mReq.getClass_type();

        // Class types 1002 and 1001 get the share-more icon and are the only types onRightClick
        // acts on; any other type shows the user-circle icon.
        if("1002".equals(mReq.getClass_type())){
            setBaseTitleRightImage(R.mipmap.ic_share_more);
        }else if("1001".equals(mReq.getClass_type())){
            setBaseTitleRightImage(R.mipmap.ic_share_more);
        }else{
            setBaseTitleRightImage(R.mipmap.ic_user_circle);
        }

        initRvFragment(mTemp);

        // Stores the conversation's toid under "SOCKET_GROUP_SID" in preferences.
        SPUtils.put(this, "SOCKET_GROUP_SID", mReq.getToid());

    }

    /**
     * Sets "CHAT_DETAIL_ON_RESUME_FALSE" and closes input before leaving. Type 1002 opens group
     * management with only id and sid, request code 1002. Type 1001 opens the chat detail screen
     * with the whole mReq, request code 1006. onActivityResult finishes this screen when either
     * returns RESULT_OK.
     */
    @Override
    protected void onRightClick() {
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
        closeKeyboard();
        if("1002".equals(mReq.getClass_type())){
            GroupBean groupBean = new GroupBean();
            groupBean.setId(mReq.getId());
            groupBean.setSid(mReq.getToid());
            JumpActivityUtil.startActivityForResult(this, GroupManageActivity.class, "groupDetail",
                    JSON.toJSONString(groupBean), 1002);
        }else if("1001".equals(mReq.getClass_type())){
            JumpActivityUtil.startActivityForResult(this, ChatDetailActivity.class, "chatDetail",
                    JSON.toJSONString(mReq), 1006);
        }
    }

    /**
     * A touch on the chat background closes the keyboard or panel. Returning false lets the touch
     * reach other handlers.
     */
    @OnTouch(R.id.rl_chat_bg)
    boolean onTouch(View v, MotionEvent event) {
        lg.d("ConversationInputPanel", "onTouch = ");
        closeKeyboard();
        return false;
    }

    /**
     * After the base handling, this screen finishes only in the success callback of clearReadNum.
     * With no list fragment nothing here finishes it. The warning dialog reference is dropped.
     */
    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        lg.d("onClear", "onDestroy = ");
        if(chatDetailFragment != null){
            chatDetailFragment.clearReadNum(new IHttpSuccessListener() {
                @Override
                public void onHttpSuccess() {
                    ChatActivity.this.finish();
                }
            });
        }
        if(warnDialog != null){
            warnDialog = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        closeKeyboard();
    }

    /**
     * Back is always consumed. The list fragment first gets a chance to undo a choose step, and
     * only when it reports nothing to undo does the leave path run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(chatDetailFragment != null){
                if(!chatDetailFragment.onBackChooseStep()) {
                    onLeftClick();
                }
            }else{
                onLeftClick();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both parameters are ignored; the call only scrolls the list to the end.
     */
    public void refreshRvHeight(boolean isKeyboardShow, int h){
        if(chatDetailFragment != null){
            chatDetailFragment.scrollToEnd();
        }
    }

    /**
     * With the soft keyboard up, only the keyboard is closed. Otherwise the image/emoji panel is
     * closed.
     */
    public void closeKeyboard(){
        if(keyBoardFragment != null){
            if(mKeyboardShow){
                keyBoardFragment.closeKeyboard();
            }else{
                keyBoardFragment.closeImgEmoji();
            }
        }
    }

    /**
     * Shared by both init methods; each one begins its own transaction before using it.
     */
    private FragmentTransaction transaction;
    /**
     * commit only schedules the add, so the network listener set after it is already in place
     * before the fragment's lifecycle runs. The fragment's sign request leads to doGroupSign.
     */
    private void initRvFragment(String tempTemp) {
        // 开启修改
        transaction = getSupportFragmentManager().beginTransaction();
        // 实例化Fragment
        chatDetailFragment = ChatDetailFragment.newInstance(tempTemp);
        chatDetailFragment.setListener(new IChatGroupSignListener() {
            @Override
            public void onSign() {
                doGroupSign();
            }
        });
        // 设置事务
        transaction.add(R.id.fl_rv_content, chatDetailFragment);
        // 事务提交
        transaction.commit();

        chatDetailFragment.setOnNetworkErrorListener(new INetworkListener() {
            @Override
            public void onNetworkSuccess() {
                // A successful load closes the progress dialog and swaps the error pane back for
                // the chat.
                dismissProgressDialog();
                llChat.setVisibility(View.VISIBLE);
                llNetworkError.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError(String code) {
                // Any error code hides the chat and shows the error pane. A code matching the
                // no_net string shows the no-network view with type 0. Code "1" flips net_type (0
                // to 1, then 1 to 0 on the next "1") and shows the timeout view. Code "0" shows
                // the timeout view with type 0. Any other code leaves both inner views as they
                // were.
                dismissProgressDialog();
                llChat.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
                if (code.equals(BaseApps.getInstance().getResources().getString(R.string.no_net))) {
                    llNoNet.setVisibility(View.VISIBLE);
                    llTimeout.setVisibility(View.GONE);
                    chatDetailFragment.setNet_type(0);
                    showToast("网络连接不可用，请检查网络设置");
                } else {
                    if (code.equals("1")) {
                        switch (net_type){
                            case 0:
                                net_type = 1;
                                break;
                            case 1:
                                net_type = 0;
                                break;
                        }
                        llNoNet.setVisibility(View.GONE);
                        llTimeout.setVisibility(View.VISIBLE);
                        chatDetailFragment.setNet_type(net_type);
                    } else if (code.equals("0")) {
                        llNoNet.setVisibility(View.GONE);
                        llTimeout.setVisibility(View.VISIBLE);
                        chatDetailFragment.setNet_type(0);
                    }
                }
            }
        });
    }

    /**
     * Asks the server to start signing for this group. The returned string opens the sign dialog;
     * any error shows a load-timeout toast. Both paths close the progress dialog.
     */
    private void doGroupSign(){
        showProgressDialog("数据处理中……");
        GroupHttp.getInstance().doSign(this, mReq.getId(),  new IHttpListener() {
            @Override
            public void onSuccess(String temp) {
                dismissProgressDialog();
                showGroupSignDialog(temp);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(ChatActivity.this, "数据加载超时");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Needs mClassType and mReq from initData. The listener routes each input action to a send
     * path or to a dialog.
     */
    private void initKeyBoardFragment(){
        // 开启修改
        transaction = getSupportFragmentManager().beginTransaction();
        // 实例化Fragment
        keyBoardFragment = KeyBoardFragment.newInstance(mClassType, mReq.getId());
        keyBoardFragment.setListener(new IKeyboardListener() {
            @Override
            public void chooseIPic(int type) {
                // Sets "CHAT_DETAIL_ON_RESUME_FALSE" before the camera or gallery opens; chosen
                // images come back through the picker callback from initLocalListener.
                SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                chooseCameraGalleryPic(type);
            }

            @Override
            public void sendIContentMsg(ChatSendItem tempQuote) {
                lg.d("ChatTest", "sendIContentMsg tempQuote = " + JSON.toJSONString(tempQuote));
                // Text is type 100. The mention is set only when present; otherwise it keeps the
                // empty value doSendReal left after the last result. The quote goes to both the
                // request and the local copy, so the local bubble shows it too.
                mReq.setType("100");
                mReq.setContent(tempQuote.getContent());
                if(!TextUtils.isEmpty(tempQuote.getAt_mid())){
                    mReq.setAt_mid(tempQuote.getAt_mid());
                }
                ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO
                        = new ChatDetailResp.ListDTO.DataDTO.ContentDTO();
                if(!TextUtils.isEmpty(tempQuote.getQuote_content())){
                    mReq.setQuote_content(tempQuote.getQuote_content());
                    contentDTO.setQuote_content(tempQuote.getQuote_content());
                }
                contentDTO.setTxt(tempQuote.getContent());
                doSendMsgHttp(contentDTO, null);
            }

            @Override
            public void goToCollect() {
            }

            @Override
            public void goToSign() {
            }

            // A null uri is ignored. The recording is sent only if the file at the uri path exists
            // and is not empty; otherwise just an error is logged.
            @Override
            public void chooseAutoRecord(Uri uri, String duration) {
                lg.d("ChatActivity", "voice chooseAutoRecord duration = " + duration);
                if (uri != null) {
                    File file = new File(uri.getPath());
                    lg.d("ChatActivity", "voice chooseAutoRecord path = " + file.getAbsolutePath());
                    lg.d("ChatActivity", "voice chooseAutoRecord length = " + file.length());
                    if (file.exists() && file.length() != 0) {
                        doSendVoice(uri.getPath(), duration);
                    } else {
                        Log.e("ConversationViewModel", "send audio file fail");
                    }
                }
            }

            @Override
            public void sendFile() {
            }

            @Override
            public void chooseIArticle() {
                initArticleFragment(mTemp);
            }

            @Override
            public void chooseICard() {
                // The card is sent only through the dialog's confirm callback; cancelling does
                // nothing.
                CommonDialogUtil.getInstance().show(ChatActivity.this, "确认发送您的名片吗？", "取消",
                        "确认", new IHttpListener() {
                            @Override
                            public void onSuccess(String temp) {
                                doCardHttp();
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
            }

            @Override
            public void sendGift() {
            }

            @Override
            public void showError(String errorMsg) {
            }

            @Override
            public void requestAutoPermission(IHttpListener listener) {
                // Request code 200 is matched in onRequestPermissionsResult. The listener is
                // stored here because the result arrives later on the main thread, after this
                // method returns.
                ActivityCompat.requestPermissions(ChatActivity.this,new String[]{Manifest.permission.RECORD_AUDIO}, 200);
                mAutoRecordListener = listener;
            }
        });

        // 设置事务
        transaction.add(R.id.fl_keyboard_content, keyBoardFragment);
        // 事务提交
        transaction.commit();
    }

    private void doUploadFileHttp(File file, String time, int type) {
        // The send id is captured before the upload because another send can overwrite mReq while
        // the upload runs.
        final String sendId = mReq.getSend_id();
        UpImgHttp.getInstance().doUpdateFile(this, file, new IHttpListener() {
            @Override
            public void onSuccess(String picUrlJson) {
                PicResp picResp = JSONObject.parseObject(picUrlJson, PicResp.class);
                // After the upload, type and send id are put back. Voice (101) gets the uploaded
                // URL as content plus its duration, and an image (104) gets the URL as file; both
                // are then posted. Other types are never posted from here.
                mReq.setType(String.valueOf(type));
                mReq.setSend_id(sendId);
                if (101 == type) {
                    mReq.setDuration(time);
                    mReq.setContent(picResp.getUrl());
                    doSendReal();
                }else{
                    if(104 == type){
                        mReq.setFile(picResp.getUrl());
                        doSendReal();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                if (chatDetailFragment != null) {
                    // A failed upload marks the local message with status 2 and never posts it.
                    chatDetailFragment.reSendOwnMsg(sendId, 2, "", 0, null);
                }
            }
        });
    }

    /**
     * The local path serves as both content and local audio, so the bubble plays the file at once;
     * doUploadFileHttp later puts the uploaded URL into content.
     */
    private void doSendVoice(String path, String duration) {
        mReq.setType("101");
        mReq.setContent(path);
        mReq.setDuration(duration);
        ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO
                = new ChatDetailResp.ListDTO.DataDTO.ContentDTO();
        contentDTO.setAudio(path);
        contentDTO.setDuration(duration);
        doSendMsgHttp(contentDTO, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(200 == requestCode){
            boolean isAllGranted = grantResults.length > 0;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            // An empty grantResults array leaves isAllGranted false. If any permission is denied,
            // the stored listener is never called.
            if(isAllGranted){
                // On Android R and later, all-files access is also required. Without it the
                // settings screen opens with request code 300, and onActivityResult resumes from
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 先判断有没有权限
                    if (Environment.isExternalStorageManager()) {
                        if(mAutoRecordListener != null){
                            mAutoRecordListener.onSuccess("");
                        }
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 300);
                    }
                } else {
                    if(mAutoRecordListener != null){
                        mAutoRecordListener.onSuccess("");
                    }
                }
            }
        }
    }

    /**
     * The card always describes the current user: the stored "ID" serves as both card id and card
     * vid, with an empty brand. The same values fill contentDTO for the local bubble.
     * doSendMsgHttp parses the card id with Integer.valueOf, so a stored ID that is not a decimal
     * integer throws NumberFormatException.
     */
    private void doCardHttp(){
        mReq.setType("102");
        mReq.setCard_avatar(SPUtils.get(BaseApps.getInstance(), "AVATAR"));
        mReq.setCard_brand("");
        mReq.setCard_id(SPUtils.get(BaseApps.getInstance(), "ID"));
        mReq.setCard_name(SPUtils.get(BaseApps.getInstance(), "NICK_NAME"));
        mReq.setCard_vid(SPUtils.get(BaseApps.getInstance(), "ID"));

        ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO
                = new ChatDetailResp.ListDTO.DataDTO.ContentDTO();

        contentDTO.setCard_avatar(SPUtils.get(BaseApps.getInstance(), "AVATAR"));
        contentDTO.setCard_brand("");
        contentDTO.setCard_id(SPUtils.get(BaseApps.getInstance(), "ID"));
        contentDTO.setCard_name(SPUtils.get(BaseApps.getInstance(), "NICK_NAME"));
        contentDTO.setCard_vid(SPUtils.get(BaseApps.getInstance(), "ID"));

        doSendMsgHttp(contentDTO, null);
    }

    /**
     * mReq's type must already be set to a numeric string. contentDTO must be non-null for types
     * 100, 101, 102, 104 and 107, and mChooseList for 103. The local item gets the current time,
     * position 3, the user's stored id, avatar and name, status 1 and the outgoing flag. A type
     * matched by no branch gets only those common fields.
     */
    private void doSendMsgHttp(ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO,
                               List<ChatDetailItem.ArticleItem> mChooseList){
        ChatDetailItem chatDetailItem = new ChatDetailItem();
        chatDetailItem.setChatTime(System.currentTimeMillis());
        chatDetailItem.setPosition(3);
        chatDetailItem.setId(SPUtils.get(BaseApps.getInstance(), "ID"));
        chatDetailItem.setTyp(Integer.parseInt(mReq.getType()));
        chatDetailItem.setAvatar(SPUtils.get(BaseApps.getInstance(), "AVATAR"));
        chatDetailItem.setName(SPUtils.get(BaseApps.getInstance(), "NICK_NAME"));
        if(100 == chatDetailItem.getTyp()){
            chatDetailItem.setTxt(contentDTO.getTxt());
            if(!TextUtils.isEmpty(contentDTO.getQuote_content())){
                chatDetailItem.setQuote_content(contentDTO.getQuote_content());
            }
        }else if(107 == chatDetailItem.getTyp()){
            chatDetailItem.setAddress(contentDTO.getAddress());
            chatDetailItem.setClockTime(contentDTO.getClockTime());
            chatDetailItem.setLatitude(contentDTO.getLatitude());
            chatDetailItem.setLongitude(contentDTO.getLongitude());
            chatDetailItem.setRemark(contentDTO.getRemark());
        }else if(101 == chatDetailItem.getTyp()){
            chatDetailItem.setAudioUrl(contentDTO.getAudio());
            chatDetailItem.setDuration(contentDTO.getDuration());
        }else if(104 == chatDetailItem.getTyp()){
            chatDetailItem.setImg((contentDTO.getImg()));
            chatDetailItem.setWidth(contentDTO.getImg_w());
            chatDetailItem.setHeight(contentDTO.getImg_h());
            lg.d("ChatDetailFragment", "重构send setImg = " + chatDetailItem.getWidth());
            lg.d("ChatDetailFragment", "重构send setImg = " + chatDetailItem.getHeight());
        }else if(103 == chatDetailItem.getTyp()){
            lg.d("ChatDetailFragment", "重构send setList0 = " + mChooseList.size());
            chatDetailItem.setList(mChooseList);
            lg.d("ChatDetailFragment", "重构send setList1 = " + chatDetailItem.getList().size());
        }else if(102 == chatDetailItem.getTyp()){
            chatDetailItem.setCard_id(Integer.valueOf(contentDTO.getCard_id()));
            chatDetailItem.setCard_name(contentDTO.getCard_name());
            chatDetailItem.setCard_brand(contentDTO.getCard_brand());
            chatDetailItem.setCard_avatar(contentDTO.getCard_avatar());
            chatDetailItem.setCard_vid(contentDTO.getCard_vid());
        }
        // An 8-character random send id links the local bubble to the later server reply through
        // reSendOwnMsg.
        String sendId = Tools.getRandomChar(8);
        chatDetailItem.setSendId(sendId);
        chatDetailItem.setStatus(1);
        chatDetailItem.setOutGoing(true);
        if(chatDetailFragment != null){
            chatDetailFragment.sendOwnMsg(chatDetailItem);
        }
        // The id is set on mReq only after the local bubble is added. Voice and image upload their
        // local file first, and every other type is posted directly.
        mReq.setSend_id(sendId);
        if(101 == chatDetailItem.getTyp()){
            doUploadFileHttp(new File(contentDTO.getAudio()), contentDTO.getDuration(), chatDetailItem.getTyp());
        }else{
            if(104 == chatDetailItem.getTyp()){
                doUploadFileHttp(new File(contentDTO.getImg()), "", chatDetailItem.getTyp());
            }else{
                doSendReal();
            }
        }
    }

    /**
     * Forwards a chosen group member to the keyboard fragment as a mention, with mode 2; a null
     * member is ignored.
     */
    public void dealAtData(GroupDetailInfoResp.UListBean uListBean){
        if(keyBoardFragment != null) {
            if (uListBean != null) {
                keyBoardFragment.dealAtData(uListBean, 2);
            }
        }
    }

    /**
     * Same routing as dealBroadcastSocketMsg: socket messages go to the list without a null check.
     */
    @Override
    public void dealChatMeta(List<ChatDetailResp.ListDTO> listDTOS){//socket
        chatDetailFragment.setSocketMsg(listDTOS);
    }

    private void doSendReal() {
        lg.d("ChatTest", "mReq = " + JSON.toJSONString(mReq));
        // The reply is matched to its own message even when another send has rewritten mReq meanwhile.
        final String sendId = mReq.getSend_id();
        final String type = mReq.getType();
        ChatHttp.getInstance().doV3SendMsg(this, mReq, new IHttpListener() {
            @Override
            public void onSuccess(String temp) {
                // The quote and the mention are cleared after every result, success or failure, so the
                // next message is not sent as a reply to the same quote nor mentioning the same member.
                mReq.setQuote_content("");
                mReq.setAt_mid("");
                //发送消息成功
                ChatDetailSendMsgResp resp = JSONObject.parseObject(temp, ChatDetailSendMsgResp.class);
                // Marks that this user has sent successfully, undoing the false set in initData.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_OWN_SEND_MSG", true);
                List<ChatDetailResp.ListDTO> list = new ArrayList<>();
                list.add(resp.getNotice());
                ChatDetailResp.ListDTO.DataDTO.FromDTO fromResp = resp.getNotice().getData().getFrom();
                try {
                    if (chatDetailFragment != null) {
                        // The bubble is set to status 0. An image takes the server's image URL and
                        // voice the server's audio URL, while any other type shows mReq's content
                        // at reply time under its numeric type. Errors thrown while updating the
                        // list are caught and only logged.
                        if ("104".equals(type)) {
                            chatDetailFragment.reSendOwnMsg(sendId, 0, resp.getNotice().getData().getContent().getImg(), 104, fromResp);
                        } else if ("101".equals(type)) {
                            chatDetailFragment.reSendOwnMsg(sendId, 0, resp.getNotice().getData().getContent().getAudio(), 101, fromResp);
                        } else {
                            chatDetailFragment.reSendOwnMsg(sendId, 0, mReq.getContent(), Integer.valueOf(type), fromResp);
                        }
                    }
                } catch (Exception e) {
                    lg.d("HeadlineArticleCrash", "发送消息成功 = "
                            + e.getLocalizedMessage());
                }
            }

            @Override
            public void onError(String msg) {
                mReq.setQuote_content("");
                mReq.setAt_mid("");
                //发送消息失败
                showToast(msg);
                try {
                    if (chatDetailFragment != null) {
                        // A failed post marks the local message with status 2, the same as a
                        // failed upload.
                        chatDetailFragment.reSendOwnMsg(sendId, 2, "", 0, null);
                    }
                } catch (Exception e) {
                    lg.d("HeadlineArticleCrash", "发送消息失败 = "
                            + e.getLocalizedMessage());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code maps to one launched screen. 1002 and 1003 finish this screen on
        // RESULT_OK, and 1006 first sets "CHAT_DETAIL_DELETE". 1004 sends a location, and 1005
        // only logs the first chosen path without sending anything.
        if(1001 == requestCode){
            if(resultCode == RESULT_OK && data != null){
                String type = data.getStringExtra("type");
                if(!TextUtils.isEmpty(type)){
                    "1".equals(type);
                }
            }
        }else if(1002 == requestCode){
            if(resultCode == RESULT_OK){
                ChatActivity.this.finish();
            }
        }else if(1003 == requestCode){
            if(resultCode == RESULT_OK){
                ChatActivity.this.finish();
            }
        }else if(1004 == requestCode){
            if(resultCode == RESULT_OK && data != null){
                // The location arrives as JSON under "locationBean". The raw JSON is sent as type
                // 107 content, while the parsed fields fill contentDTO for the local bubble.
                String locationBeanTemp = data.getStringExtra("locationBean");
                lg.d("locationTest result = ", JSON.toJSONString(locationBeanTemp));
                if(!TextUtils.isEmpty(locationBeanTemp)){
                    mReq.setType("107");
                    mReq.setContent(locationBeanTemp);
                    LocationBean locationBean = JSONObject.parseObject(locationBeanTemp, LocationBean.class);
                    ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO = new ChatDetailResp.ListDTO.DataDTO.ContentDTO();
                    contentDTO.setAddress(locationBean.getAddress());
                    contentDTO.setClockTime(locationBean.getClockTime());
                    contentDTO.setLatitude(locationBean.getLatitude());
                    contentDTO.setLongitude(locationBean.getLongitude());
                    contentDTO.setRemark(locationBean.getRemark());
                    doSendMsgHttp(contentDTO, null);
                }
            }
        }else if(1005 == requestCode){//文件选择
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<String> list = data.getStringArrayListExtra("paths");
                    if (list != null) {
                        if (list.size() > 0) {
                            Log.i(TAG, "【文件选择】选中了发送的文件"+list.get(0));
                        }
                    }
                } else {
                    Log.w(TAG, "没有选中有效的文件路径，发送没有继续！");
                }
            }
        }else if(300 == requestCode){
            // The all-files-access screen returns here; recording goes on once access is held.
            if (Environment.isExternalStorageManager()){
                if(mAutoRecordListener != null){
                    mAutoRecordListener.onSuccess("");
                }
            }
        }else if(1006 == requestCode){//单聊详情界面删除
            if(resultCode == RESULT_OK){
                SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_DELETE", true);
                ChatActivity.this.finish();
            }
        }
    }

}
