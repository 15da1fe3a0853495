/*
 * Shows a group check-in dialog built from a JSON string passed in the fragment arguments.
 * onCreate parses that string into a GroupSignedResp, and onCreateDialog inflates and binds the
 * layout. initData then picks between a layout with a goods card and one without. When the
 * check-in is marked done, a video button runs a rewarded ad through RewardGiveControl, and on
 * success doRewardHttp asks the server for the coin grant and updates the button. isLoadVideo
 * blocks overlapping requests, and mSuccessCoinStr carries a reward toast over to the next
 * onResume when it is not shown at once.
 */
package com.selvirix.normal.module.chat.dialog;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.ad.listener.IAdSuccessListener;
import com.selvirix.normal.ad.util.RewardGiveControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.CoinTypeEnum;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.http.bean.entity.GroupSignedResp;
import com.selvirix.normal.http.bean.net.TaskHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.listener.IGroupSignListener;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;

/**
 * 群签到
 */
public class GroupSignedDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "GroupSignedDialog";

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_chat_video)
    TextView tvVideo;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Parsed check-in data, set only in onCreate when the argument string is non-empty; every
     * later read of it, in initData, onClick and doRewardHttp, expects it to be set.
     */
    private GroupSignedResp resp;
    /**
     * Set through setListener; the goods click does nothing while it is null.
     */
    private IGroupSignListener mListener;
    /**
     * Coin amount held for a later reward toast; it is set when the server grants coins but
     * isGiveData is false, and onResume shows it and then clears it.
     */
    private String mSuccessCoinStr;
    @BindView(R.id.ll_user_vertical)
    LinearLayout llUserVertical;
    @BindView(R.id.iv_vertical)
    ImageView iv1;
    @BindView(R.id.tv_vertical)
    TextView tv1;
    @BindView(R.id.tv_days_vertical)
    TextView tvDays1;
    @BindView(R.id.ll_user_horiz)
    LinearLayout llUserHoriz;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    /**
     * Button label built in initData when is_done is 1; the ad error callback puts it back on the
     * button.
     */
    private String mCoinStr;

    @BindView(R.id.express_container)
    FrameLayout expressAdContainer;

    @BindView(R.id.iv_ad)
    ImageView ivAd;

    /**
     * True from a video tap until the ad or the server request fails; it stays true after a
     * successful grant, so later taps are ignored.
     */
    private boolean isLoadVideo;

    /**
     * Keeps the raw JSON in the arguments under "textStr" so onCreate can parse it again when the
     * fragment is recreated.
     */
    public static GroupSignedDialog newInstance(String textStr) {
        GroupSignedDialog fragment = new GroupSignedDialog();
        Bundle args = new Bundle();
        args.putString("textStr", textStr);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(IGroupSignListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string = getArguments().getString("textStr");
        if (!TextUtils.isEmpty(string)) {
            resp = JSONObject.parseObject(string, GroupSignedResp.class);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initView and everything it calls use
        // the bound view fields.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_group_signed, null);
        ButterKnife.bind(this, view);
        initView();
        builder.setView(view);
        // Back presses and outside touches cannot close the dialog, so the ll_close button is the
        // only way out that this class offers.
        builder.setCancelable(false);
        setDialogWidth(0.8f);
        setCancelable(false);
        Dialog dialog = builder.create();
        // The window attributes are changed after create() so that the dialog is centred and its
        // window spans the full width.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    private void initView() {
        // rl is hidden here, and nothing else in this class makes it visible.
        rl.setVisibility(View.GONE);
        initListener();
        initData();
    }

    private void initData() {
        // The goods layout is used only when the response has goods and the "IS_SHOW_SHOP_AD"
        // preference is true; for example, goods present with the flag false still gives the
        // vertical layout without a goods card.
        if (resp.getGoods() != null && SPUtils.getBoolean(BaseApps.getInstance(), "IS_SHOW_SHOP_AD")) {
            if (!TextUtils.isEmpty(resp.getUpic())) {
                new GlideUtils().displayCircleImage(getContext(), resp.getUpic(), iv);
            }
            // Names longer than 8 characters are cut to their first 8 plus an ellipsis, so a
            // 10-character name shows 8 characters and "…"; the vertical layout allows 15.
            tv.setText(resp.getName().length() > 8 ? resp.getName().substring(0, 8) + "…" : resp.getName());
            tvDays.setText(resp.getSerials_title());
            llUserHoriz.setVisibility(View.VISIBLE);
            llUserVertical.setVisibility(View.GONE);
            rlGoods.setVisibility(View.VISIBLE);
            llBg.setBackground(BaseApps.getInstance().getDrawable(R.mipmap.ic_group_signed_bg));
            GroupSignedResp.GoodsDTO goods = resp.getGoods();
            if (!TextUtils.isEmpty(goods.getImage())) {
                new GlideUtils().displayRoundImage(goods.getImage(), ivGoods, 5);
            }
            tvGoodsTitle.setText(goods.getTitle());
        } else {
            if (!TextUtils.isEmpty(resp.getUpic())) {
                new GlideUtils().displayCircleImage(getContext(), resp.getUpic(), iv1);
            }
            tv1.setText(resp.getName().length() > 15 ? resp.getName().substring(0, 15) + "…" : resp.getName());
            tvDays1.setText(resp.getSerials_title());
            llUserHoriz.setVisibility(View.GONE);
            llUserVertical.setVisibility(View.VISIBLE);
            rlGoods.setVisibility(View.GONE);
            llBg.setBackground(BaseApps.getInstance().getDrawable(R.mipmap.ic_group_signed_no_goods_bg));
        }

        // Fills the horizontal user views in either branch, so they hold data even when that row
        // is hidden.
        if (!TextUtils.isEmpty(resp.getUpic())) {
            new GlideUtils().displayCircleImage(getContext(), resp.getUpic(), iv);
        }
        tv.setText(resp.getName().length() > 8 ? resp.getName().substring(0, 8) + "…" : resp.getName());
        tvDays.setText(resp.getSerials_title());
        // The video button appears only when is_done equals 1; its label joins the response's coin
        // amount with the coin_des string resource.
        if (1 == resp.getIs_done()) {
            tvVideo.setVisibility(View.VISIBLE);
            mCoinStr = "观看公益视频得" + resp.getCoin() + BaseApps.getInstance().getString(R.string.coin_des);
            if (!TextUtils.isEmpty(mCoinStr)) {
                tvVideo.setText(mCoinStr);
            }
        } else {
            tvVideo.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        llClose.setOnClickListener(this);
        rlGoods.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chat_video:
                // Ignores taps while an ad is loading or after a grant has succeeded.
                if (isLoadVideo) {
                    return;
                }
                isLoadVideo = true;
                tvVideo.setText("加载中……");
                if (getActivity() != null) {
                    // Requests a rewarded ad with the Coin_P_15 type; onSuccess passes isGiveData
                    // on to doRewardHttp, and onError clears the guard and restores the label so
                    // the user can try again.
                    RewardGiveControl.doRewardBox(CoinTypeEnum.Coin_P_15.getCodeType(), getActivity(), new IAdSuccessListener() {
                        @Override
                        public void onSuccess(boolean isGiveData) {
                            doRewardHttp(isGiveData);
                        }

                        @Override
                        public void onError(String msg) {
                            isLoadVideo = false;
                            tvVideo.setText(mCoinStr);
                        }
                    });
                }
                break;
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.rl_goods:
                if (mListener != null) {
                    if (getActivity() != null) {
                        // Forwards a purchase only when a listener is set, the activity is
                        // attached and the goods domain is non-empty; the H5Bean carries the
                        // domain, the goods title and the user's picture.
                        if (resp.getGoods().getDomain() != null && !TextUtils.isEmpty(resp.getGoods().getDomain())) {
                            H5Bean h5Bean = new H5Bean(resp.getGoods().getDomain(), resp.getGoods().getTitle());
                            h5Bean.setImg(resp.getUpic());
                            mListener.onGoodsBuy(h5Bean);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the held reward toast once the dialog resumes, then clears it so that it appears
        // only once.
        if (!TextUtils.isEmpty(mSuccessCoinStr)) {
            ToastUtils.showReward(getActivity(), mSuccessCoinStr);
            mSuccessCoinStr = null;
        }
    }

    private void doRewardHttp(boolean isGiveData) {
        // Writes the "CHAT_DETAIL_ON_RESUME_FALSE" flag as true before the request, whatever the
        // request's outcome.
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
        if (getActivity() != null) {
            // Claims the coins with the Group_Sign type; the reply is JSON whose "coin" field
            // holds the granted amount.
            TaskHttp.getInstance().doOpenCoin(getActivity(), CoinTypeEnum.Group_Sign.getCodeType(), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    JSONObject mJSONObject = JSONObject.parseObject(msg);
                    Integer coin = mJSONObject.getInteger("coin");
                    // With isGiveData true the toast shows at once; otherwise the amount waits in
                    // mSuccessCoinStr for onResume.
                    if (isGiveData) {
                        ToastUtils.showReward(getActivity(), String.valueOf(coin));
                    } else {
                        mSuccessCoinStr = String.valueOf(coin);
                    }
                    // Puts the button into its greyed "claimed" state; isLoadVideo is not reset
                    // here, so the button accepts no further taps.
                    tvVideo.setText("已领取");
                    tvVideo.setTextColor(BaseApps.getInstance().getColor(R.color.c_AFB6C6));
                    tvVideo.setBackgroundResource(R.drawable.shape_radius15dp_f5);
                }

                @Override
                public void onError(String msg) {
                    // On failure the label asks the user to watch again for the same coin amount,
                    // and the guard is cleared so a new tap can retry.
                    tvVideo.setText("请重新观看获取" + resp.getCoin() + BaseApps.getInstance().getString(R.string.coin_des));
                    isLoadVideo = false;
                    ToastUtils.show(getActivity(), msg);
                }
            });
        }
    }
}
