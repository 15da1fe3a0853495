/*
 * Launch screen that waits for privacy consent, then runs a countdown, domain and SDK setup and an
 * optional splash ad before opening the login or main screen. initEvent picks the layout and
 * either shows PrivacyDialog or goes straight to doAgree. doAgree starts mTicker, whose ticks
 * reach mHandler as message 0. The domain callback sets hasDomainCallBack and asks
 * BaseSplashControl for an ad. Navigation goes through doJumpActivity, reached from the count
 * hitting zero, the skip label or the ad listener's message 1, and hasJump lets only the first of
 * these act.
 */
package com.selvirix.normal.module.openinstall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.ad.BaseSplashControl;
import com.selvirix.normal.ad.listener.ISplashShowListener;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.PrivacyDialog;
import com.selvirix.normal.dialog.base.ILoadDialog;
import com.selvirix.normal.http.bean.entity.SplashItem;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.AndroidBarUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.ViewUtils;
import com.selvirix.normal.util.base.lg;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qq.e.ads.splash.SplashAD;

import java.io.ByteArrayOutputStream;

public class SplashActivity extends BaseActivity {

    /**
     * Counts down from 7. Example: the first tick runs at once and makes it 6, leaving the initial
     * "5 跳过" label untouched; ticks on whole seconds then show 5 to 1; at 0 the screen moves on if
     * the domain callback has come.
     */
    private int mMaxSeconds = 7;
    private boolean hasAd;


    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.splash_container)
    FrameLayout splashContainer;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * Set once initDomain answers with success or error, or throws; until then neither a skip tap
     * nor the count reaching zero navigates.
     */
    private boolean hasDomainCallBack = false;
    private Bitmap mBitmap;

    @BindView(R.id.rl_default)
    RelativeLayout rlDefault;

    @BindView(R.id.rl_default_market)
    RelativeLayout rlDefaultMarket;

    @Override
    protected int getContentResId() {
        return R.layout.activity_splash;
    }


    private ILoadDialog mProDialog;

    @Override
    public void showProgressDialog(String descText) {
        mProDialog = new ILoadDialog(this, descText);
        mProDialog.show();
        mProDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismissProgressDialog() {
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
    }

    @Override
    protected boolean needParseClipboard() {
        return false;
    }

    @Override
    protected void initEvent() {

        ViewUtils.setImmersionStateMode(SplashActivity.this);
        AndroidBarUtils.setTranslucent(this);
        StatusBarUtils.darkMode(this, false);

        // The market layout is shown when the text_market string equals the app name; in every
        // other case the default layout is shown.
        if ((BaseApps.getInstance().getString(R.string.text_market).equals(BaseApps.getInstance().getString(R.string.app_name)))) {
            rlDefaultMarket.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
        } else {
            rlDefaultMarket.setVisibility(View.GONE);
            rlDefault.setVisibility(View.VISIBLE);
        }

        doShowTv();
        showPrivacyDialog();
    }


    private void doShowImg() {
        String strSplash = SPUtils.get(BaseApps.getInstance(), "SPLASH_URL");
        if ((!TextUtils.isEmpty(strSplash))) {
            rlDefault.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);

            SplashItem vSplashItem = JSONObject.parseObject(strSplash, SplashItem.class);
            if (vSplashItem.getSplash_byte() == null) {
                savePic(vSplashItem.getSplash_url());
            } else {
                lg.d("doShowImg ===============");
                rlDefault.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(BitmapFactory.decodeByteArray(vSplashItem.getSplash_byte(), 0, vSplashItem.getSplash_byte().length));
            }
        } else {
            rlDefault.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the image with submit(), so no view is the target. The listener keeps the bitmap and
     * signals mImgHandler, and returning false leaves Glide's normal handling in place. An empty
     * or null URL does nothing.
     */
    public void savePic(String strImg) {
        if (!TextUtils.isEmpty(strImg)) {
            Glide.with(BaseApps.getInstance()).asBitmap().load(strImg)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            mBitmap = resource;
                            mImgHandler.sendEmptyMessage(0);
                            return false;
                        }
                    })
                    .submit();
        }
    }

    /**
     * Created on the activity's thread during construction, so handleMessage runs there and can
     * touch views. After showing mBitmap it writes the image back into the saved SPLASH_URL item
     * as PNG bytes at quality 100, so a later read can decode splash_byte instead of loading the
     * URL again.
     */
    private Handler mImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mBitmap != null) {
                rlDefault.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(mBitmap);

                String strSplash = SPUtils.get(BaseApps.getInstance(), "SPLASH_URL");
                if ((!TextUtils.isEmpty(strSplash))) {
                    SplashItem vSplashItem = JSONObject.parseObject(strSplash, SplashItem.class);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] byteArray = baos.toByteArray();
                    vSplashItem.setSplash_byte(byteArray);
                    SPUtils.put(BaseApps.getInstance(), "SPLASH_URL", JSON.toJSONString(vSplashItem));
                }
            }
        }
    };

    private void doShowTv() {
        tv.setVisibility(View.VISIBLE);
        // Initial label; mHandler only rewrites it once mMaxSeconds is 5 or less.
        tv.setText("5 跳过");

        // Taps made before the domain callback are ignored, so skipping cannot leave before setup
        // has answered.
        tv.setOnClickListener(v -> {
            if (hasDomainCallBack) {
                doJumpActivity();
            }
        });
    }

    /**
     * Runs on mOnlineHandler. Each run decrements mMaxSeconds, schedules itself again for the next
     * whole second and signals mHandler. Once the value drops below 0 it stops scheduling itself,
     * so the last message sent carries 0.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // Example: at uptime 12345 ms the next run is set for 13000 ms, so ticks line up on
            // whole seconds and the first interval can be shorter than a second.
            long uptimeMillis = SystemClock.uptimeMillis();
            // next full second boundary
            long next = uptimeMillis + (1000 - uptimeMillis % 1000);

            mMaxSeconds--;
            // At 0 one more run is still scheduled; that run makes the value -1 and ends the loop.
            if (mMaxSeconds >= 0) {
                mOnlineHandler.postAtTime(mTicker, next);
                mHandler.sendEmptyMessage(0);
            } else {
                mOnlineHandler.removeCallbacks(mTicker);
            }
        }
    };

    /**
     * Message 0 is a countdown tick. Message 1 comes from the ad listener and navigates without
     * checking hasDomainCallBack.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mMaxSeconds <= 5) {
                        if (mMaxSeconds > 0) {
                            tv.setText(mMaxSeconds + " 跳过");
                        } else {
                            // If the domain callback has not come when the count hits 0, no
                            // further tick follows, so the jump is left to a skip tap or to
                            // message 1.
                            if (hasDomainCallBack) {
                                doJumpActivity();
                            }
                        }
                    }
                    break;
                case 1:
                    doJumpActivity();
                    break;
            }
        }
    };

    private boolean hasJump;

    /**
     * Stops the ticker, then acts on the first call only: it broadcasts the close-all action,
     * opens LoginActivity when no TOKEN is stored or MainActivity otherwise, and sets hasJump so
     * any later trigger does nothing.
     */
    private void doJumpActivity() {
        mOnlineHandler.removeCallbacks(mTicker);
        if (!hasJump) {
            doCloseIntent();
            if (TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
                doJumpSpecial(LoginActivity.class);
            } else {
                doJumpSpecial(MainActivity.class);
            }

            hasJump = true;
        }
    }

    private void doJumpSpecial(Class<?> vCls) {
        // Extras from the launcher (a notification's chatSid) go on to the next screen.
        startActivity(new Intent(SplashActivity.this, vCls).putExtras(getIntent()));
        finish();
    }

    /**
     * Receivers registered for this action get it before the next screen is started.
     */
    private void doCloseIntent() {
        Intent vCloseIntent = new Intent();
        vCloseIntent.setAction("com.selvirix.normalactivity.close.all");
        sendBroadcast(vCloseIntent);
    }

    // 创建Handler
    private Handler mOnlineHandler = new Handler(Looper.getMainLooper());

    /**
     * IS_FIRST_LOAD is stored as true once the dialog is accepted; while it reads false the dialog
     * shows and no countdown or setup starts.
     */
    private void showPrivacyDialog() {
        if (!SPUtils.getBoolean(SplashActivity.this, "IS_FIRST_LOAD")) {
            showCustomerDialog();
        } else {
            doShowCount();
        }
    }

    private void doShowCount() {
        lg.d("mMaxSeconds  = " + mMaxSeconds);
        doAgree();

        if (isFinishing()) {
            return;
        }
    }

    /**
     * Once an ad takes the screen, the ticker and any pending tick messages are dropped, so the
     * count can no longer navigate and the move on waits for message 1 or a skip tap.
     */
    private void showAdView() {
        splashContainer.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        mOnlineHandler.removeCallbacks(mTicker);
        mHandler.removeMessages(0);
        hasAd = true;
    }

    @Override
    protected void onDestroy() {
        // Drops the ticker and every pending mHandler message, so no tick and no message 1 can
        // navigate after the activity is gone.
        mOnlineHandler.removeCallbacks(mTicker);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starts the countdown at once, then sets up the third-party SDKs and asks initDomain for the
     * domain. Success and error both lead to doDealCallBack. If either call throws,
     * hasDomainCallBack is set right away so the countdown can still finish, but no ad is
     * requested.
     */
    private void doAgree() {
        mOnlineHandler.post(mTicker);// 开启计数器
        if (!isFinishing()) {
            try {
                BaseApps.getInstance().initThirdSdk();
                BaseApps.getInstance().initDomain(new IHttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        lg.d("doAgree onSuccess ");
                        doDealCallBack();
                    }

                    @Override
                    public void onError(String error) {
                        lg.d("doAgree onError ");
                        doDealCallBack();
                    }
                });
            } catch (Exception vE) {
                hasDomainCallBack = true;
            }
        }
    }

    /**
     * With a stored TOKEN it also calls doEmojiHttp; doShieldHttp runs in every case. Navigation
     * is then unlocked before the ad request, so a skip tap works while the ad loads.
     */
    private void doDealCallBack() {
        if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
            BaseApps.getInstance().doEmojiHttp(null);
        }

        BaseApps.getInstance().doShieldHttp();
        hasDomainCallBack = true;
        // the splash ad shows in splash_container; the splash goes on when it ends or fails (message 1)
        BaseSplashControl.doSplash(this, new ISplashShowListener() {
            @Override
            public void doShowSplashView(View view, int type) {
                showAdView();
                // Clears earlier content so that only the newest ad view stays in the container.
                splashContainer.removeAllViews();
                splashContainer.addView(view);
            }

            @Override
            public void doShowGDTSplashView(SplashAD mGdtSplashAd) {
                showAdView();
                mGdtSplashAd.showAd(splashContainer);
            }

            @Override
            public void doShowBDSplashView(SplashAd mBDSplashAd) {
                showAdView();
                mBDSplashAd.show(splashContainer);
            }

            @Override
            public void goToMainActivity() {
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * The left button accepts: it saves the flag, resets the count to 7 and starts doAgree. The
     * right button declines and finishes the activity without opening any other screen.
     */
    private void showCustomerDialog() {
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.show(getSupportFragmentManager(), "tag1");
        dialog.setOnButtonClickListener(new PrivacyDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                SPUtils.putBoolean(SplashActivity.this, "IS_FIRST_LOAD", true);
                dialog.dismiss();
                mMaxSeconds = 7;
                doAgree();
            }

            @Override
            public void onRightButtonClick(View view) {
                finish();
            }
        });
    }
}
