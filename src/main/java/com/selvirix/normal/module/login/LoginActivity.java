/*
 * Drives a phone-number sign-in screen with four modes held in loginType: password, SMS code, code
 * plus a new password for unregistered numbers, and password reset. refreshLoginType shows and
 * hides rows for the current mode, and isValid checks trimmed snapshots of the fields against that
 * mode's rules. Every text change and checkbox toggle reruns isValid without toasts, only to
 * recolor the submit button. The get-code row checks the phone, starts a countdown whose ticks
 * reach the views through mHandler, and sends the SMS request, whose reply may switch the mode.
 * Submitting builds a LoginReq for the current mode and sends it as a login or as a password
 * reset.
 */
package com.selvirix.normal.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.entity.LoginResp;
import com.selvirix.normal.http.bean.net.LoginHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.IOnCountDownTimerListener;
import com.selvirix.normal.module.login.entity.LoginReq;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.AndroidBarUtils;
import com.selvirix.normal.util.base.CodeCountDownTimerUtil;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.KeyboardUtil;
import com.selvirix.normal.util.base.MobileValidUtil;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.VersionUtil;
import com.selvirix.normal.util.base.ViewUtils;
import com.selvirix.normal.util.base.lg;
import com.zrq.spanbuilder.Spans;

import java.util.HashMap;

