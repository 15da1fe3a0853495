/*
 * Update dialog that shows release notes with update and cancel buttons, and swaps the update
 * button for a progress bar once setProgress is called. Button clicks go to listeners the caller
 * sets; the dialog does not download or dismiss itself. refreshDown brings back the update button
 * with retry text after a failed download. The view setters rely on fields filled in by
 * renderContent.
 */
package com.selvirix.normal.module.updated.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.normal.R;

/**
 * 功能：app更新Dialog
 */
public class AppDownDialog extends AbstractBaseDialog implements View.OnClickListener {

    private TextView tvUpdateContent;
    private Button relUpdate;
    private Button relCancle;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private RelativeLayout rlProgress;
    private TextView tvVersion;


    private View.OnClickListener updateOnclick;
    private View.OnClickListener updateCancelOnclick;

    public AppDownDialog(Context context) {
        super(context);
    }

    @Override
    public void renderContent() {
        tvUpdateContent = findViewById(R.id.tv_content_update);
        relUpdate =  findViewById(R.id.btn_update);
        relUpdate.setOnClickListener(this);
        relCancle =  findViewById(R.id.btn_cancel);
        relCancle.setOnClickListener(this);
        progressBar =  findViewById(R.id.pb);
        tvProgress =  findViewById(R.id.tv_progress);
        rlProgress = findViewById(R.id.rl_progress);

        // The progress area starts hidden, so only the buttons show.
        rlProgress.setVisibility(View.GONE);
    }

    /**
     * 开始下载
     */
    public void setProgress(int progress) {

        // The update button is hidden on every progress call, so it cannot be tapped again during
        // the download.
        relUpdate.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        // Shows the raw value as a percent, e.g. 42 becomes 42%; no clamping is done here.
        tvProgress.setText(progress + "%");
    }

    /**
     * 设置升级内容
     */
    public void setUpdateContentTv(String updateContentTv) {
        tvUpdateContent.setText(updateContentTv);
    }

    public void refreshDown() {
        relUpdate.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.GONE);
        tvProgress.setText("0%");
        // The listener is unchanged, so tapping the relabeled button runs the same update action
        // again.
        relUpdate.setText("重新下载");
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


    //点击区域外或返回均不能关闭dialog，强制更新时隐藏取消按钮
    public void setUpdateCancle(boolean upateCancle) {
        // Back press and outside taps are blocked in both modes; the flag only decides whether
        // cancel is hidden.
        settingDialogCancelAndOutside(false, false);
        if (upateCancle) {
            // Cancel is never made visible again here, so a false argument leaves it as it was.
            relCancle.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // A click whose listener is null is ignored.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (updateCancelOnclick != null) {
                    updateCancelOnclick.onClick(v);
                }
                break;
            case R.id.btn_update:
                if (updateOnclick != null) {
                    updateOnclick.onClick(v);
                }
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_down_apk;
    }
}
