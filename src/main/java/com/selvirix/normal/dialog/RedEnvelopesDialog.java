/*
 * Red-envelope reward dialog: it parses a JSON reward description from its arguments, claims the
 * base coins as soon as the view is built, and offers a rewarded video for extra coins.
 * newInstance stores two strings, onCreate parses the first into an EnvelopesResp, and
 * onCreateDialog binds the views with ButterKnife before initData sends the first claim through
 * doRewardHttp. Tapping the video text plays an ad through RewardGiveControl and, on success,
 * claims the video coin type. The granted amount is parked in mSuccessCoinStr and shown by
 * onResume, which then notifies the listener and closes the dialog.
 */
package com.selvirix.normal.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.selvirix.normal.util.base.ToastUtils;

public class RedEnvelopesDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "RedEnvelopesDialog";

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.express_container)
    FrameLayout expressAdContainer;
    @BindView(R.id.iv_ad)
    ImageView ivAd;


    /**
     * Parsed reward data; when no JSON was passed it is null, and then both the initial claim and
     * the video action are skipped.
     */
    private EnvelopesResp resp;

    private ICloseErrorListener mListener;
    /**
     * Stops a second ad from starting while one is loading; an ad or claim failure clears it.
     */
    private boolean isLoadVideo;
    /**
     * The second argument, passed unchanged to RewardGiveControl.doRewardBox when the video is
     * requested.
     */
    private String mTextStr1;
    /**
     * Video button label, kept so that an ad error can restore it.
     */
    private String mCoinStr;

    /**
     * Coin amount from the last successful claim whose type does not end in "0"; onResume uses it
     * once for a reward toast, then nulls it so a later resume does not repeat it.
     */
    private String mSuccessCoinStr;

    /**
     * The strings travel in a Bundle so they survive fragment re-creation; textStr must be JSON
     * that fastjson can map to EnvelopesResp in onCreate.
     */
    public static RedEnvelopesDialog newInstance(String textStr, String textStr1) {
        RedEnvelopesDialog redEnvelopesDialog = new RedEnvelopesDialog();
        Bundle args = new Bundle();
        args.putString("textStr", textStr);
        args.putString("textStr1", textStr1);
        redEnvelopesDialog.setArguments(args);
        return redEnvelopesDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        String textStr = arguments.getString("textStr");
        mTextStr1 = arguments.getString("textStr1");
        // If textStr is null or empty, resp stays null, and initData then fills nothing.
        if(!TextUtils.isEmpty(textStr)) {
            resp = JSONObject.parseObject(textStr, EnvelopesResp.class);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view= getActivity().getLayoutInflater().inflate(R.layout.dialog_red_envelopes,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Binding must run before initView, because initListener and initData use the bound
        // fields.
        ButterKnife.bind(this,view);
        initView();

        builder.setView(view);
        // Cancelable is turned off on both the builder and the fragment, so back press cannot
        // dismiss it; only the close control or a granted reward closes it.
        builder.setCancelable(false);
        setDialogWidth(1f);
        setCancelable(false);
        Dialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // -1 is MATCH_PARENT, so the window fills the screen width and the gravity above centers
        // it.
        lp.width = -1;
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    private void initView() {
        initListener();
        initData();
    }

    private void initData() {
        if (resp == null) {
            return;
        }
        // The first claim runs with isGiveData false, so even a success leaves the dialog open and
        // only changes the label.
        doRewardHttp(resp.getCoinType(),false);
        // For example, a coin value of 50 shows "50" followed by the coin_des text.
        tv.setText(resp.getCoin()+ BaseApps.getInstance().getString(R.string.coin_des));
        mCoinStr = "观看公益视频再获"+ resp.getAds_coin()+ BaseApps.getInstance().getString(R.string.coin_des);
        tvVideo.setText(mCoinStr);
    }

    private void initListener() {
        llClose.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                if (mListener != null) {
                    mListener.onClose();
                }
                dismiss();
                break;
            case R.id.tv_video:
                // Ignores taps while an ad is in flight or when there is no reward data to claim.
                if (isLoadVideo || resp == null) {
                    return;
                }
                isLoadVideo = true;
                tvVideo.setText("加载中……");
                if (getActivity() == null) {
                    return;
                }

                RewardGiveControl.doRewardBox(mTextStr1, getActivity(), new IAdSuccessListener() {
                    @Override
                    public void onSuccess(boolean isGiveData) {
                        // isGiveData is forwarded so that a successful claim can close the dialog
                        // at once instead of waiting for the next resume.
                        doRewardHttp(resp.getCoinTypeVideo(),isGiveData);
                    }

                    @Override
                    public void onError(String errorStr) {
                        // Restores the original label so the user can try again.
                        isLoadVideo = false;
                        tvVideo.setText(mCoinStr);
                    }
                });
                break;
        }

    }


    /**
     * Also runs when the user returns from the ad screen, which is when a pending reward in
     * mSuccessCoinStr gets shown; doRewardHttp also calls it directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mSuccessCoinStr)) {
            ToastUtils.showReward(getActivity(),mSuccessCoinStr);
            mSuccessCoinStr = null;
            if (mListener != null) {
                mListener.onClose();
            }
            dismiss();
        }
    }

    public void setListener(ICloseErrorListener listener) {
        mListener = listener;
    }

    private void doRewardHttp(final String coinType, final boolean isGiveData) {
        if (getActivity() == null) {
            return;
        }
        TaskHttp.getInstance().doOpenCoin(getActivity(), coinType, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                // Drops the response when the host is gone, since the views below would belong to
                // a dead screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    // Coin types ending in "0" are claimed silently: no amount is stored and the
                    // label is untouched, on success or on error. For example "10" stays silent,
                    // while "11" updates the UI.
                    if (!coinType.endsWith("0")) {
                        // The result is JSON with an integer coin field; for example {"coin":30}
                        // stores "30".
                        Integer coin = JSONObject.parseObject(result).getInteger("coin");
                        mSuccessCoinStr = String.valueOf(coin);
                        if (isGiveData) {
                            // Calling onResume directly reuses its toast, notify and dismiss path
                            // right away.
                            onResume();
                        }
                        // The label switches to a greyed claimed look, and isLoadVideo stays true
                        // so further taps are ignored.
                        tvVideo.setText("已领取");
                        tvVideo.setTextColor(BaseApps.getInstance().getColor(R.color.c_AFB6C6));
                        tvVideo.setBackgroundResource(R.drawable.shape_radius15dp_f5);
                    }
                }
            }

            @Override
            public void onError(String errorStr) {
                if (!coinType.endsWith("0")) {
                    // Offers a retry for the same ads_coin amount and clears the loading flag.
                    tvVideo.setText("重新观看视频获取"+ resp.getAds_coin()+ BaseApps.getInstance().getString(R.string.coin_des));
                    isLoadVideo = false;
                    ToastUtils.show(getActivity(),errorStr);
                }
            }
        });

    }



}
