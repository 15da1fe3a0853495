/*
 * Decides whether a rewarded action may play an ad and then plays one. doRewardBox is the entry
 * point: it debounces taps, checks the per-position cooldown and switches stored in
 * SharedPreferences under "AD_DOMAIN", then asks the server through doAdUploadHttp whether to show
 * an ad. doLookAfter turns ad outcomes into IAdSuccessListener calls. doRewardRealBox picks either
 * the bidding path or the ordered waterfall in doAdOrder. The waterfall keeps its state in static
 * fields and steps through one provider per Handler message. modifyCoolAdDomain must be called
 * with the play time so the next cooldown check sees it.
 */
package com.selvirix.normal.ad.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.ad.gdt.utils.GDTRewardUtils;
import com.selvirix.normal.ad.ks.util.KSRewardUtils;
import com.selvirix.normal.ad.listener.IAdRequestListener;
import com.selvirix.normal.ad.listener.IAdSuccessListener;
import com.selvirix.normal.ad.listener.IHttpSkipListener;
import com.selvirix.normal.ad.tt.entity.AdStatusResp;
import com.selvirix.normal.ad.tt.util.TTAppointCodeUtil;
import com.selvirix.normal.ad.tt.util.TTBidRewardUtils;
import com.selvirix.normal.ad.tt.util.TTRewardUtils;
import com.selvirix.normal.ad.util.cons.AdConstants;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.DomainResp;
import com.selvirix.normal.http.bean.net.VideoHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.selvirix.normal.util.base.Tools;
import com.loading.dialog.IOSLoadingDialog;

import java.util.List;

public class RewardUtilControl {

    private static String TAG = "RewardUtilControl";

    /**
     * 最短点击间隔时间1s
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Time of the most recent isFastClick call in epoch milliseconds; it starts at 0, so the first
     * call always passes.
     */
    private static long lastClickTime;

    /**
     * Every log line in this class goes through here at debug level under TAG.
     */
    public static void showAdLog(String msg){

            Log.d(TAG, "msg = " + msg);

    }

    /**
     * 激励功能
     *
     * @param aPosition 广告位
     */
    public static void doRewardBox(String aPosition, final Activity mActivity, final
            IAdSuccessListener mIAdSuccessListener) {
        showAdLog("doRewardBox");
        // isFastClick returns true only when at least MIN_CLICK_DELAY_TIME has passed since the
        // previous call, so taps closer together than that are dropped silently.
        if (isFastClick()) {
            showAdLog("doRewardBox1");
            // Stored before the activity check so that modifyCoolAdDomain can later find which ad
            // position was last requested.
            SPUtils.put(BaseApps.getInstance(), "AD_POS", aPosition);
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            // Callers only reach the cooldown check with a live activity, because toasts and the
            // loading dialog need it.
            doHasFinishCoolTime(aPosition, mActivity, mIAdSuccessListener);

        }
    }

