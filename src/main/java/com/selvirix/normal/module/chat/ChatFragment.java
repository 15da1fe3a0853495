/*
 * Hosts the chat tab: on first doResume it adds a ChatListFragment into fl_chat_content, and most
 * public methods forward to that child once it exists. The header shows the cached avatar and
 * nickname, a popup menu of add, scan, group and invite actions, a socket status banner, and
 * developer-only latency text. A vertical list of floating icons is rebuilt on each resume from
 * the cached DOMAIN_INFO JSON. Network errors reported by the child swap the content for error
 * panels and toggle net_type, which the next refresh passes back to the child.
 */
package com.selvirix.normal.module.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.dialog.ProSevenDialog;
import com.selvirix.normal.http.bean.entity.ChatFloatBean;
import com.selvirix.normal.http.bean.entity.ChatListResp;
import com.selvirix.normal.http.bean.entity.DomainResp;
import com.selvirix.normal.http.bean.entity.H5SignResp;
import com.selvirix.normal.http.bean.entity.UnreadNumResp;
import com.selvirix.normal.http.bean.entity.WarnResp;
import com.selvirix.normal.http.bean.entity.item.ChatItem;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.ISuccessListener;
import com.selvirix.normal.module.addressboxnew.SearchYmCodeActivity;
import com.selvirix.normal.module.systemmsg.SystemMessageActivity;
import com.selvirix.normal.module.bubble.BubbleBean;
import com.selvirix.normal.module.chat.dialog.WarnDialog;
import com.selvirix.normal.module.chat.entity.HeadlinesRefreshBean;
import com.selvirix.normal.module.chat.listener.ICloseDialogListener;
import com.selvirix.normal.module.chat.listener.INetworkListener;
import com.selvirix.normal.module.group.GroupCreateNewActivity;
import com.selvirix.normal.module.group.GroupInviteNumEnterActivity;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.scancoded.CaptureCodeActivity;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.ui.base.listener.BaseTabFragment;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.NetUtil;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.selvirix.normal.util.base.Tools;
import com.selvirix.normal.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 *    介绍：聊天tab
 */
