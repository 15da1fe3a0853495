/*
 * Screen for manual real-name verification. On start it loads the user's previous submission
 * through AuthHttp.doHistory, fills the name, phone and ID-card fields from it, and sets the
 * submit button's label, colours and enabled flag from the record's status. A tap on submit is
 * debounced; isLegal then checks that all three fields are non-empty and builds an AuthReq, which
 * doSubmitHttp sends with doPeopleAuth. One CompressVideoDialog instance is the loading indicator
 * for both requests: doCompressDialog shows it and dismissDialog hides it. isCanClick is the
 * shared gate between the history load and the submit tap.
 */
package com.selvirix.normal.module.auth;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.CompressVideoDialog;
import com.selvirix.normal.dialog.GalleryCameraDialog;
import com.selvirix.normal.http.bean.entity.AuthHistoryResp;
import com.selvirix.normal.http.bean.entity.AuthReq;
import com.selvirix.normal.http.bean.net.AuthHttp;
import com.selvirix.normal.listener.IGCameraListener;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.IHttpSuccessListener;
import com.selvirix.normal.module.choosepic.activity.ChooseHeadPicActivity;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.StringTextUtil;
import com.selvirix.normal.util.base.lg;

import java.io.File;

/**
 * 手动认证
 *
 */
public class AuthManualActivity extends ChooseHeadPicActivity {
    /**
     * Minimum gap in milliseconds between two accepted submit taps.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    /**
     * Static, so the debounce time is shared by every instance of this screen for the life of the
     * process. It starts at 0, so the first tap always passes.
     */
    private static long lastClickTime;
    private String space = " ";
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.view)
    View view;
    private String mDestPath;
    private File mFile;
    private int mType;
    protected int mCurPos = -1;
    protected int mLastPos = -1;
    /**
     * Gate for the submit button. It stays false until the history request succeeds, and is set
     * false again when the record is under review or already verified.
     */
    private boolean isCanClick;
    /**
     * Holds the callback between initPermission and onRequestPermissionsResult so it can run once
     * the permission dialog returns.
     */
    private IHttpSuccessListener mCameraListener;
    private CompressVideoDialog compressVideoDialog;
    private String compressProgress = "";
    private long nowTime;
    private String mDialogText;
    /**
     * Runs dialog work on the looper of the thread that created the activity. Message 4 copies
     * mDialogText into the loading dialog and message 0 shows the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    doCompressDialog();
                    break;
                case 4:
                    compressVideoDialog.setText(mDialogText);
                    break;
            }
        }
    };
    private long lastTime = 0L;
    char atEndFlag = '\u2005';
    private boolean isCompressStart = false;

    @Override
    protected void initEvent() {
        initTitleBg();
        initListener();
        doGetHistory();
    }

    /**
     * Requests the stored submission with type "2", the same type isLegal puts in new requests.
     * With no record the form is left blank and editable. On error only the dialog is closed, so
     * isCanClick keeps its initial false and submit does nothing.
     */
    private void doGetHistory() {
        doCompressDialog();
        AuthHttp.getInstance().doHistory(this, "2", new IHttpListener() {
            @Override
            public void onSuccess(String json) {
                dismissDialog();
                AuthHistoryResp resp = JSONObject.parseObject(json, AuthHistoryResp.class);
                if (resp != null && resp.getRs_info() != null) {
                    refreshView(resp.getRs_info());
                } else {
                    rlMsg.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    isCanClick = true;
                }
            }

            @Override
            public void onError(String error) {
                dismissDialog();
            }
        });
    }

    /**
     * Status 0 (under review) and status 1 (verified) lock the form: they clear isCanClick, grey
     * the button and show view. Any other status re-enables submit. Status 2 also shows the audit
     * description behind a red prefix when one is present.
     */
    private void refreshView(AuthReq temp) {

        etName.setText(temp.getName());
        etPhone.setText(temp.getTel());
        etNo.setText(temp.getId_card());
        isCanClick = true;
        // Hidden by default; only the status-2 branch below can make it visible again.
        rlMsg.setVisibility(View.GONE);
        //审核中
        if (0 == temp.getStatus()) {
            isCanClick = false;
            tvSubmit.setText("审核中");
            tvSubmit.setBackgroundColor(Color.parseColor("#D1CCCA"));
            tvSubmit.setTextColor(Color.parseColor("#FFFFFF"));
            view.setVisibility(View.VISIBLE);
        } else if (1 == temp.getStatus()) {
            //已实名
            isCanClick = false;
            tvSubmit.setText("已实名");
            tvSubmit.setTextColor(Color.parseColor("#FF2C2C"));
            tvSubmit.setBackgroundColor(Color.parseColor("#D1CCCA"));
            view.setVisibility(View.VISIBLE);
        } else {
            //审核失败
            if (2 == temp.getStatus()) {
                if (!TextUtils.isEmpty(temp.getAudit_description())) {
                    rlMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(StringTextUtil.setString(BaseApps.getInstance().getString(R.string.space) + "审核失败：", "#FF2C2C", temp.getAudit_description(), "#333333"));
                } else {
                    rlMsg.setVisibility(View.GONE);
                }
            }
            tvSubmit.setText("确定认证");
            tvSubmit.setTextColor(Color.parseColor("#FFFFFF"));
            tvSubmit.setBackgroundColor(Color.parseColor("#E63236"));
            view.setVisibility(View.GONE);
        }
    }

    /**
     * dismissAllowingStateLoss is used because the activity may already have saved its state at
     * this point, and a plain dismiss could then throw.
     */
    @Override
    public void onDestroy() {
        if (compressVideoDialog != null) {
            compressVideoDialog.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    private void initTitleBg() {
        setBaseTitleContent("实名认证");
        rlTitle.setBackgroundColor(Color.parseColor("#EDEDED"));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_EDEDED);
    }

    private void initListener() {
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                // Taps are ignored entirely while the form is locked.
                if (isCanClick) {
                    // lastClickTime is updated on every tap, even rejected ones, so steady tapping
                    // keeps pushing the window back. Taps at 0, 1000 and 2000 ms submit only at 0,
                    // since 2000 − 1000 = 1000 < 1500. This local lastTime hides the field of the
                    // same name.
                    long lastTime = System.currentTimeMillis();
                    if (lastTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                        lg.d(TAG, "点击doSubmit");
                        doSubmit();
                    }
                    lastClickTime = lastTime;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it, so dismissDialog and the handler always reach the
     * instance that was last shown.
     */
    public void doCompressDialog() {
        if (compressVideoDialog == null) {
            compressVideoDialog = new CompressVideoDialog();
        }
        compressVideoDialog.show(getSupportFragmentManager(), "dialog");
    }



    /**
     * Offers a gallery or camera choice and passes the picked position to the inherited
     * chooseCameraGalleryPicNeedConfirm.
     */
    public void doShowGCameraDialog() {
        GalleryCameraDialog dialog = GalleryCameraDialog.newInstance("0");
        dialog.setListener(new IGCameraListener() {
            @Override
            public void onConfirm(int position) {
                chooseCameraGalleryPicNeedConfirm(position);
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Calls the listener at once when storage read and write, camera and record-audio are all
     * granted. Otherwise it requests the permissions listed below under code 10002, and the stored
     * listener is called later from onRequestPermissionsResult.
     */
    private void initPermission(IHttpSuccessListener listener) {
        mCameraListener = listener;
        boolean isGrant = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (isGrant) {
            if (listener != null) {
               mCameraListener.onHttpSuccess();
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 10002);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (10002 == requestCode) {
            // grantResults is empty when the request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mCameraListener != null) {
                   mCameraListener.onHttpSuccess();
                }
            }
        }
    }


    /**
     * isLegal never returns null. Its submit flag is false whenever a field was empty, and in that
     * case the toast has already been shown.
     */
    private void doSubmit() {
        AuthReq temp = isLegal();
        lg.d(TAG, "authManual doWithdraw req=" + JSON.toJSONString(temp));
        if (temp.isSubmit()) {
            doSubmitHttp(temp);
        }
    }

    /**
     * mDialogText is stored before the delayed message is sent, so handler case 4 reads this text
     * 50 ms after the dialog is shown.
     */
    public void doShowMsgDialog(String msg) {
        doCompressDialog();
        mDialogText = msg;
        mHandler.sendEmptyMessageDelayed(4, 50);
    }

    public void dismissDialog() {
        if (compressVideoDialog != null) {
            compressVideoDialog.dismiss();
        }
    }

    /**
     * On success the server's raw response is toasted, the auth and refresh flags are stored and
     * the result screen is opened. On error the message is toasted and the form stays as filled.
     */
    private void doSubmitHttp(AuthReq req) {
        doShowMsgDialog("提交中");
        AuthHttp.getInstance().doPeopleAuth(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String json) {
                lg.d(TAG, "authManual doWithdraw msg=" + json);
                dismissDialog();
                showToast(json);
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_PEOPLE_AUTH", true);
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_USER_INFO_REFRESH", true);
                JumpActivityUtil.goResult(AuthManualActivity.this);
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_AUTH", true);
            }

            @Override
            public void onError(String error) {
                dismissDialog();
                showToast(error);
            }
        });
    }

    /**
     * Checks name, then phone, then ID card, after trimming. The first empty one gets a toast and
     * a request with submit false and no data. Only emptiness is checked, not format. A valid
     * request carries all three values and type "2".
     */
    public AuthReq isLegal() {
        AuthReq temp = new AuthReq();
        String etNoStr = etNo.getText().toString().trim();
        String etNameStr = etName.getText().toString().trim();
        String etPhoneStr = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(etNameStr)) {
            showToast("请输入您的姓名");
            temp.setSubmit(false);
            return temp;
        }
        if (TextUtils.isEmpty(etPhoneStr)) {
            showToast("请输入您的手机号码");
            temp.setSubmit(false);
            return temp;
        }

        if (TextUtils.isEmpty(etNoStr)) {
            showToast("请输入填写您的身份证号");
            temp.setSubmit(false);
            return temp;
        }
        temp.setId_card(etNoStr);
        temp.setName(etNameStr);
        temp.setTel(etPhoneStr);
        temp.setSubmit(true);
        temp.setType("2");
        return temp;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_auth_manual;
    }
}
