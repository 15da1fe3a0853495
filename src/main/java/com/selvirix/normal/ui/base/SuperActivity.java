/*
 * Base activity that wraps each screen in a shared layout with a title bar, a right-hand button, a
 * "complete" button and a page-level progress bar, and reacts to BubbleBean events on the RxBus.
 * onCreate inflates activity_base, adds the subclass layout into rlMain, binds the views, and then
 * runs the title setup, the RxBus subscription and initEvent, in that order, so initEvent sees
 * bound views. Subclasses change behaviour by overriding hooks such as showBaseTitle,
 * isNeedJudgePop, onLeftFinish and isMain. The subscription is kept in bubblePopDisposable;
 * onDestroy disposes it and removes the activity from ActivityCollectorUtil.
 */
package com.selvirix.normal.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.dialog.base.CommonDialogUtil;
import com.selvirix.normal.http.bean.entity.DisturbListResp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.bubble.BubbleBean;
import com.selvirix.normal.module.chat.entity.HeadlinesRefreshBean;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.openinstall.SplashActivity;
import com.selvirix.normal.util.VibratorUtil;
import com.selvirix.normal.util.base.ActivityCollectorUtil;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.selvirix.normal.util.base.lg;
import com.loading.dialog.IOSLoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基本的页面基类，封装了一些常见的功能
 */
