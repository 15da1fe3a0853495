/*
 * Runs a daily check-in screen whose records live only in local storage. Each tap on the image
 * appends a timestamped record to a JSON list kept under SIGN_INFO through SPUtils. On every
 * resume, refreshView reads that list and treats the day as checked in when the newest record is
 * later than DateYMUtil.getTodayZero(); it then shows that record in a one-row list. Otherwise it
 * starts a ticker that fires on whole-second boundaries, counts mCountTime down and sends message
 * 0, so mHandler rewrites the text with the current clock time. onPause removes the pending tick
 * and message, and the next resume starts the cycle again.
 */
package com.selvirix.normal.module.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.ad.listener.IHttpSkipListener;
import com.selvirix.normal.ad.util.RewardUtilControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.QHomeResp;
import com.selvirix.normal.http.bean.entity.SignBean;
import com.selvirix.normal.http.bean.entity.SignInfoBean;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.dialog.DakaDialog;
import com.selvirix.normal.ui.base.BaseFragment;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡
 */
public class ODkFragment extends BaseFragment {

    /**
     * Tap target for the check-in; refreshView switches its image between the unsigned and signed
     * pictures.
     */
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_more)
    TextView tvMore;
    private QHomeResp resp;
    /**
     * Recomputed by every refreshView from the stored records; a click on iv records a check-in
     * only while this is false.
     */
    private boolean isSigned;

    /**
     * Holds at most one record: the newest one, and only when it counts as today's check-in.
     */
    private List<SignBean> mList=new ArrayList<>();
    private BaseQuickAdapter<SignBean,BaseViewHolder> adapter;

    /**
     * 48 * 60 * 60 * 1000 is 172800000, added to DateYMUtil.getTodayLeft() to form the starting
     * countdown value.
     */
    private long twoDaySeconds = 48 * 60 * 60 * 1000;
    /**
     * 剩余总时间
     */
    private long mMaxSeconds;
    /**
     * 剩余倒计时时间
     */
    private long mCountTime;

    /**
     * Runs mTicker on the main looper; onPause removes the pending post from this handler.
     */
    private Handler mOnlineHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives message 0 once per tick and redraws the text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (!getActivity().isFinishing()) {
                        refreshCountTv();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * A run that finds mCountTime above zero reposts itself for the next whole second, decrements
     * the count and sends message 0; at zero it redraws once and stops reposting. Any exception is
     * caught and ends that run silently.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second of uptime: for now 12345, now % 1000 is 345
                // and next is 13000; for now 13000, next is 14000, so the delay is never zero.
                long next = now + (1000 - now % 1000);
                if (mCountTime == 0) {
                    refreshCountTv();
                } else {
                    // Without a live activity the ticker returns before reposting, which ends the
                    // loop.
                    if (getActivity() == null) {
                        return;
                    } else {
                        if (getActivity().isFinishing()) {
                            return;
                        }
                    }
                    if (mOnlineHandler != null) {
                        mOnlineHandler.postAtTime(mTicker, next);
                    }
                    // One decrement per tick, so a start value of n reaches zero after n ticks.
                    mCountTime--;
                    if (mHandler != null) {
                        // 发单次倒计时(s)
                        mHandler.sendEmptyMessage(0);
                    }
                }
            } catch (Exception e) {

            }
        }
    };
    /**
     * 返回新实例
     */
    public static ODkFragment newInstance() {
        // Every call returns a new instance.
        return new ODkFragment();
    }
    @Override
    protected int getContentResId() {
        return R.layout.fragment_daka;
    }


    @Override
    protected void initView(View containerView) {

    }
    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the tick and any queued message stops the loop while paused; the next onResume
        // starts a fresh one through refreshView.
        mOnlineHandler.removeCallbacks(mTicker);
        mHandler.removeMessages(0);
    }

    /**
     * Sets both counters to the same start value, draws once right away, then posts the first tick
     * with no delay.
     */
    private void countView(long time) {
        mMaxSeconds = time;
        mCountTime = time;
        refreshCountTv();
        // 开始计时
        mOnlineHandler.post(mTicker);
    }

    private void refreshCountTv() {
        // The text shows the current clock from System.currentTimeMillis, not the remaining count.
        tv.setText(DateYMUtil.getHourByLong(System.currentTimeMillis()));
    }
    private void refreshView() {
        isSigned=false;
        // doSignHttp appends records in order, so the last element of the stored list is the
        // newest check-in.
        String resSign = SPUtils.get(BaseApps.getInstance(), "SIGN_INFO");
        mList.clear();
        if (!TextUtils.isEmpty(resSign)){
            SignInfoBean resp = JSONObject.parseObject(resSign, SignInfoBean.class);
            if (resp!=null&&null!=resp.getList()&&resp.getList().size()>0){
                // If getTodayZero returns T, a record at T + 5000 counts as checked in, while one
                // at T or T - 1 does not, because the test is strictly greater.
                SignBean temp=resp.getList().get(resp.getList().size()-1);
                long tempTime=temp.getAdd_time();
                // yesterday only feeds the log line below.
                long yesterday=DateYMUtil.getYesterdayZero();
                long today= DateYMUtil.getTodayZero();
                lg.d("Timer resp = " +resSign);
                lg.d("Timer yesterday = " +yesterday+" temp = "+tempTime+" today = "+today);
                if (tempTime>today){
                    isSigned=true;
                    mList.add(temp);
                    // A countdown still running from an earlier unsigned refresh is stopped once
                    // the day is checked in.
                    if (mCountTime>0){
                        mOnlineHandler.removeCallbacks(mTicker);
                    }
                }
            }
        }
        if (isSigned){
            tv.setText("恭喜，已完成今日打卡！");
            iv.setImageResource(R.mipmap.ic_dk_eight);
            rv.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.GONE);
            // Needed because mList was cleared and refilled in place, and the adapter was built on
            // that same list.
            adapter.notifyDataSetChanged();
        }else{
            // Each unsigned refresh restarts the countdown from getTodayLeft() plus 172800000.
            countView(DateYMUtil.getTodayLeft()+twoDaySeconds);
            iv.setImageResource(R.mipmap.ic_dk_first);
            rv.setVisibility(View.GONE);
            tvMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Context context) {
        // The adapter is created here; refreshView calls notifyDataSetChanged on it in the signed
        // case.
        initRv();

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps after today's check-in are ignored.
                if (!isSigned){
                    doSignHttp();
                }
            }
        });
    }
    /**
     * 看广告
     * @param listener 广告结果回调
     */
    private void doVideo(IHttpListener listener) {
        // With no live activity nothing happens and the listener is never called.
        if (getActivity() != null && !getActivity().isFinishing()) {
            RewardUtilControl.doRewardRealBox(getActivity(), new IHttpSkipListener() {
                @Override
                public void onSuccess(String msg) {
                    if (listener!=null)
                        listener.onSuccess(msg);
                }

                @Override
                public void onError(String msg) {
                    if (listener!=null)
                        listener.onError(msg);
                }

                @Override
                public void onSkip() {
                    // A skipped ad reaches the listener as onError with an empty message, so the
                    // call alone does not tell a skip from a failure.
                    if (listener!=null)
                        listener.onError("");
                }
            });
        }
    }

    /**
     * 签到
     */
    private void doSignHttp() {
        // No network call is made; the record takes the current time in milliseconds and is kept
        // only in local storage.
        long timeLong=System.currentTimeMillis();
        String chat=DateYMUtil.getChatLine(timeLong);
        SignBean temp=new SignBean();
        temp.setAdd_time(timeLong);
        temp.setTime(chat);
        String resSign = SPUtils.get(BaseApps.getInstance(), "SIGN_INFO");
        // With stored data, the new record is appended to the parsed list and the whole list is
        // written back; otherwise a new one-record list is stored.
        if (!TextUtils.isEmpty(resSign)){
            SignInfoBean resp = JSONObject.parseObject(resSign, SignInfoBean.class);
            List<SignBean> list=resp.getList();
            list.add(temp);
            resp.setList(list);
            SPUtils.put(BaseApps.getInstance(),"SIGN_INFO", JSON.toJSONString(resp));
        }else{
            SignInfoBean resp=new SignInfoBean();
            List<SignBean> list=new ArrayList<>();
            list.add(temp);
            resp.setList(list);
            SPUtils.put(BaseApps.getInstance(),"SIGN_INFO", JSON.toJSONString(resp));
        }
        showDialog(chat);
        // onResume is called directly to rerun refreshView, which now reads the new record as the
        // newest and, if it passes the getTodayZero test, switches to the checked-in view.
        onResume();
    }

    private void showDialog(String chat) {
        new DakaDialog(getActivity(),getActivity(),chat).show();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        adapter=new BaseQuickAdapter<SignBean, BaseViewHolder>(R.layout.item_daka,mList) {
            @Override
            protected void convert(BaseViewHolder helper, final SignBean item) {
                helper.setText(R.id.tv,item.getTime());
            }
        };
        rv.setAdapter(adapter);
    }

}
