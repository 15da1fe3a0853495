/*
 * Wraps group and chat server calls behind one callback style. Each request method checks
 * connectivity with NetReqUtil.hasNet, gets an Observable from the endpoint object returned by
 * NetReqUtil.getLinkHead, and passes it to NetReqUtil.getLinkEnd for BaseResp streams or
 * getLinkSimpleEnd for BaseSimpleResp streams. An inner IHttpListener forwards onSuccess and
 * onError unchanged to the caller's listener. Failures before sending also arrive through onError:
 * the hasNet notice when offline, or an empty string when the endpoint yields a null Observable.
 * Parameters travel as plain arguments, as a Map passed straight to the endpoint, or as a Map
 * turned into a body by RequestBodyUtil.generateRequestBody; the token and user id are read from
 * SPUtils preferences under "TOKEN" and "ID".
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.base.NetRequest;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.entity.ChatInfoOperateReq;
import com.selvirix.normal.http.bean.entity.FriendGroupListReq;
import com.selvirix.normal.http.bean.entity.GroupAllMemberReq;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.GroupCreateReq;
import com.selvirix.normal.http.bean.entity.GroupInviteNumReq;
import com.selvirix.normal.http.bean.entity.GroupMemberAuthReq;
import com.selvirix.normal.http.bean.entity.GroupMemberReq;
import com.selvirix.normal.http.bean.entity.GroupOperateReq;
import com.selvirix.normal.http.bean.entity.GroupRemoveReq;
import com.selvirix.normal.http.bean.entity.GroupSettingJoinReq;
import com.selvirix.normal.http.bean.entity.GroupSuggestReq;
import com.selvirix.normal.http.bean.entity.InviteBatchReq;
import com.selvirix.normal.http.bean.entity.TopGroupMsgReq;
import com.selvirix.normal.http.bean.entity.TopSetReq;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.RequestBodyUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The request methods read no fields of this class, so they can be called in any order. When
 * adding one, keep both early-failure branches so the caller's listener is called on every path,
 * including the offline and null-Observable cases.
 */
public class GroupHttp extends NetRequest {
    private final String TAG = getClass().getSimpleName();
    /**
     * Filled lazily by getInstance; after the first call it keeps referring to that object, since
     * nothing shown reassigns it.
     */
    private static GroupHttp mInstance;

    /**
     * Builds the instance only while mInstance is still null, so a second call returns the object
     * made by the first.
     */
    public static GroupHttp getInstance() {
        if (mInstance == null) {
            mInstance = new GroupHttp();
        }
        return mInstance;
    }


    /**
     * 普通群信息
     *
     * @param context
     * @param group_id
     * @param listener
     */
    public void doInfo(final Context context, String group_id, final IHttpListener listener) {
        // net
        String notice;
        // hasNet yields the text to show when there is no connection. TextUtils.isEmpty treats
        // both null and "" as online, and the assignment inside the condition keeps the text in
        // notice for the else branch.
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // The group id reaches the endpoint unchanged; no empty or null check is made before
            // the request is built.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupInfo(group_id);
            // A null Observable means no request could be built; the caller still gets one
            // callback, onError with an empty string, so a screen waiting on the listener is not
            // left without an answer.
            if (observable != null) {
                // getLinkEnd handles the BaseResp stream and reports through this inner listener,
                // which only forwards. The message text the caller sees is whatever getLinkEnd
                // produced.
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // Nothing is parsed or stored here, so the caller receives the same String
                        // that getLinkEnd passed in.
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            // Offline path: the notice from hasNet becomes the error message and no request is
            // attempted.
            listener.onError(notice);
        }
    }

    /**
     * 普通群信息 详细
     *
     * @param context
     * @param id
     * @param listener
     */
    public void doDetailInfo(final Context context, String id, final IHttpListener listener) {
        // Delegates with is_refresh and is_show_member both 0, so doDetailInfo(ctx, id, l) and
        // doDetailInfo(ctx, id, 0, 0, l) send the same request.
        doDetailInfo(context, id, 0, 0, listener);
    }

