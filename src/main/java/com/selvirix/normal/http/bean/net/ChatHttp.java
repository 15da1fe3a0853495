/*
 * Wraps chat, contact, friend, group and helper-message server calls behind one shared instance,
 * and reports each outcome through an IHttpListener callback. Every public method first asks
 * NetReqUtil.hasNet for an error text and goes no further than listener.onError when that text is
 * non-empty. Most methods build an Observable from the main API (getLinkHead) and pass it to
 * NetReqUtil.getLinkEnd or getLinkSimpleEnd. A few subscribe themselves: the request runs on the
 * RxJava io scheduler, results come back on the Android main thread, and handlerNextResult decides
 * between success and error. Request data comes from the passed request objects and from values
 * stored in SPUtils, such as the token.
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.base.BaseHttpApi;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseCSimpleResp;
import com.selvirix.normal.http.bean.base.BaseListResp;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.entity.AddressListReq;
import com.selvirix.normal.http.bean.entity.BindPidReq;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.ChatListReq;
import com.selvirix.normal.http.bean.entity.DelFriendReq;
import com.selvirix.normal.http.bean.entity.FriendListReq;
import com.selvirix.normal.http.bean.entity.HeadlineArticleReq;
import com.selvirix.normal.http.bean.entity.YmCodeReq;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.RequestBodyUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天HTTP
 */

public class ChatHttp extends BaseHttp {
    /**
     * Holds the runtime class's simple name, so it is "ChatHttp" unless a subclass creates the
     * instance; some callbacks log with this tag and others with lg.TAG.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Single shared instance, created on the first getInstance call and reused by every later
     * call.
     */
    private static ChatHttp mInstance;

    /**
     * 请求实体类实例化
     */
    public static ChatHttp getInstance() {
        // The instance is created lazily with a plain null check and no locking, so the first call
        // builds it and later calls return the same object.
        if (mInstance == null) {
            mInstance = new ChatHttp();
        }
        return mInstance;
    }

    /**
     * 日志输出用，隐藏token
     */
    private static String toLogString(Map map) {
        // Copies the map so that masking the token does not change the map that is still sent in
        // the request body.
        Map<Object, Object> masked = new HashMap<Object, Object>(map);
        // Replaces only a key spelled exactly "token"; for example {"token":"abc","vid":"7"} is
        // logged as {"token":"***","vid":"7"}, and a map without that key is logged unchanged.
        if (masked.containsKey("token")) {
            masked.put("token", "***");
        }
        return JSON.toJSONString(masked);
    }

    /**
     * 获取对话信息
     *
     * @param mtxt       上下文对象
     * @param from_type  来源选项
     * @param listener   接口调用响应方法
     */
    public void doDialogInfo(final Context mtxt, String from_type, final IHttpListener listener) {
        // hasNet returns an error text; an empty or null result means the request may go ahead,
        // and any other text is passed to listener.onError at the end of the method.
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Reads the stored TOKEN on each call, so a token saved after login is used by the
            // next request. subscribeOn moves the network call to the io scheduler, and observeOn
            // delivers the callbacks on the main thread, where listeners may update views.
            NetReqUtil.getLinkHead().getV3Dialog(SPUtils.get(BaseApps.getInstance(), "TOKEN"), from_type).subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Observer<BaseListResp>() {
                        @Override
                        public void onError(Throwable e) {
                            lg.d(lg.TAG, e.toString());
                            // Reduces any transport failure to a code: "1" when the exception text
                            // contains "timeout" or "connect", and "0" otherwise. The match is
                            // case-sensitive, so "Timeout" inside a class name does not match by
                            // itself.
                            listener.onError(e.toString().contains("timeout") || e.toString().contains("connect") ? "1" : "0");
                        }

                        @Override
                        public void onComplete() {
                            lg.d(TAG, "onCompleted");
                        }

                        @Override
                        public void onNext(final BaseListResp bean) {
                            // Logs the whole response as JSON before deciding success or failure.
                            lg.d(lg.TAG, JSON.toJSONString(bean));
                            // Uses the response status and message to choose the callback; an
                            // empty string is passed as the data argument, and the real payload is
                            // taken from bean later.
                            NetReqUtil.handlerNextResult(mtxt, bean.getStatus(), bean.getMsg(), "", true, new IHttpListener() {
                                @Override
                                public void onSuccess(String result) {
                                    // Forwards the response's own data and ignores the result
                                    // string from handlerNextResult.
                                    listener.onSuccess(bean.getData());
                                }

                                @Override
                                public void onError(String result) {
                                    listener.onError(result);
                                }
                            });

                        }

                        // The Disposable is not kept, so this class offers no way to cancel the
                        // request once it is subscribed.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } else {
            // The text from hasNet reaches the caller unchanged, so callers get a different error
            // value here than the "1"/"0" codes from transport failures.
            listener.onError(netError);
        }
    }