    /**
     * 判断是否已经到了冷却时间
     */
    private static void doHasFinishCoolTime(String aPosition, final Activity mActivity,
                                            final IAdSuccessListener aIAdSuccessListener) {
        // Defaults mean "not cooling down, ads on, reward allowed". With no stored config, or no
        // matching position, the flow goes straight to the server request.
        int isContinueAd = 0;
        int isOpenAd = 1;
        int isGiveData = 1;
        long adSpace = 0;
        // A JSON string holding DomainResp.AdPosBean, parsed with fastjson on every call.
        // modifyCoolAdDomain rewrites it after each played ad.
        String domainResp = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");
        // 是否是持续获取广告
        if (!TextUtils.isEmpty (domainResp)) {
            DomainResp.AdPosBean adPosBean = JSONObject.parseObject (domainResp , DomainResp.AdPosBean.class);
            int position = -1;
            if (adPosBean != null && adPosBean.getAd_pos_conf() != null
                    && adPosBean.getAd_pos_conf().size() > 0) {
                for (int i = 0; i < adPosBean.getAd_pos_conf().size(); i++) {
                    // ad_pos is stored as a number or other type, so it is turned into a string
                    // before comparing. The first match wins.
                    if (aPosition.equals(String.valueOf(adPosBean.getAd_pos_conf().get(i).getAd_pos()))) {
                        position = i;
                        break;
                    }
                }
            }
            if (position >= 0) {
                DomainResp.AdPosConf adPosConf = adPosBean.getAd_pos_conf().get(position);
                isOpenAd = adPosConf.getIs_open();
                isGiveData = adPosConf.getIs_give_data();

                // Milliseconds since this position last played an ad; a position that has never
                // played gives a huge value and no cooldown.
                long space = (System.currentTimeMillis() - adPosConf.getAd_last_time());
                showAdLog("isContinueAd System.currentTimeMillis()= " + System.currentTimeMillis());
                showAdLog("isContinueAd  bean.getAd_last_time()= " + adPosConf.getAd_last_time() + " space = " +
                        space);
                // Elapsed milliseconds are turned into whole seconds by Tools.divideRoundSUP
                // before comparing with cool_time, which is in seconds.
                int spaceT = Tools.divideRoundSUP(String.valueOf(space), 1000).intValue();
                // Example: cool_time 30 and spaceT 12 give adSpace 18, and the user is shown
                // "请18s之后再来". With spaceT 30 or more, there is no cooldown.
                if (spaceT < adPosConf.getCool_time()) {
                    isContinueAd = 2;
                    adSpace = adPosConf.getCool_time() - spaceT;
                    showAdLog("isContinueAd adSpace= " + adSpace);
                }
            }
        }

        showAdLog("isContinueAd = " + isContinueAd + " isOpenAd = " + isOpenAd + " isGiveData = " + isGiveData +
                " position = " + aPosition);

        // 为0表示可以继续播放广告
        if (isContinueAd == 0) {
            // 0表示不播放广告,判断是否直接发奖
            if (isOpenAd == 0) {
                // Ads are switched off for this position, so is_give_data alone decides between an
                // error and onSuccess(true) without any network call.
                if (isGiveData == 0) {
                    ToastUtils.show(mActivity, "系统繁忙，请稍后再试。");
                    if (aIAdSuccessListener != null) {
                        aIAdSuccessListener.onError("");
                    }
                } else {
                    if (aIAdSuccessListener != null) {
                        aIAdSuccessListener.onSuccess(true);
                    }
                }
            } else {
                // Checked again because the activity may have finished while the stored config was
                // being read, and doAdUploadHttp needs it for the dialog.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                doAdUploadHttp(mActivity, aIAdSuccessListener);

            }
        } else if (2 == isContinueAd) {
            // isContinueAd only ever holds 0 or 2, so this branch is the cooldown rejection.
            ToastUtils.show(mActivity, "请" + adSpace + "s之后再来");
            if (aIAdSuccessListener != null) {
                aIAdSuccessListener.onError("");
            }
        }
    }

    /**
     * Records currentTime as ad_last_time for the position saved under "AD_POS" by doRewardBox,
     * then writes the whole bean back to "AD_DOMAIN". A later doHasFinishCoolTime measures the
     * cooldown from this time. Nothing is written if the config is empty or the position is not
     * found.
     */
    public static void modifyCoolAdDomain(long currentTime) {
        String domainResp = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");
        String mPosition = SPUtils.get(BaseApps.getInstance(), "AD_POS");
        if (!TextUtils.isEmpty (domainResp)) {
            DomainResp.AdPosBean adPosBean = JSONObject.parseObject (domainResp , DomainResp.AdPosBean.class);
            int position = -1;
            if (adPosBean != null && adPosBean.getAd_pos_conf() != null
                    && adPosBean.getAd_pos_conf().size() > 0) {
                for (int i = 0; i < adPosBean.getAd_pos_conf().size(); i++) {
                    if (mPosition.equals(String.valueOf(adPosBean.getAd_pos_conf().get(i).getAd_pos()))) {
                        position = i;
                        break;
                    }
                }
            }
            if (position >= 0) { // 找到对应的广告位,记录本次广告时间
                List<DomainResp.AdPosConf> adPosConfList = adPosBean.getAd_pos_conf();
                DomainResp.AdPosConf adPosConf = adPosConfList.get(position);
                adPosConf.setAd_last_time(currentTime);
                // The entry is removed and put back at the same index, so the list order and the
                // index lookups for other positions stay unchanged.
                adPosConfList.remove(position);
                adPosConfList.add(position , adPosConf);
                adPosBean.setAd_pos_conf(adPosConfList);
                showAdLog("modifyCoolAdDomain = " + currentTime);
                showAdLog("modifyCoolAdDomain1 = " + JSON.toJSONString(adPosBean.getAd_pos_conf().get(position)));
                // The entire AdPosBean is serialized again, so any other positions in it are kept
                // as they were read.
                SPUtils.put(BaseApps.getInstance(), "AD_DOMAIN", JSON.toJSONString(adPosBean));
            }
        }
    }