public abstract class SuperActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * True between onResume and onStop; the throttled bubble and the sendType 2 and 3 dialogs are
     * shown only while it is set.
     */
    private boolean isFront=false;
    /**
     * Set while a sendType 2 or 3 dialog is open, so a second event does not stack another dialog;
     * either dialog callback clears it.
     */
    private boolean isFirstExit=false;
    private CompositeDisposable bubblePopDisposable;
    /**
     * Time in milliseconds of the last bubble shown through showBubblePop; nowTime is compared
     * with it to throttle repeats.
     */
    private long lastTime=0;
    private long nowTime;
    /**
     * 已分装的 根 View，用来加载 title 和主按钮
     */
    @BindView(R.id.ll_root_view)
    public LinearLayout llRootView;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;

    /**
     * title
     */
    @BindView(R.id.iv_title_left)
    ImageView ivLeft;
    @BindView(R.id.iv_title_right)
    ImageView ivRight;
    @BindView(R.id.tv_title_right)
    TextView tvRight;
    @BindView(R.id.tv_title_content)
    TextView tvContent;
    @BindView(R.id.ll_title_left)
    public LinearLayout llLeft;
    @BindView(R.id.ll_title_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    /**
     * Shown and hidden by showLocalProgress and dismissLocalProgress.
     */
    @BindView(R.id.progressBarLL)
    LinearLayout progressBarLL;

    /**
     * Set in onCreate to the simple class name, so it is null before that.
     */
    protected String TAG;
    /**
     * Created only by initToast, which must run before quickToast.
     */
    private Toast toast;
    private Activity mContext;
    /**
     * Shared by the showProgressDialog variants; closeProgressDialog hides it and keeps the
     * reference, while dismissProgressDialog also clears it.
     */
    protected IOSLoadingDialog progressDialog;
    /**
     * Time of the last back press on a main screen, used by onKeyDown for the press-twice-to-exit
     * window.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        // On recreation from saved state, dealOnCreateCrashMethod runs first; the setup below is
        // skipped only if it finished this activity.
        if (savedInstanceState != null) {
            dealOnCreateCrashMethod(savedInstanceState);
        }
        if (savedInstanceState == null || !isFinishing()) {
            // Runs before setContentView so the status-bar style is in place before any layout is
            // shown.
            initWindowStatus();
            doRefreshBeforeView();
            setContentView(R.layout.activity_base);
            // llRootView and rlMain are looked up by hand because setMainView needs rlMain before
            // ButterKnife.bind runs.
            llRootView = findViewById(R.id.ll_root_view);
            rlMain = findViewById(R.id.rlMain);
            mContext = this;
            setMainView(getContentResId()); // 把子页面布局加入公用的 title 布局中
            // Binding after setMainView lets one pass find both the base title views and the views
            // from the subclass layout.
            ButterKnife.bind(this); // 绑定视图
            initBaseTitle();
            initRx();
            initEvent(); //  初始化事件
            // Paired with removeActivity in onDestroy.
            ActivityCollectorUtil.addActivity(this);
            initUm();
            doRegisterCloseBroadcast();
        }
    }


    /**
     * A single reused toast lets quickToast replace the text on screen instead of queueing new
     * toasts.
     */
    public void initToast() {
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    public void quickToast(String text) {
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Shows a one-button dialog with content; the activity finishes only when the dialog reports
     * onSuccess, and onError leaves it open.
     */
    public void delayCloseActivity(Activity activity, String content) {
        CommonDialogUtil.getInstance().show(activity, content, "", "确认", R.color.c_E43037,
                new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                      finish();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

    }

    /**
     * Protected so subclasses can change how a restored instance is handled; if it calls finish,
     * onCreate skips all setup.
     */
    protected void dealOnCreateCrashMethod(Bundle savedInstanceState) {
        // Only on API 30 and up is the app restarted. Below that, onCreate continues with the
        // normal setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
           reStartApp();
        }
    }

    /**
     * Clears the whole task and starts SplashActivity as its new root, then finishes this activity
     * so isFinishing is true when onCreate checks it.
     */
    public void reStartApp(){
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 显示当前页面级的进度条
     */
    public void showLocalProgress() {
        // progressBarLL is bound in onCreate, so this must not be called before onCreate has
        // finished.
        progressBarLL.setVisibility(View.VISIBLE);
    }


    /**
     * 结束当前页面级的进度条
     */
    public void dismissLocalProgress() {

        progressBarLL.setVisibility(View.GONE);
    }


    /*********************************获取socket事件****************************************************/

    @Override
    protected void onResume() {
        super.onResume();
        isFront=true;
    }
    @Override
    protected void onStop() {
        super.onStop();
        isFront=false;
    }

    /**
     * Subscribes to every BubbleBean posted on the RxBus for as long as this activity lives; the
     * Disposable is captured in onSubscribe so onDestroy can cancel it. Every activity that
     * finished onCreate holds its own subscription, and isFront keeps the hidden ones from showing
     * dialogs or throttled bubbles.
     */
    private void initRx(){
        bubblePopDisposable=new CompositeDisposable();
        RxBus.getInstance().toObservable(BubbleBean.class).subscribe(new Observer<BubbleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                bubblePopDisposable.add(d);
            }

            @Override
            public void onNext(BubbleBean bean) {
                lg.d("HeadlineArticleCrash","BubbleBean = "+JSON.toJSONString(bean));
                // Events are ignored entirely while logged out.
                if(BaseConstants.isLogin()) {
                    // sendType 1 is a message bubble. Senders on the disturb list are skipped.
                    // Otherwise, a subclass whose isNeedJudgePop returns true handles the bubble
                    // in doSingleBubblePop even when it is not in front, and any other screen
                    // shows it only while in front, throttled by lastTime.
                    if (1 == bean.getSendType()) {
                        try {
                            if(isIncludeDisturbList(bean)){

                            }else{
                                if (isNeedJudgePop()) {
                                    // A bean flagged isDisturb still shows its bubble; only the
                                    // vibration is skipped.
                                    if(!bean.isDisturb()) {
                                        VibratorUtil.start(SuperActivity.this);
                                    }
                                    doSingleBubblePop(bean);
                                }else{
                                    if(isFront) {

                                        nowTime=System.currentTimeMillis();
                                        // lastTime moves forward only when a bubble is actually
                                        // shown, so dropped bubbles do not restart the interval.
                                        if(DateYMUtil.spaceOutSecond(lastTime,nowTime)) {
                                            if(!bean.isDisturb()) {
                                                VibratorUtil.start(SuperActivity.this);
                                            }
                                            showBubblePop(bean);
                                            lastTime=nowTime;

                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Failures from reading the disturb list or showing the pop are logged
                            // and swallowed, so only this one bubble is lost.
                            lg.d("HeadlineArticleCrash", "BaseActivity popwidow = " + e.getLocalizedMessage());

                        }
                    } else if (2 == bean.getSendType()) {
                        lg.v("SocketBaseActivityService onReceive", "showPreStopSocketDialog isFront = " + isFront + " isFirstExit= " + isFirstExit);
                        if (isFront && !isFirstExit) {
                            isFirstExit = true;
                            CommonDialogUtil.getInstance().show(SuperActivity.this, "您的账号已在其他设备登录", "退出", "重新连接", R.color.c_E43037, true, new IHttpListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    isFirstExit = false;
                                    Log.d("连接socket","重新连接socket");
                                    RxBus.getInstance().post(new HeadlinesRefreshBean(5));


                                }

                                @Override
                                public void onError(String msg) {
                                    isFirstExit = false;
                                    // IS_CONNECT_CODE is reset to "-1" before logout; the sendType
                                    // 3 dialog shows this stored code in its message.
                                    SPUtils.put(BaseApps.getInstance(), "IS_CONNECT_CODE", "-1");
                                    BaseConstants.logoutClearSp();

                                    Intent intent =new Intent();
                                    intent.setAction("com.selvirix.normalactivity.close.all");
                                    sendBroadcast(intent);

                                    JumpActivityUtil.startActivityNoFinish(SuperActivity.this, LoginActivity.class);
                                }
                            });
                        }

                    }else if(3==bean.getSendType()){
                        // onShowTopRetry runs for every sendType 3 event, even when no dialog is
                        // shown because the screen is hidden or a dialog is already open.
                        onShowTopRetry();
                         lg.v("SocketBaseActivityService onReceive", "show3 isFront = " + isFront + " isFirstExit= " + isFirstExit);
                        if (isFront && !isFirstExit) {
                            isFirstExit = true;
                            String code=SPUtils.get(BaseApps.getInstance(), "IS_CONNECT_CODE");
                            // The stored code is appended in parentheses, so a msg of "x" with
                            // code "-1" is shown as "x(-1)".
                            CommonDialogUtil.getInstance().show(SuperActivity.this,bean.getMsg()+"("+code+")", "取消", "重新连接", R.color.c_E43037, true, new IHttpListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    isFirstExit = false;
                                    Log.d("连接socket","重新连接socket");
                                    RxBus.getInstance().post(new HeadlinesRefreshBean(5));
                                }

                                @Override
                                public void onError(String msg) {
                                    isFirstExit = false;
                                }
                            });
                        }
                    }
                }
            }

            // Under the Rx contract, an onError or onComplete ends the stream, and after that this
            // activity receives no more bubbles.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Returning true sends sendType 1 bubbles to doSingleBubblePop whether or not the screen is in
     * front, and without the time throttle.
     */
    public boolean isNeedJudgePop(){
        return false;
    }

    public void doSingleBubblePop(BubbleBean bean){

    }

    public void onShowTopRetry(){

    }
    public void onRetryConnectSocket(){

    }

    /**
     * Parses the DISTURB_LIST JSON kept in SPUtils and reports whether the bean's sid is in the
     * group list (fromType 3) or the friend list (fromType 2); any other fromType, or a null parse
     * result, gives false. Example: fromType 3, sid "a" and group_sid ["b","a"] return true.
     */
    private boolean isIncludeDisturbList(BubbleBean bean){

        String string = SPUtils.get(BaseApps.getInstance(), "DISTURB_LIST");
        lg.d("HeadlineArticleCrash","isIncludeDisturbList = "+ JSON.toJSONString(string));
        DisturbListResp disturbListResp= JSONObject.parseObject(string, DisturbListResp.class);
        boolean isInclude=false;
        if(null != disturbListResp){
            if(3==bean.getFromType()){
                if(null != disturbListResp.getGroup_sid() && disturbListResp.getGroup_sid().size()>0){
                    for(String sid:disturbListResp.getGroup_sid()){
                        // Empty group entries are skipped before comparing; the loop does not stop
                        // at a match, and repeated matches only set the same true again.
                        if(!TextUtils.isEmpty(sid) && sid.equals(bean.getSid())){
                            isInclude=true;
                        }

                    }
                }

            }
            if(2==bean.getFromType()){
                if(null != disturbListResp.getFriend_sid() && disturbListResp.getFriend_sid().size()>0){
                    for(String sid:disturbListResp.getFriend_sid()){
                        if(sid.equals(bean.getSid())){
                            isInclude=true;
                        }

                    }
                }
            }
        }
        return isInclude;
    }



    /**  初始化沉浸式窗口状态 */
    public void initWindowStatus() {
        // By default showDarkWindowStatus is true, which gives a white status bar with dark icons;
        // a false return hands over to showNoDarkWidowStatus, which does nothing unless
        // overridden.
        if (showDarkWindowStatus()) {
            StatusBarUtils.whiteBgBlackFont(this, true);
        } else {
            showNoDarkWidowStatus();
        }
    }


    /** 是否使用浅白色背景，深色字体的图标样式 */
    public boolean showDarkWindowStatus() {
        return true;
    }


    protected void showNoDarkWidowStatus() {
    }

    /**
     * 是否显示base tilte
     */
    public boolean showBaseTitle() {
        return true;
    }

    public void showBubblePop(BubbleBean bubbleBean) {
        // Overridable so a subclass can present sendType 1 bubbles in its own way.
        ToastUtils.showPop(this,bubbleBean);
    }

    /**
     * 绘制main视图
     *
     * @param mainView
     */
    protected void setMainView(View mainView) {

        // The child fills rlMain both ways; a later call adds another view on top of earlier ones.
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rlMain.addView(mainView, mainParams);
    }


    protected void setMainView(int layoutId) {
        // Inflating with a null parent drops the layout_* attributes on the root of layoutId; the
        // MATCH_PARENT params from setMainView(View) apply instead.
        View mainView = getLayoutInflater().inflate(layoutId, null);
        setMainView(mainView);
    }






    /**
     * 返回内容布局资源id
     */
    protected abstract int getContentResId();


    /***
     * 初始化事件
     */
    protected abstract void initEvent();

    @Override
    public void onClick(View v) {

        // Only the two title containers register this listener in initBaseTitle; other ids fall to
        // default and are ignored here.
        switch (v.getId()) {
            case R.id.ll_title_left: // base title left
                // With the default onLeftFinish returning true, the left title button simply
                // finishes the activity and onLeftClick is never reached.
                if (onLeftFinish()) {
                    finish();
                } else {
                    onLeftClick();
                }
                break;
            case R.id.ll_title_right: // base title right button
                onRightClick();
                break;
            default:
                break;
        }
    }

    protected void onRightClick() {
    }

    protected void onLeftClick() {
    }

    /**
     * 左侧按钮点击事件，true 为 finish，false 为继续向下执行
     */
    protected boolean onLeftFinish() {
        return true;
    }



    /**
     * 是否使用 页面右侧 Complete +圆角按钮。
     */
    protected boolean showBaseRightComplete() {
        return false;
    }

    /**
     * Needs the bound title views, so it runs after ButterKnife.bind; showBaseTitle and
     * showBaseRightComplete are read here once, before initEvent, so their overrides must not
     * depend on state set later.
     */
    private void initBaseTitle() {
        llLeft.setOnClickListener(this);
        llRight.setOnClickListener(this);
        rlTitle.setVisibility(showBaseTitle() ? View.VISIBLE : View.GONE);
        llComplete.setVisibility(showBaseRightComplete() ? View.VISIBLE : View.GONE);
    }

    /**
     * base title content
     *
     * @param content
     */
    public void setBaseTitleContent(String content) {

        // If a subclass layout lacks the title view this is a no-op instead of a crash.
        if (tvContent != null) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }

    }

    public ImageView getIvRight(){
        return ivRight;
    }
    /**
     * base title right image
     *
     * @param resId
     */
    protected void setBaseTitleRightImage(int resId) {
        // tvRight keeps its visibility, so calling this after setBaseTitleRightText shows both the
        // text and the image.
        llRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(resId);
    }

    /**
     * base title right text
     *
     * @param rightText
     */
    protected void setBaseTitleRightText(String rightText) {
        llRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(rightText);
    }



    /**
     * base title right text color
     *
     * @param contentColor
     */
    protected void setBaseTitleRightTextColor(int contentColor) {

        // contentColor is a color resource id, not a color value; getColor resolves it.
        tvRight.setTextColor(getColor(contentColor));
    }

    /**
     * 设置说是按钮 文字
     *
     * @param text
     */
    protected void setBaseRightCompleteText(String text) {
        // Gives the complete button the red rounded background with white text; the grey variants
        // below use the e1 shape with grey text.
        tvComplete.setText(text);
        tvComplete.setTextColor(Color.parseColor("#FFFFFF"));
        llComplete.setBackgroundResource(R.drawable.shape_radius5dp_group_red);
    }

    protected void setBaseRightCompleteText() {
        tvComplete.setText("确定");
        tvComplete.setTextColor(Color.parseColor("#FFFFFF"));
        llComplete.setBackgroundResource(R.drawable.shape_radius5dp_group_red);
    }

    protected void setBaseRightCompleteGreyText() {
        llComplete.setBackgroundResource(R.drawable.shape_radius5dp_e1);
        tvComplete.setText("删除");
        tvComplete.setTextColor(Color.parseColor("#AAAAAA"));
    }


    protected void setBaseRightCompleteGreyText(String text) {
        llComplete.setBackgroundResource(R.drawable.shape_radius5dp_e1);
        tvComplete.setText(text);
        tvComplete.setTextColor(Color.parseColor("#AAAAAA"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops this activity from receiving BubbleBean events after it is destroyed.
        if(null != bubblePopDisposable  && !bubblePopDisposable.isDisposed()){
            bubblePopDisposable.dispose();
        }
        ActivityCollectorUtil.removeActivity(this);
    }

    protected boolean isMain() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a screen whose isMain returns true, the first back press shows a toast and records
        // the time, and a second press within BaseConstants.exit_time milliseconds leaves. If
        // exit_time were 2000, presses at 0 and 1500 ms leave, while presses at 0 and 2500 ms show
        // the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && isMain()) {
            if (System.currentTimeMillis() - mExitTime > BaseConstants.exit_time) {
                showToast("再按一次退出" + getResources().getString(R.string.app_name));
                mExitTime = System.currentTimeMillis();
            } else {
                if (BaseConstants.exit_to_back) {
                    // exit_to_back picks between moving this task to the back and launching the
                    // home screen; neither finishes the activity.
                    moveTaskToBack(false);
                } else {
                    exitBackground();
                }

            }
            // The back press is consumed in both branches, so a main screen never finishes on
            // back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退至后台
     */
    protected void exitBackground() {
        lg.d("退到后台");
        // Launching the home intent leaves this activity and its task alive in the background.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /**
     * 直接退出
     */
    protected void stopAndFinish() {
        // Ends the whole process, not just this activity.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void showToast(String msg) {
        // Null or empty messages are skipped.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(this, msg);
    }

    protected void showToastLong(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(this, msg);
    }


    /**
     * Closes and drops any existing dialog, builds a new IOSLoadingDialog whose outside-touch
     * setting is isCan, and shows it under the tag "iosLoadingDialog" on the framework fragment
     * manager; any exception is printed and swallowed.
     */
    public void showProgressDialog(boolean isCan) {
        try {
            if (!SuperActivity.this.isFinishing() && progressDialog != null) {

                closeProgressDialog();
                progressDialog = null;

            }
            if (!SuperActivity.this.isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(isCan);
            }
            if(null != getFragmentManager()){
                progressDialog.show(getFragmentManager(), "iosLoadingDialog");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void showProgressDialog() {
        showProgressDialog(false);
    }

    /**
     * Same replace-then-show flow as the boolean variant, but it always allows outside touch and
     * sets hintMsg on the new dialog.
     */
    public void showProgressDialog(String hintMsg) {
        try {
            if (!SuperActivity.this.isFinishing() && progressDialog != null) {

                closeProgressDialog();
                progressDialog = null;

            }
            if (!SuperActivity.this.isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(true);
                progressDialog.setHintMsg(hintMsg);
            }

            if(null != getFragmentManager()){
                progressDialog.show(getFragmentManager(), "iosLoadingDialog");
            }



        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Hides the dialog but keeps the reference; the show methods drop it themselves before
     * building a new one.
     */
    public void closeProgressDialog() {
        try {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Unlike closeProgressDialog, this also clears the reference.
     */
    public void dismissProgressDialog() {
        try{
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /** 工具初始化 */
    private void initUm() {

    }

    /**
     * Called last in onCreate, after all views and the RxBus subscription are set up.
     */
    protected void doRegisterCloseBroadcast() {

    }

    /**
     * 在 onCreate 展示当前页面之前，刷新一些数据
     * 尽量不要做耗时操作
     */
    protected void doRefreshBeforeView() {

    }

}