    /**
     * 设置roomId
     *
     * @param mtxt       上下文对象
     * @param roomId     房间号
     * @param eventType  事件类型
     * @param from_type  来源选项
     * @param listener   接口调用响应方法
     */
    public void setDialogInfo(final Context mtxt, String roomId, String eventType, String from_type, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Sends the room id, event type and source type together with the stored token, and
            // returns a BaseCSimpleResp rather than a list response.
            NetReqUtil.getLinkHead().doV3Dialog(SPUtils.get(BaseApps.getInstance(), "TOKEN"), roomId, eventType, from_type).subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Observer<BaseCSimpleResp>() {
                        @Override
                        public void onError(Throwable e) {
                            lg.d(lg.TAG, e.toString());
                            listener.onError(e.toString().contains("timeout") || e.toString().contains("connect") ? "1" : "0");
                        }

                        @Override
                        public void onComplete() {
                            lg.d(TAG, "onCompleted");
                        }

                        @Override
                        public void onNext(final BaseCSimpleResp bean) {
                            lg.d(lg.TAG, JSON.toJSONString(bean));
                            // This response type exposes its outcome through getCode instead of
                            // getStatus, so handlerNextResult is given the code here.
                            NetReqUtil.handlerNextResult(mtxt, bean.getCode(), bean.getMsg(), "", true, new IHttpListener() {
                                @Override
                                public void onSuccess(String result) {
                                    // Success always reports an empty string, because the caller
                                    // only needs to know that the update was accepted.
                                    listener.onSuccess("");
                                }

                                @Override
                                public void onError(String result) {
                                    listener.onError(result);
                                }
                            });

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 在聊广场-联系人
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param net_type   线路标识[0:主线路;其他:备用线路]
     * @param listener   接口调用响应方法
     */
    public void doAddressList(final Context mtxt, ChatListReq req, int net_type, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Observable<BaseResp> bean;
            // Selects the route: exactly 0 uses the main API, and any other value uses the spare
            // one; for example net_type 2 goes to getSpareLinkHead.
            if (net_type == 0) {
                bean = NetReqUtil.getLinkHead().getAddressList(req.getPage(), req.getType());
            } else {
                bean = NetReqUtil.getSpareLinkHead().getAddressList(req.getPage(), req.getType());
            }
            // Same scheduling as above: the request runs on the io scheduler and the callbacks run
            // on the main thread.
            bean.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Observer<BaseResp>() {
                        @Override
                        public void onError(Throwable e) {
                            lg.d(TAG, e.toString());
                            // Same case-sensitive test as in the dialog methods; it maps to "1"
                            // for timeout or connect failures and to "0" for everything else.
                            if (e.toString().contains("timeout") || e.toString().contains("connect")) {
                                listener.onError("1");
                            } else {
                                listener.onError("0");
                            }
                        }

                        @Override
                        public void onComplete() {
                            lg.v(TAG, "onCompleted");
                        }

                        @Override
                        public void onNext(final BaseResp bean) {
                            lg.d(TAG, JSON.toJSONString(bean));
                            // Unlike the dialog methods, the response data is passed into
                            // handlerNextResult as well as forwarded on success.
                            NetReqUtil.handlerNextResult(mtxt, bean.getStatus(), bean.getMsg(), bean.getData(), true, new IHttpListener() {
                                @Override
                                public void onSuccess(String result) {
                                    // Forwards bean.getData() taken from the response object, not
                                    // the result string handed to this callback.
                                    listener.onSuccess(bean.getData());
                                }

                                @Override
                                public void onError(String result) {
                                    listener.onError(result);
                                }
                            });
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 在聊群信息
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param net_type   线路标识[0:主线路;其他:备用线路]
     * @param listener   接口调用响应方法
     */
    public void doHistoryList(final Context mtxt, ChatDetailListReq req, int net_type, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Observable<BaseResp> bean;
            if (net_type == 0) {
                // Pages the chat detail list by vid, last id, chat id and class type; the same
                // four values are sent whichever route is chosen.
                bean = NetReqUtil.getLinkHead().getV3ChatDetailList(req.getVid(), req.getLastid(), req.getId(), req.getClass_type());
            } else {
                // The spare route gets the same arguments, so a caller can retry a failed page
                // through it without changing req.
                bean = NetReqUtil.getSpareLinkHead().getV3ChatDetailList(req.getVid(), req.getLastid(), req.getId(), req.getClass_type());
            }
            bean.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Observer<BaseResp>() {
                        @Override
                        public void onError(Throwable e) {
                            lg.d(TAG, e.toString());
                            // Callers can use "1" to tell a network-level failure apart from other
                            // failures and decide whether to retry.
                            if (e.toString().contains("timeout") || e.toString().contains("connect")) {
                                listener.onError("1");
                            } else {
                                listener.onError("0");
                            }
                        }

                        @Override
                        public void onComplete() {
                            lg.v(TAG, "onCompleted");
                        }

                        @Override
                        public void onNext(final BaseResp bean) {
                            lg.d(TAG, JSON.toJSONString(bean));
                            // Status and message decide the outcome; data is forwarded only on
                            // success.
                            NetReqUtil.handlerNextResult(mtxt, bean.getStatus(), bean.getMsg(), bean.getData(), true, new IHttpListener() {
                                @Override
                                public void onSuccess(String result) {
                                    listener.onSuccess(bean.getData());
                                }

                                @Override
                                public void onError(String result) {
                                    listener.onError(result);
                                }
                            });
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 自动添加新朋友列表
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param listener   接口调用响应方法
     */
    public void doNewFriendList(final Context mtxt, ChatListReq req, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Pages the new-friend list with the request's vid, page and limit; no token is added
            // here.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getNewFriendsList(req.getVid(), req.getPage(),req.getLimit());
            // Guards against a null Observable from the API; in that case the caller receives
            // onError with an empty string instead of a code.
            if (bean != null) {
                // getLinkEnd handles subscription and response checking for BaseResp streams, and
                // this wrapper forwards its success and error strings unchanged.
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                // An empty error string means the request could not be built, which is different
                // from the "1"/"0" transport codes and from the hasNet text.
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 未读消息数量
     *
     * @param mtxt       上下文对象
     * @param listener   接口调用响应方法
     */
    public void doUnreadNum(final Context mtxt, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Sends only the stored token; the unread count comes back through getLinkEnd as the
            // result string.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getUnreadNum(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * @param mtxt       上下文对象
     * @param page       当前页码
     * @param limit      每页个数
     * @param listener   接口调用响应方法
     */
    public void doVideoMsgList(final Context mtxt, String page, String limit, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Page and limit are passed as strings as given by the caller, with no default or
            // range check here.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getVideoMsgList(page, limit);
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                // Same empty-string error as the other getLinkEnd wrappers when no Observable is
                // returned.
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 小助手-消息内容
     *
     * @param mtxt       上下文对象
     * @param messageId  消息ID
     * @param listener   接口调用响应方法
     */
    public void getHelperMessageDetail(final Context mtxt, String messageId, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Looks up a single helper message by the id the caller passes; an empty id is sent as
            // is.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getHelperMessageDetail(messageId);
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 获取活动可获得的奖励
     *
     * @param mtxt       上下文对象
     * @param act_pid    活动标识
     * @param listener   接口调用响应方法
     */
    public void doActConfig(final Context mtxt, String act_pid, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Asks for the reward configuration of the activity identified by act_pid; the reply
            // is forwarded as the raw result string.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getActRewardConfig(act_pid);
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 小助手-消息列表
     *
     * @param mtxt       上下文对象
     * @param page       当前页码
     * @param limit      每页个数
     * @param listener   接口调用响应方法
     */
    public void doHelpMsgList(final Context mtxt, String page, String limit, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Helper message list paged by page and limit strings, following the same pattern as
            // doVideoMsgList.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getHelperMsgList(page, limit);
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 其他用户基础信息(APP名片)
     *
     * @param mtxt       上下文对象
     * @param id       用户vid
     * @param listener   接口调用响应方法
     */
    public void doV3BaseInfo(final Context mtxt, String id, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Fetches the basic profile of the user whose id is passed; this method adds nothing
            // from stored preferences.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getV3BaseInfo(id);
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 品牌名片
     *
     * @param mtxt       上下文对象
     * @param OtherVid  被请求者vid
     * @param listener   接口调用响应方法
     */
    public void doMineBrand(final Context mtxt, String OtherVid, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Requests the card of the user given by OtherVid through getMineCardInfo.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getMineCardInfo(OtherVid);
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 聊天名片
     *
     * @param mtxt       上下文对象
     * @param OtherVid  其他用户vid
     * @param listener   接口调用响应方法
     */
    public void doChatCardInfo(final Context mtxt, String OtherVid, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Chat card lookup by OtherVid; the structure is the same as doMineBrand apart from
            // the endpoint.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getChatCardInfo(OtherVid);
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 推荐文章
     *
     * @param mtxt       上下文对象
     * @param groupId    文章id
     * @param bid        历史文章id
     * @param listener   接口调用响应方法
     */
    public void doRecommendArticle(final Context mtxt, String groupId, String bid, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Adds the stored ID preference as the third argument, next to the article group id
            // and the previous article id passed by the caller.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getChatDetailRecommend(groupId, bid, SPUtils.get(BaseApps.getInstance(), "ID"));
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 剪切板的文章
     *
     * @param mtxt       上下文对象
     * @param url        剪切板的链接
     * @param listener   接口调用响应方法
     */
    public void doClipboardArticle(final Context mtxt, String url, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Sends the clipboard link together with the stored LOGIN_NAME and YM_CODE values,
            // which are read from preferences at call time.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getArticleBean(url, SPUtils.get(BaseApps.getInstance(), "LOGIN_NAME"),
                    SPUtils.get(BaseApps.getInstance(), "YM_CODE"));
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 发送消息
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param listener   接口调用响应方法
     */
    public void doV3SendMsg(final Context mtxt, ChatDetailListReq req, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // A raw Map is used, so values of any type can be put in; RequestBodyUtil later turns
            // the whole map into the request body.
            Map map = new HashMap<>();
            // These four fields are sent for every message type; note that group_id is filled from
            // req.getId().
            map.put("class_type", req.getClass_type());
            map.put("type", req.getType());
            map.put("toid", req.getToid());
            map.put("group_id", req.getId());
            // The type code decides which content fields are added: "100" text, "104" image, "103"
            // article, "102"/"112" card, "101" voice, "105"/"114" video, "107" shared post. Any
            // other code sends only the common fields and send_id.
            if ("100".equals(req.getType())) {//文本内容消息
                map.put("content", req.getContent());
                // at_mid and quote_content are left out when empty, so the server sees no key at
                // all rather than an empty value.
                if (!TextUtils.isEmpty(req.getAt_mid())) {
                    map.put("at_mid", req.getAt_mid());
                }
                if (!TextUtils.isEmpty(req.getQuote_content())) {
                    map.put("quote_content", req.getQuote_content());
                }
            } else if ("104".equals(req.getType())) {//图片消息
                // For images the content field holds req.getFile() and not getContent().
                map.put("content", req.getFile());
                // Height and width are sent as strings; for example, an image height of 1280
                // becomes "1280".
                map.put("img_h", String.valueOf(req.getImg_h()));
                map.put("img_w", String.valueOf(req.getImg_w()));
                lg.d(lg.TAG, "img_h = " + req.getImg_h());
                lg.d(lg.TAG, "img_w = " + req.getImg_w());
            } else if ("103".equals(req.getType())) {//文章消息
                // Article messages carry only the article field and no content.
                map.put("article", req.getArticle());
            } else if ("102".equals(req.getType()) || "112".equals(req.getType())) {//名片消息
                // Both card type codes send the same five card fields.
                map.put("card_avatar", req.getCard_avatar());
                map.put("card_brand", req.getCard_brand());
                map.put("card_id", req.getCard_id());
                map.put("card_name", req.getCard_name());
                map.put("card_vid", req.getCard_vid());
            } else if ("101".equals(req.getType())) {//语音消息
                map.put("content", req.getContent());
                // Voice messages are the only type that also sends a duration next to the content.
                map.put("duration", req.getDuration());
            } else if ("105".equals(req.getType()) || "114".equals(req.getType())) {//视频消息
                map.put("content", req.getContent());
            } else if ("107".equals(req.getType())) {//动态分享
                map.put("content", req.getContent());
            }
            // send_id is added after the type branches, so it is present for every type, including
            // unrecognised ones.
            map.put("send_id", req.getSend_id());
            // Logs the full map without masking; this map holds no token key.
            lg.d(lg.TAG, "req = " + JSON.toJSONString(map));
            // Sent as a request body, so the server reads these fields from the POST body rather
            // than from the query string.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getV3ChatDetailSendMsg(RequestBodyUtil.generateRequestBody(map));
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 转发消息
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param listener   接口调用响应方法
     */
    public void doV3SendMsgList(final Context mtxt, ChatDetailListReq req, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Builds the same field set as doV3SendMsg, so a forwarded message keeps its
            // type-specific fields.
            Map map = new HashMap<>();
            map.put("class_type", req.getClass_type());
            map.put("type", req.getType());
            map.put("toid", req.getToid());
            map.put("group_id", req.getId());
            // Same type-code branching as in doV3SendMsg: "100" text with optional at_mid and
            // quote_content, "104" image, and so on.
            if ("100".equals(req.getType())) {//文本内容消息
                map.put("content", req.getContent());
                if (!TextUtils.isEmpty(req.getAt_mid())) {
                    map.put("at_mid", req.getAt_mid());
                }
                if (!TextUtils.isEmpty(req.getQuote_content())) {
                    map.put("quote_content", req.getQuote_content());
                }
            } else if ("104".equals(req.getType())) {//图片消息
                // Image content again comes from req.getFile(), with the size fields sent as
                // strings.
                map.put("content", req.getFile());
                map.put("img_h", String.valueOf(req.getImg_h()));
                map.put("img_w", String.valueOf(req.getImg_w()));
                lg.d(lg.TAG, "img_h = " + req.getImg_h());
                lg.d(lg.TAG, "img_w = " + req.getImg_w());
            } else if ("103".equals(req.getType())) {//文章消息
                map.put("article", req.getArticle());
            } else if ("102".equals(req.getType()) || "112".equals(req.getType())) {//名片消息
                map.put("card_avatar", req.getCard_avatar());
                map.put("card_brand", req.getCard_brand());
                map.put("card_id", req.getCard_id());
                map.put("card_name", req.getCard_name());
                map.put("card_vid", req.getCard_vid());
            } else if ("101".equals(req.getType())) {//语音消息
                map.put("content", req.getContent());
                map.put("duration", req.getDuration());
            } else if ("105".equals(req.getType()) || "114".equals(req.getType())) {//视频消息
                map.put("content", req.getContent());
            } else if ("107".equals(req.getType())) {//动态分享
                map.put("content", req.getContent());
            }
            // send_id is added for every type before the endpoint is chosen.
            map.put("send_id", req.getSend_id());
            lg.d(lg.TAG, "req = " + JSON.toJSONString(map));
            // Only a batch flag of exactly 1 uses the multi-recipient endpoint; 0, 2 or any other
            // value falls through to the single-recipient one.
            if (1 == req.getBatchBbGroup()) {//多人转发
                // Multi-recipient forwarding posts the same body to getSendMsgBatchBbGroupList.
                Observable<BaseResp> bean = NetReqUtil.getLinkHead().getSendMsgBatchBbGroupList(RequestBodyUtil.generateRequestBody(map));
                if (bean != null) {
                    NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                        @Override
                        public void onSuccess(String result) {
                            listener.onSuccess(result);
                        }

                        @Override
                        public void onError(String result) {
                            listener.onError(result);
                        }
                    });
                } else {
                    listener.onError("");
                }
            } else {//单人转发
                // Single-recipient forwarding posts the body to getV3ChatDetailSendMsgList.
                Observable<BaseResp> bean = NetReqUtil.getLinkHead().getV3ChatDetailSendMsgList(RequestBodyUtil.generateRequestBody(map));
                if (bean != null) {
                    NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                        @Override
                        public void onSuccess(String result) {
                            listener.onSuccess(result);
                        }

                        @Override
                        public void onError(String result) {
                            listener.onError(result);
                        }
                    });
                } else {
                    listener.onError("");
                }
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 添加好友
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param listener   接口调用响应方法
     */
    public void doAddFriend(final Context mtxt, YmCodeReq req, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // The token comes from the request object here rather than from stored preferences, so
            // the caller must fill it in.
            map.put("token", req.getToken());
            map.put("vid", req.getVid());
            // The other user's vid goes out under the key "uid".
            map.put("uid", req.getOtherVid());
            map.put("add_type", req.getAdd_type());
            // Logged through toLogString so the token is masked in the log output.
            lg.d("Network = " + toLogString(map));
            // Add-friend replies use BaseSimpleResp, so they are handled by getLinkSimpleEnd
            // instead of getLinkEnd.
            Observable<BaseSimpleResp> bean = NetReqUtil.getLinkHead().getAddFriend(RequestBodyUtil.generateRequestBody(map));
            if (bean != null) {
                NetReqUtil.getLinkSimpleEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 收藏列表
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param listener   接口调用响应方法
     */
    public void doRecommend(final Context mtxt, HeadlineArticleReq req, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Favourites are paged by page and page size and filtered by the request's keyword.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getMineRecommendList(req.getPage(), req.getPageSize(), req.getKeyword());
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 删除好友
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param listener   接口调用响应方法
     */
    public void doDelFriend(final Context mtxt, DelFriendReq req, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // Delete-friend reads the token from stored preferences, unlike doAddFriend, which
            // takes it from the request.
            map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            map.put("from_id", req.getFrom_id());
            map.put("to_id", req.getTo_id());
            lg.d("Network = " + toLogString(map));
            // Posts from_id and to_id as a request body and handles the simple response type.
            Observable<BaseSimpleResp> bean = NetReqUtil.getLinkHead().getDelFriend(RequestBodyUtil.generateRequestBody(map));
            if (bean != null) {
                NetReqUtil.getLinkSimpleEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 绑定用户邀请码
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param listener   接口调用响应方法
     */
    public void doBindPid(final Context mtxt, BindPidReq req, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            // inviteFloat and ym_code are each sent only when non-empty; if both are empty the
            // body carries just the token.
            if (!TextUtils.isEmpty(req.getInviteFloat())) {
                map.put("inviteFloat", req.getInviteFloat());
            }
            if (!TextUtils.isEmpty(req.getYmCode())) {
                map.put("ym_code", req.getYmCode());
            }
            lg.d("Network = " + toLogString(map));
            // The body goes to getBindPid, and the BaseResp reply is processed by getLinkEnd.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getBindPid(RequestBodyUtil.generateRequestBody(map));
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 工具箱-码  设置
     *
     * @param mtxt       上下文对象
     * @param listener   接口调用响应方法
     */
    public void doYm(final Context mtxt, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // Each stored value is added only when present, so the map can be empty when neither
            // JPUSH_ID nor TOKEN is stored.
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "JPUSH_ID"))) {
                map.put("jpush_id", SPUtils.get(BaseApps.getInstance(), "JPUSH_ID"));
            }
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
                map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            }
            lg.d("Network = " + toLogString(map));
            // The map is passed directly to setYm rather than turned into a request body first.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().setYm(map);
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 加入社群
     *
     * @param mtxt       上下文对象
     * @param groupId    社群id
     * @param pid        pid
     * @param listener   接口调用响应方法
     */
    public void doAddFriendGroup(final Context mtxt, String groupId, String pid, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Group id and pid are passed straight through; the reply is a BaseSimpleResp.
            Observable<BaseSimpleResp> bean = NetReqUtil.getLinkHead().getAddFriendGroup(groupId, pid);
            if (bean != null) {
                NetReqUtil.getLinkSimpleEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 在聊群-联系人 (从社群检索)
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param listener   接口调用响应方法
     */
    public void doAddressGroupList(final Context mtxt, ChatListReq req, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // token and type are always put, even when empty, while keywords is added only when it
            // has text.
            map.put("token", req.getToken());
            map.put("type", req.getType());
            if (!TextUtils.isEmpty(req.getKeywords())) {
                map.put("keywords", req.getKeywords());
            }
            // page and limit are always included, so the caller sets the paging on the request
            // object.
            map.put("page", req.getPage());
            map.put("limit", req.getLimit());
            lg.d("Network = " + toLogString(map));
            // The map is handed to the API as is, without RequestBodyUtil.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getAddressGroupList(map);
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 在聊群-联系人 (从APP搜索)
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param net_type   线路标识[0:主线路;其他:备用线路]
     * @param listener   接口调用响应方法
     */
    public void doAddressListNew(final Context mtxt, AddressListReq req, int net_type, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // A typed String-to-Object map is used here; keyword is added only when non-empty.
            Map<String, Object> map = new HashMap<>();
            map.put("token", req.getToken());
            map.put("vid", req.getVid());
            if (!TextUtils.isEmpty(req.getKeyword())) {
                map.put("keyword", req.getKeyword());
            }
            // The API instance, not the Observable, is chosen by net_type: 0 means main, anything
            // else spare.
            BaseHttpApi bean = null;
            if (net_type == 0) {
                bean = NetReqUtil.getLinkHead();
            } else {
                bean = NetReqUtil.getSpareLinkHead();
            }
            if (bean != null && req != null) {
                // Subscribes directly with its own observer, so error codes and handlerNextResult
                // behave as in doAddressList.
                bean.getAddressListNew(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<BaseResp>() {
                            @Override
                            public void onError(Throwable e) {
                                lg.d(TAG, e.toString());
                                // Maps failures to "1" for timeout or connect text and to "0"
                                // otherwise.
                                if (e.toString().contains("timeout") || e.toString().contains("connect")) {
                                    listener.onError("1");
                                } else {
                                    listener.onError("0");
                                }
                            }

                            @Override
                            public void onComplete() {
                                lg.d(TAG, "onCompleted");
                            }

                            @Override
                            public void onNext(final BaseResp bean) {
                                lg.d(TAG, JSON.toJSONString(bean));
                                NetReqUtil.handlerNextResult(mtxt, bean.getStatus(), bean.getMsg(), bean.getData(), true, new IHttpListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // Success forwards the data field of the response.
                                        listener.onSuccess(bean.getData());
                                    }

                                    @Override
                                    public void onError(String result) {
                                        listener.onError(result);
                                    }
                                });
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 在聊群最近列表
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param net_type   线路标识[0:主线路;其他:备用线路]
     * @param listener   接口调用响应方法
     */
    public void doChatList(final Context mtxt, ChatListReq req, int net_type, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            BaseHttpApi bean = null;
            if (net_type == 0) {
                bean = NetReqUtil.getLinkHead();
            } else {
                bean = NetReqUtil.getSpareLinkHead();
            }
            if (bean != null && req != null) {
                // The last timestamp is turned into a string with String.valueOf; for example 0
                // becomes "0". The token is taken from the request.
                bean.getV5ChatList(req.getToken(), String.valueOf(req.getLastTimestamp())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<BaseResp>() {
                            @Override
                            public void onError(Throwable e) {
                                lg.d(TAG, e.toString());
                                // Same "1"/"0" mapping as the other self-subscribing methods.
                                if (e.toString().contains("timeout") || e.toString().contains("connect")) {
                                    listener.onError("1");
                                } else {
                                    listener.onError("0");
                                }
                            }

                            @Override
                            public void onComplete() {
                                lg.d(TAG, "onCompleted");
                            }

                            @Override
                            public void onNext(final BaseResp bean) {
                                lg.d(TAG, JSON.toJSONString(bean));
                                NetReqUtil.handlerNextResult(mtxt, bean.getStatus(), bean.getMsg(), bean.getData(), true, new IHttpListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // Forwards the chat list data on success.
                                        listener.onSuccess(bean.getData());
                                    }

                                    @Override
                                    public void onError(String result) {
                                        listener.onError(result);
                                    }
                                });
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
            }
        } else {
            listener.onError(netError);
        }
    }

    /**
     * 表情-列表
     *
     * @param mtxt       上下文对象
     * @param listener   接口调用响应方法
     */
    public void doEmojiList(final Context mtxt, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getEmojiList();
            if (bean != null) {
                // The only calls that use the four-argument getLinkEnd are this one and
                // doShieldList, which pass false where the other calls use the three-argument
                // form.
                NetReqUtil.getLinkEnd(mtxt, bean, false,new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 屏蔽规则
     *
     * @param mtxt       上下文对象
     * @param listener   接口调用响应方法
     */
    public void doShieldList(final Context mtxt, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getShieldList();
            if (bean != null) {
                // Shield rules go through the same getLinkEnd overload with false as doEmojiList.
                NetReqUtil.getLinkEnd(mtxt, bean,false, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 邀请码搜索
     *
     * @param mtxt       上下文对象
     * @param ym_code    渠道号ym_code
     * @param listener   接口调用响应方法
     */
    public void doYmCodeSearch(final Context mtxt, String ym_code, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // Sends the stored token and the ym_code passed by the caller as a request body.
            map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            map.put("ym_code", ym_code);
            lg.d("Network  = " + toLogString(map));
            // The search reply is handled as a BaseResp through getLinkEnd.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getYmSearch(RequestBodyUtil.generateRequestBody(map));
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 设置黑名单或解除
     *
     * @param mtxt       上下文对象
     * @param to_vid     被设置用户vid（可为空）
     * @param is_black   是否黑名单
     * @param listener   接口调用响应方法
     */
    public void doBlack(final Context mtxt, String to_vid, String is_black, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            // to_vid is optional and is added only when non-empty; is_black is always put, even
            // when it is null or empty.
            if (!TextUtils.isEmpty(to_vid)) {
                map.put("to_vid", to_vid);
            }
            map.put("is_black", is_black);
            lg.d("Network  = " + toLogString(map));
            // The map is passed directly to setBlack, and the simple response type is handled by
            // getLinkSimpleEnd.
            Observable<BaseSimpleResp> bean = NetReqUtil.getLinkHead().setBlack(map);
            if (bean != null) {
                NetReqUtil.getLinkSimpleEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 新的朋友  聊群
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param listener   接口调用响应方法
     */
    public void doFriendHistory(final Context mtxt, FriendListReq req, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Pages friend history by page, limit and type, all taken from the request object.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getFriendHistory(req.getPage(), req.getLimit(), req.getType());
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 给好友加备注
     *
     * @param mtxt       上下文对象
     * @param remark     备注
     * @param listener   接口调用响应方法
     */
    public void doRemark(final Context mtxt, String remark, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            Map map = new HashMap<>();
            // The map holds only the remark value, and nothing else is added to it.
            map.put("remark", remark);
            // Logged with plain JSON and no masking; the map holds no token key.
            lg.d("Network  = " + JSON.toJSONString(map));
            // The map is passed straight to setRemark without RequestBodyUtil.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().setRemark(map);
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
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
     * 群-消息列表
     *
     * @param mtxt       上下文对象
     * @param req        请求实体
     * @param listener   接口调用响应方法
     */
    public void doGroupMsgList(final Context mtxt, ChatListReq req, final IHttpListener listener) {
        String netError = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(netError)) {
            // Pages one group's messages using the request's group id, page and limit.
            Observable<BaseResp> bean = NetReqUtil.getLinkHead().getGroupMsgList(req.getGroup_id(), req.getPage(), req.getLimit());
            if (bean != null) {
                NetReqUtil.getLinkEnd(mtxt, bean, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(netError);
        }
    }
}
