/*
 * Holds the process-wide application singleton: on creation it registers foreground and background
 * tracking, network-change callbacks and a clipboard watcher, while initThirdSdk sets up the
 * share, analytics, ad and map SDKs on a separate call. A main-thread ticker counts online
 * seconds, reports them in batches through TaskHttp, and reads the IS_BACKGROUND preference,
 * written by the foreground listener, to stop counting while the app is hidden. Two static
 * activity lists let callers close groups of screens at once, and network state changes are passed
 * on as app broadcasts.
 */
package com.selvirix.normal.app;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selvirix.normal.R;
import com.selvirix.normal.ad.bd.BDAdData;
import com.selvirix.normal.ad.gdt.data.GdtAdData;
import com.selvirix.normal.ad.ks.KSAdData;
import com.selvirix.normal.ad.tt.TTAdData;
import com.selvirix.normal.app.callback.ForegroundCallbacks;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.TaskHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.entity.HeadlinesRefreshBean;
import com.selvirix.normal.module.share.base.ShareData;
import com.selvirix.normal.module.um.UMInitManager;
import com.selvirix.normal.util.ToolKits;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.badger.BadgerManger;
import com.selvirix.normal.util.base.lg;
import com.selvirix.normal.util.net.NetStateChangeObserver;
import com.selvirix.normal.util.net.NetStateChangeReceiver;
import com.selvirix.normal.util.net.NetworkType;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseApps extends BaseDomainApps implements NetStateChangeObserver {

    private String TAG = getClass().getSimpleName();

    /**
     * Set in onCreate, so getInstance returns null before then, and static helpers that use it,
     * such as SplashConstants, depend on that order.
     */
    private static BaseApps application;

    /**
     * Activities registered through addMain and addOfficial, pruned on each add and cleared when
     * their group is finished.
     */
    private static List<Activity> activities = new ArrayList<>();
    private static List<Activity> official_activities = new ArrayList<>();

    public IWXAPI mWxApi;

    /**
     * Ticker state: mMaxSeconds is the online time still to be reported, mSpaceSeconds the seconds
     * counted since the last report, and mOnlineSeconds a running total that starts from the value
     * passed to startActShareOnline.
     */
    private int mMaxSeconds = 0;
    private int mSpaceSeconds = 0;
    private int mOnlineSeconds = 0;

    /**
     * Event codes posted on RxBus inside HeadlinesRefreshBean: REFRESH_AD on every tick while time
     * remains, AWARDS_AD once a report uses up the remaining time.
     */
    private static final int REFRESH_AD = 15;
    private static final int AWARDS_AD = 16;


    /**
     * Batch size: when mSpaceSeconds reaches this value the ticker stops and the batch is
     * reported.
     */
    private int mUploadSeconds = 60;

    /**
     * Bound to the main looper, so every tick and every restart of the ticker runs on the main
     * thread.
     */
    private Handler mOnlineHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTicker = new Runnable() {
        public void run() {
            // 对齐到下一个整秒
            final long start = SystemClock.uptimeMillis();
            // Example: if start is 12345 ms of uptime, next is 13000, so reposts land on whole
            // seconds of the uptime clock and do not drift.
            long next = start + (1000 - (start % 1000));

            if (mMaxSeconds > 0) {
                RxBus.getInstance().post(new HeadlinesRefreshBean(REFRESH_AD));
            }

            mOnlineSeconds++;
            // Counting goes on only while the app is in front and the batch is below both the
            // remaining time and the batch size; otherwise the collected seconds are reported,
            // e.g. with 150 seconds remaining the batch reaches 60 first.
            if (!SPUtils.getBoolean(BaseApps.getInstance(), "IS_BACKGROUND")
                    && mSpaceSeconds < mMaxSeconds && mSpaceSeconds != mUploadSeconds) {
                mOnlineHandler.postAtTime(mTicker, next);
                mSpaceSeconds++;
            } else {
                // The ticker is not reposted here; it resumes after the report, while the app is
                // in front, or on a new start.
                doActShareOnline();
            }
        }
    };

    static {
        // Runs once when the class loads, so every SmartRefreshLayout created afterwards gets the
        // classic header and footer unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.c_1BA1E2, android.R.color.white);//全局设置（优先级最低）
                return new ClassicsHeader(context);
            }
        });

        //设置全局的Footer构造器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the init calls below, since their listeners and helpers fetch the app
        // through getInstance.
        application = this;

        initForegroundCallBacks();
        initNet();
        initClipboard();


        BaseConstants.getDomainFail();

    }

    /**
     * New text on the clipboard (a copied link) is parsed on the next resume (BaseActivity).
     */
    private void initClipboard() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.addPrimaryClipChangedListener(() -> {
            // Only non-empty text marks a new copy; this listener sets the flag but never clears
            // it.
            if (!TextUtils.isEmpty(ToolKits.getClipboardContent(this))) {
                SPUtils.putBoolean(this, "IS_NEW_COPY_TEXT", true);
            }
        });
    }

    private void initNet() {
        //初始化网络广播监听
        NetStateChangeReceiver.registerObserver(this);
        // Registers this app as the observer, so onNetConnected and onNetDisconnected below
        // receive each state change.
        NetStateChangeReceiver.registerReceiver(this);
    }


    /*
     * 初始化Activity监听事件
     * */
    private void initForegroundCallBacks() {
        ForegroundCallbacks.init(this);//初始化监听
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                lg.d(TAG, "当前程序切换到前台");
                // IS_BACKGROUND is the flag the ticker and the report callbacks read to decide
                // whether to keep counting.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_BACKGROUND", false);
            }

            @Override
            public void onBecameBackground() {
                lg.d(TAG, "当前程序切换到后台" + BaseConstants.isLogin());

                //未登录 清除角标
                if (!BaseConstants.isLogin()) {
                    BadgerManger.addBadgerNum(getInstance(), 0);
                }

                //后台保存
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_BACKGROUND", true);
                lg.d(TAG, "当前程序切换到后台");
            }
        });

    }



    //初始化第三方sdk
    public void initThirdSdk() {
        //初始化微信相关
        initWx();

        //初始化友盟相关
        UMInitManager.initConfig(this);

        //穿山甲
        initTTAdSdk();

        //百度广告
        initBDAdSdk();

        //广点通
        initGDTAdSdk();

        //快手
        initKs();

        //腾讯地图
        initTencentMap();

    }

    private void initTencentMap() {
        TencentLocationManager.setUserAgreePrivacy(true);

    }

    private void initKs() {
        KsAdSDK.init(this, new SdkConfig.Builder()
                .appId(KSAdData.APP_ID)
                .appName(getString(R.string.app_name) )
                .showNotification(true) // 是否展示下载通知栏
                .debug(true)//开启sdk调试日志
                .build());

    }

    /*=========================广点通===========================*/

    private void initGDTAdSdk() {
        GDTAdSdk.init(this, GdtAdData.APP_ID);

        GlobalSetting.setChannel(3);

    }

    /*=========================穿山甲===========================*/

    /**
     * 拿到 穿山甲广告创建类
     */
    public TTAdNative getTTAdNative(Activity activity) {
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * 穿山甲初始化配置
     */
    private TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(TTAdData.APP_ID)
                .useMediation(true) //开启聚合功能
                .supportMultiProcess(true) //是否支持多进程
                .build();
    }


    /**
     * 穿山甲初始化方法
     */
    private void initTTAdSdk() {
        //穿山甲配置
        TTAdSdk.init(this, buildConfig());

        //穿山甲启动方法
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                lg.d("穿山甲初始化成功");
            }

            @Override
            public void fail(int i, String s) {
                lg.d("穿山甲初始化失败 i = " + i + "s = " + s);
            }
        });
    }


    /*================微信相关====================*/
    private void initWx() {
        //注册微信
        mWxApi = WXAPIFactory.createWXAPI(this, ShareData.WX_APP_ID, false);
        mWxApi.registerApp(ShareData.WX_APP_ID);
    }


    /*============================== 从assets读取pem数据================================*/
    public static String loadOaidCertPem(Context context) {
        try {
            String filename = context.getPackageName() + ".cert.pem";
            // The asset is named after the package plus .cert.pem; try-with-resources closes both
            // streams even when reading fails.
            try (InputStream is = context.getAssets().open(filename);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                String line = null;
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    // Every line, the last included, ends with a newline, so an asset without a
                    // trailing newline still comes back newline-terminated.
                    builder.append('\n');
                }
                return builder.toString();
            }
        } catch (Throwable e) {
            // Any failure, including a missing asset, yields an empty string instead of an
            // exception.
            return "";
        }
    }


    /*========================百度=========================*/

    private void initBDAdSdk() {
        BDAdConfig baiduAdConfig = new BDAdConfig.Builder()
                .setAppName(getString(R.string.app_name))//设置app name
                .setAppsid(BDAdData.APP_ID)  //设置开发者id
                .build(this);
        baiduAdConfig.init();
    }

    /*========================统计时长=========================*/

    /*
     * 开启后台统计
     * */
    public void startActShareOnline(int seconds, int hasSecond) {
        // The first start posts the ticker at once; a restart drops any pending tick and posts it
        // at uptime 0, a time already past, so it also runs on the next pass of the main loop.
        if (mMaxSeconds == 0) {
            mOnlineHandler.post(mTicker);
        } else {
            mOnlineHandler.removeCallbacks(mTicker);
            mOnlineHandler.postAtTime(mTicker, 0);
        }

        // The counters are reset after posting; when this is called on the main thread the posted
        // tick cannot run before they are set.
        mMaxSeconds = seconds;
        mOnlineSeconds = hasSecond;
        mSpaceSeconds = 0;
    }


    /**
     * 上报在线时长
     */
    public void doActShareOnline() {
        // Nothing is sent when no seconds were counted, and the ticker then stays stopped until
        // startActShareOnline is called again.
        if (mSpaceSeconds > 0) {
            TaskHttp.getInstance().doDuration(getInstance(), mSpaceSeconds, new IHttpListener() {
                @Override
                public void onSuccess(String json) {

                    // The remaining time shrinks by the reported batch; e.g. 150 remaining minus a
                    // batch of 60 leaves 90, and counting resumes.
                    mMaxSeconds = mMaxSeconds - mSpaceSeconds;

                    mSpaceSeconds = 0;
                    if (!SPUtils.getBoolean(BaseApps.getInstance(), "IS_BACKGROUND") && mMaxSeconds > 0) {
                        // Uptime 1000 ms is already past, so the tick runs on the next loop pass,
                        // and the increment counts that tick toward the new batch.
                        mOnlineHandler.postAtTime(mTicker, 1000);
                        mSpaceSeconds++;
                    }
                    if (mMaxSeconds <= 0) {
                        // Sent once the remaining time is used up; no further tick is scheduled in
                        // that case.
                        RxBus.getInstance().post(new HeadlinesRefreshBean(AWARDS_AD));
                    }
                }

                @Override
                public void onError(String errMsg) {
                    // The interval is not counted; the ticker goes on and the next interval is reported.
                    mSpaceSeconds = 0;
                    if (!SPUtils.getBoolean(BaseApps.getInstance(), "IS_BACKGROUND")) {
                        mOnlineHandler.postAtTime(mTicker, 1000);
                        mSpaceSeconds++;
                    }
                }
            });
        }
    }

    public String getOnlineSecond() {
        return String.valueOf(mOnlineSeconds);
    }

    public static BaseApps getInstance() {
        return application;
    }


    /*
     * 加载表情包
     * */
    @Override
    public void doEmojiHttp(IHttpListener listener) {
        ChatHttp.getInstance().doEmojiList(this, new IHttpListener() {
            @Override
            public void onSuccess(String json) {
                // The raw emoji list JSON is cached under SMILE_LIST before the caller is told, so
                // the cache is updated even when listener is null.
                SPUtils.put(BaseApps.getInstance(), "SMILE_LIST", json);
                if (listener != null) listener.onSuccess(json);
            }

            @Override
            public void onError(String msg) {
                if (listener != null) listener.onError(msg);
            }
        });
    }


    /*========================Page Activity=========================*/

    //添加一个activity
    public static void addMain(Activity activity) {
        prune(activities);
        activities.add(activity);
    }

    //添加一个official activity
    public static void addOfficial(Activity activity) {
        prune(official_activities);
        official_activities.add(activity);
    }

    // Drops activities that are finishing or destroyed, so the lists do not keep them.
    private static void prune(List<Activity> list) {
        for (Iterator<Activity> it = list.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) it.remove();
        }
    }

    //关闭所有official activity
    public static void finishOfficial() {
        // Each activity is asked to finish, then the list is cleared in one step, so none stays
        // referenced after the call.
        for (Activity activity : official_activities) {
            if (activity != null) activity.finish();
        }
        official_activities.clear();
    }


    //移除主页
    public static void finishMain() {
        // Same pattern as finishOfficial, for the activities added through addMain.
        for (Activity activity : activities) {
            if (activity != null) activity.finish();
        }
        activities.clear();
    }

    /*================== 网络链接和断开 ==================*/
    public void sendNetConnecteBroadcast() {
        Intent mIntent = new Intent();
        mIntent.setAction("com.selvirix.normal.network.connect");
        sendBroadcast(mIntent);
    }

    public void sendNetDisconnecteBroadcast() {
        Intent mIntent = new Intent();
        mIntent.setAction("com.selvirix.normalcom.network.disconnect");
        sendBroadcast(mIntent);
    }

    /**
     * Each change reported by NetStateChangeReceiver becomes an app broadcast with its own action
     * string, so other components can react without registering as observers.
     */
    @Override
    public void onNetDisconnected() {
        sendNetDisconnecteBroadcast();
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        sendNetConnecteBroadcast();
    }

}
