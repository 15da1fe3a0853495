/*
 * Runs a task tab: it fetches a task list from the server and shows a user header, a
 * countdown-gated coin claim with a grid of small tasks, two filtered task lists and a paged rank
 * list. onResume calls initHttp, which parses the reply into resp and calls refreshView to fill
 * the sections; resp stays the shared source that addRankMore pages through. Task buttons go
 * through doFinishTask, which opens screens or plays a reward video and then calls doOpenCoinHttp,
 * and a coin credit reloads the list. The countdown lives in mCountTime, ticked once a second by
 * mTicker on mOnlineHandler and redrawn through mHandler.
 */
package com.selvirix.normal.module.tab;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.ad.FloatIconRewardControlUtils;
import com.selvirix.normal.ad.listener.IAdGiveListener;
import com.selvirix.normal.ad.listener.IAdSuccessListener;
import com.selvirix.normal.ad.util.RewardGiveControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.constants.CoinTypeEnum;
import com.selvirix.normal.http.bean.entity.TaskResp;
import com.selvirix.normal.http.bean.net.TaskHttp;
import com.selvirix.normal.listener.ICloseErrorListener;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.ISuccessListener;
import com.selvirix.normal.module.auth.AuthManualActivity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.setting.SettingInfoActivity;
import com.selvirix.normal.module.setting.SettingInviteActivity;
import com.selvirix.normal.ui.base.BaseFragment;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.selvirix.normal.util.base.Tools;
import com.selvirix.normal.util.base.lg;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zrq.spanbuilder.Spans;

import java.util.ArrayList;
import java.util.List;

public class QSecondFragment extends BaseFragment {