public class ChatFragment extends BaseTabFragment {
    @BindView(R.id.banner_container)
    ViewGroup bannerContainer;
    @BindView(R.id.tv_address_chat_content)
    TextView tvAddressChatContent;
    @BindView(R.id.iv_address_chat_else)
    ImageView ivAddressChatElse;
    @BindView(R.id.iv_address_chat_search)
    ImageView ivAddressChatSearch;
    @BindView(R.id.fl_chat_content)
    FrameLayout flChatContent;
    @BindView(R.id.ll_chat_status)
    LinearLayout llChatStatus;
    @BindView(R.id.iv_chat_head)
    ImageView ivChatHead;
    @BindView(R.id.tv_chat_status)
    TextView tvChatStatus;
    @BindView(R.id.iv_chat_status)
    ImageView ivChatStatus;
    @BindView(R.id.tv_developer)
    TextView tvDeveloper;
    @BindView(R.id.progressBar_load)
    ProgressBar progressBarLoad;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_h5)
    RecyclerView rvH5;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.ll_timeout)
    LinearLayout llTimeout;
    @BindView(R.id.ll_network)
    LinearLayout llNetwork;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.tv_network)
    TextView tvNetwork;

    /**
     * Menu opened from the top-right icon; its four rows send their clicks to this fragment's
     * onClick.
     */
    private PopupWindow popupWindow;
    private LinearLayout llPopAdd;
    private LinearLayout llPopScan;
    private LinearLayout llPopGroup;
    private LinearLayout llPopBarcode;

    /**
     * Created lazily by initFragment on the first doResume; every forwarder except dealSocketMsg
     * and dealSocketVideoMsg returns silently while this is still null.
     */
    private ChatListFragment chatListFragment;
    private WarnDialog warnDialog;

    private boolean mIsShowMoney;
    /**
     * Remaining show count for type 2 warnings, decremented and written back into WARN_INFO each
     * time the dialog is shown.
     */
    private int warnTimes;

    /**
     * Backing list handed to adapterH5; refreshFloat replaces its contents through setNewData.
     */
    private List<ChatFloatBean> mH5List = new ArrayList<>();
    private BaseQuickAdapter<ChatFloatBean, BaseViewHolder> adapterH5;
    /**
     * Last seconds string received by setSocketSpace while developer mode is on.
     */
    private String mLastSeconds = "";

    /**
     * Mode passed to chatListFragment.refreshData; flipped between 0 and 1 by each "1" network
     * error and reset to 0 by the refresh button.
     */
    private int net_type = 0;

    private ProSevenDialog sevenDialog;


    @Override
    protected int getContentResId() {
        return R.layout.fragment_chat;
    }

    /**
     * Order matters: initPop attaches a listener to llChatStatus and initLocalData to the header
     * views, so both run only after views are bound; doResume then creates the child list fragment
     * before initListener wires the buttons that call doResume again.
     */
    @Override
    protected void initView(View view) {
        if (getActivity() != null) {
            StatusBarUtils.darkMode(getActivity(), true);
        }
        initLocalData();
        initPop();
        initDialog();

        // Stores whether the network was reachable at the moment the tab was built, not whether
        // this is the first load.
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_FIRST_LOAD_CHATFRAGMENT", NetUtil.isNetworkAvailable(getActivity()));
        doResume();
        initListener();

        initH5Rv();
    }

    /**
     * Sets up the floating icon list; rows render from mH5List, which stays empty until
     * refreshFloat supplies icons.
     */
    private void initH5Rv() {
        rvH5.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        adapterH5 = new BaseQuickAdapter<ChatFloatBean, BaseViewHolder>(R.layout.item_iv, mH5List) {
            @Override
            protected void convert(BaseViewHolder helper, final ChatFloatBean item) {
                ImageView view = helper.getView(R.id.iv);
                // Only a non-empty image URL triggers a Glide load; otherwise the ImageView is
                // left as it is.
                if (item.getImage() != null && !TextUtils.isEmpty(item.getImage())) {
                    new GlideUtils().displayImage(BaseApps.getInstance(), item.getImage(), view);
                }
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type 1 items react to a tap: the URL is wrapped in an H5Bean titled
                        // "链接", serialized with fastjson and passed as the "extraJumpH5" extra to
                        // PayH5Activity; any other type does nothing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (1 == item.getType()) {
                                H5Bean bean = new H5Bean(item.getUrl(), "链接");
                                JumpActivityUtil.startActivityNoFinishExtra(getActivity(), PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                            }
                        }
                    }
                });
            }
        };
        rvH5.setAdapter(adapterH5);
    }

    /**
     * 刷新悬浮
     */
    private void refreshFloat() {
        // DOMAIN_INFO is a cached JSON string of DomainResp; an empty value hides the icon list.
        String domainInfo = SPUtils.get(BaseApps.getInstance(), "DOMAIN_INFO");
        if (!TextUtils.isEmpty(domainInfo)) {
            DomainResp resp = JSONObject.parseObject(domainInfo, DomainResp.class);
            // When the info exists but carries no icons, neither branch runs, so the list keeps
            // its previous visibility and data.
            if (resp != null && resp.getIcons() != null && resp.getIcons().size() > 0) {
                // The top margin comes from Tools.MultiRoundUp applied to the screen height with a
                // factor of 0.6, pushing the icons down the screen; the cast requires rvH5 to sit
                // inside a LinearLayout.
                int topMargin = Tools.MultiRoundUp(DisplayUtils.getScreenHeight(BaseApps.getInstance()), 0.6f);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvH5.getLayoutParams();
                layoutParams.topMargin = topMargin;
                rvH5.setLayoutParams(layoutParams);
                rvH5.setVisibility(View.VISIBLE);
                adapterH5.setNewData(resp.getIcons());
            }
        } else {
            rvH5.setVisibility(View.GONE);
        }
    }

    public void changeDisturb() {
        if (chatListFragment != null) {
            chatListFragment.changeDisturb();
        }
    }

    /**
     * Asks the child to recompute its badge, passing false as its only argument.
     */
    public void refreshBadgeNum() {
        if (chatListFragment != null) {
            chatListFragment.doSetBadge(false);
        }
    }

    /**
     * tab显示
     */
    private void initStatus() {
        // Fills the header from cached AVATAR and NICK_NAME values; runs on every resume and every
        // time the tab is shown again, so profile changes appear without rebuilding the fragment.
        llChatStatus.setVisibility(View.VISIBLE);
        String avatar = SPUtils.get(BaseApps.getInstance(), "AVATAR");
        if (!TextUtils.isEmpty(avatar)) {
            // The avatar is drawn with rounding radius 5; without a cached URL the bundled default
            // head is used instead.
            new GlideUtils().displayRoundImage(avatar, ivChatHead, 5);
        } else {
            ivChatHead.setImageResource(R.mipmap.ic_chat_default_head);
        }
        String nickName = SPUtils.get(BaseApps.getInstance(), "NICK_NAME");
        tvChatStatus.setText(nickName);
    }

    /**
     * 七天
     */
    private void initDialog() {
        // Only fetches the seven-day sign status here; no dialog is shown until that request
        // succeeds.
        doGetSignStatus();
    }

    /**
     * 提示弹框
     */
    private void showWarnDialog() {
        // WARN_INFO holds a WarnResp JSON whose type chooses the rule: 1 shows each warning id
        // once, 2 shows it a counted number of times, 3 shows it on a stored date; without cached
        // info it goes straight to doShowOtherDialog.
        String warnInfo = SPUtils.get(BaseApps.getInstance(), "WARN_INFO");

        if (!TextUtils.isEmpty(warnInfo)) {
            WarnResp resp = JSONObject.parseObject(warnInfo, WarnResp.class);
            // WARN_ID_LIST is a JSON array of warning ids already shown; Gson yields null for
            // absent JSON, which the empty-list branch below handles.
            String warnIdListJson = SPUtils.get(BaseApps.getInstance(), "WARN_ID_LIST");
            List<String> list = (List<String>) new Gson().fromJson(warnIdListJson, new TypeToken<ArrayList<String>>() {
            }.getType());

            int type = resp.getType();
            if (1 == type) {
                String id = resp.getId();


                boolean isContain = false;
                //不为空,则表示曾经显示过,需要判断id是否一致
                if (list != null && list.size() > 0) {
                    // Linear scan for the current id; a match means this warning was shown before,
                    // so it is skipped.
                    for (String beanId : list) {
                        if (beanId.equals(id)) {
                            isContain = true;
                            break;
                        }
                    }
                    //如果没有相同的id,则显示
                    if (!isContain && getActivity() != null) {
                        warnDialog = new WarnDialog(getActivity(), getActivity(), resp.getTitle(), resp.getContent(), new ICloseDialogListener() {
                            @Override
                            public void close() {
                                doShowOtherDialog();
                            }
                        });
                        warnDialog.setCanceledOnTouchOutside(false);
                        warnDialog.show();
                        // The id is recorded immediately after show, so the same warning never
                        // appears twice even if the dialog is closed without action.
                        list.add(id);
                        SPUtils.put(BaseApps.getInstance(), "WARN_ID_LIST", JSON.toJSONString(list));
                    } else {
                        doShowOtherDialog();
                    }
                } else {
                    if (getActivity() != null) {
                        warnDialog = new WarnDialog(getActivity(), getActivity(), resp.getTitle(), resp.getContent(), new ICloseDialogListener() {
                            @Override
                            public void close() {
                                doShowOtherDialog();
                            }
                        });
                        warnDialog.setCanceledOnTouchOutside(false);
                        warnDialog.show();
                        // No saved list yet, so a new one-element list starts the record, e.g.
                        // ["id"].
                        List<String> list1 = new ArrayList<>();
                        list1.add(id);
                        SPUtils.put(BaseApps.getInstance(), "WARN_ID_LIST", JSON.toJSONString(list1));
                    } else {
                        doShowOtherDialog();
                    }
                }
            } else if (2 == type) {
                // Type 2 counts down: with times 3 the dialog shows and 2 is saved; after the
                // third showing times reaches 0 and the branch falls through to doShowOtherDialog.
                warnTimes = resp.getTimes();
                if (getActivity() != null && warnTimes != 0) {
                    warnDialog = new WarnDialog(getActivity(), getActivity(), resp.getTitle(), resp.getContent(), new ICloseDialogListener() {
                        @Override
                        public void close() {
                            doShowOtherDialog();
                        }
                    });
                    warnDialog.setCanceledOnTouchOutside(false);
                    warnDialog.show();
                    // The decremented count is written back into WARN_INFO itself, so the counter
                    // survives restarts.
                    resp.setTimes(--warnTimes);
                    SPUtils.put(BaseApps.getInstance(), "WARN_INFO", JSON.toJSONString(resp));
                } else {
                    doShowOtherDialog();
                }
            } else if (3 == type) {
                // Type 3 is date driven: the dialog shows when no WARN_DATE exists or when today's
                // yyyy-MM-dd string equals the stored one, and the next date comes from
                // DateYMUtil.getOldDate(days).
                int days = resp.getDays();
                String currentDate = DateYMUtil.getCurDateStr("yyyy-MM-dd");
                String warnDate = SPUtils.get(BaseApps.getInstance(), "WARN_DATE");

                if (!TextUtils.isEmpty(warnDate)) {
                    // When a stored date differs from today, nothing is shown and
                    // doShowOtherDialog is not called either.
                    if (currentDate.equals(warnDate)) {
                        if (getActivity() != null) {
                            warnDialog = new WarnDialog(getActivity(), getActivity(), resp.getTitle(), resp.getContent(), new ICloseDialogListener() {
                                @Override
                                public void close() {
                                    doShowOtherDialog();
                                }
                            });
                            warnDialog.setCanceledOnTouchOutside(false);
                            warnDialog.show();
                            SPUtils.put(BaseApps.getInstance(), "WARN_INFO", JSON.toJSONString(resp));
                            // WARN_DATE is only overwritten when getOldDate returns a non-empty
                            // string; otherwise the old date stays and keeps matching only that
                            // day.
                            String oldDate = DateYMUtil.getOldDate(days);
                            if (!TextUtils.isEmpty(oldDate)) {
                                SPUtils.put(BaseApps.getInstance(), "WARN_DATE", oldDate);
                            }
                        } else {
                            doShowOtherDialog();
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        warnDialog = new WarnDialog(getActivity(), getActivity(), resp.getTitle(), resp.getContent(), new ICloseDialogListener() {
                            @Override
                            public void close() {
                                doShowOtherDialog();
                            }
                        });
                        warnDialog.setCanceledOnTouchOutside(false);
                        warnDialog.show();
                        SPUtils.put(BaseApps.getInstance(), "WARN_INFO", JSON.toJSONString(resp));
                        String oldDate = DateYMUtil.getOldDate(days);
                        if (!TextUtils.isEmpty(oldDate)) {
                            SPUtils.put(BaseApps.getInstance(), "WARN_DATE", oldDate);
                        }
                    } else {
                        doShowOtherDialog();
                    }
                }
            }
        } else {
            doShowOtherDialog();
        }
    }

    /**
     * 七天签到
     */
    private void doGetSignStatus() {
        GroupHttp.getInstance().doH5SignStatus(getActivity(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // The seven-day dialog appears only when is_show equals 1 and the fragment is
                // still attached to an activity.
                H5SignResp mReq = JSONObject.parseObject(msg, H5SignResp.class);

                if (1 == mReq.getIs_show() && getActivity() != null) {
                    sevenDialog = new ProSevenDialog(getActivity(), getActivity(), mReq.getContent(), new ISuccessListener() {
                        @Override
                        public void onSuccess(String result) {
                            // The dialog's success callback opens sign_url titled "新人七天礼", but
                            // only if the activity is alive and the URL is non-empty; mReq is
                            // captured from the enclosing response.
                            if (getActivity() != null && !getActivity().isFinishing() && !TextUtils.isEmpty(mReq.getSign_url())) {
                                BaseConstants.jumpAct(getActivity(), new H5Bean(mReq.getSign_url(), "新人七天礼"));
                            }
                        }
                    });
                    sevenDialog.show();
                }
            }

            @Override
            public void onError(String msg) {
                // Failures only surface as a toast with the server message; no retry is made.
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    /**
     * Forwards touch events to the child list, for example so it can react to gestures; ignored
     * until the child exists.
     */
    public void setMotion(MotionEvent ev) {
        if (chatListFragment != null) {
            chatListFragment.setMotion(ev);
        }
    }

    private void initPop() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop, null);
        // The window is built non-focusable and made focusable below; the background drawable is
        // what lets outside touches dismiss it on older Android versions.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击弹框外部,popuwindow消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        llPopAdd = popupView.findViewById(R.id.ll_pop_add);
        llPopScan = popupView.findViewById(R.id.ll_pop_scan);
        llPopGroup = popupView.findViewById(R.id.ll_pop_group);
        llPopBarcode = popupView.findViewById(R.id.ll_pop_barcode);

        llPopAdd.setOnClickListener(this);
        llPopScan.setOnClickListener(this);
        llPopGroup.setOnClickListener(this);
        llPopBarcode.setOnClickListener(this);
        // The header status row shares onClick with the popup rows, where it opens
        // ContactActivity.
        llChatStatus.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a visible popup is dismissed on destroy; the reference is cleared in the same
        // branch.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void initData(Context context) {
    }

    private void initLocalData() {
        // Fixed header title; tapping it opens SystemMessageActivity through onClick.
        tvAddressChatContent.setText("系统消息");
        tvAddressChatContent.setOnClickListener(this);
        ivAddressChatElse.setOnClickListener(this);
        ivAddressChatSearch.setOnClickListener(this);
    }

    /**
     * 动态设置好友人数
     */
    public void setFriendNum(int friendNum, boolean isAdd) {
        if (chatListFragment != null) {
            // Logs the count before forwarding; isAdd is passed unchanged to the child.
            lg.d("ChatListFragment", " friendNum = " + friendNum);
            chatListFragment.setFriendNum(friendNum, isAdd);
        }
    }

    /**
     * Requires the child to exist, then hands the count to changeTitle with isAdd false.
     */
    public void setUnreadNum(int unReadNum) {
        if (chatListFragment != null) {
            changeTitle(unReadNum, false);
        }
    }

    public void setUnreadVideoNum(int helpNum, int videoNum, int systemNum) {
        if (chatListFragment != null) {
            chatListFragment.setFriendVideoNum(helpNum, videoNum, systemNum);
        }
    }

    /**
     * 网络状态显示
     *
     * @param type 1:正在连接请稍候 2:网络连接不可用 3:连接成功 4:连接被关闭，重新连接
     */
    public void setHasNetwork(int type) {
        setHasNetwork(type, "0");
    }

    /**
     * Each call first hides the retry link so only type 4 shows it; types 1 to 4 show the banner
     * with their text, type 3 appending value (for example "连接成功 0" through the one-argument
     * overload), and any other type hides the banner.
     */
    public void setHasNetwork(int type, String value) {
        // Every view is null-checked, so this can be called while views are not bound.
        if (tvRetry != null) {
            tvRetry.setVisibility(View.GONE);
        }
        if (1 == type) {
            if (llNetwork != null) {
                llNetwork.setVisibility(View.VISIBLE);
            }
            if (tvNetwork != null) {
                tvNetwork.setText("正在连接，请稍候...");
            }
        } else if (2 == type) {
            if (llNetwork != null) {
                llNetwork.setVisibility(View.VISIBLE);
            }
            if (tvNetwork != null) {
                tvNetwork.setText("网络连接不可用");
            }
        } else if (3 == type) {
            if (llNetwork != null) {
                llNetwork.setVisibility(View.VISIBLE);
            }
            if (tvNetwork != null) {
                tvNetwork.setText("连接成功 " + value);
            }
        } else if (4 == type) {
            if (llNetwork != null) {
                llNetwork.setVisibility(View.VISIBLE);
            }
            if (tvNetwork != null) {
                tvNetwork.setText("连接被关闭，重新连接？");
            }
            if (tvRetry != null) {
                tvRetry.setVisibility(View.VISIBLE);
            }
        } else {
            if (llNetwork != null) {
                llNetwork.setVisibility(View.GONE);
            }
        }
    }

    public void showProgressView(boolean isShow) {
        // Unlike setHasNetwork there is no null check, so this must only be called while views are
        // bound.
        progressBarLoad.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void changeTitle(int unReadNum, boolean isAdd) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry posts HeadlinesRefreshBean(5) on RxBus for subscribers to reconnect, and only
            // while the host activity is alive.
            case R.id.tv_retry:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    RxBus.getInstance().post(new HeadlinesRefreshBean(5));
                }
                break;
            case R.id.ll_chat_status:
                JumpActivityUtil.startActivityNoFinish(getActivity(), ContactActivity.class);
                break;
            case R.id.tv_address_chat_content:
                JumpActivityUtil.startActivityNoFinish(getActivity(), SystemMessageActivity.class);
                break;
            case R.id.iv_address_chat_else:
                // The overflow icon toggles the popup, anchoring it below the icon when opening.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(ivAddressChatElse);
                }
                break;
            // The search icon and the popup's add row share one branch; the popup is dismissed
            // first if open, then SearchYmCodeActivity starts.
            case R.id.iv_address_chat_search:
            case R.id.ll_pop_add:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                JumpActivityUtil.startActivityNoFinish(getActivity(), SearchYmCodeActivity.class);
                break;
            case R.id.ll_pop_scan:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Scanning runs only after the host activity grants camera permission; a denial is
                // ignored silently.
                attachActivity().doCameraPermission(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        Intent intent = new Intent(getActivity(), CaptureCodeActivity.class);
                        // Started from the activity, not the fragment, so the scan result with
                        // request code 10001 arrives in the activity's onActivityResult.
                        getActivity().startActivityForResult(intent, 10001);
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
                break;
            case R.id.ll_pop_group:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                JumpActivityUtil.startActivityNoFinish(getActivity(), GroupCreateNewActivity.class);
                break;
            case R.id.ll_pop_barcode:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                //进群
                JumpActivityUtil.startActivityNoFinishExtra(getActivity(), GroupInviteNumEnterActivity.class, "inviteInfo", JSON.toJSONString(new StringItem(1, "邀请码进群")));
                break;
        }
    }

    /**
     * Calls the child directly without a null check, so socket messages must only arrive after
     * doResume has created it.
     */
    public void dealSocketMsg(ChatItem item, BubbleBean bubbleBean) {
        chatListFragment.dealSocketMsg(item, bubbleBean);
    }

    public void dealSocketVideoMsg(ChatListResp.VideoDetailItem item) {
        chatListFragment.dealSocketVideoMsg(item);
    }

    public void refreshTabNum(UnreadNumResp messageResp) {
    }

    @Override
    public void onResume() {
        super.onResume();
        lg.d("TaskFragment", "chat onResume isDeveloper" + SPUtils.getBoolean(BaseApps.getInstance(), "IS_DEVELOPER"));
        // IS_CHAT_BACK is a one-shot flag: when set, the child prunes exited groups and refreshes
        // unread groups, then the flag is cleared so the work runs once per return.
        if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_CHAT_BACK")) {
            notifyView();
            SPUtils.putBoolean(BaseApps.getInstance(), "IS_CHAT_BACK", false);
        }
        initStatus();

        // Developer mode shows the latency label with a placeholder until setSocketSpace replaces
        // it.
        if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_DEVELOPER")) {
            tvDeveloper.setVisibility(View.VISIBLE);
            tvDeveloper.setText("延迟检测");
        } else {
            tvDeveloper.setVisibility(View.GONE);
        }

        // Rebuilt on every resume because DOMAIN_INFO may have changed while another screen was in
        // front.
        refreshFloat();
    }

    /**
     * @param status 0 = 离线;
     *               1 = 正在连接;
     *               2 = 延迟;
     *               3 = 重连;
     *               5 = 连接成功;
     */
    public void setSocketSpace(int status, String seconds) {
        // Outside developer mode the call does nothing; status 4 or any unlisted value leaves the
        // current text unchanged.
        if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_DEVELOPER")) {
            if (tvDeveloper != null) {
                tvDeveloper.setVisibility(View.VISIBLE);
                if (status == 0) {
                    tvDeveloper.setText("离线");
                }
                if (1 == status) {
                    tvDeveloper.setText("正在连接");
                }
                if (2 == status) {
                    tvDeveloper.setText("延迟" + seconds);
                }
                if (3 == status) {
                    tvDeveloper.setText("重连");
                }
                if (5 == status) {
                    tvDeveloper.setText("连接成功");
                }
            }
            // Stored whenever developer mode is on, even when the label view is not bound.
            mLastSeconds = seconds;
        }
    }

    private void initListener() {
        tvDeveloper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Refresh resets net_type to 0 before reloading, undoing any toggling done by earlier "1"
        // errors.
        tvRefresh.setOnClickListener(v -> {
            net_type = 0;
            doResume();
        });

        tvReload.setOnClickListener(v -> {
            // Reload shows a progress dialog, which the child's network callbacks in initFragment
            // dismiss on success or error.
            showProgressDialog();
            doResume();
        });

        tvRetry.setOnClickListener(this);
    }

    /**
     * 更新列表fragment
     */
    private void notifyView() {
        // Exited groups are removed before unread group state is refreshed.
        if (chatListFragment != null) {
            //移除退出的群
            chatListFragment.removeExitGroup();
            chatListFragment.unReadGroup();
        }
    }

    public void removeSid(String sid) {
        if (chatListFragment != null) {
            // The sid is written to GROUP_SID_REMOVE before removeExitGroup runs, so that key
            // holds it during the call; nothing is stored while the child is null.
            SPUtils.put(BaseApps.getInstance(), "GROUP_SID_REMOVE", sid);
            chatListFragment.removeExitGroup();
        }
    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * First call builds and attaches the child; later calls ask it to reload with the current
     * net_type, for example refreshData(1) after one "1" error.
     */
    public void doResume() {
        if (chatListFragment == null) {
            initFragment();
        } else {
            chatListFragment.refreshData(net_type);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lg.d("TaskFragment", "chat onHiddenChanged");
        // When shown again the status bar, header and floating icons are refreshed; when hidden
        // both dialogs are dismissed and dropped so they do not linger over another tab.
        if (!hidden) {
            if (getActivity() != null) {
                StatusBarUtils.darkMode(getActivity(), true);
            }
            initStatus();
            refreshFloat();
        } else {
            if (sevenDialog != null && sevenDialog.isShowing()) {
                sevenDialog.dismiss();
                sevenDialog = null;
            }

            if (warnDialog != null && warnDialog.isShowing()) {
                warnDialog.dismiss();
                warnDialog = null;
            }
        }
    }

    private void initFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Creates the child with the arguments "1" and "4"; commit only schedules the add, so the
        // listener is attached to the instance right away.
        chatListFragment = ChatListFragment.newInstance("1", "4");
        transaction.add(R.id.fl_chat_content, chatListFragment);
        transaction.commit();

        chatListFragment.setOnNetworkErrorListener(new INetworkListener() {
            @Override
            public void onNetworkSuccess() {
                // A successful load hides the error container and shows the list again.
                dismissProgressDialog();
                flChatContent.setVisibility(View.VISIBLE);
                llNetworkError.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError(String type) {
                dismissProgressDialog();
                flChatContent.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
                // The error type string is compared against the no_net resource text; that case
                // shows the no-network panel and a toast, and type must not be null.
                if (type.equals(BaseApps.getInstance().getResources().getString(R.string.no_net))) {
                    llNoNet.setVisibility(View.VISIBLE);
                    llTimeout.setVisibility(View.GONE);
                    showToast(getActivity(), "网络连接不可用，请检查网络设置");
                } else if (type.equals("1")) {
                    // A "1" error flips net_type, so retries alternate: 0 becomes 1, the next "1"
                    // error makes it 0 again.
                    if (net_type == 0) {
                        net_type = 1;
                    } else if (net_type == 1) {
                        net_type = 0;
                    }
                    llNoNet.setVisibility(View.GONE);
                    llTimeout.setVisibility(View.VISIBLE);
                } else if (type.equals("0")) {
                    llNoNet.setVisibility(View.GONE);
                    llTimeout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void doShowOtherDialog() {
    }

}