    // 是否快速点击
    public static boolean isFastClick() {
        // Example: calls at 5000, 5800 and 6600 ms return true, false, false. lastClickTime moves
        // on every call, so steady tapping under 1 s apart stays blocked.
        long time = System.currentTimeMillis();
        boolean flag = true;
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            flag = false;
        }
        // Updated even when the click is rejected, which restarts the 1 s window from the latest
        // tap.
        lastClickTime = time;
        return flag;
    }

    /**
     * Shows a loading dialog, reports the ad request to the server, and lets the AdStatusResp
     * decide: no ad with a reward, no ad with an error, or playing an ad through doLookAfter.
     * Every path dismisses the dialog before calling back.
     */
    private static void doAdUploadHttp(final Activity aActivity, final IAdSuccessListener
            aIAdSuccessListener) {
        if (aActivity == null || aActivity.isFinishing()) {
            return;
        }
        // The dialog is a single static instance shared with every other caller of
        // showProgressDialog.
        showProgressDialog(aActivity, "加载中");
        VideoHttp.getInstance().doAdUpload(aActivity, new IHttpListener() {

            @Override
            public void onSuccess(String msg) {
                try {
                    dismissProgressDialog();
                    // Parsed with fastjson. A parse failure or a null result throws inside the
                    // try, and the catch branch handles it.
                    AdStatusResp adStatusResp = JSONObject.parseObject(msg, AdStatusResp.class);
                    showAdLog("doAdUpload =" + msg);
                    // The response arrives later, so the activity is checked again and the
                    // listener is not called if it has gone.
                    if (aActivity == null || aActivity.isFinishing()) {
                        return;
                    }
                    // The reward flag is worked out once and passed on to doLookAfter, where it
                    // decides whether a failed ad still grants the reward.
                    boolean isGiveData = 1 == adStatusResp.getIs_give_data();
                    // is_give_ad 0 means no ad is played. Any other value plays one.
                    if (adStatusResp.getIs_give_ad() == 0) {
                        if (isGiveData) {
                            if (aIAdSuccessListener != null) {
                                aIAdSuccessListener.onSuccess(true);
                            }

                        } else {
                            if (aIAdSuccessListener != null) {
                                aIAdSuccessListener.onError("");
                            }

                        }
                    } else {
                        doLookAfter(aActivity, aIAdSuccessListener, isGiveData);
                    }

                } catch (Exception e) {
                    // When the response cannot be handled, an ad is still attempted, and the
                    // reward is granted even if it fails, since isGiveData is forced to true.
                    dismissProgressDialog();
                    doLookAfter(aActivity, aIAdSuccessListener, true);
                }


            }

            @Override
            public void onError(String msg) {
                showAdLog("onError = msg");
                dismissProgressDialog();
                // A network failure always ends with a toast and onError, and no ad is tried.
                ToastUtils.show(aActivity, "系统繁忙，请稍后再试。");
                if (aIAdSuccessListener != null) {
                    aIAdSuccessListener.onError("");
                }
            }
        });

    }

    /**
     * Plays an ad through doRewardRealBox and maps its outcome. A completed ad gives
     * onSuccess(false). A failed ad gives onSuccess(true) when isGiveData is set, and onError
     * otherwise. A skip gives onError.
     */
    public static void doLookAfter(Activity aActivity,IAdSuccessListener
            aIAdSuccessListener , boolean isGiveData){
        doRewardRealBox(aActivity, new IHttpSkipListener() {// 播放广告

            @Override
            public void onSuccess(String msg) {
                if (aIAdSuccessListener != null) {
                    aIAdSuccessListener.onSuccess(false);
                }
            }

            // The waterfall in doAdOrder reports a skip as onError too, so from that path a
            // skipped ad can still grant the reward when isGiveData is true.
            @Override
            public void onError(String msg) {
                if (isGiveData) {
                    if (aIAdSuccessListener != null) {

                        aIAdSuccessListener.onSuccess(true);

                    }
                } else {
                    if (aIAdSuccessListener != null) {
                        aIAdSuccessListener.onError("");
                    }
                }
            }

            @Override
            public void onSkip() {
                if (aIAdSuccessListener != null) {
                    aIAdSuccessListener.onError("");
                }
            }
        });
    }

    /**
     * Chooses the ad source from the "IS_OPEN_GM" flag. When set, TTBidRewardUtils is tried first
     * with TTAppointCodeUtil.getCode(). Otherwise the ordered waterfall runs at once.
     */
    public static void doRewardRealBox(final Activity mActivity, final IHttpSkipListener
            aIHttpSkipListener) {

        boolean isAllBid = SPUtils.getBoolean(BaseApps.getInstance(), "IS_OPEN_GM");
        showAdLog("Reward doRewardRealBox isAllBid = " + isAllBid);
        if (isAllBid) { // 是否开启竞价激励广告
            TTBidRewardUtils.showReward(mActivity, TTAppointCodeUtil.getCode(),  new IAdRequestListener() {


                @Override
                public void onReqFail() {
                    showAdLog("Reward穿山甲isAllBid onReqFail");
                    // After a bidding failure, "IS_OPEN_AD_COMPENSATE" decides whether the
                    // waterfall runs as a fallback or the failure is reported straight away.
                    if(SPUtils.getBoolean(BaseApps.getInstance() , "IS_OPEN_AD_COMPENSATE")){
                        doAdOrder(mActivity , aIHttpSkipListener);
                    }else{
                        if (aIHttpSkipListener != null) {
                            aIHttpSkipListener.onError("");
                        }
                    }

                }

                @Override
                public void onSuccess(String msg) {
                    showAdLog("Reward穿山甲isAllBid onSuccess");
                    if (aIHttpSkipListener != null) {
                        aIHttpSkipListener.onSuccess(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    showAdLog("Reward穿山甲isAllBid onError");
                    if(SPUtils.getBoolean(BaseApps.getInstance() , "IS_OPEN_AD_COMPENSATE")){
                        doAdOrder(mActivity , aIHttpSkipListener);
                    }else{
                        if (aIHttpSkipListener != null) {
                            aIHttpSkipListener.onError("");
                        }
                    }
                }

                @Override
                public void onSkip() {
                    if (aIHttpSkipListener != null) { aIHttpSkipListener.onSkip();
                    }
                }
            });
        } else {
            doAdOrder(mActivity , aIHttpSkipListener);
        }
    }

    /**
     * Provider order string used by the waterfall; each character selects one provider in
     * doAdOrderRank.
     */
    private static String mAdOrder;

    /**
     * Index into mAdOrder of the provider being tried. doAdOrder resets it to 0, and it only moves
     * forward on failures.
     */
    private static int position = 0;

    /**
     * Activity and listener of the waterfall in progress. Only one is tracked, so a new doAdOrder
     * call replaces them and later results from an earlier chain go to the new listener.
     */
    private static Activity mYCFActivity;

    private static IHttpSkipListener mYCFListener;

    /**
     * Starts the waterfall: it reads the order from "AD_COMPENSATE_ORDER", resets the static state
     * and posts the first step to mYCFHandler, which plays one provider per message.
     */
    public static void doAdOrder(Activity mActivity , final IHttpSkipListener
            aIHttpSkipListener){
        String isAdOrder = SPUtils.get(BaseApps.getInstance() , "AD_COMPENSATE_ORDER");
        showAdLog("doAdOrder isAdOrder = " + isAdOrder);

        // An empty value or "0" falls back to "231", which tries doGDTAd, then doTTAd, then
        // doKSAd.
        if(TextUtils.isEmpty(isAdOrder) || (!TextUtils.isEmpty(isAdOrder) && "0".equals(isAdOrder))){
            isAdOrder = "231";
        }
        mAdOrder = isAdOrder;
        position = 0;

        mYCFActivity = mActivity;
        mYCFListener = aIHttpSkipListener;
        // The steps run in handleMessage, not in this call, so doAdOrder returns before any ad is
        // shown.
        mYCFHandler.sendEmptyMessage(0);
    }
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first loads this class.
     */
    private static Handler mYCFHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has finished between steps, the chain stops with onError instead of
            // showing an ad.
            if (mYCFActivity == null || mYCFActivity.isFinishing()) {
                if (mYCFListener != null) {
                    mYCFListener.onError("");
                }
                return;
            }
            // mAdOrder must be non-empty and position within range. doAdOrder guarantees this for
            // the first step, and onError advances only while a next character exists.
            char  aOrder = mAdOrder.charAt(position);
            doAdOrderRank(String.valueOf(aOrder) , mYCFActivity , new IHttpSkipListener(){

                @Override
                public void onSuccess(String msg) {
                    if (mYCFListener != null) {
                        mYCFListener.onSuccess(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    // Example with "231": the first failure at position 0 posts a step for
                    // position 1, the second posts one for 2, and a third failure satisfies 2+1 >=
                    // 3 and reports msg upward.
                    if (position + 1 >= mAdOrder.length()) {
                        if (mYCFListener != null) {
                            mYCFListener.onError(msg);
                        }
                    } else {
                        position++;
                        mYCFHandler.sendEmptyMessage(0);

                    }
                }

                @Override
                public void onSkip() {
                    // A skip ends the waterfall with onError rather than onSkip, and no further
                    // provider is tried.
                    if (mYCFListener != null) {
                        mYCFListener.onError("");
                    }
                }
            });
        }
    };

    /**
     * Sends one order character to a provider. Because aOrder is always a single character,
     * startsWith acts as equality here: "1" goes to doTTAd, "2" goes to doGDTAd, and any other
     * character, including digits such as "3", goes to doKSAd.
     */
    private static void doAdOrderRank(String aOrder, final Activity mActivity, final
    IHttpSkipListener aIHttpSkipListener) {
        if("1".startsWith(aOrder)) {
            doTTAd(mActivity, new IHttpSkipListener() {
                @Override
                public void onSuccess(String msg) {
                    if(aIHttpSkipListener != null){
                        aIHttpSkipListener.onSuccess(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    if(aIHttpSkipListener != null) {
                        aIHttpSkipListener.onError(msg);
                    }
                }

                @Override
                public void onSkip() {
                    if(aIHttpSkipListener != null) {
                        aIHttpSkipListener.onSkip();
                    }
                }
            });
        }else if("2".startsWith(aOrder)) {
            doGDTAd(mActivity, new IHttpSkipListener() {
                @Override
                public void onSuccess(String msg) {
                    if(aIHttpSkipListener != null){
                        aIHttpSkipListener.onSuccess(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    if(aIHttpSkipListener != null) {
                        aIHttpSkipListener.onError(msg);
                    }
                }

                @Override
                public void onSkip() {
                    if(aIHttpSkipListener != null) {
                        aIHttpSkipListener.onSkip();
                    }
                }
            });
        }else {
            // This is the catch-all branch, so an unknown character in "AD_COMPENSATE_ORDER" still
            // plays an ad instead of failing.
            doKSAd(mActivity, new IHttpSkipListener() {
                @Override
                public void onSuccess(String msg) {
                    if(aIHttpSkipListener != null){
                        aIHttpSkipListener.onSuccess(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    if(aIHttpSkipListener != null) {
                        aIHttpSkipListener.onError(msg);
                    }
                }

                @Override
                public void onSkip() {
                    if(aIHttpSkipListener != null) {
                        aIHttpSkipListener.onSkip();
                    }
                }
            });
        }
    }
    /**
     * Shows a TTRewardUtils reward with AdConstants.getTTCode(). A request failure is reported as
     * onError with an empty message, while onError keeps the provider's message.
     */
    public static void doTTAd(final Activity mActivity, final IHttpSkipListener
            aIHttpSkipListener) {
        // 穿山甲
        TTRewardUtils.showReward(mActivity, AdConstants.getTTCode(), new IAdRequestListener() {

            @Override
            public void onReqFail() {
                showAdLog("Reward穿山甲 onReqFail  ");
                if (aIHttpSkipListener != null) {
                        aIHttpSkipListener.onError("");
                }
            }

            @Override
            public void onSuccess(String msg) {
                showAdLog("Reward穿山甲 onSuccess");
                if (aIHttpSkipListener != null) {
                    aIHttpSkipListener.onSuccess(msg);
                }

            }

            @Override
            public void onError(String msg) {
                showAdLog("Reward穿山甲 onError");
                if (aIHttpSkipListener != null) {
                    aIHttpSkipListener.onError(msg);
                }
            }

            @Override
            public void onSkip() {
                if (aIHttpSkipListener != null) {
                    aIHttpSkipListener.onSkip();
                }
            }
        });
    }


    /**
     * The same pattern as doTTAd, using GDTRewardUtils with AdConstants.getGDTCode(). The
     * waterfall advances on either onReqFail or onError.
     */
    public static void doGDTAd(final Activity mActivity,final IHttpSkipListener
            aIHttpSkipListener) {

        GDTRewardUtils.showReward(mActivity, AdConstants.getGDTCode(), new IAdRequestListener() {
            @Override
            public void onReqFail() {
                showAdLog("Reward优量汇 onReqFail");
                if (aIHttpSkipListener != null) {
                    aIHttpSkipListener.onError("");
                }
            }

            @Override
            public void onSuccess(String msg) {
                showAdLog("Reward优量汇 onSuccess");
                if (aIHttpSkipListener != null) {
                    aIHttpSkipListener.onSuccess(msg);
                }
            }

            @Override
            public void onError(String msg) {
                showAdLog("Reward优量汇 onError");
                if (aIHttpSkipListener != null) {
                    aIHttpSkipListener.onError(msg);
                }
            }

            @Override
            public void onSkip() {
                if (aIHttpSkipListener != null) {
                    aIHttpSkipListener.onSkip();
                }
            }
        });
    }

    /**
     * Shows a KSRewardUtils reward with AdConstants.getKSCBidCode(). Both failure callbacks pass
     * an empty message, so the provider's text is not passed on.
     */
    public static void doKSAd(final Activity mActivity,final IHttpSkipListener
            aIHttpSkipListener) {
        showAdLog(" 快手1 = ");

        KSRewardUtils.showReward(mActivity, AdConstants.getKSCBidCode(), new IAdRequestListener() {

            @Override
            public void onReqFail() {
                showAdLog("快手1 onReqFail");
                if (aIHttpSkipListener != null) {
                    aIHttpSkipListener.onError("");
                }

            }

            @Override
            public void onSuccess(String msg) {
                showAdLog(" 快手1 onSuccess= ");
                if (aIHttpSkipListener != null) {
                    aIHttpSkipListener.onSuccess(msg);
                }

            }

            @Override
            public void onError(String msg) {
                showAdLog("快手1 onError");
                if (aIHttpSkipListener != null) {
                    // An empty string replaces msg here, so a waterfall ending at this provider
                    // reports an empty error message.
                    aIHttpSkipListener.onError("");
                }

            }

            @Override
            public void onSkip() {
                if (aIHttpSkipListener != null) {
                    aIHttpSkipListener.onSkip();
                }

            }

        });

    }

    /**
     * The one loading dialog for the whole class. showProgressDialog replaces it and
     * dismissProgressDialog clears it.
     */
    private static IOSLoadingDialog progressDialog;

	// 取消当前Dialog显示
    public static void dismissProgressDialog() {
        // Exceptions from dismissing, for example after the host activity's state is saved, are
        // printed and not passed to callers.
        try {
          if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any dialog already showing is dismissed first, so at most one IOSLoadingDialog is open
     * through this field. The new one cannot be closed by touching outside it. It is shown through
     * the activity's framework FragmentManager under the tag "iosLoadingDialog".
     */
    public static void showProgressDialog(Activity context , String aHitStr) {
        try {
            // Replacing the dialog only happens while the activity is alive. For a finishing
            // activity the field may stay null, and the resulting exception at show is caught and
            // printed.
            if (!context.isFinishing() && progressDialog != null) {
                dismissProgressDialog();
                progressDialog = null;
            }
            if (!context.isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(false);
                progressDialog.setHintMsg(aHitStr);
            }
            // Any exception from show, including a call after the activity state is saved, is
            // caught by the surrounding try.
            if (context.getFragmentManager() != null) {
                progressDialog.show(context.getFragmentManager(), "iosLoadingDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
