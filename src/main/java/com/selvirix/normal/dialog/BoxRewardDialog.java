/*
 * Shows a reward dialog for a box: it requests and displays the base coin from the parsed
 * EnvelopesResp, and a tap on the image plays a rewarded video through RewardGiveControl and then
 * requests the video coin type. The two arguments travel through the fragment Bundle; onCreate
 * parses the first into resp and keeps the second for the ad call. Reward requests go through
 * doRewardHttp, which stores the granted amount in mSuccessCoinStr. onResume then shows it as a
 * toast, calls the close listener and dismisses. isLoadVideo keeps a second tap from starting
 * another ad while one is pending.
 */
package com.selvirix.normal.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.ad.listener.IAdSuccessListener;
import com.selvirix.normal.ad.util.RewardGiveControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.http.bean.entity.EnvelopesResp;
import com.selvirix.normal.http.bean.net.TaskHttp;
import com.selvirix.normal.listener.ICloseErrorListener;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.StringTextUtil;
import com.selvirix.normal.util.base.ToastUtils;
import com.bumptech.glide.Glide;

public class BoxRewardDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "BoxRewardDialog";
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_reward)
    TextView tv_reward;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.express_container)
    FrameLayout expressAdContainer;//信息流广告容器
    private EnvelopesResp resp;
    private ICloseErrorListener mListener;
    /**
     * Set on the first image tap and cleared when the ad or a reward request fails, so the user
     * can tap again only after an error.
     */
    private boolean isLoadVideo;
    /**
     * Granted coin count waiting to be shown; null or empty means nothing is pending, and onResume
     * clears it after showing.
     */
    private String mSuccessCoinStr;
    private String mTextStr1;

    /**
     * str is the EnvelopesResp JSON, and str1 is handed unchanged to
     * RewardGiveControl.doRewardBox.
     */
    public static BoxRewardDialog newInstance(String str, String str1) {
        BoxRewardDialog dialog = new BoxRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putString("textStr", str);
        bundle.putString("textStr1", str1);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        String mTextStr = mBundle.getString("textStr");
        mTextStr1 = mBundle.getString("textStr1");
        // With an empty first argument resp stays null, so initData fills nothing and image taps
        // are ignored.
        if (!TextUtils.isEmpty(mTextStr)) {
            resp = JSONObject.parseObject(mTextStr, EnvelopesResp.class);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_box_reward, null);

        ButterKnife.bind(this, view);

        initView();

        builder.setView(view);
        builder.setCancelable(false);
        setDialogWidth(1.0F);
        setCancelable(false);
        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        dialog.show();
        return dialog;
    }

    private void initView() {
        initListener();
        initData();
    }

    private void initData() {
        if (null == resp) {
            return;
        }
        // The base reward is requested as soon as the view is built. Because isGiveData is false,
        // a granted amount only waits in mSuccessCoinStr until the next onResume.
        doRewardHttp(resp.getCoinType(), false);
        tv.setText("恭喜你！获得" + resp.getCoin() + BaseApps.getInstance().getString(R.string.coin_des));
        tv_reward.setText(StringTextUtil.setBoxReward(String.valueOf(resp.getAds_coin())));
        Glide.with(BaseApps.getInstance())
                .asGif()
                .load(R.drawable.ic_box_bg_new)
                .into(iv);
    }

    private void initListener() {
        llClose.setOnClickListener(this);
        iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv) {//看视频得宝箱
            if (!isLoadVideo && null != resp) {
                isLoadVideo = true;
                //调起广告去加载
                if (getActivity() != null) {
                    RewardGiveControl.doRewardBox(mTextStr1, getActivity(), new IAdSuccessListener() {
                        @Override
                        public void onSuccess(boolean isGiveData) {
                            //证明视频广告观看成功，给奖励
                            doRewardHttp(resp.getCoinTypeVideo(), isGiveData);
                        }

                        @Override
                        public void onError(String msg) {
                            isLoadVideo = false;
                        }
                    });
                }
            }
        } else if (id == R.id.ll_close) {//关闭弹窗
            if (null != mListener) {
                mListener.onClose();
            }
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs both on the normal lifecycle and when called from doRewardHttp; clearing the string
        // first keeps a later resume from showing the same reward twice.
        if (!TextUtils.isEmpty(mSuccessCoinStr)) {
            //弹出成功金币数量
            ToastUtils.showReward(getActivity(), mSuccessCoinStr);
            mSuccessCoinStr = null;
            if (null != mListener) {
                mListener.onClose();
            }
            dismiss();
        }
    }

    public void setListener(ICloseErrorListener iFeedBackListener) {
        this.mListener = iFeedBackListener;
    }

    /**
     * 请求金币奖励
     */
    private void doRewardHttp(String coinType, boolean isGiveData) {
        if (null != getActivity()) {
            TaskHttp.getInstance().doOpenCoin(getActivity(), coinType, new IHttpListener() {
                @Override
                public void onSuccess(String coin) {
                    if (null != getActivity() && !getActivity().isFinishing()
                            && !TextUtils.isEmpty(coin) && !coinType.endsWith("0")) {
                        // The response is a JSON object; its "coin" integer becomes the text later
                        // shown in the toast.
                        Integer mAwardNum = JSONObject.parseObject(coin).getInteger("coin");//奖励金币数量
                        mSuccessCoinStr = String.valueOf(mAwardNum);
                        if (isGiveData) {
                            onResume();
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // Clearing the flag lets the user tap the image again after a failed request.
                    isLoadVideo = false;
                    ToastUtils.show(getActivity(), msg);
                }
            });
        }
    }
}
