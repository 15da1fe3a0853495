/*
 * Update dialog with update, cancel, retry and browser buttons plus a progress area. The first
 * handled tap on update calls the update listener and clears isFirstDown, and later taps call the
 * retry listener instead. startDown restyles the update button as a restart and shows zero
 * progress, and showRetry reveals the retry controls. Cancel forwards to its listener and then
 * dismisses, while the other buttons only forward. Retry and update taps act only when
 * ClickRepeatUtil.isFastClick returns true.
 */
package com.selvirix.normal.module.updated.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.normal.R;
import com.selvirix.normal.util.base.ClickRepeatUtil;
import com.selvirix.normal.util.base.lg;

/**
 * 功能：app更新Dialog
 */
public class AppUpdateSystemSettingDialog extends AbstractBaseDialog implements View.OnClickListener {

    private TextView tvUpdateContent;
    private TextView tvRetry;
    private Button relUpdate;
    private Button relCancle;
    private Button btnBrown;
    private Button btnRetry;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private RelativeLayout rlProgress;
    private TextView tvVersion;

    private String mOldContent;
    private View.OnClickListener updateOnclick;
    private View.OnClickListener updateCancelOnclick;
    private View.OnClickListener updateRetryOnclick;
    private View.OnClickListener updateBrownOnclick;
    /**
     * Decides whether an update tap goes to updateOnclick (true) or updateRetryOnclick (false).
     */
    private boolean isFirstDown;

    public AppUpdateSystemSettingDialog(Context context) {
        super(context);
    }

    @Override
    public void renderContent() {
        tvUpdateContent =  findViewById(R.id.tv_content_update);
        tvVersion =  findViewById(R.id.tv_version);
        relUpdate =  findViewById(R.id.btn_update);
        relUpdate.setOnClickListener(this);
        relCancle =  findViewById(R.id.btn_cancel);
        btnRetry =  findViewById(R.id.btn_retry);
        btnBrown =  findViewById(R.id.btn_brown);
        btnRetry.setOnClickListener(this);
        btnBrown.setOnClickListener(this);
        relCancle.setOnClickListener(this);
        progressBar =  findViewById(R.id.pb);
        tvProgress =  findViewById(R.id.tv_progress);
        tvRetry =  findViewById(R.id.tv_retry);
        rlProgress = findViewById(R.id.rl_progress);

        // Progress and retry controls start hidden, and isFirstDown is reset, so the first update
        // tap after rendering uses updateOnclick.
        rlProgress.setVisibility(View.GONE);

        btnRetry.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
        isFirstDown =true;
    }

    /**
     * 开始下载
     */
    public void setProgress(int progress) {
        // Unlike AppDownDialog, the update button stays visible during progress and cancel is
        // hidden instead.
        relCancle.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
    }

    /**
     * 设置升级内容
     */
    public void setUpdateContentTv(String updateContentTv) {
        tvUpdateContent.setText(updateContentTv);
    }
    /*
     *设置更新对话框的版本
     */
    public void setVersionTv(String versionTv) {
        tvVersion.setText(versionTv);
    }



    /**
     * 设置ok 按钮的监听
     */
    public void setUpdateOnclick(View.OnClickListener updateOnclick) {
        this.updateOnclick = updateOnclick;
    }

    /**
     * 设置 取消 按钮的监听
     */
    public void setUpdateCancelOnclick(View.OnClickListener updateCancelOnclick) {
        this.updateCancelOnclick = updateCancelOnclick;
    }
    public void setUpdateRetryOnclick(View.OnClickListener updateRetryOnclick) {
        this.updateRetryOnclick= updateRetryOnclick;
    }

    public void setUpdateBrownOnclick(View.OnClickListener updateBrownOnclick) {
        this.updateBrownOnclick = updateBrownOnclick;
    }

    //点击区域外或返回均不能关闭dialog，强制更新时隐藏取消按钮
    public void setUpdateCancle(boolean upateCancle) {
        // Back and outside taps are always blocked; the flag only sets cancel visibility, shown
        // when it is false.
        settingDialogCancelAndOutside(false, false);
        if(upateCancle){
            relCancle.setVisibility(View.GONE);
        }else {
            relCancle.setVisibility(View.VISIBLE);
        }
    }

    public void startDown(){
        // New text, a red outline and #FF4C44 text mark the button as a restart.
        relUpdate.setText("重新更新");
        relUpdate.setBackgroundResource(R.drawable.shape_radius20dp_red_stoke);
        relUpdate.setTextColor(Color.parseColor("#FF4C44"));
        tvRetry.setVisibility(View.VISIBLE);
        // Resets to 0%, which also hides cancel and shows the progress area.
        setProgress(0);
    }

    /**
     * After a failed download: shows the retry button and hint.
     */
    public void showRetry() {
        btnRetry.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Lets callers send the next update tap back to updateOnclick (true) or to the retry listener
     * (false).
     */
    public void setFirstDown(boolean firstDown) {
        isFirstDown = firstDown;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (updateCancelOnclick != null) {
                    updateCancelOnclick.onClick(v);
                }
                // Dismisses after the listener has run; the isShowing check skips dismiss when the
                // dialog is already gone.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.btn_brown:
                if (updateBrownOnclick != null) {
                    updateBrownOnclick.onClick(v);
                }
                break;
            case R.id.btn_retry:
                //避免快速进入点击事件
                if (ClickRepeatUtil.isFastClick()) {
                    lg.d("onProgressCallback","点击更新1");
                    if (updateRetryOnclick!=null){
                        updateRetryOnclick.onClick(v);
                        // Retry controls are made visible only when a retry listener is set.
                        btnRetry.setVisibility(View.VISIBLE);
                        tvRetry.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.btn_update:
                lg.d("onProgressCallback","点击更新 isUpdate = ");
                if (ClickRepeatUtil.isFastClick()) {
                    lg.d("onProgressCallback","点击更新1 isFirstDown = "+isFirstDown);
                    // Example: the first tap with isFirstDown true calls updateOnclick and sets
                    // the flag false; a second tap then calls updateRetryOnclick.
                    if(isFirstDown){
                        if (updateOnclick != null) {
                            updateOnclick.onClick(v);
                        }
                        // Cleared even when updateOnclick is null, so later taps take the retry
                        // path.
                        isFirstDown = false;
                    }else {
                        if (updateRetryOnclick!=null){
                            updateRetryOnclick.onClick(v);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_update_app_tip_system;
    }
}