    /**
     * 普通群信息 详细
     *
     * @param context
     * @param id
     * @param listener
     */
    public void doDetailInfo(final Context context, String id, int is_refresh, int is_show_member, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Both int flags are passed through as given; this method does not check their range,
            // so any int the caller supplies reaches the endpoint.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupDetailInfo(id, is_refresh, is_show_member);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                // Reached only when getGroupDetailInfo yields null. Offline messages are never
                // empty, because an empty notice takes the online branch, so an empty message
                // marks this case for the caller.
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }

    /******************************************** v3  **********************************************/

    /**
     * 普通群信息 详细
     *
     * @param context
     * @param id
     * @param listener
     */
    public void doDetailInfoV3(final Context context, String id, final IHttpListener listener) {
        // Same delegation as the older overload: both flags default to 0 before the V3 call.
        doDetailInfoV3(context, id, 0, 0, listener);
    }

    /**
     * 普通群信息 详细
     *
     * @param context
     * @param id
     * @param listener
     */
    public void doDetailInfoV3(final Context context, String id, int is_refresh, int is_show_member, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Only the endpoint differs from doDetailInfo. Parameters, the null check and callback
            // forwarding are identical, so choosing between the two only chooses the server route.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupDetailInfoV3(id, is_refresh, is_show_member);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                // Same null-Observable handling as the other methods: one onError call with an
                // empty message.
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 群成员
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doMember(final Context context, GroupAllMemberReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Paging fields are put whatever their value, and only the keyword is optional.
            // Example: id "g1", page 1, limit 20 and keyword "" give {id, page, limit}, while
            // keyword "ann" adds a fourth entry.
            Map<String, Object> map = new HashMap<>();
            map.put("id", req.getId()); //群id
            map.put("page", req.getPage());
            map.put("limit", req.getLimit());
            if (!TextUtils.isEmpty(req.getKeyword())) {
                map.put("keyword", req.getKeyword());
            }
            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            // This map goes to getGroupMembers as is, unlike the body-based calls below that wrap
            // their map with RequestBodyUtil; how it is encoded is set by that endpoint's
            // declaration.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupMembers(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 退出群
     *
     * @param context
     * @param id
     * @param listener
     */
    public void doQuit(final Context context, String id, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Only the group id is sent; no user id is added here, unlike doInvite, which reads ID
            // from preferences.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupQuit(id);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 入群设置提交
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doJoinRefresh(final Context context, GroupSettingJoinReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Map<String, Object> map = new HashMap<>();
            // The stored token is put unconditionally, even if SPUtils returns an empty value,
            // while every other field below is added only when non-empty.
            map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));

            // Each optional field is skipped when null or empty, so the request carries only the
            // fields the caller filled in. Example: group_id "g1" and is_open "1" with everything
            // else empty yields {token, group_id, is_open}.
            if (!TextUtils.isEmpty(req.getGroup_id())) {
                map.put("group_id", req.getGroup_id());   //群id
            }
            if (!TextUtils.isEmpty(req.getPeoples())) {
                map.put("peoples", req.getPeoples());
            }
            if (!TextUtils.isEmpty(req.getIs_open())) {
                map.put("is_open", req.getIs_open());
            }
            if (!TextUtils.isEmpty(req.getName())) {
                map.put("name", req.getName());
            }
            if (!TextUtils.isEmpty(req.getHead_img())) {
                map.put("head_img", req.getHead_img());
            }

            // log, without the token
            Map<String, Object> logMap = new HashMap<>(map);
            // The copy is taken after all fields are added, so the log shows every field except
            // the token. Removing it from map itself would also drop it from the request.
            logMap.remove("token");
            lg.d("Network  = " + JSON.toJSONString(logMap));

            // The full map, token included, is converted by RequestBodyUtil.generateRequestBody
            // before it reaches getGroupJoinRefresh.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupJoinRefresh(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 群头像提交
     *
     * @param context
     * @param upic
     * @param listener
     */
    public void doHeadImg(final Context context, String upic, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Map<String, Object> map = new HashMap<>();
            // vid is not a parameter; it is whatever id is stored under "ID" in preferences at
            // call time.
            map.put("vid", SPUtils.get(BaseApps.getInstance(), "ID"));
            // upic is sent as given under the key base. The debug log below prints the whole map,
            // so a long upic string gives a long log line.
            map.put("base", upic);
            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            // Body-based call: the two-entry map is wrapped by generateRequestBody for
            // getGroupHeadImg.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupHeadImg(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 创建群提交
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doCreate(final Context context, GroupCreateReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Map<String, Object> map = new HashMap<>();
            // Unlike doJoinRefresh, the token comes from the request object, so the caller must
            // fill it in. It is still dropped from the logged copy below.
            map.put("token", req.getToken());

            if (!TextUtils.isEmpty(req.getHead_img())) {
                map.put("head_img", req.getHead_img());
            }
            // name is put even when null or empty, so a missing name is sent rather than omitted.
            // head_img, uid and group_id are filtered the same way as in doJoinRefresh.
            map.put("name", req.getName());
            if (!TextUtils.isEmpty(req.getUid())) {
                map.put("uid", req.getUid());
            }
            if (!TextUtils.isEmpty(req.getGroup_id())) {
                map.put("group_id", req.getGroup_id());
            }
            // log, without the token
            Map<String, Object> logMap = new HashMap<>(map);
            logMap.remove("token");
            lg.d("Network  = " + JSON.toJSONString(logMap));

            // The map, token included, becomes the request body for getGroupCreate.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupCreate(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                // A null Observable from getGroupCreate ends the call here with an empty error
                // message; nothing is retried.
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 群公告编辑
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doAnnounceEdit(final Context context, GroupBean req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Map<String, Object> map = new HashMap<>();
            // Both entries are put without checks. The announcement text goes under the key
            // exactly as spelled on the next line, so changing that spelling changes the field
            // name the request carries.
            map.put("id", req.getId()); //群id

            map.put("annoucement", req.getAnnouncement());

            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            // Sent as a body built from the two-entry map.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupAnnounceEdit(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 群备注编辑
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doSignEdit(final Context context, GroupBean req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Map<String, Object> map = new HashMap<>();
            map.put("id", req.getId()); //群id

            // The sign value is read from the bean's announcement field, so a caller puts the new
            // note text there before calling; id names the group as in doAnnounceEdit.
            map.put("sign", req.getAnnouncement());

            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            // Same body conversion as the announcement edit; only the key and the endpoint differ.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupSignEdit(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 删除聊天信息 单个
     *
     * @param context
     * @param listener
     */
    public void doDelChatItem(final Context context, String class_type, String to_id, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // class_type and to_id are added as passed, with no empty check, and logged in full.
            Map<String, Object> map = new HashMap<>();
            map.put("class_type", class_type);
            map.put("to_id", to_id);

            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupSignEdit(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 群备注建议评价提交
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doSuggestSubmit(final Context context, GroupSuggestReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Map<String, Object> map = new HashMap<>();
            // All four fields are put unconditionally, so null values reach generateRequestBody as
            // null map entries. pictures is passed in whatever form getPictures returns.
            map.put("id", req.getId()); //群id

            map.put("content", req.getContent());
            map.put("pictures", req.getPictures());
            map.put("type", req.getType());

            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            // The four-entry map becomes the body for getGroupSuggestSubmit.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupSuggestSubmit(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 邀请他人
     *
     * @param context
     * @param id
     * @param listener
     */
    public void doInvite(final Context context, String id, String vid, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Three positional values: the group id, the id stored under "ID" in preferences, and
            // vid as passed by the caller.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupInvite(id, SPUtils.get(BaseApps.getInstance(), "ID"), vid);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 入群审核列表
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doMemberList(final Context context, GroupMemberReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Values go to the endpoint positionally from the request object. Unlike doMember, the
            // keyword is not filtered, so an empty or null keyword is handed on as is.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupMemberList(req.getId(), req.getStatus(), req.getPage(), req.getKeyword());
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }

    /**
     * 审核操作
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doMemberAuth(final Context context, GroupMemberAuthReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // id, uid and status are taken from the request and passed without a range or empty
            // check.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupMemberAuth(req.getId(), req.getUid(), req.getStatus());
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 关注操作
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doMemberFocus(final Context context, GroupMemberAuthReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Reuses GroupMemberAuthReq but reads a different set of its fields: vid, focus_id and
            // status. id and uid are ignored here, so an object prepared for doMemberAuth needs
            // these other fields set.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupMemberFocus(req.getVid(), req.getFocus_id(), req.getStatus());
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 移除成员
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doRemove(final Context context, GroupRemoveReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // uid, remove_id and group_id are all put without checks and logged in full; the body
            // is built from this same map.
            Map<String, Object> map = new HashMap<>();
            map.put("uid", req.getUid());
            map.put("remove_id", req.getRemove_id());
            map.put("group_id", req.getGroup_id());

            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupRemovePerson(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 生成信息
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doInviteNumCode(final Context context, GroupInviteNumReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // All three codes are sent together, each put without a null or empty check.
            Map<String, Object> map = new HashMap<>();
            map.put("group_id", req.getGroup_id());
            map.put("invite_code", req.getInvite_code());
            map.put("confirm_code", req.getConfirm_code());

            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupInviteNumCode(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 入群确认
     *
     * @param context
     * @param code
     * @param listener
     */
    public void doInviteNumEnterCode(final Context context, String code, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Map<String, Object> map = new HashMap<>();
            // Only invite_code is sent, taken directly from the code argument.
            map.put("invite_code", code);

            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            // This endpoint yields BaseSimpleResp, so it is finished by getLinkSimpleEnd, the
            // variant this class uses for each BaseSimpleResp stream.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getGroupInviteNumEnterCode(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 消息免打扰
     *
     * @param context
     * @param id
     * @param is_disturb
     * @param grouping
     * @param listener
     */
    public void doDisturb(final Context context, String id, String is_disturb, String grouping, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // id, is_disturb and grouping are Strings passed straight through; the caller supplies
            // the flag value in the form the endpoint takes.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupDisturb(id, is_disturb, grouping);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }

    /**
     * 单次签到
     *
     * @param context
     * @param group_id
     * @param listener
     */
    public void doSign(final Context context, String group_id, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // The second argument is the fixed string "1"; the caller only chooses the group.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupSign(group_id, "1");
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(notice);
        }
    }

    /**
     * 连续签到
     *
     * @param context
     * @param group_id
     * @param listener
     */
    public void doSigned(final Context context, String group_id, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Map<String, Object> map = new HashMap<>();
            map.put("group_id", group_id);
            // is_test is fixed at "1" on each call, next to the caller's group id.
            map.put("is_test", "1");
            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            // Unlike doSign, which passes positional arguments, this call sends its values as a
            // request body.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupSigned(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 非好友 群聊
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doFriendGroupList(final Context context, FriendGroupListReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // mode, page, limit and keywords are read from the request and passed positionally; no
            // defaults are applied here for missing paging values.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getFriendGroupList(req.getMode(), req.getPage(), req.getLimit(), req.getKeywords());
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 公共消息
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doTopGroupMsg(final Context context, TopGroupMsgReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Map<String, Object> map = new HashMap<>();
            map.put("group_id", req.getGroup_id());
            // group_id and top_message are put without checks. The response is the simple type, so
            // getLinkSimpleEnd finishes it.
            map.put("top_message", req.getTop_message());
            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getTopGroupMsg(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 公共消息列表
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doAuthGroupTopList(final Context context, FriendGroupListReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Takes a FriendGroupListReq but uses only its page and limit; any mode, keywords or
            // group_id set on that object are not sent.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getTopGroupList(req.getPage(), req.getLimit());
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 获取我的群聊 非朋友
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doMyGroupNoFriend(final Context context, FriendGroupListReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Uses group_id, page and limit from FriendGroupListReq; mode and keywords are not
            // sent by this call.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getMyGroupNoFriend(req.getGroup_id(), req.getPage(), req.getLimit());
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 我的群聊邀请传送
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doMyGroupNoFriendBatch(final Context context, InviteBatchReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Group id and mids are passed positionally, and getLinkSimpleEnd handles the simple
            // response. mids goes through in whatever form getMids returns.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getMyGroupNoFriendBatch(req.getGroup_id(), req.getMids());
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 转发群列表
     *
     * @param context
     * @param listener
     */
    public void doBrandGroupList(final Context context, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // No values are sent from this method; only the context and listener take part.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getBrandGroupList();
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 转发列表
     *
     * @param context
     * @param type
     * @param listener
     */
    public void doChooseAllTransfer(final Context context, String type, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // type is passed through unchanged to getChooseAllTransfer.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getChooseAllTransfer(type);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }

    /**
     * 是否签到
     *
     * @param context
     * @param listener
     */
    public void doFastSignStatus(final Context context, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Status query with no arguments of its own; doH5SignStatus has the same shape but
            // calls getUserSign.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getFastSignStatus();
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 是否签到
     *
     * @param context
     * @param listener
     */
    public void doH5SignStatus(final Context context, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // Calls getUserSign, a different endpoint from doFastSignStatus even though both carry
            // the same description.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getUserSign();
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * Fetches by group id with the same connectivity check, null-Observable handling and
     * forwarding listener as the methods above.
     */
    public void doGroupCoinList(final Context context, String groupId, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupCoinList(groupId);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    public void doOperateGroup(final Context context, GroupOperateReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {


            Map<String, Object> map = new HashMap<>();
            // group_id, to_id and mode are all put, and the map goes straight to operateGroup
            // without RequestBodyUtil, as in doMember.
            map.put("group_id", req.getGroup_id());
            map.put("to_id", req.getTo_id());
            map.put("mode", req.getMode());

            // log
            lg.d("Network  = " + JSON.toJSONString(map));

            Observable<BaseResp> observable = NetReqUtil.getLinkHead().operateGroup(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 置顶
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doSetTop(final Context context, TopSetReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {


            // to_id, type and mode form the map handed straight to setTop; none is checked for
            // null or empty.
            Map<String, Object> map = new HashMap<>();
            map.put("to_id", req.getTo_id());
            map.put("type", req.getType());
            map.put("mode", req.getMode());


            // log
            lg.d("Network  = " + JSON.toJSONString(map));


            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().setTop(map);
            if (observable != null) {
                // setTop yields the simple response type, hence getLinkSimpleEnd rather than
                // getLinkEnd.
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    public void doContactList(final Context context, String sign, String brand_id, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            // sign and brand_id go positionally to getGContactList without checks.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGContactList(sign, brand_id);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 信息已读
     *
     * @param context
     * @param listener
     */
    public void doRead(final Context context, String class_type, String to_id, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {
            // class_type and to_id are passed positionally. The simple response type means
            // getLinkSimpleEnd handles the result.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getChatRead(class_type, to_id);
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 清空聊天记录
     *
     * @param context
     * @param listener
     */
    public void doClearMsg(final Context context, String group_id, String mode, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {


            Map<String, Object> map = new HashMap<>();
            // Both values go into a map passed directly to clearMsg; mode is sent as the caller
            // gives it.
            map.put("group_id", group_id);
            map.put("mode", mode);


            // log
            lg.d("Network  = " + JSON.toJSONString(map));


            Observable<BaseResp> observable = NetReqUtil.getLinkHead().clearMsg(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 删除聊天信息
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doDelChatInfoList(final Context context, ChatInfoOperateReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {


            // Builds the same three-entry map as doRevokeChatInfo; the two differ only in the
            // endpoint called, so their request shapes are kept in step by hand.
            Map<String, Object> map = new HashMap<>();
            map.put("group_id", req.getGroup_id());
            map.put("class_type", req.getClass_type());
            map.put("chat_id", req.getChat_id());


            // log
            lg.d("Network  = " + JSON.toJSONString(map));


            Observable<BaseResp> observable = NetReqUtil.getLinkHead().delChatInfoList(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 撤回聊天信息
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doRevokeChatInfo(final Context context, ChatInfoOperateReq req, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {


            // Same group_id, class_type and chat_id map as doDelChatInfoList, sent to
            // revokeChatInfo instead.
            Map<String, Object> map = new HashMap<>();
            map.put("group_id", req.getGroup_id());
            map.put("class_type", req.getClass_type());
            map.put("chat_id", req.getChat_id());


            // log
            lg.d("Network  = " + JSON.toJSONString(map));


            Observable<BaseResp> observable = NetReqUtil.getLinkHead().revokeChatInfo(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 删除聊天记录
     *
     * @param context
     * @param group_id
     * @param to_mid
     * @param listener
     */
    public void doDelChatHistory(final Context context, String group_id, String to_mid, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {


            // group_id and to_mid are put without checks, and the map goes straight to
            // delChatGroupInfo.
            Map<String, Object> map = new HashMap<>();
            map.put("group_id", group_id);
            map.put("to_mid", to_mid);


            // log
            lg.d("Network  = " + JSON.toJSONString(map));


            Observable<BaseResp> observable = NetReqUtil.getLinkHead().delChatGroupInfo(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }

    /**
     * 同意入群
     *
     * @param context
     * @param group_id
     * @param listener
     */
    public void doAgreeJoinGroup(final Context context, String group_id, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {

            Map<String, Object> map = new HashMap<>();
            // Only group_id is sent; the map is passed directly to agreeJoinGroup.
            map.put("group_id", group_id);

            // log
            lg.d("Network  = " + JSON.toJSONString(map));


            Observable<BaseResp> observable = NetReqUtil.getLinkHead().agreeJoinGroup(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 群打卡详情
     *
     * @param context
     * @param clock_id
     * @param listener
     */
    public void doClockDetail(final Context context, String clock_id, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {


            // clock_id is the sole argument and is not checked for null or empty here.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getClockDetail(clock_id);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 打卡数量余额
     *
     * @param context
     * @param listener
     */
    public void doSignNum(final Context context, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {


            // No parameters are sent from this method.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getClockNum();
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {

                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


    /**
     * 根据 bid token  查看群信息
     *
     * @param context
     * @param bid
     * @param listener
     */
    public void doGetGroupInfoByBid(final Context context, String bid, final IHttpListener listener) {
        // net
        String notice;
        if (TextUtils.isEmpty(notice = NetReqUtil.hasNet())) {


            Map<String, Object> map = new HashMap<>();
            // Unlike doJoinRefresh, the token is added only when the stored value is non-empty, so
            // without a stored token the map carries bid alone. Example: an empty TOKEN and bid
            // "b7" give {bid: "b7"}.
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
                map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            }
            map.put("bid", bid);

            // log, without the token
            Map<String, Object> logMap = new HashMap<>(map);
            // Removing from a copy keeps the token in the request while leaving it out of the
            // debug log; when no token was added, remove changes nothing.
            logMap.remove("token");
            lg.d("Network  = " + JSON.toJSONString(logMap));

            // The map is passed directly to getGroupInfoByBid, not converted into a request body.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupInfoByBid(map);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }

        } else {
            listener.onError(notice);
        }
    }


}
