/*
 * Screen where the user adds a phone number and SMS code to a pending login request, then submits
 * it. The request arrives as JSON in the loginInfo extra. The code button checks the phone, starts
 * a countdown and sends the SMS request, and countdown callbacks post messages to mBindHandler,
 * which updates the code label on the main thread. Submit rechecks both fields, stops the
 * countdown, copies phone and code into the request and calls doLogin, while a text watcher
 * restyles the submit button.
 */
package com.selvirix.normal.module.login;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.net.LoginHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.IOnCountDownTimerListener;
import com.selvirix.normal.module.login.entity.LoginReq;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.CodeCountDownTimerUtil;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.MobileValidUtil;
import com.selvirix.normal.util.base.ViewUtils;
import com.selvirix.normal.util.base.lg;

public class LoginBindPhoneActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_wx_get_code)
    LinearLayout llWxGetCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_get_bind_wx_code_phone)
    TextView tvGetCodeBind;
    @BindView(R.id.btn)
    Button btn;
    private LoginReq mReq;
    private String etPhoneStr, etCodeStr;
    private CodeCountDownTimerUtil mCodeBindTimer;
    private boolean isClose = false;

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_login_wx_bind_phone;
    }

    @Override
    protected void initEvent() {
        ViewUtils.setImmersionStateMode(this);
        initIntent();
        //点击事件
        initListener();
        // The timer must exist before the code or submit buttons are clicked, since onClick calls
        // it without a null check.
        initTimer();//验证码倒计时
        isClose = false;
    }

    private void initIntent() {
        // mReq is dereferenced on submit, so the launching screen must supply a loginInfo JSON
        // string that matches LoginReq.
        mReq = JSONObject.parseObject(getIntent().getStringExtra("loginInfo"), LoginReq.class);
    }

    /**
     * 倒计时初始化
     */
    private void initTimer() {
        mCodeBindTimer = CodeCountDownTimerUtil.getInstance(new IOnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                lg.e(TAG, "onTick ");
                // Message 3 carries the timer's remaining value as a string for the label; message
                // 4 resets the label.
                if (!isClose) {
                    Message message = new Message();
                    message.what = 3;//接收
                    message.obj = String.valueOf(millisUntilFinished);
                    mBindHandler.sendMessage(message);
                }
            }

            @Override
            public void onFinish() {
                lg.e(TAG, "onFinish ");
                if (!isClose) mBindHandler.sendEmptyMessage(4);//接收
            }
        });
    }

    /**
     * Built during activity construction on the main thread, so its messages are handled there and
     * may touch views.
     */
    private Handler mBindHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    tvGetCodeBind.setText((String) msg.obj + " 秒");
                    tvGetCodeBind.setTextColor(getResources().getColor(R.color.c_999999));
                    // Disabling the code row blocks a new SMS request until the countdown finishes
                    // and message 4 re-enables it.
                    llWxGetCode.setEnabled(false);
                    break;
                case 4:
                    tvGetCodeBind.setText("重新获取");
                    tvGetCodeBind.setTextColor(getResources().getColor(R.color.c_0079FF));
                    llWxGetCode.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    private void initListener() {
        llBack.setOnClickListener(this);
        llClear.setOnClickListener(this);
        llWxGetCode.setOnClickListener(this);
        btn.setOnClickListener(this);
        //电话号码规范输入
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 11 characters so no longer number can be typed.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_clear:
                etPhone.setText("");
                llClear.setVisibility(View.GONE);
                break;
            case R.id.ll_wx_get_code:
                refreshEtText();
                // Only the phone is checked here since the code is not needed yet; an invalid
                // number shows a toast and starts no timer.
                if (TextUtils.isEmpty(etPhoneStr) || !MobileValidUtil.isChinaPhoneLegal(etPhoneStr)) {
                    showToast("请输入正确的手机号");
                } else {
                    // The countdown starts before the request and is not cancelled if sending
                    // fails.
                    mCodeBindTimer.startCodeTimer();
                    doCodeHttp(etPhoneStr);
                }
                break;
            case R.id.btn:
                if (isValid(true)) {
                    // Stops the countdown once a valid submit begins, so the label stops updating
                    // during login.
                    mCodeBindTimer.cancelCodeTimer();
                    mReq.setTel(etPhoneStr);
                    mReq.setCode(etCodeStr);
                    doBindLoginHttp();
                }
                break;
        }
    }

    /**
     * 微信登录绑定手机号
     */
    private void doBindLoginHttp() {
        LoginHttp.getInstance().doLogin(this, mReq, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // Ignores a success that arrives once the screen is finishing or that has an empty
                // body; otherwise the response text is passed on under the key successStr.
                if (!isFinishing() && !TextUtils.isEmpty(msg)) {
                    JumpActivityUtil.goResult(LoginBindPhoneActivity.this, "successStr", msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (!isFinishing()) showToast(msg);
            }
        });
    }

    private void doCodeHttp(String etPhoneStr) {
        LoginHttp.getInstance().doSendMsg(this, etPhoneStr, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                showToast(msg);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Checks run in order (empty phone, malformed phone, empty code) and the first failure returns
     * false. For example, a legal phone with an empty code returns false and, when isShow is true,
     * shows the code prompt toast. The text watcher passes false to validate silently.
     */
    private boolean isValid(boolean isShow) {
        refreshEtText();
        if (TextUtils.isEmpty(etPhoneStr)) {
            if (isShow) showToast("请输入手机号码");
            return false;
        }
        if (!MobileValidUtil.isChinaPhoneLegal(etPhoneStr)) {
            if (isShow) showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(etCodeStr)) {
            if (isShow) showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * 重新从EditText中获取数据，刷新本地数据
     */
    private void refreshEtText() {
        // Both fields are read and trimmed together, so a phone made only of spaces counts as
        // empty.
        etPhoneStr = etPhone.getText().toString().trim();
        etCodeStr = etCode.getText().toString().trim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before isClose is set and the handler dropped; isClose then keeps
        // any late callback from posting to the null handler.
        mCodeBindTimer.cancelCodeTimer();
        isClose = true;
        mBindHandler = null;
        mCodeBindTimer = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The submit button is restyled but never disabled, so onClick must revalidate with
        // toasts; the clear icon's visibility changes only when both fields are valid.
        if (isValid(false)) {
            if (TextUtils.isEmpty(etPhoneStr)) llClear.setVisibility(View.GONE);
            else llClear.setVisibility(View.VISIBLE);
            btn.setBackgroundResource(R.drawable.gradient_radius25dp_red_press);
        } else {
            btn.setBackgroundResource(R.drawable.gradient_radius25dp_red_unpress);
        }
    }
}