/**
 * Registered as the TextWatcher of all four input fields; only afterTextChanged does any work.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_get_code)
    LinearLayout llGetCode;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.et_phone)
    EditText etPhone;


    /**
     * 显示的定时器
     */
    private boolean isShowTimer = false;

    /**
     * 是否已关闭
     */
    private boolean isClose = false;

    @BindView(R.id.tv_user_deal)
    TextView tvUserDeal;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.cb)
    CheckBox cb;
    /**
     * Mirrors the agreement checkbox; isValid rejects every mode while it is false, and it starts
     * false.
     */
    private boolean isCheck;
    /**
     * Trimmed snapshots of the input fields, refreshed by refreshEtText before each validation and
     * read when the request is built.
     */
    private String etPhoneStr;
    private String etPswStr;
    private String etCodeStr;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_code_psw)
    TextView tvCodePsw;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_psw)
    TextView tvPsw;
    @BindView(R.id.ll_deal)
    LinearLayout llDeal;
    @BindView(R.id.ll_psw)
    LinearLayout llPsw;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.ll_show)
    LinearLayout llShow;
    @BindView(R.id.et_psw_again)
    EditText etPswAgain;
    private String etPswStrAgain;
    @BindView(R.id.ll_psw_again)
    LinearLayout llPswAgain;
    @BindView(R.id.tv_psw_text)
    TextView tvPswText;
    @BindView(R.id.ll_tv_psw)
    LinearLayout llTvPsw;
    @BindView(R.id.ll_show_again)
    LinearLayout llShowAgain;
    @BindView(R.id.iv_show_again)
    ImageView ivShowAgain;
    private boolean isShowPassword;
    private boolean isShowPasswordAgain;
    /**
     * Built on each valid submit and kept in a field so the login callback can switch it to login
     * type 3 and forward it to the phone-binding screen.
     */
    private LoginReq req;
    @BindView(R.id.ll_else)
    LinearLayout llElse;
    /**
     * 0 ：密码，1：验证码，5：新用户设置密码，6：找回密码
     */
    private int loginType = 0;
    /**
     * Set from the is_reg field of the SMS reply; while true, refreshLoginType turns any switch to
     * mode 1 into mode 5.
     */
    private boolean isNewReg;

    /**
     * Countdown callbacks post here instead of touching views; the no-argument Handler binds to
     * the looper of the thread that creates the activity. Message 0 shows the remaining count in
     * grey and disables the get-code row, and message 1 restores the retry text in blue and
     * enables it again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String time = (String) msg.obj;
                    tvGetCodeAgain.setText(time + " 秒");
                    tvGetCodeAgain.setTextColor(getResources().getColor(R.color.c_999999));
                    llGetCode.setEnabled(false);
                    break;
                case 1:
                    tvGetCodeAgain.setText("重新获取");
                    tvGetCodeAgain.setTextColor(getResources().getColor(R.color.c_0079FF));
                    llGetCode.setEnabled(true);
                    break;
            }
        }
    };
    /**
     * Started by the get-code click and cancelled in onDestroy.
     */
    private CodeCountDownTimerUtil mCodeTimer;
    @BindView(R.id.tv_get_code_login_again)
    TextView tvGetCodeAgain;
    /**
     * Added to the request as sv_code only when non-empty.
     */
    private String mInviteCode;
    private String mWxcode;
    private HashMap<String, String> mInstall_params;

    /**
     * Setup order matters: listeners and the timer must exist before refreshLoginType runs,
     * because the mode switch clears the password field and fires the text watchers.
     */
    @Override
    protected void initEvent() {
        ViewUtils.setImmersionStateMode(this);
        AndroidBarUtils.setTranslucent(this);
        StatusBarUtils.darkMode(this, false);
        initListener();
        initTimer();

        // The screen opens in SMS-code mode with isNewReg cleared, so this refreshLoginType call
        // never redirects to mode 5.
        loginType = 1;
        isNewReg = false;
        refreshLoginType();
        setCheckStr();
        doManUpdate();
    }

    /**
     * Builds one agreement sentence in tvCheck with two red clickable segments; they open document
     * 1 or 2 through BaseConstants.jumpAgreeDeal, the same targets as tvUserDeal and
     * tvPrivacyPolicy.
     */
    public void setCheckStr() {
        Spans.Builder builder = Spans.builder();
        builder.text("我已阅读并同意").color(Color.parseColor("#666666"));
        builder.text("《用户协议》").color(Color.parseColor("#E51C20")).click(tvCheck, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseConstants.jumpAgreeDeal(LoginActivity.this, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E51C20"));
                ds.setUnderlineText(false);
            }
        });
        builder.text("和").color(Color.parseColor("#666666"));
        builder.text("《隐私政策》").color(Color.parseColor("#E51C20")).click(tvCheck, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseConstants.jumpAgreeDeal(LoginActivity.this, 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E51C20"));
                ds.setUnderlineText(false);
            }
        });

        tvCheck.setText(builder.build());
    }

    /**
     * Creates the countdown once with the value 60; each callback only posts a message, so the
     * views change on the handler's thread.
     */
    private void initTimer() {

        mCodeTimer = new CodeCountDownTimerUtil(60, new IOnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                lg.e("LoginAc","onTick ");
                isShowTimer = true;
                // Ticks and the finish message are posted only while isClose is false.
                if (!isClose) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = String.valueOf(millisUntilFinished);
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFinish() {
                lg.e("LoginAc","onFinish ");
                if (!isClose) {
                    isShowTimer = false;
                    mHandler.sendEmptyMessage(1);
                }
            }
        });

    }

    /**
     * Wires clicks to onClick, attaches the watchers, and sets input limits: the phone field takes
     * at most 11 characters, and both password fields take at most 16.
     */
    private void initListener() {
        tvVersion.setText(VersionUtil.getVersion(BaseApps.getInstance()));
        llShow.setOnClickListener(this);
        llShowAgain.setOnClickListener(this);
        llGetCode.setOnClickListener(this);
        tv.setOnClickListener(this);
        tvCodePsw.setOnClickListener(this);
        tvPsw.setOnClickListener(this);
        tvForget.setOnClickListener(this);

        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etPhone.addTextChangedListener(this);
        etPsw.addTextChangedListener(this);
        etPswAgain.addTextChangedListener(this);
        etCode.addTextChangedListener(this);

        etPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // 16 is the upper bound quoted in the "6-16" toasts; the lower bound of 6 is checked in
        // isValid.
        int passLength = 16;
        etPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passLength)});

        etPswAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        etPswAgain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passLength)});

        // Replaces the text set at the start of this method, adding the version prefix.
        tvVersion.setText("版本号：V" + VersionUtil.getVersion(this));
        tvUserDeal.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        // The submit button's color follows the checkbox as well as the fields: unchecked always
        // gives the inactive drawable, and checked gives the active one only when isValid(false)
        // passes.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
                if (isCheck) {
                    if (isValid(false)) {
                        tv.setBackgroundResource(R.drawable.gradient_radius5dp_red_hot_press);
                    } else {
                        tv.setBackgroundResource(R.drawable.gradient_radius5dp_red_unpress);
                    }
                } else {
                    tv.setBackgroundResource(R.drawable.gradient_radius5dp_red_unpress);
                }
            }
        });
        // Both password fields start masked, which matches isShowPassword and isShowPasswordAgain
        // starting false.
        etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    /**
     * Handles every registered click; mode switches only change loginType and call
     * refreshLoginType, while submit validates and sends.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_close:
                finish();
                break;
            case R.id.tv_user_deal:
                //用户协议
                BaseConstants.jumpAgreeDeal(this, 1);
                break;
            case R.id.tv_privacy_policy:
                //隐私政策
                BaseConstants.jumpAgreeDeal(this, 2);
                break;
            // The phone is checked before anything starts. For example, an empty field or a number
            // that fails isChinaPhoneLegal shows a toast and neither starts the timer nor sends a
            // request.
            case R.id.ll_get_code:
                //获取验证码
                refreshEtText();
                if (!TextUtils.isEmpty(etPhoneStr) && MobileValidUtil.isChinaPhoneLegal(etPhoneStr)) {

                    // The countdown starts before the request is sent, so it runs whether or not
                    // the SMS request succeeds.
                    mCodeTimer.startCodeTimer();
                    doCodeHttp(etPhoneStr);
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.ll_show:
                openOrClosePsw();
                break;
            case R.id.ll_show_again:
                openOrClosePswAgain();
                break;
            // isValid(true) stops at the first failed rule and shows its toast; only when all
            // rules pass is the request built.
            case R.id.tv://登陆
                KeyboardUtil.hintKeyBoard(this);
                if (isValid(true)) {
                    req = new LoginReq();
                    req.setTel(etPhoneStr);
                    // Fields are set by mode: 1 sends the code, 0 the password, 5 both, and 6 both
                    // plus the confirmation.
                    if(!TextUtils.isEmpty(mInviteCode)){
                        req.setSv_code(mInviteCode);
                    }
                    if (1 == loginType) {
                        req.setCode(etCodeStr);
                    } else if (0 == loginType) {
                        req.setPassword(etPswStr);
                    } else if (5 == loginType) {
                        req.setCode(etCodeStr);
                        req.setPassword(etPswStr);
                    } else if (6 == loginType) {
                        req.setCode(etCodeStr);
                        req.setPassword(etPswStr);
                        req.setPasswordAgain(etPswStrAgain);
                    }
                    // login_type carries the mode number as text, for example "5" for a new user
                    // setting a password.
                    req.setLogin_type(String.valueOf(loginType));
                    if (6 == loginType) {
                        doBackPswHttp();
                    } else {
                        doLoginHttp();
                    }
                }
                break;
            // Always goes to password mode, whatever the current mode.
            case R.id.tv_psw:
                loginType = 0;
                refreshLoginType();
                break;
            // Toggles between the two sign-in styles: from 1 or 5 it goes to 0, and from 0 or 6 it
            // goes to 1, which refreshLoginType redirects to 5 while isNewReg is true.
            case R.id.tv_code_psw:
                if (1 == loginType || 5 == loginType) {
                    loginType = 0;
                } else {
                    loginType = 1;
                }
                refreshLoginType();
                break;
            // Enters reset mode, where submit calls doBackPswHttp instead of doLoginHttp.
            case R.id.tv_forget:
                loginType = 6;
                refreshLoginType();
                break;
        }
    }

    /**
     * Cancels the countdown and drops the reference, so the timer is not held after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCodeTimer != null) {
            mCodeTimer.cancelCodeTimer();
            mCodeTimer = null;
        }
    }

    /**
     * Shows the rows for the current mode and moves the submit button: its top margin is 35dp in
     * every mode except 5, which uses 10dp. In modes 0, 5 and 6 the password field is cleared, and
     * that setText fires afterTextChanged, which recolors the button under the new mode; mode 1
     * clears nothing.
     */
    private void refreshLoginType() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        params.topMargin = DisplayUtils.dip2px(BaseApps.getInstance(), 35);
        if (0 == loginType) {
            iv.setImageResource(R.mipmap.ic_l_second);
            tv.setText(getString(R.string.login_psw));

            llElse.setVisibility(View.VISIBLE);

            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("验证码登录");

            tvForget.setVisibility(View.VISIBLE);

            llPsw.setVisibility(View.VISIBLE);
            llTvPsw.setVisibility(View.VISIBLE);
            tvPswText.setText("密码");
            etPsw.setText("");
            etPsw.setHint("请输入密码");
            llShow.setVisibility(View.GONE);
            llPswAgain.setVisibility(View.GONE);

            llCode.setVisibility(View.GONE);
            tvPsw.setVisibility(View.GONE);
            llDeal.setVisibility(View.GONE);

        } else if (1 == loginType) {
            iv.setImageResource(R.mipmap.ic_l_second);
            llCode.setVisibility(View.VISIBLE);
            tv.setText(getString(R.string.login_code));

            llElse.setVisibility(View.VISIBLE);

            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("密码登录");

            tvForget.setVisibility(View.VISIBLE);

            llPswAgain.setVisibility(View.GONE);
            llPsw.setVisibility(View.GONE);

            tvPsw.setVisibility(View.GONE);
            llDeal.setVisibility(View.GONE);
            // Recursion depth is one: the mode-5 branch never calls back into this method.
            if (isNewReg) {
                loginType = 5;
                refreshLoginType();
            }
        } else if (5 == loginType) {//新用户密码
            iv.setImageResource(R.mipmap.ic_l_four);
            llCode.setVisibility(View.VISIBLE);
            tv.setText("同意协议并登录");

            llPsw.setVisibility(View.VISIBLE);
            llTvPsw.setVisibility(View.GONE);
            llDeal.setVisibility(View.VISIBLE);
            llShow.setVisibility(View.VISIBLE);
            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("密码登录");
            etPsw.setText("");
            etPsw.setHint("请输入密码");
            llPswAgain.setVisibility(View.GONE);

            llElse.setVisibility(View.VISIBLE);
            tvForget.setVisibility(View.VISIBLE);
            params.topMargin = DisplayUtils.dip2px(BaseApps.getInstance(), 10);


        } else if (6 == loginType) {
            iv.setImageResource(R.mipmap.ic_l_seven);
            llCode.setVisibility(View.VISIBLE);
            tv.setText("确定");

            llPsw.setVisibility(View.VISIBLE);
            llPswAgain.setVisibility(View.VISIBLE);
            llShow.setVisibility(View.VISIBLE);
            llTvPsw.setVisibility(View.VISIBLE);
            tvPswText.setText("新密码");

            llElse.setVisibility(View.VISIBLE);

            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("验证码登录");
            tvPsw.setVisibility(View.VISIBLE);
            etPsw.setText("");
            etPsw.setHint("请输入密码");

            // Only focusability changes here; focus is not requested.
            etCode.setFocusable(true);

            tvForget.setVisibility(View.GONE);
           llDeal.setVisibility(View.GONE);
        }
        // Layout params are written back after the branch so that the margin chosen above takes
        // effect.
        tv.setLayoutParams(params);
        // Runs after whichever branch ran, so the agreement row ends up visible in every mode.
        llDeal.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the SMS request unless the activity is finishing, and on success sets isNewReg and
     * picks the mode from the reply.
     */
    private void doCodeHttp(String etPhoneStr) {
        if (!isFinishing()) {
            LoginHttp.getInstance().doSendMsg(this, etPhoneStr, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    // Outside mode 6, is_reg 0 marks a number with no account: the form switches to
                    // mode 5 so a password is set together with the code. Any other value goes to
                    // plain code login; mode 6 stays as it is. isNewReg keeps later switches to code
                    // mode landing in mode 5.
                    Integer isReg = JSONObject.parseObject(msg).getInteger("is_reg");
                    isNewReg = isReg == 0 ? true : false;
                    if (isReg == 0 && 6 != loginType) {
                        loginType = 5;
                        refreshLoginType();
                    } else if (6 != loginType) {
                        loginType = 1;
                        refreshLoginType();
                    }
                    showToast("获取成功");
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    //登陆
    private void doLoginHttp() {
        // Sends the request built in onClick; req must already be set, because the callback reads
        // it again for the binding path.
        if (!isFinishing()) {

            LoginHttp.getInstance().doLogin(this, req, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    if (!isFinishing()) {
                        LoginResp resp = JSONObject.parseObject(msg, LoginResp.class);
                        // is_bind 0: the account has no phone yet; it is bound (login type 3) on
                        // LoginBindPhoneActivity, whose reply comes back as request 1001.
                        if (resp.getIs_bind() == 0) {
                            req.setLogin_type("3");
                            startActivityForResult(new Intent(LoginActivity.this, LoginBindPhoneActivity.class)
                                    .putExtra("loginInfo", JSONObject.toJSONString(req)), 1001);
                        } else {
                            doSuccessLogin(msg);
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // Any error message other than the literal "999" is shown as a toast.
                    if (!"999".equals(msg)) {
                        showToast(msg);
                    }
                }
            });
        }
    }

    /**
     * Sends the reset request; on success the form returns to password mode with the password
     * field cleared, so the user signs in with the new password.
     */
    private void doBackPswHttp() {
        if (!isFinishing()) {
            LoginHttp.getInstance().doBackPsw(this, req, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    if (!isFinishing()) {
                        loginType = 0;
                        refreshLoginType();
                    }
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Shared end of both login paths: it hands the raw reply to BaseConstants.getLoginSuccess,
     * then starts the intent from goToBaseJumpMain through JumpActivityUtil.startActivityFinish.
     */
    private void doSuccessLogin(String msg) {

        if (!isFinishing()) {
            BaseConstants.getLoginSuccess(msg);
            JumpActivityUtil.startActivityFinish(this,BaseConstants.goToBaseJumpMain());
        }
    }

    /**
     * Completes a login that went through phone binding.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are required, and a missing or empty successStr extra is ignored,
        // so a cancelled or empty result leaves the user on this screen.
        if (1001 == requestCode && RESULT_OK == resultCode && data != null) {
            String successStr = data.getStringExtra("successStr");
            if (!isFinishing() && !TextUtils.isEmpty(successStr)) {
                doSuccessLogin(successStr);
            }
        }
    }

    /**
     * Broadcasts the action string "com.selvirix.normalactivity.close.all" with no extras.
     */
    private void doCloseIntent() {
        Intent intent = new Intent();
        intent.setAction("com.selvirix.normalactivity.close.all");
        sendBroadcast(intent);
    }

    /**
     * Flips the visibility flag and icon on each click. The masking is swapped only when the field
     * has text, and the caret is then moved to the end of the trimmed text, because the swap
     * resets the selection.
     */
    private void openOrClosePsw() {
        isShowPassword = !isShowPassword;
        String pwdStr = etPsw.getText().toString().trim();
        if (isShowPassword) {
            if (!TextUtils.isEmpty(pwdStr)) {
                etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPsw.setSelection(pwdStr.length());
            }
            ivShow.setImageResource(R.mipmap.ic_login_s_close);
        } else {
            if (!TextUtils.isEmpty(pwdStr)) {
                etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPsw.setSelection(pwdStr.length());
            }
            ivShow.setImageResource(R.mipmap.ic_login_s_open);
        }
    }

    /**
     * Same toggle as openOrClosePsw, applied to the confirmation field and its own flag and icon.
     */
    private void openOrClosePswAgain() {
        isShowPasswordAgain = !isShowPasswordAgain;
        String pwdStr = etPswAgain.getText().toString().trim();
        if (isShowPasswordAgain) {
            if (!TextUtils.isEmpty(pwdStr)) {
                etPswAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPswAgain.setSelection(pwdStr.length());
            }
            ivShowAgain.setImageResource(R.mipmap.ic_login_s_close);
        } else {
            if (!TextUtils.isEmpty(pwdStr)) {
                etPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPswAgain.setSelection(pwdStr.length());
            }
            ivShowAgain.setImageResource(R.mipmap.ic_login_s_open);
        }
    }

    /**
     * Called by isValid and by the get-code click, so every check and every request uses the
     * current text with surrounding spaces removed.
     */
    private void refreshEtText() {
        etPhoneStr = etPhone.getText().toString().trim();
        etPswStr = etPsw.getText().toString().trim();
        etPswStrAgain = etPswAgain.getText().toString().trim();
        etCodeStr = etCode.getText().toString().trim();
    }

    /**
     * The phone rules apply in every mode, then the mode's own rules run in order. With
     * isShowToast false, used by the watchers and the checkbox, it only reports the result.
     */
    private boolean isValid(boolean isShowToast) {
        refreshEtText();
        if (TextUtils.isEmpty(etPhoneStr)) {
            if (isShowToast) {
                showToast("请输入账号");
            }
            return false;
        } else if (!MobileValidUtil.isChinaPhoneLegal(etPhoneStr)) {
            if (isShowToast) {
                showToast("请输入正确的手机号");
            }
            return false;
        }
        // A code needs at least 4 characters: "123" fails with the wrong-code toast, and "1234"
        // passes. No upper limit is checked here.
        if (1 == loginType) {//验证码登陆

            if (TextUtils.isEmpty(etCodeStr)) {
                if (isShowToast) {
                    showToast("请输入验证码");
                }
                return false;
            } else if (!TextUtils.isEmpty(etCodeStr) && etCodeStr.length() < 4) {
                if (isShowToast) {
                    showToast("请输入正确的验证码");
                }
                return false;
            }
            if (!isCheck) {
                if (isShowToast) {
                    showToast("请先阅读并同意协议");
                }
                return false;
            }

        } else if (0 == loginType) {//密码登陆
            if (TextUtils.isEmpty(etPswStr)) {
                if (isShowToast) {
                    showToast("请输入密码");
                }
                return false;
            } else if (!TextUtils.isEmpty(etPswStr) && etPswStr.length() < 6) {
                if (isShowToast) {
                    showToast("请输入6-16位密码");
                }
                return false;
            }

            if (!isCheck) {
                if (isShowToast) {
                    showToast("请先阅读并同意协议");
                }
                return false;
            }
        } else if (5 == loginType) {//新用户新增密码

            if (TextUtils.isEmpty(etCodeStr)) {
                if (isShowToast) {
                    showToast("请输入验证码");
                }
                return false;
            } else if (!TextUtils.isEmpty(etCodeStr) && etCodeStr.length() < 4) {
                if (isShowToast) {
                    showToast("请输入正确的验证码");
                }
                return false;
            }
            if (TextUtils.isEmpty(etPswStr)) {
                if (isShowToast) {
                    showToast("请输入密码");
                }
                return false;
            } else if (!TextUtils.isEmpty(etPswStr) && etPswStr.length() < 6) {
                if (isShowToast) {
                    showToast("请输入6-16位密码");
                }
                return false;
            }
            if (!isCheck) {
                if (isShowToast) {
                    showToast("请先阅读并同意协议");
                }
                return false;
            }
        } else if (6 == loginType) {//修改密码

            if (TextUtils.isEmpty(etCodeStr)) {
                if (isShowToast) {
                    showToast("请输入验证码");
                }
                return false;
            } else if (!TextUtils.isEmpty(etCodeStr) && etCodeStr.length() < 4) {
                if (isShowToast) {
                    showToast("请输入正确的验证码");
                }
                return false;
            }
            if (TextUtils.isEmpty(etPswStr)) {
                if (isShowToast) {
                    showToast("请输入密码");
                }
                return false;
            } else if (!TextUtils.isEmpty(etPswStr) && etPswStr.length() < 6) {
                if (isShowToast) {
                    showToast("请输入6-16位密码");
                }
                return false;
            }

            if (TextUtils.isEmpty(etPswStrAgain)) {
                if (isShowToast) {
                    showToast("请确认密码");
                }
                return false;
            } else if (!TextUtils.isEmpty(etPswStrAgain) && etPswStrAgain.length() < 6) {
                if (isShowToast) {
                    showToast("请输入6-16位确认密码");
                }
                return false;
            }

            if (!isCheck) {
                if (isShowToast) {
                    showToast("请先阅读并同意协议");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Back is consumed and calls BaseApps.finishMain, so it never falls through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApps.finishMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any edit in any of the four fields recolors the submit button from a silent validation under
     * the current mode.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isValid(false)) {
            tv.setBackgroundResource(R.drawable.gradient_radius5dp_red_hot_press);
        } else {
            tv.setBackgroundResource(R.drawable.gradient_radius5dp_red_unpress);
        }
    }

    /**
     * Layout inflated by BaseActivity; the BindView fields refer to views in it.
     */
    @Override
    protected int getContentResId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }
}
