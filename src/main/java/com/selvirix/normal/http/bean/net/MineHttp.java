/*
 * Sends the personal-centre requests (complaint, card code change, card, promotion, invitation,
 * earnings and coin lists, the home page, a profile refresh and system messages) and reports each
 * result to the caller's IHttpListener. Each method checks NetReqUtil.hasNet() and gets an
 * Observable from NetReqUtil.getLinkHead(). It then subscribes through getLinkSimpleEnd for
 * BaseSimpleResp replies or getLinkEnd for BaseResp replies. doComplain and doSetCardCode wrap
 * their map with RequestBodyUtil.generateRequestBody, while the other calls pass a map, plain
 * arguments or nothing. Callers share one instance from getInstance().
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.entity.ChatListReq;
import com.selvirix.normal.http.bean.entity.SettingSuggestReq;
import com.selvirix.normal.http.bean.entity.TaskLogReq;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.RequestBodyUtil;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method builds its data locally and forwards both callbacks of the helper's listener to the
 * caller without change; doRefreshInfo is the one method that also acts on a success.
 */
public class MineHttp extends BaseHttp {

    /**
     * Shared instance, null until getInstance() first runs.
     */
    private static MineHttp mInstance;

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static MineHttp getInstance() {
        if (mInstance == null) {
            mInstance = new MineHttp();
        }
        return mInstance;
    }

    private final String TAG = getClass().getSimpleName();


    /**
     * 投诉建议
     *
     * @param mtxt
     * @param listener
     */
    public void doComplain(final Context mtxt, SettingSuggestReq mSuggestReq,
                           final IHttpListener listener) {
        // A non-empty netError means nothing is sent; the message goes to onError unchanged.
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // complaint and tel are put even when null, since HashMap accepts null values; images
            // is the only optional key.
            map.put("complaint", mSuggestReq.getComplaint());
            if (!TextUtils.isEmpty(mSuggestReq.getImages())) {
                // images is added only when non-empty, so a complaint without pictures omits the
                // key instead of sending an empty value.
                map.put("images", mSuggestReq.getImages());
            }
            map.put("tel", mSuggestReq.getTel());
            // fastjson's toJSONString leaves out null map values by default, so a null tel or
            // complaint does not show in this log line.
            lg.d("Network  = " + JSON.toJSONString(map));
            // setComplaintSub yields BaseSimpleResp, so getLinkSimpleEnd handles it; the BaseResp
            // calls further down use getLinkEnd.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().setComplaintSub(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                // With no Observable, no request is made and the caller gets onError with an empty
                // message.
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 修改卡包密码
     *
     * @param mtxt
     * @param listener
     */
    public void doSetCardCode(final Context mtxt, String code,
                              final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // The code goes in as card_code exactly as passed, with no encryption or length check
            // here.
            map.put("card_code", code);
            lg.d("Network  = " + JSON.toJSONString(map));
            // setCardCode also yields BaseSimpleResp and is wrapped with generateRequestBody, like
            // doComplain.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().setCardCode(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }


    /**
     * 卡包列表
     *
     * @param mtxt
     * @param listener
     */
    public void doCardList(final Context mtxt, TaskLogReq mTaskLogReq,
                           final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // page and limit come from the TaskLogReq getters, and the map is passed to
            // getMCardList itself rather than turned into a request body.
            map.put("page", mTaskLogReq.getPage());
            map.put("limit", mTaskLogReq.getLimit());
            lg.d("Network  = " + JSON.toJSONString(map));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getMCardList(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }


    /**
     * 推广列表
     *
     * @param mtxt
     * @param listener
     */
    public void doMyPromoList(final Context mtxt,
                              int page,
                              int limit,
                              final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // page and limit are boxed into Integer values, so page 2 and limit 20 log as
            // {"page":2,"limit":20}, in whatever order the HashMap yields.
            map.put("page", page);
            map.put("limit", limit);

            lg.d("Network  = " + JSON.toJSONString(map));
            // doMyPromoList takes the map itself, and the reply is a BaseResp answered through
            // getLinkEnd.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doMyPromoList(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 评论邀请列表
     *
     * @param mtxt
     * @param listener
     */
    public void doSInvite(final Context mtxt,
                          int page,
                          int limit,
                          final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            map.put("page", page);
            // Same page and limit map as doMyPromoList; only the doSInvite endpoint differs.
            map.put("limit", limit);

            lg.d("Network  = " + JSON.toJSONString(map));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doSInvite(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }


    /**
     * 我的收益
     *
     * @param mtxt
     * @param to_mid   id
     * @param listener
     */
    public void doMyMoneyList(final Context mtxt,
                              int to_mid,
                              int page,
                              int limit,
                              final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // to_mid is sent alongside page and limit; for to_mid 7, page 1 and limit 10 the map
            // holds three Integer entries: 7, 1 and 10.
            map.put("to_mid", to_mid);
            map.put("page", page);
            map.put("limit", limit);

            lg.d("Network  = " + JSON.toJSONString(map));
            // doMyMoneyList and doMyCoinList build identical maps and differ only in the endpoint
            // they call.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doMyMoneyList(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 我的金币
     *
     * @param mtxt
     * @param to_mid   id
     * @param listener
     */
    public void doMyCoinList(final Context mtxt,
                             int to_mid,
                             int page,
                             int limit,
                             final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            map.put("to_mid", to_mid);
            map.put("page", page);
            // Same three keys as doMyMoneyList, sent to doMyCoinList.
            map.put("limit", limit);

            lg.d("Network  = " + JSON.toJSONString(map));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doMyCoinList(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 个人中心首页
     *
     * @param mtxt
     * @param listener
     */
    public void doHome(final Context mtxt, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // doMineHome takes no parameters, so no map is built and nothing is logged before the
            // call.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doMineHome();
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 个人中心--刷新个人信息
     *
     * @param mtxt
     * @param listener
     */
    public void doRefreshInfo(final Context mtxt, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Unlike LoginHttp.doMyInfo, this profile call sends no device, os or app_uuid,
            // because doMyInfo() takes no arguments.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doMyInfo();
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The result reaches BaseConstants.getMyInfoSuccess before the caller's
                        // onSuccess runs; no other method in this class acts on a result itself.
                        BaseConstants.getMyInfoSuccess(result);
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 系统消息 详情
     *
     * @param mtxt
     * @param listener
     */
    public void doSystemMessageDetail(final Context mtxt, String id, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // id is passed to getSystemMessageDetail as a direct argument, with no map and no log
            // line.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSystemMessageDetail(id);
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 系统消息列表
     *
     * @param mtxt
     * @param listener
     */
    public void doSystemMessageList(final Context mtxt,
                                    ChatListReq mListReq,
                                    final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // page and limit from ChatListReq are passed as two separate arguments rather than in
            // a map.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSystemMessageList
                    (mListReq.getPage(), mListReq.getLimit());
            if (observable != null) {
                NetReqUtil.getLinkEnd(mtxt, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                // As in the other methods, a null Observable ends in onError with an empty
                // message.
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }
}