    /**
     * Cached single instance: newInstance creates it once and returns this same object on every
     * later call, so its lists and countdown state carry across uses.
     */
    private static QSecondFragment instance;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rv)
    RecyclerView rvFirst;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.ll_third)
    LinearLayout llRank;

    /**
     * Backing list given to adapter for the four-column grid of small tasks; refreshView replaces
     * the grid data through adapter.setNewData rather than editing this list.
     */
    private List<TaskResp.TimeTaskDTO.NewInfoDTO.TaskListDTO> mList = new ArrayList<>();
    private BaseQuickAdapter<TaskResp.TimeTaskDTO.NewInfoDTO.TaskListDTO, BaseViewHolder> adapter;

    /**
     * Backing list of secondAdapter; refreshView clears and refills this same list and then
     * notifies, so the adapter sees the change without being handed a new list. convert also reads
     * its size to find the last row.
     */
    private List<TaskResp.DateTaskDTO> mSecondList = new ArrayList<>();
    private BaseQuickAdapter<TaskResp.DateTaskDTO, BaseViewHolder> secondAdapter;

    /**
     * Same role as mSecondList, for thirdAdapter and the up_task entries.
     */
    private List<TaskResp.DateTaskDTO> mThirdList = new ArrayList<>();
    private BaseQuickAdapter<TaskResp.DateTaskDTO, BaseViewHolder> thirdAdapter;

    /**
     * Initial list of rankAdapter; addRankMore swaps in page 1 with setNewData and appends later
     * pages with addData.
     */
    private List<TaskResp.RankListDTO> mRankList = new ArrayList<>();
    private BaseQuickAdapter<TaskResp.RankListDTO, BaseViewHolder> rankAdapter;

    /**
     * Rank page currently shown, counted from 1; reset to 1 by refreshView and advanced by the
     * tv_more button.
     */
    private int page = 1;
    /**
     * Number of rank pages, set in refreshView from the rank list size and limit; reaching it
     * hides tv_more.
     */
    private int pageTotal = 1;// 总页数
    /**
     * Rank entries per page.
     */
    private int limit = 10;
    /**
     * Shows the date_task list; refreshView toggles its section through llFirst.
     */
    @BindView(R.id.rv_first)
    RecyclerView rvSecond;
    @BindView(R.id.rv_second)
    RecyclerView rvThird;
    @BindView(R.id.rv_third)
    RecyclerView rvRank;

    //App在线
    private Handler mOnlineHandler = new Handler(Looper.getMainLooper());
    /**
     * Redraws the countdown when the ticker sends message 0; built with the looper of the thread
     * that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Skips the redraw once the host activity is gone or finishing, since onDestroy
                // removes only the ticker and a queued message can still arrive.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    refreshCountTv();
                }
            }
        }
    };

    /**
     * Nothing is loaded here; task data is requested from onResume once the user is logged in.
     */
    @Override
    protected void initData(Context context) {

    }

    /**
     * Sets up the views in a fixed order: listeners, the claim block for the current check mode,
     * then the three lists. The list adapters must exist before the first initHttp reply reaches
     * refreshView, which calls secondAdapter and thirdAdapter without null checks.
     */
    @Override
    protected void initView(View view) {
        if (getActivity() != null) {
            // Applies StatusBarUtils.darkMode with false when the view is built; onHiddenChanged
            // repeats the call each time the tab is shown again.
            StatusBarUtils.darkMode(getActivity(), false);
        }

        initListener();// 初始化点击事件的监听

        initCheckMode();// 初始化审核状态的UI

        initSecondRv();

        initThirdRv();

        initRankRv();
    }

    /**
     * Vertical list of rank rows backed by mRankList.
     */
    private void initRankRv() {
        rvRank.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        rankAdapter = new BaseQuickAdapter<TaskResp.RankListDTO, BaseViewHolder>(R.layout.item_rank_content, mRankList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, final TaskResp.RankListDTO item) {
                ImageView iv = helper.getView(R.id.iv);
                TextView tv = helper.getView(R.id.tv);
                // The first three positions show a fixed image (ic_s_four, ic_s_five, ic_s_six)
                // instead of a number; each branch sets both views' visibility because recycled
                // rows keep their last state.
                if (helper.getLayoutPosition() == 0) {
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.mipmap.ic_s_four);
                } else if (1 == helper.getLayoutPosition()) {
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.mipmap.ic_s_five);
                } else if (2 == helper.getLayoutPosition()) {
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.mipmap.ic_s_six);
                } else {
                    iv.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    // From position 3 on, the rank is shown as one-based text: position 3 reads
                    // "4".
                    tv.setText(String.valueOf(helper.getLayoutPosition() + 1));
                }
                helper.setText(R.id.tv_second, item.getName());
                helper.setText(R.id.tv_third, item.getCoin());

            }
        };

        rvRank.setAdapter(rankAdapter);
    }

    /**
     * 初始化审核状态的UI
     */
    private void initCheckMode() {
        // With CHECK_MODE set, the claim block rl is hidden and the grid adapter is never created;
        // refreshView reads the same flag before touching adapter, so the two reads must agree.
        if (SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE")) {
            rl.setVisibility(View.GONE);
        } else {
            initRv();

            rl.setVisibility(View.VISIBLE);
        }
    }

    //控制刷新倒计时功能
    private void countView(int countTime, boolean isNeedPost) {
        // Loads a new countdown of countTime seconds, keeps it as mMaxSeconds and draws it at
        // once; mTicker is only posted when asked, so a caller whose ticker is already running
        // just resets the remaining time.
        mMaxSeconds = countTime;
        mCountTime = countTime;
        refreshCountTv();
        if (isNeedPost) {
            mOnlineHandler.post(mTicker);
        }
    }

    /**
     * Runs when the fragment is destroyed; the cached instance may be shown again afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker chain and zeroes the count, so the next refreshView treats the
        // countdown as idle and posts a fresh ticker.
        if (mOnlineHandler != null && mTicker != null) {
            mOnlineHandler.removeCallbacks(mTicker);
        }
        mCountTime = 0;
    }

    /**
     * Seconds left before the claim button unlocks; 0 means the countdown is over or never
     * started, and tv_four only claims at 0.
     */
    private int mCountTime = 0;
    /**
     * Starting value of the current countdown, set by countView; the ticker counts down mCountTime
     * only.
     */
    private int mMaxSeconds = 0;

    /**
     * Runs once per second on mOnlineHandler: while time remains it schedules itself for the next
     * whole second, takes one off mCountTime and asks mHandler to redraw. At 0 it shows the claim
     * state and does not reschedule, ending the chain; it also stops rescheduling once the
     * activity is gone.
     */
    private final Runnable mTicker = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Aligns ticks to whole seconds of uptime: at uptime 12345 ms, next is 12345 + (1000 -
            // 345) = 13000.
            final long next = now + (1000 - now % 1000);
            if (mCountTime == 0) {
                //归0后,进行领取金币
                tvFour.setText("领取" + BaseApps.getInstance().getString(R.string.coin_des));
                tvFour.setTextColor(Color.parseColor("#FFFDDB"));
                tvFour.setBackgroundResource(R.drawable.gradient_radius23dp_red_be);
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (mOnlineHandler != null) {
                        // Scheduled before the decrement, so the run that takes the count from 1
                        // to 0 still queues one more run, which lands in the zero branch and
                        // stops.
                        mOnlineHandler.postAtTime(mTicker, next);
                    }
                    mCountTime -= 1;
                    if (mHandler != null) {
                        // The redraw goes through mHandler as message 0 instead of calling
                        // refreshCountTv directly.
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }
        }
    };

    //刷新倒计时显示
    private void refreshCountTv() {
        // Builds the label from the parts returned by DateYMUtil.convertBoxTime: the first part is
        // dropped when it is "0" and the second when it is "00"; the third is always present, as
        // "00:" at least, and the fourth always ends it. With parts {"0", "00", "05", "30"} the
        // label ends in "05:30".
        if (mCountTime > 0) {
            int distance = mCountTime;
            StringBuilder showTime = new StringBuilder();
            String[] array = DateYMUtil.convertBoxTime(distance);
            if (!"0".equals(array[0])) {
                showTime.append(array[0]).append(":");
            }
            if (!"00".equals(array[1])) {
                showTime.append(array[1]).append(":");
            }
            if (!"00".equals(array[2])) {
                showTime.append(array[2]).append(":");
            } else {
                showTime.append("00:");
            }
            showTime.append(array[3]);

            tvFour.setText("距离下次领取还需 " + showTime.toString());
            tvFour.setBackgroundResource(R.drawable.shape_radius23dp_gray);
            tvFour.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // At zero or below, the button switches to the claim text with the red gradient,
            // matching the ticker's zero branch.
            tvFour.setText("领取" + BaseApps.getInstance().getString(R.string.coin_des));
            tvFour.setTextColor(Color.parseColor("#FFFDDB"));
            tvFour.setBackgroundResource(R.drawable.gradient_radius23dp_red_be);
        }
    }

    /**
     * Four-column grid of the small tasks shown under the claim button, bound to mList.
     */
    private void initRv() {
        rvFirst.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 4));
        adapter = new BaseQuickAdapter<TaskResp.TimeTaskDTO.NewInfoDTO.TaskListDTO, BaseViewHolder>(R.layout.item_s_video, mList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, final TaskResp.TimeTaskDTO.NewInfoDTO.TaskListDTO item) {
                RelativeLayout rl = helper.getView(R.id.rl);
                ImageView iv = helper.getView(R.id.iv);
                TextView tv = helper.getView(R.id.tv);
                TextView tvS = helper.getView(R.id.tv_second);
                TextView tvT = helper.getView(R.id.tv_third);
                LinearLayout llShow = helper.getView(R.id.ll_first);

                if (item.getIcon() != null && !TextUtils.isEmpty(item.getIcon())) {
                    new GlideUtils().displayImage(BaseApps.getInstance(), item.getIcon(), iv);
                }
                tv.setText("x" + item.getCoin());
                // Done cells (is_do 1) hide the open text with INVISIBLE so the cell keeps its
                // size, show the overlay on a translucent background and drop the cell background;
                // any other value restores the open state. Both branches set each view they change
                // because cells are recycled.
                if (1 == item.getIs_do()) {
                    //已完成
                    tvS.setVisibility(View.INVISIBLE);
                    llShow.setVisibility(View.VISIBLE);
                    llShow.setBackgroundResource(R.drawable.shape_radius5dp_00);
                    // Alpha 166 of 255 makes the overlay about 65 percent opaque.
                    llShow.getBackground().setAlpha(166);
                    rl.setBackground(null);
                    tvT.setText(item.getBtn_close_text());
                } else {
                    tvS.setVisibility(View.VISIBLE);
                    tvS.setText(item.getBtn_open_text());
                    llShow.setVisibility(View.GONE);
                    rl.setBackgroundResource(R.drawable.shape_radius5dp_f2);
                }
            }
        };

        rvFirst.setAdapter(adapter);
    }

    /**
     * Creates the fragment on the first call and returns that same object afterwards; the static
     * field is not reset anywhere in this class.
     */
    public static QSecondFragment newInstance() {
        if (instance == null) {
            instance = new QSecondFragment();
        }
        return instance;
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_q_second;
    }

    /**
     * Rebinds the date-task rows so the online task (id 15) redraws its label from
     * BaseApps.getOnlineSecond(). This is skipped while the tab is hidden or the list is empty,
     * and any exception is swallowed.
     */
    public void refreshOnline() {
        try {
            if (!isHidden()) {
                //App在线
                if (secondAdapter != null && secondAdapter.getData().size() > 0) {
                    secondAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Vertical list of date_task entries. Each row holds a text block with an action button (types
     * 2 and 3) or an input block (type 4); binding shows one block and hides the other.
     */
    private void initSecondRv() {
        rvSecond.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        secondAdapter = new BaseQuickAdapter<TaskResp.DateTaskDTO, BaseViewHolder>(R.layout.item_task_time, mSecondList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, final TaskResp.DateTaskDTO itemBean) {
                // 最后一项隐藏分割线
                if (mSecondList.size() - 1 == helper.getLayoutPosition()) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                // An empty icon falls back to pic_mr, so recycled rows do not keep an old image.
                if (itemBean.getIcon() != null && !TextUtils.isEmpty(itemBean.getIcon())) {
                    ImageView iv = helper.getView(R.id.iv);
                    new GlideUtils().displayImage(context, itemBean.getIcon(), iv);
                } else {
                    ImageView iv = helper.getView(R.id.iv);
                    iv.setImageResource(R.mipmap.pic_mr);
                }
                LinearLayout llTv = helper.getView(R.id.ll_tv);
                TextView tvT = helper.getView(R.id.tv);
                TextView tvD = helper.getView(R.id.tv_des);
                TextView tvB = helper.getView(R.id.tv_btn);
                LinearLayout llTi = helper.getView(R.id.ll_et);
                TextView tvTi = helper.getView(R.id.tv_title);
                EditText et = helper.getView(R.id.et);
                TextView tvEt = helper.getView(R.id.tv_et_btn);
                // Types other than 2, 3 and 4 set neither block.
                if (2 == itemBean.getType() || 3 == itemBean.getType()) {
                    llTv.setVisibility(View.VISIBLE);
                    llTi.setVisibility(View.GONE);
                    tvT.setText(itemBean.getTitle());
                    // title_color must be a string that Color.parseColor accepts, such as
                    // "#RRGGBB", or binding throws; the same holds for input_color below.
                    tvT.setTextColor(Color.parseColor(itemBean.getTitle_color()));
                    // With a coin value, the coin is appended in red after desc. When max_num is
                    // not 1, a do_num/max_num counter follows: desc "Share ", coin "20", do_num 2,
                    // max_num 5 gives "Share 20", then coin_des, then " 2/5". An empty coin leaves
                    // desc alone.
                    if (!TextUtils.isEmpty(itemBean.getCoin())) {
                        if (itemBean.getMax_num() == 1) {//限制次数为1, 一次性
                            tvD.setText(Spans.builder()
                                    .text(itemBean.getDesc()).color(Color.parseColor("#996254"))
                                    .text(itemBean.getCoin()).color(Color.parseColor("#BE0305"))
                                    .text(BaseApps.getInstance().getString(R.string.coin_des)).color(Color.parseColor("#996254"))
                                    .build());
                        } else {
                            tvD.setText(Spans.builder()
                                    .text(itemBean.getDesc()).color(Color.parseColor("#996254"))
                                    .text(itemBean.getCoin()).color(Color.parseColor("#BE0305"))
                                    .text(BaseApps.getInstance().getString(R.string.coin_des) + " ").color(Color.parseColor("#996254"))
                                    .text(String.valueOf(itemBean.getDo_num())).color(Color.parseColor("#BE0305"))
                                    .text("/" + itemBean.getMax_num()).color(Color.parseColor("#996254"))
                                    .build());
                        }
                    } else {
                        tvD.setText(Spans.builder()
                                .text(itemBean.getDesc()).color(Color.parseColor("#996254"))
                                .build());
                    }

                    // The label starts as the open text, and id 15 replaces it with the live
                    // online seconds. A done task (is_do 1) overrides both with the close text on
                    // gray; otherwise the background turns red, so the gray default is never kept.
                    String btnStr = itemBean.getBtn_open_text();
                    if (15 == itemBean.getId()) {//在线任务
                        btnStr = "在线" + BaseApps.getInstance().getOnlineSecond() + "s";
                    }
                    int btnBg = R.drawable.gradient_radius15dp_gray;
                    if (1 == itemBean.getIs_do()) {
                        btnStr = itemBean.getBtn_close_text();
                        btnBg = R.drawable.gradient_radius15dp_gray;
                    } else {
                        btnBg = R.drawable.gradient_radius15dp_red_be;
                    }
                    tvB.setText(btnStr);
                    tvB.setBackgroundResource(btnBg);
                    // is_do is read at click time, so a done task's button does nothing; only
                    // tasks with is_do 0 reach doFinishTask.
                    tvB.setOnClickListener(v -> {
                        if (itemBean.getIs_do() == 0) {//未达标签
                            doFinishTask(itemBean);
                        }
                    });
                } else if (4 == itemBean.getType()) {
                    // Input row: the hint comes from input_title, which isLegal also shows as the
                    // toast when the field is left empty.
                    llTv.setVisibility(View.GONE);
                    llTi.setVisibility(View.VISIBLE);
                    tvTi.setText(itemBean.getTitle());
                    tvTi.setTextColor(Color.parseColor(itemBean.getTitle_color()));

                    et.setHint(itemBean.getInput_title());
                    et.setHintTextColor(Color.parseColor(itemBean.getInput_color()));

                    String btnStr = itemBean.getBtn_open_text();
                    int btnBg = R.drawable.gradient_radius15dp_gray;
                    if (1 == itemBean.getIs_do()) {
                        btnStr = itemBean.getBtn_close_text();
                        btnBg = R.drawable.gradient_radius15dp_gray;
                    } else {
                        btnBg = R.drawable.gradient_radius15dp_red_be;
                    }
                    tvEt.setText(btnStr);
                    tvEt.setBackgroundResource(btnBg);
                    tvEt.setOnClickListener(v -> {
                        // Inside this anonymous adapter the call rebinds this adapter's rows;
                        // convert never sets the EditText's text, so the typed value survives and
                        // is read next.
                        notifyDataSetChanged();
                        String etStr = et.getText().toString().trim();
                        lg.d("testEt", "etStr =  " + etStr);
                        // Only input of at least six characters after trimming is stored on the
                        // item as inputStr and passed on; otherwise isLegal shows a toast.
                        if (isLegal(etStr, itemBean.getInput_title())) {
                            itemBean.setInputStr(etStr);
                            doFinishTask(itemBean);
                        }
                    });
                }
            }
        };
        rvSecond.setAdapter(secondAdapter);
    }

    /**
     * Same row layout as initSecondRv, for the up_task list, with two differences: only type 3
     * gets the text block, so type 2 sets neither block here, and id 10 shows desc without the
     * coin part once it is done.
     */
    private void initThirdRv() {
        rvThird.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        thirdAdapter = new BaseQuickAdapter<TaskResp.DateTaskDTO, BaseViewHolder>(R.layout.item_task_time, mThirdList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, final TaskResp.DateTaskDTO itemBean) {
                // 最后一项隐藏分割线
                if (mThirdList.size() - 1 == helper.getLayoutPosition()) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                if (itemBean.getIcon() != null && !TextUtils.isEmpty(itemBean.getIcon())) {
                    ImageView iv = helper.getView(R.id.iv);
                    new GlideUtils().displayImage(context, itemBean.getIcon(), iv);
                } else {
                    ImageView iv = helper.getView(R.id.iv);
                    iv.setImageResource(R.mipmap.pic_mr);
                }
                LinearLayout llTvV = helper.getView(R.id.ll_tv);
                TextView tvT = helper.getView(R.id.tv);
                TextView tvD = helper.getView(R.id.tv_des);
                TextView tvB = helper.getView(R.id.tv_btn);
                LinearLayout llEtV = helper.getView(R.id.ll_et);
                TextView tvTi = helper.getView(R.id.tv_title);
                EditText et = helper.getView(R.id.et);
                TextView tvEt = helper.getView(R.id.tv_et_btn);
                if (3 == itemBean.getType()) {
                    llTvV.setVisibility(View.VISIBLE);
                    llEtV.setVisibility(View.GONE);
                    tvT.setText(itemBean.getTitle());
                    tvT.setTextColor(Color.parseColor(itemBean.getTitle_color()));
                    if (!TextUtils.isEmpty(itemBean.getCoin())) {
                        if (itemBean.getMax_num() == 1) {//限制次数为1, 一次性
                            tvD.setText(Spans.builder()
                                    .text(itemBean.getDesc()).color(Color.parseColor("#996254"))
                                    .text(itemBean.getCoin()).color(Color.parseColor("#BE0305"))
                                    .text(BaseApps.getInstance().getString(R.string.coin_des)).color(Color.parseColor("#996254"))
                                    .build());
                        } else {
                            tvD.setText(Spans.builder()
                                    .text(itemBean.getDesc()).color(Color.parseColor("#996254"))
                                    .text(itemBean.getCoin()).color(Color.parseColor("#BE0305"))
                                    .text(BaseApps.getInstance().getString(R.string.coin_des) + " ").color(Color.parseColor("#996254"))
                                    .text(String.valueOf(itemBean.getDo_num())).color(Color.parseColor("#BE0305"))
                                    .text("/" + itemBean.getMax_num()).color(Color.parseColor("#996254"))
                                    .build());
                        }

                    } else {
                        tvD.setText(Spans.builder()
                                .text(itemBean.getDesc()).color(Color.parseColor("#996254"))
                                .build());
                    }

                    // Runs after the coin text is set, so for id 10 with is_do 1 it overwrites
                    // that text with desc alone.
                    if (10 == itemBean.getId() && 1 == itemBean.getIs_do()) {//已完成
                        tvD.setText(Spans.builder()
                                .text(itemBean.getDesc())
                                .color(Color.parseColor("#996254"))
                                .build());
                    }

                    String btnStr = itemBean.getBtn_open_text();
                    int btnBg = R.drawable.gradient_radius15dp_gray;
                    if (1 == itemBean.getIs_do()) {
                        btnStr = itemBean.getBtn_close_text();
                        btnBg = R.drawable.gradient_radius15dp_gray;
                    } else {
                        btnBg = R.drawable.gradient_radius15dp_red_be;
                    }
                    tvB.setText(btnStr);
                    tvB.setBackgroundResource(btnBg);
                    // Same guard as the date list: clicks reach doFinishTask only while is_do is
                    // 0.
                    tvB.setOnClickListener(v -> {
                        if (itemBean.getIs_do() == 0) {
                            doFinishTask(itemBean);
                        }
                    });
                } else if (4 == itemBean.getType()) {
                    llTvV.setVisibility(View.GONE);
                    llEtV.setVisibility(View.VISIBLE);
                    tvTi.setText(itemBean.getTitle());
                    tvTi.setTextColor(Color.parseColor(itemBean.getTitle_color()));

                    et.setHint(itemBean.getInput_title());
                    et.setHintTextColor(Color.parseColor(itemBean.getInput_color()));

                    String btnStr = itemBean.getBtn_open_text();
                    int btnBg = R.drawable.gradient_radius15dp_gray;
                    if (1 == itemBean.getIs_do()) {
                        btnStr = itemBean.getBtn_close_text();
                        btnBg = R.drawable.gradient_radius15dp_gray;
                    } else {
                        btnBg = R.drawable.gradient_radius15dp_red_be;
                    }
                    tvEt.setText(btnStr);
                    tvEt.setBackgroundResource(btnBg);
                    tvEt.setOnClickListener(v -> {
                        // As in the date list, rebinds this adapter's rows, then validates and
                        // stores the trimmed input before handing the item on.
                        notifyDataSetChanged();
                        String etStr = et.getText().toString().trim();
                        lg.d("testEt", "etStr =  " + etStr);
                        if (isLegal(etStr, itemBean.getInput_title())) {
                            itemBean.setInputStr(etStr);
                            doFinishTask(itemBean);
                        }
                    });
                }
            }
        };
        rvThird.setAdapter(thirdAdapter);
    }

    /**
     * Routes a task by its id: some ids open screens or a web page, id 9 plays a reward video and
     * credits coins, and unmatched ids, 15 among them, do nothing. The screen-opening branches
     * check the activity first because the click can come while it is finishing.
     */
    private void doFinishTask(TaskResp.DateTaskDTO item) {
        switch (item.getId()) {
            // Asks the host to switch tabs through refreshTabView(2); the cast needs the host to
            // be a MainActivity.
            case 6:
            case 8:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((MainActivity) getActivity()).refreshTabView(2);
                }
                break;
            //完善信息
            case 12:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Opened for result with request code 10003.
                    JumpActivityUtil.startActivityForResult(getActivity(), SettingInfoActivity.class, 10003);
                }
                break;
            //实名认证
            case 14:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    JumpActivityUtil.startActivityNoFinish(getActivity(), AuthManualActivity.class);
                }
                break;
            // Ids 7 and 13 open their url in the web screen, titled with the task title; without a
            // url a toast shows instead. Id 7 also sets the IS_REFRESH_INDEX_NEW flag in SPUtils
            // before leaving.
            case 7:
            case 13:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        if (7 == item.getId()) {
                            //刷新首页
                            SPUtils.putBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX_NEW", true);
                        }
                        BaseConstants.jumpAct(getActivity(), new H5Bean(item.getUrl(), item.getTitle()));
                    } else {
                        ToastUtils.show(getActivity(), "开发中，敬请期待…");
                    }
                }
                break;
            // Opens the task url under a fixed title; the inputStr set by the input row is only
            // logged here.
            case 10://绑定上级
                lg.d("testEt", "etStr1 =  " + item.getInputStr());
                if (getActivity() != null && !getActivity().isFinishing() && !TextUtils.isEmpty(item.getUrl())) {
                    BaseConstants.jumpAct(getActivity(), new H5Bean(item.getUrl(), "绑定上级"));
                }
                break;
            //邀请码
            case 11:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    JumpActivityUtil.startActivityNoFinish(getActivity(), SettingInviteActivity.class);
                }
                break;
            //看广告赚金币
            case 9:
                // Plays the reward video under Coin_P_14 and, once the ad layer answers, credits
                // Coin_7 through doOpenCoinHttp; isReward decides whether the coin toast shows now
                // or on the next onResume.
                doLookVideo(CoinTypeEnum.Coin_P_14.getCodeType(), new IAdGiveListener() {
                    @Override
                    public void onSuccess(boolean isReward) {
                        doOpenCoinHttp(CoinTypeEnum.Coin_7.getCodeType(), isReward);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Requests coins for type and hands the server's "coin" value to listener as text; errors show
     * as a toast. The reply must be a JSON object, and a missing coin key gives the text "null".
     */
    private void doFinishHttp(String type, ISuccessListener listener) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TaskHttp.getInstance().doOpenCoin(getActivity(), type, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Integer coin = JSONObject.parseObject(msg).getInteger("coin");
                    if (listener != null) {
                        listener.onSuccess(String.valueOf(coin));
                    }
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

    /**
     * Returns true only for non-empty input of length 6 or more. Empty input shows toastStr and
     * shorter input shows the minimum-length hint: "abc12" fails with the hint, "abc123" passes
     * with no toast.
     */
    private boolean isLegal(String etStr, String toastStr) {
        boolean isLegal = false;
        String showStr = toastStr;
        if (!TextUtils.isEmpty(etStr)) {
            if (etStr.length() < 6) {
                showStr = "请输入至少6位";
            } else {
                isLegal = true;
                showStr = "";
            }
        }
        if (!isLegal) {
            ToastUtils.show(getActivity(), showStr);
        }
        return isLegal;
    }

    /**
     * The fragment itself receives clicks for these four views, and onClick switches on their ids.
     */
    private void initListener() {
        ll.setOnClickListener(this);
        tvFour.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base handling still applies to every view.
        super.onClick(v);
        switch (v.getId()) {
            // Opens the floating box dialog with the Coin_second and Coin_P_17 types; closing it
            // asks the server again whether the icon should still show.
            case R.id.iv_video:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    FloatIconRewardControlUtils.showFloatingBoxDialog((MainActivity) getActivity(), this, CoinTypeEnum.Coin_second.getCodeType(), CoinTypeEnum.Coin_P_17.getCodeType(), new ICloseErrorListener() {
                        @Override
                        public void onClose() {
                            isShowEnvelopesIcon();
                        }

                        @Override
                        public void onError(String msg) {
                            showToast(getActivity(), msg);
                        }
                    });
                }
                break;
            case R.id.ll:
                // mCardUrl is only set by refreshView, so taps before the first reply do nothing.
                if (getActivity() != null && !getActivity().isFinishing() && !TextUtils.isEmpty(mCardUrl)) {
                    BaseConstants.jumpAct(getActivity(), new H5Bean(mCardUrl, "个人云卡"));
                }
                break;
            case R.id.tv_four:
                // Claims only when the countdown is at zero: the video plays under Coin_P_13 and
                // the credit is requested as Coin_4.
                if (mCountTime == 0) {
                    doLookVideo(CoinTypeEnum.Coin_P_13.getCodeType(), new IAdGiveListener() {
                        @Override
                        public void onSuccess(boolean isReward) {
                            doOpenCoinHttp(CoinTypeEnum.Coin_4.getCodeType(), isReward);
                        }
                    });
                }
                break;
            case R.id.tv_more:
                // page advances before addRankMore reads it, so this tap loads the next slice.
                page = page + 1;
                addRankMore();
                break;
            default:
                break;
        }
    }

    // 控制看激励视频,进行显示
    private void doLookVideo(String type, IAdGiveListener listener) {
        // Plays the reward video for type and forwards isReward to listener only if the activity
        // is still alive when the ad layer answers; ad errors are dropped with no message.
        if (getActivity() != null && !getActivity().isFinishing()) {
            RewardGiveControl.doRewardBox(type, getActivity(), new IAdSuccessListener() {
                @Override
                public void onSuccess(boolean isReward) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (listener != null) {
                            listener.onSuccess(isReward);
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    // 直接请求后台,进行金币的增加
    private void doOpenCoinHttp(String coinType, boolean isReward) {
        // Credits coins of coinType and then reloads the task list through initHttp, so counts and
        // buttons reflect the credit. A rewarded result shows the coin toast at once; otherwise
        // the amount waits in mCoin for onResume.
        if (getActivity() != null && !getActivity().isFinishing()) {
            TaskHttp.getInstance().doOpenCoin(getActivity(), coinType, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    if (getActivity() != null && !getActivity().isFinishing() && !TextUtils.isEmpty(msg)) {
                        // The reply must be a JSON object; its coin field is the amount shown.
                        Integer coin = JSONObject.parseObject(msg).getInteger("coin");
                        if (isReward) {
                            ToastUtils.showReward(getActivity(), String.valueOf(coin));
                        } else {
                            // Kept until onResume, which shows it once and clears it.
                            mCoin = String.valueOf(coin);
                        }
                        initHttp();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ToastUtils.show(getActivity(), msg);
                    }
                }
            });
        }
    }

    /**
     * When the tab is shown again, the status bar call made in initView is repeated here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivity() != null) {
                StatusBarUtils.darkMode(getActivity(), false);
            }
        }
    }

    /**
     * Coin text waiting to be shown; empty means nothing is pending.
     */
    private String mCoin = "";

    @Override
    public void onResume() {
        super.onResume();

        // Shows a deferred coin reward once, then clears it so the toast is not repeated.
        if (!TextUtils.isEmpty(mCoin)) {
            ToastUtils.showReward(getActivity(), mCoin);
            mCoin = "";
        }

        // Task data and the floating icon are only requested when logged in; otherwise the views
        // keep what they last showed.
        if (BaseConstants.isLogin()) {
            initHttp();// 获取任务列表的数据
            isShowEnvelopesIcon();//判断是否显示悬浮icon
        }
    }

    //判断是否显示红包悬浮icon
    private void isShowEnvelopesIcon() {
        // Shows the box icon when the server check succeeds and hides it on error; the success
        // path only checks that an activity is attached.
        if (getActivity() != null) {
            FloatIconRewardControlUtils.isShowFloatingIcon(getActivity(), CoinTypeEnum.Coin_second.getCodeType(), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    lg.d("isShowEnvelopesIcon onSuccess= ");
                    if (getActivity() != null) {
                        ivVideo.setVisibility(View.VISIBLE);
                        Glide.with(BaseApps.getInstance()).load(R.drawable.ic_box).into(ivVideo);
                    }
                }

                @Override
                public void onError(String msg) {
                    lg.d("isShowEnvelopesIcon onError= ");
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ivVideo.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Last parsed task-list reply. refreshView draws from it and addRankMore slices its rank list,
     * so paging follows the latest reply.
     */
    private TaskResp resp;

    /**
     * Fetches the task list and, on a non-empty reply, replaces resp and redraws; called from
     * onResume and after each coin credit.
     */
    public void initHttp() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TaskHttp.getInstance().doTaskList(getActivity(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (getActivity() != null && !getActivity().isFinishing() && !TextUtils.isEmpty(msg)) {
                    resp = JSON.parseObject(msg, TaskResp.class);
                    refreshView();
                }
            }

            @Override
            public void onError(String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });
    }

    private String mCardUrl;

    /**
     * Fills the header (avatar, name, coin, card code), the claim block unless in check mode, the
     * date and up task lists, and the rank list. Returns early when there is no reply or no live
     * activity.
     */
    private void refreshView() {
        if (getActivity() == null || getActivity().isFinishing() || resp == null) {
            return;
        }

        // The avatar falls back to pic_mr, drawn as a circle, when upic is empty.
        if (resp.getUpic() != null && !TextUtils.isEmpty(resp.getUpic())) {
            new GlideUtils().displayCircleImage(BaseApps.getInstance(), resp.getUpic(), iv);
        } else {
            new GlideUtils().displayCircleImage(
                    BaseApps.getInstance(),
                    BaseApps.getInstance().getResources().getDrawable(R.mipmap.pic_mr), iv);
        }
        tv.setText(resp.getName());
        tvSecond.setText(BaseApps.getInstance().getString(R.string.coin_des) + "：" + resp.getCoin());
        String cardCode = resp.getCard_code();
        // With no card code, the label prompts the user to activate a card.
        if (TextUtils.isEmpty(cardCode)) {
            tvThird.setText("点击激活卡号");
        } else {
            tvThird.setText(resp.getCard_code());
        }
        // This url is what a tap on ll opens.
        mCardUrl = resp.getUrl();

        //初始化审核状态的UI
        if (!SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE")) {
            // The claim block shows only when new_info.is_show is 1. A claimed block (is_do 1)
            // shows the close text in gray; otherwise the countdown runs from next_time, or the
            // claim state shows when next_time is 0 or less.
            if (resp.getTime_task() != null) {
                TaskResp.TimeTaskDTO timeTask = resp.getTime_task();
                if (timeTask.getNew_info() != null) {
                    TaskResp.TimeTaskDTO.NewInfoDTO newInfo = timeTask.getNew_info();
                    //是否展示
                    if (1 == newInfo.getIs_show()) {
                        rl.setVisibility(View.VISIBLE);

                        if (1 == newInfo.getIs_do()) {//已领取
                            tvFour.setText(newInfo.getBtn_close_text());
                            tvFour.setBackgroundResource(R.drawable.shape_radius23dp_gray);
                            tvFour.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            if (newInfo.getNext_time() > 0) {//剩余时间
                                boolean isNeedView = false;
                                // A ticker is only posted when mCountTime is 0; above 0 the ticker
                                // chain is still going, so countView just resets the time. A
                                // reload with 30 s left and next_time 28 restarts at 28 without a
                                // second chain.
                                if (mCountTime == 0) {
                                    isNeedView = true;
                                }
                                countView(newInfo.getNext_time(), isNeedView);
                            } else {
                                // Zeroes the count so the ticker's next run, if any, stops and
                                // tv_four accepts a claim.
                                mCountTime = 0;
                                tvFour.setText("领取" + BaseApps.getInstance().getString(R.string.coin_des));
                                tvFour.setTextColor(Color.parseColor("#FFFDDB"));
                                tvFour.setBackgroundResource(R.drawable.gradient_radius23dp_red_be);
                            }
                        }

                        //显示任务列表
                        adapter.setNewData(newInfo.getTask_list());
                    } else {
                        rl.setVisibility(View.GONE);
                    }

                }
            }
        }

        //金币任务
        if (resp.getDate_task() != null && resp.getDate_task().size() > 0) {
            List<TaskResp.DateTaskDTO> tempList;
            tempList = resp.getDate_task();
            // Only entries with is_show 1 are kept; when none remain, the section is hidden and
            // mSecondList keeps its old rows out of sight.
            List<TaskResp.DateTaskDTO> list = dealShowList(tempList);
            if (list != null && list.size() > 0) {
                // Cleared and refilled in place because secondAdapter holds this same list.
                mSecondList.clear();
                llFirst.setVisibility(View.VISIBLE);
                mSecondList.addAll(list);
                secondAdapter.notifyDataSetChanged();
            } else {
                llFirst.setVisibility(View.GONE);
            }
        } else {
            llFirst.setVisibility(View.GONE);
        }

        // Same filtering for up_task, into mThirdList and the llSecond section.
        if (resp.getUp_task() != null && resp.getUp_task().size() > 0) {
            List<TaskResp.DateTaskDTO> tempList;
            tempList = resp.getUp_task();
            List<TaskResp.DateTaskDTO> list = dealShowList(tempList);
            if (list != null && list.size() > 0) {
                llSecond.setVisibility(View.VISIBLE);
                mThirdList.clear();
                mThirdList.addAll(list);
                thirdAdapter.notifyDataSetChanged();
            } else {
                llSecond.setVisibility(View.GONE);
            }
        } else {
            llSecond.setVisibility(View.GONE);
        }

        //排行榜
        page = 1;
        // Paging starts over on each reply: pageTotal comes from Tools.divideRoundUp of the list
        // size by limit, and addRankMore shows page 1.
        pageTotal = 1;
        if (resp.getRank_list() != null && resp.getRank_list().size() > 0) {
            if (resp.getRank_list() != null && resp.getRank_list().size() > 0) {
                pageTotal = Tools.divideRoundUp(resp.getRank_list().size(), limit);
                llRank.setVisibility(View.VISIBLE);
                addRankMore();
            } else {
                llRank.setVisibility(View.GONE);
            }
        } else {
            llRank.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one rank page from resp: page 1 replaces the adapter data and later pages append,
     * while the last page takes everything left and hides tv_more. With 23 entries and pageTotal
     * 3, the pages cover indexes 0 to 9, 10 to 19 and 20 to 22. Any exception, such as no reply
     * yet, is swallowed and the list stays as it was.
     */
    public void addRankMore() {
        try {
            // Start index of the page: page 2 with limit 10 starts at 10.
            int currentIndex = (page - 1) * limit;
            int end;
            if (page == pageTotal) {
                tvMore.setVisibility(View.GONE);
                end = resp.getRank_list().size();
            } else {
                tvMore.setVisibility(View.VISIBLE);
                end = page * limit;
            }

            List<TaskResp.RankListDTO> datas = new ArrayList<>();
            for (int i = currentIndex; i < end; i++) {
                datas.add(resp.getRank_list().get(i));
            }

            // Page 1 replaces the rows, so a fresh reply never appends to an old list.
            if (1 == page) {
                rankAdapter.setNewData(datas);
            } else {
                rankAdapter.addData(datas);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns a new list holding only the entries whose is_show is 1, in their original order;
     * tempList must not be null.
     */
    public List<TaskResp.DateTaskDTO> dealShowList(List<TaskResp.DateTaskDTO> tempList) {
        List<TaskResp.DateTaskDTO> list = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            TaskResp.DateTaskDTO item = tempList.get(i);
            if (1 == item.getIs_show()) {
                list.add(item);
            }
        }
        return list;
    }

}
