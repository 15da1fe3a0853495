/*
 * Declares the Retrofit service for the app's backend: each abstract method stands for one HTTP
 * endpoint, and Retrofit generates the implementation that builds and sends the request. Paths
 * that start with a slash resolve against the host root of the base URL. getConfigOss takes its
 * whole address through @Url, and doMyInfo uses a path with no leading slash, so it resolves
 * against the base URL's own path. Arguments travel as multipart parts, URL-encoded form fields or
 * query strings, and each reply is decoded into one of the Base*Resp envelopes by the converter
 * configured on the Retrofit instance. With an RxJava call adapter, no request goes out until the
 * returned Observable is subscribed, and each new subscription sends the request again.
 */
package com.selvirix.normal.http.base;

import com.selvirix.normal.http.bean.base.BaseCSimpleResp;
import com.selvirix.normal.http.bean.base.BaseListResp;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.base.BaseSimpleResp;
import com.selvirix.normal.http.bean.base.BaseSocketResp;
import com.selvirix.normal.http.bean.base.BaseSpecialResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

//具体请求
public interface BaseHttpApi {
    //获取域名
    @Multipart
    @POST("/huaaetkp.php")
    Observable<BaseSpecialResp> getDomain(@PartMap Map<String, RequestBody> map);

    //获取域名
    @Multipart
    @POST("/zy0rrxrk.php")
    Observable<BaseSpecialResp> getInFoDomain(@PartMap Map<String, RequestBody> map);

    //获取APP配置
    @Multipart
    @POST("/api/v3/getAppConfig")
    Observable<BaseSpecialResp> getAppConfig(@PartMap Map<String, RequestBody> map);

    //获取OSS配置
    @GET
    Observable<BaseResp> getConfigOss(@Url String url);

    //上传资料
    @Multipart
    @POST("/client_api/friend/uploadSource")
    Observable<BaseResp> getUploadFile(@Part List<MultipartBody.Part> part);

    //获取实名认证详情
    @GET("/api/v1/auth/getPeopleAuthDetail")
    Observable<BaseResp> getAuthHistory(@QueryMap Map<String, Object> map);

    //实名认证
    @FormUrlEncoded
    @POST("/api/v1/auth/realPeopleAuth")
    Observable<BaseSimpleResp> getAuthPeople(@FieldMap Map<String, Object> map);

    /**
     * Binds an inviter through the client_api path and is decoded as BaseResp, while doBindPid
     * below uses the task path and decodes as BaseSimpleResp. A caller must subscribe to whichever
     * one matches the envelope it reads. Each map entry becomes one form-data part named by its
     * key, and Retrofit rejects a null map, key or value.
     */
    @Multipart
    @POST("/client_api/normal/bindPid")
    Observable<BaseResp> getBindPid(@PartMap Map<String, RequestBody> map);

    //绑定邀请人
    @Multipart
    @POST("/api/v1/task/bindPid")
    Observable<BaseSimpleResp> doBindPid(@PartMap Map<String, RequestBody> map);

    /**
     * Sends its map as application/x-www-form-urlencoded fields, one name=value pair per entry.
     * Retrofit converts each value with toString, so a map of {"type": 1} posts type=1. A null key
     * or value throws before any request is built, rather than being skipped.
     */
    @FormUrlEncoded
    @POST("/api/v1/task/isAdFlag")
    Observable<BaseResp> doVideoFlag(@FieldMap Map<String, Object> map);

    //获取应用更新
    @Multipart
    @POST("/api/v1/getAppUpdate")
    Observable<BaseSpecialResp> getAppUpdate(@PartMap Map<String, RequestBody> map);

    //登录
    @Multipart
    @POST("/api/v1/login3")
    Observable<BaseResp> getLogin(@PartMap Map<String, RequestBody> map);

    //修改登录密码
    @Multipart
    @POST("/api/v1/backPassword")
    Observable<BaseSimpleResp> getBackPassword(@PartMap Map<String, RequestBody> map);

    /**
     * Takes no arguments, so this call carries nothing that identifies the session. Anything
     * identifying the user has to come from headers or from the way the underlying client is set
     * up, not from this method.
     */
    @GET("/api/v1/logout")
    Observable<BaseSimpleResp> getLogout();

    @GET("/api/v1/index/getSignInfo")
    Observable<BaseResp> getUserSign();

    /**
     * Each entry of the map becomes a multipart form-data part named by its key, and its
     * RequestBody value supplies the part's content type. The caller has to wrap every plain
     * string value in a RequestBody before placing it in the map.
     */
    @Multipart
    @POST("/api/v1/ads/doEcpmNew")
    Observable<BaseResp> getAdEcpm(@PartMap Map<String, RequestBody> map);

    /**
     * Uses the same multipart shape as getAdEcpm above but posts to the evaluation path. A caller
     * that reports both results builds two separate maps and subscribes to two separate
     * Observables, since nothing here links the calls.
     */
    @Multipart
    @POST("/api/v1/ads/doEcpmEvaluate")
    Observable<BaseResp> getAdUpload(@PartMap Map<String, RequestBody> map);

    //获取个人信息
    @GET("/api/v1/getMyInfo")
    Observable<BaseResp> getMyInfo(@QueryMap Map<String, Object> map);

    //获取我的余额
    @GET("/api/v1/getMyBalanceLog")
    Observable<BaseResp> doMyBalanceList(@QueryMap Map<String, Object> map);

    //获取我的任务
    @GET("/api/v1/task/getTaskList")
    Observable<BaseResp> doTaskList();

    //获取我的金币
    @GET("/api/v1/getMyCoinList")
    Observable<BaseResp> doMyCoinList(@QueryMap Map<String, Object> map);

    /**
     * Each map entry is appended to the URL as a query parameter, and values are converted with
     * toString and URL-encoded. A map of {"page": 2, "limit": 20} yields ?page=2&limit=20. A null
     * key or value throws instead of being dropped.
     */
    @GET("/api/v1/getMyMoneyList")
    Observable<BaseResp> doMyMoneyList(@QueryMap Map<String, Object> map);

    //获取推广人列表
    @GET("/api/v1/task/getMyPromoList")
    Observable<BaseResp> doMyPromoList(@QueryMap Map<String, Object> map);

    /**
     * Reads the question home with no parameters. The other question endpoints that follow take
     * paging or filter values through a QueryMap, or no parameters at all.
     */
    @GET("/api/v1/question/getQuestionHome")
    Observable<BaseResp> doQHome();

    /**
     * Fetches one question's data. Whatever identifies the question has to be placed in the query
     * map, because this method has no dedicated parameter for it.
     */
    @GET("/api/v1/question/getQuestionInfo")
    Observable<BaseResp> doQInfo(@QueryMap Map<String, Object> map);

    /**
     * Reads the error-home summary with no parameters. doQErrorList, which follows, takes a
     * QueryMap for its filters.
     */
    @GET("/api/v1/question/getErrorHome")
    Observable<BaseResp> doQErrorHome();

    /**
     * Lists error entries using whatever filter or paging keys the caller places in the map. Every
     * entry becomes a query parameter, so an empty map sends a bare path.
     */
    @GET("/api/v1/question/getErrorList")
    Observable<BaseResp> doQErrorList(@QueryMap Map<String, Object> map);

    //提交问答
    @Multipart
    @POST("/api/v1/question/doQuestion")
    Observable<BaseSimpleResp> setDoQuestion(@PartMap Map<String, RequestBody> map);

    /**
     * Reads member card data by GET. Every map entry is sent as a URL query parameter, so values
     * show up in the request line, not in a body.
     */
    @GET("/api/v1/member/card")
    Observable<BaseResp> getMCardList(@QueryMap Map<String, Object> map);

    //设置邀请码
    @Multipart
    @POST("/api/v1/member/setCardCode")
    Observable<BaseSimpleResp> setCardCode(@PartMap Map<String, RequestBody> map);

    //获取用户Mine
    @GET("/api/v1/user/info")
    Observable<BaseResp> doMineHome();

    //邀请好友
    @GET("/api/v1/member/invite")
    Observable<BaseResp> doSInvite(@QueryMap Map<String, Object> map);

    //投诉
    @Multipart
    @POST("/api/v1/complaintSub")
    Observable<BaseSimpleResp> setComplaintSub(@PartMap Map<String, RequestBody> map);

    @GET("/client_api/getOutMedia")
    Observable<BaseResp> getArticleBean(@Query("url") String url, @Query("name") String name, @Query("f_user") String f_user);

    /**
     * Unlike the other multipart calls, its part map holds Object values. Each value is turned
     * into a part body by the converter registered on the Retrofit instance, so how a number or
     * string is encoded depends on that converter.
     */
    @Multipart
    @POST("/api/v1/member/online")
    Observable<BaseSimpleResp> doDuration(@PartMap Map<String, Object> map);

    /**
     * Loads the home index with no parameters. Any paging or filtering for the article list that
     * goes with it is done separately through doHList's query map.
     */
    @GET("/api/v1/index")
    Observable<BaseResp> doHIndex();

    //获取文章列表
    @GET("/api/v1/article/list")
    Observable<BaseResp> doHList(@QueryMap Map<String, Object> map);

    /**
     * Sends a single source query parameter and nothing else. Passing null omits the parameter, so
     * the server gets a bare path.
     */
    @GET("/api/v1/task/getAdOk")
    Observable<BaseResp> getEnvelopesStatus(@Query("source") String source);

    //获取推荐文章列表
    @GET("/api/v1/article/recommandlist")
    Observable<BaseResp> getMineRecommendList(@Query("page") String page, @Query("pageSize") String pageSize, @Query("keyword") String keyword);

    //----------------非拓展--------------

    //----------------聊天--------------

    //获取聊天配置
    @GET("/client_api/register/friend/config")
    Observable<BaseResp> getSocketConfig(@Query("token") String token);

    //获取未读消息
    @GET("/client_api_v1/sys/statistics")
    Observable<BaseResp> getUnreadNum(@Query("token") String token);

    //获取分类视频
    @GET("/client_api/video/getTypeVideo")
    Observable<BaseResp> getTypeVideo(@QueryMap Map<String, Object> map);

    //获取聊天加地址总数
    @GET("/client_api/friend/group_new_list")
    Observable<BaseResp> getAddressListNew(@QueryMap Map<String, Object> map);

    //获取聊天RW
    @GET("/client_api/friend/read")
    Observable<BaseSimpleResp> getChatRead(@Query("class_type") String class_type, @Query("id") String id);

    //获取重要通知
    @GET("/client_api/normal/getSystemMessage")
    Observable<BaseResp> getSystemMessageList(@Query("page") String page, @Query("limit") String limit);

    //获取消息数量
    @GET("/api/v1/index/notice")
    Observable<BaseResp> getMsgNum();

    //获取官方消息列表
    @GET("/api/v1/noticeList")
    Observable<BaseResp> getOfficialMessage(@QueryMap Map<String, Object> map);

    //获取消息列表
    @GET("/api/v1/index/base")
    Observable<BaseResp> getMsgList(@QueryMap Map<String, Object> map);

    //获取消息详情
    @GET("/api/v1/noticeDetail")
    Observable<BaseResp> getMsgDetail(@QueryMap Map<String, Object> map);

    //清空消息
    @FormUrlEncoded
    @POST("/client_api/normal/clearMsg")
    Observable<BaseResp> clearMsg(@FieldMap Map<String, Object> map);

    //获取视频表
    @GET("/client_api/video/getMyVideoList")
    Observable<BaseResp> getVMineList(@Query("token") String token,@Query("to_mid") String to_mid, @Query("page") String page, @Query("limit") String limit);

    //获取视频User
    @GET("/api/v1/video/getVideoUser")
    Observable<BaseResp> getVUser(@Query("token") String token,@Query("to_mid") String to_mid);

    //操作视频
    @FormUrlEncoded
    @POST("/api/v1/video/operateVideo")
    Observable<BaseSimpleResp> operateVideo(@FieldMap Map<String, Object> map);

    //设置用户配置
    @FormUrlEncoded
    @POST("/api/v1/video/setMember")
    Observable<BaseSimpleResp> setVMember(@FieldMap Map<String, Object> map);

    //获取视频Focus
    @GET("/api/v1/video/getFocusList")
    Observable<BaseResp> getVideoFocusList(@QueryMap Map<String, Object> map);

    //播放视频
    @GET("/api/v1/video/play")
    Observable<BaseSimpleResp> playVideo(@Query("video_id") String video_id,@Query("pid") String pid);

    /**
     * Reads the flag with a plain GET and no parameters, while doVideoFlag above posts form fields
     * to the related isAdFlag path. The two calls are independent, and neither one triggers the
     * other.
     */
    @GET("/api/v1/task/getAdFlag")
    Observable<BaseResp> getVideoFlag();

    //获取视频Index
    @GET("/api/v1/video/getIndexList")
    Observable<BaseResp> getVideoIndexList(@QueryMap Map<String, Object> map);

    //获取视频Tag
    @GET("/client_api/video/getCategory")
    Observable<BaseResp> getVideoCategory(@Query("token") String token);

    //获取视频消息
    @GET("/v3/client_api/video/getVideoMessageList")
    Observable<BaseResp> getVideoMsgList(@Query("page") String page, @Query("limit") String limit);

    //获取粉丝关注列表
    @GET("/client_api/vcard/followFansList")
    Observable<BaseResp> getMineFanFocusFriendList(@Query("token") String token, @Query("vid")String vid, @Query("uid")String uid, @Query("type") String type, @Query("page") String page, @Query("limit") String limit);

    //发布视频
    @FormUrlEncoded
    @POST("/client_api/video/publishOutVideo")
    Observable<BaseSimpleResp> setVPublish(@FieldMap Map<String, Object> map);

    //解析视频链接
    @FormUrlEncoded
    @POST("/client_api/video/doOutVideo")
    Observable<BaseResp> setVParseUrl(@FieldMap Map<String, Object> map);

    //发布Topic
    @GET("/client_api/video/getTopicList")
    Observable<BaseResp> getVPTopicList(@Query("token") String token,@Query("keyword") String keyword);

    //获取视频搜索推荐
    @GET("/client_api/video/getSearchInfo")
    Observable<BaseResp> getSearchInfo(@Query("token") String token);

    //获取视频搜索推荐
    @GET("/client_api/video/getSearchList")
    Observable<BaseResp> getSearchList(@QueryMap Map<String, Object> map);

    //清空观看记录
    @GET("/client_api/video/clearHistory")
    Observable<BaseSimpleResp> clearHistory(@Query("token") String token);

    //获取敏感词
    @GET("/api/v1/getSensitive")
    Observable<BaseResp> getSensitiveList();

    //获取版本更新
    @Multipart
    @POST("/client_api/getAppConfig")
    Observable<BaseResp> getUpdate(@PartMap Map<String, RequestBody> map);


    //获取自己空间推荐Select
    @GET("/client_api/friend/myGroups")
    Observable<BaseResp> getAddressGroupList(@QueryMap Map<String, Object> map);

    //获取聊天列表
    @GET("/v3/client_api/friend/notice_app_list_v6")
    Observable<BaseResp> getV5ChatList(@Query("token") String token, @Query("lastTimestamp") String lastTimestamp);

    //获取聊天Info
    @GET("/v3/client_api/getBaseInfo")
    Observable<BaseResp> getV3BaseInfo(@Query("id") String id);

    //获取聊天Info
    @GET("/v3/client_api/friend/chat_detail")
    Observable<BaseResp> getV3ChatDetailList(@Query("vid") String vid, @Query("lastid") String lastid, @Query("id") String id, @Query("class_type") String class_type);

    //获取聊天Info
    @Multipart
    @POST("/v3/client_api/friend/send_notice")
    Observable<BaseResp> getV3ChatDetailSendMsg(@PartMap Map<String, RequestBody> map);

    //获取聊天Info
    @Multipart
    @POST("/v3/client_api/friend/send_notice_too")
    Observable<BaseResp> getV3ChatDetailSendMsgList(@PartMap Map<String, RequestBody> map);

    //发送消息
    @Multipart
    @POST("/api/v1/sendMsg")
    Observable<BaseResp> getSendMsg(@PartMap Map<String, RequestBody> map);

    //批量发送群消息
    @Multipart
    @POST("/client_api/out_group/batchBbGroup")
    Observable<BaseResp> getSendMsgBatchBbGroupList(@PartMap Map<String, RequestBody> map);

    //获取名片信息
    @GET("/client_api/visitor/getIndex")
    Observable<BaseResp> getMineCardInfo(@Query("uid") String uid);

    //获取用户信息
    @GET("/client/square/visitor/getUserIndex")
    Observable<BaseResp> getUserInfo();

    //获取打卡数量
    @GET("/client_api/chat/getChatSignNum")
    Observable<BaseResp> getClockNum();

    //获取打卡详情
    @GET("/client_api/chat/getChatSignDetail")
    Observable<BaseResp> getClockDetail(@Query("chat_id") String chat_id);

    //获取新朋友列表
    @GET("/client_api/friend/newFriends")
    Observable<BaseResp> getNewFriendsList(@Query("vid") String vid, @Query("page") String page, @Query("limit") String limit);

    /**
     * Sends all group operation details as form fields in a single map. Which operation runs is
     * decided only by the keys and values the caller puts in the map, because the path is the same
     * for every operation.
     */
    @FormUrlEncoded
    @POST("/client_api/group/operateGroup")
    Observable<BaseResp> operateGroup(@FieldMap Map<String, Object> map);

    //设置用户备注
    @FormUrlEncoded
    @POST("/client_api/setRemark")
    Observable<BaseResp> setRemark(@FieldMap Map<String, Object> map);

    //设置Top配置
    @FormUrlEncoded
    @POST("/client_api/friend/setTop")
    Observable<BaseSimpleResp> setTop(@FieldMap Map<String, Object> map);

    //撤回消息
    @FormUrlEncoded
    @POST("/client_api/chat/revokeChatInfo")
    Observable<BaseResp> revokeChatInfo(@FieldMap Map<String, Object> map);

    //删除聊天记录
    @FormUrlEncoded
    @POST("/client_api/chat/delChatInfo")
    Observable<BaseResp> delChatInfoList(@FieldMap Map<String, Object> map);

    //删除群聊记录
    @FormUrlEncoded
    @POST("/client_api/chat/delChatGroupInfo")
    Observable<BaseResp> delChatGroupInfo(@FieldMap Map<String, Object> map);

    //同意入群申请
    @FormUrlEncoded
    @POST("/client_api/out_group/agreeApplyGroup")
    Observable<BaseResp> agreeJoinGroup(@FieldMap Map<String, Object> map);

    //上报在线状态
    @GET("/client_api/register/friend/online")
    Observable<BaseSimpleResp> getSocketOnline(@Query("token") String token,@Query("vid") String vid);

    //Socket鉴权
    @GET("/auth")
    Observable<BaseSocketResp> getSocketAuth(@Query("token") String token, @Query("timestamp") String timestamp);

    //加好友
    @Multipart
    @POST("/client_api/friend/addFriend")
    Observable<BaseSimpleResp> getAddFriend(@PartMap Map<String, RequestBody> map);

    //加成员
    @GET("/client_api/register/friend/invite")
    Observable<BaseSimpleResp> getAddFriendGroup(@Query("group_id") String group_id, @Query("pid") String pid);

    //模糊点击搜索
    @Multipart
    @POST("/client_api/friend/searchFriends")
    Observable<BaseResp> getYmSearch(@PartMap Map<String, RequestBody> map);

    //黑名单配置
    @GET("/client_api/getShieldList")
    Observable<BaseResp> getShieldList();

    //黑名单
    @Multipart
    @POST("/client_api/setShieldInfo")
    Observable<BaseResp> getShieldInfo(@PartMap Map<String, RequestBody> map);

    /**
     * Posts its map as URL-encoded form fields. A null key or value throws when the call is built,
     * before anything goes over the network.
     */
    @FormUrlEncoded
    @POST("/client_api/user/setYm")
    Observable<BaseResp> setYm(@FieldMap Map<String, Object> map);

    //获取表情列表
    @GET("/client_api/emoji")
    Observable<BaseResp> getEmojiList();

    //获取签到状态
    @GET("/client_api/task/getAppSign")
    Observable<BaseResp> getFastSignStatus();

    /**
     * Page, limit and type are passed as strings and sent unchanged as query parameters. A caller
     * holding ints converts them first, for example page "1", limit "20".
     */
    @GET("/client_api/normal/getFriendHistory")
    Observable<BaseResp> getFriendHistory(@Query("page") String page, @Query("limit") String limit, @Query("type") String type);

    //删除好友
    @Multipart
    @POST("/client_api/friend/delFriend")
    Observable<BaseSimpleResp> getDelFriend(@PartMap Map<String, RequestBody> map);

    /**
     * A null keywords argument drops that parameter, so the request filters only by group_id. An
     * empty string is still sent, as keywords=.
     */
    @GET("/client_api/out_group/getMyUser")
    Observable<BaseResp> getGContactList(@Query("group_id") String group_id, @Query("keywords") String keywords);

    /**
     * Posts a multipart map to a path named as a read. The response comes back as a BaseResp
     * envelope like the list endpoints, not as BaseSimpleResp.
     */
    @Multipart
    @POST("/client_api/getDisturbInfo")
    Observable<BaseResp> getDisturbInfoList(@PartMap Map<String, RequestBody> map);

    //编辑群
    @Multipart
    @POST("/client_api/group/editGroup")
    Observable<BaseResp> getGroupCreate(@PartMap Map<String, RequestBody> map);

    /**
     * Sends group info as multipart parts, with each key becoming a part name. Retrofit rejects a
     * null map, key or value before the call runs.
     */
    @Multipart
    @POST("/client_api/friend/saveGroupInfo")
    Observable<BaseResp> getGroupJoinRefresh(@PartMap Map<String, RequestBody> map);

    //------------------节点拉取--------------------
    //拉取用户分组
    @GET("/client_api/friend/group_list")
    Observable<BaseResp> getAddressList(@Query("page") String page, @Query("type") String type);

    //拉取用户列表
    @GET("/client_api/getUserList")
    Observable<BaseResp> getFriendGroupList(@Query("mode") String mode, @Query("page") String page, @Query("limit") String limit, @Query("keywords") String keywords);

    //拉取群信息
    @GET("/client_api/group/info")
    Observable<BaseResp> getGroupInfo(@Query("id") String id);

    //退出群
    @GET("/client_api/group/quit_group")
    Observable<BaseResp> getGroupQuit(@Query("id") String id);

    //拉取群分组
    @GET("/client_api/normal/getMyGroupNoFriend")
    Observable<BaseResp> getMyGroupNoFriend(@Query("group_id") String group_id, @Query("page") String page, @Query("limit") String limit);

    //拉取群分组
    @GET("/client_api/register/friend/invite_batch")
    Observable<BaseSimpleResp> getMyGroupNoFriendBatch(@Query("group_id") String group_id, @Query("mids") String mids);

    //拉取用户详情
    @GET("/client_api/friend/userinfo")
    Observable<BaseResp> getChatCardInfo(@Query("dynamic_id") String dynamic_id);

    //拉取群成员
    @GET("/client_api/group/members")
    Observable<BaseResp> getGroupMemberList(@Query("id") String id, @Query("status") String status, @Query("page") String page, @Query("keyword") String keyword);

    //拉取群成员
    @GET("/client_api/group/members_new")
    Observable<BaseResp> getGroupMembers(@QueryMap Map<String, Object> map);

    //拉取是否关注
    @GET("/client_api/friend/focus")
    Observable<BaseResp> getGroupMemberFocus(@Query("vid") String vid, @Query("focus_id") String focus_id, @Query("status") String status);

    //编辑字段
    @GET("/client_api/group/auth")
    Observable<BaseResp> getGroupMemberAuth(@Query("id") String id, @Query("uid") String uid, @Query("status") String status);

    /**
     * Group, bid and mid go as separate query parameters on a GET. A null value omits its
     * parameter, so the server may get only some of the three.
     */
    @GET("/client_api/group/sendArticle")
    Observable<BaseResp> getChatDetailRecommend(@Query("group_id") String group_id, @Query("bid") String bid, @Query("mid") String mid);

    //修改头像
    @Multipart
    @POST("/client_api/photo/uploadImages")
    Observable<BaseResp> getGroupHeadImg(@PartMap Map<String, RequestBody> map);

    //编辑群字段
    @Multipart
    @POST("/client_api/group/sign_edit")
    Observable<BaseResp> getGroupSignEdit(@PartMap Map<String, RequestBody> map);

    //群签到
    @Multipart
    @POST("/client_api/groupSign")
    Observable<BaseResp> getGroupSigned(@PartMap Map<String, RequestBody> map);

    //开启群签到
    @GET("/client_api/getGroupSign")
    Observable<BaseResp> getGroupSign(@Query("group_id") String group_id, @Query("is_test") String is_test);

    //编辑群公告
    @Multipart
    @POST("/client_api/group/announce_edit")
    Observable<BaseResp> getGroupAnnounceEdit(@PartMap Map<String, RequestBody> map);

    //拉取群邀请信息
    @GET("/client_api/group/invite_info")
    Observable<BaseResp> getGroupInvite(@Query("id") String group_id, @Query("vid") String vid, @Query("type") String type);

    //设置群邀请码
    @Multipart
    @POST("/client_api/group/setInviteCode")
    Observable<BaseResp> getGroupInviteNumCode(@PartMap Map<String, RequestBody> map);

    //通过邀请码入群
    @Multipart
    @POST("/client_api/register/friend/addMemberByCode")
    Observable<BaseSimpleResp> getGroupInviteNumEnterCode(@PartMap Map<String, RequestBody> map);

    //删除群成员
    @Multipart
    @POST("/client_api/group/removeMember")
    Observable<BaseResp> getGroupRemovePerson(@PartMap Map<String, RequestBody> map);

    //群设置
    @GET("/client_api/normal/getAuthGroup")
    Observable<BaseResp> getTopGroupList(@Query("page") String page, @Query("limit") String limit);

    //上头群消息
    @Multipart
    @POST("/client_api/normal/topGroupMessage")
    Observable<BaseSimpleResp> getTopGroupMsg(@PartMap Map<String, RequestBody> map);

    //获取群消息
    @GET("/client_api/out_group/getApplyGroup")
    Observable<BaseResp> getGroupMsgList(@Query("group_id") String group_id, @Query("page") String page, @Query("limit") String limit);

    //设置群免打扰
    @GET("/client_api/chat/setDisturb")
    Observable<BaseResp> getGroupDisturb(@Query("group_id") String group_id, @Query("type") String type, @Query("mode") String mode);

    //------------------节点拉取--------------------

    //拉取系统消息
    @GET("/client_api/normal/getSystemMessageDetail")
    Observable<BaseResp> getSystemMessageDetail(@Query("message_id") String message_id);

    //小助手
    @GET("/client_api/normal/getHelperMessage")
    Observable<BaseResp> getHelperMsgList(@Query("page") String page, @Query("limit") String limit);

    //小助手详情
    @GET("/client_api/normal/getHelperMessageDetail")
    Observable<BaseResp> getHelperMessageDetail(@Query("article_id") String article_id);

    //群建议提交
    @Multipart
    @POST("/client_api/group/suggest")
    Observable<BaseResp> getGroupSuggestSubmit(@PartMap Map<String, RequestBody> map);

    //设置关注
    @Multipart
    @POST("/client_api/square/setFollow")
    Observable<BaseResp> getFocusChange(@PartMap Map<String, RequestBody> map);

    //聊天列表
    @GET("/client_api/normal/getMyGroupFriend")
    Observable<BaseResp> getChooseAllTransfer(@Query("type")String type);

    //品牌群列表
    @GET("/client_api/normal/getBrandGroup")
    Observable<BaseResp> getBrandGroupList();

    //进入官方群
    @FormUrlEncoded
    @POST("/client_api/brand/enterOfficial")
    Observable<BaseResp> getGroupInfoByBid(@FieldMap Map<String, Object> map);

    //获取群红包配置
    @GET("/client_api/task/getGroupCoinList")
    Observable<BaseResp> getGroupCoinList(@Query("group_id")String group_id);

    //群详情
    @GET("/client_api/group/detailInfo")
    Observable<BaseResp> getGroupDetailInfo(@Query("id") String groupId, @Query("is_syn") int isSyn, @Query("is_show_member") int isShowMember);

    //群详情
    @GET("/v3/client_api/group/detailInfo")
    Observable<BaseResp> getGroupDetailInfoV3(@Query("id") String groupId, @Query("is_syn") int isSyn, @Query("is_show_member") int isShowMember);

    //在线状态
    @GET("/api/v1/member/onlineStatus")
    Observable<BaseResp> doOnlineStatus();

    //获取配置信息：类似app配置信息
    @GET("/client_api/rewardConfig")
    Observable<BaseResp> getActRewardConfig(@Query("act_pid")String act_pid);

    //获取弹窗
    @GET("/api/v1/getDialog")
    Observable<BaseListResp> getV3Dialog(@Query("token")String token,@Query("from_type")String from_type);

    //操作弹窗
    @GET("/api/v1/doDialog")
    Observable<BaseCSimpleResp> doV3Dialog(@Query("token")String token,@Query("dialog_id")String dialog_id,@Query("type")String type,@Query("from_type")String from_type);

    //获取用户信息
    @GET("api/v1/getMyInfo")
    Observable<BaseResp> doMyInfo();

    //点击红包
    @Multipart
    @POST("/client_api/task/doAdTask")
    Observable<BaseResp> getCoinReward(@PartMap Map<String, RequestBody> map);

    //点击红包
    @Multipart
    @POST("/api/v1/task/openCoin")
    Observable<BaseResp> doOpenCoin(@PartMap Map<String, RequestBody> map);

    //开宝箱
    @Multipart
    @POST("/api/v1/task/openBox")
    Observable<BaseResp> doOpenBox(@PartMap Map<String, Object> map);

    //点击红包
    @Multipart
    @POST("/v3/client_api/task/doAdTask")
    Observable<BaseResp> getV3CoinReward(@PartMap Map<String, RequestBody> map);


    /**
     * Posts to the v3 chat path as URL-encoded form fields and decodes into BaseSimpleResp. A
     * caller reads the lighter envelope here, not a BaseResp payload.
     */
    @FormUrlEncoded
    @POST("/v3/client_api/chat/setBlack")
    Observable<BaseSimpleResp> setBlack(@FieldMap Map<String, Object> map);

    /**
     * Signs in through a GET under the v3 register path. Every map entry becomes a query
     * parameter, so all sign-in values appear in the URL.
     */
    @GET("/v3/client_api/register/sign/sign")
    Observable<BaseResp> doV3Sign(@QueryMap Map<String, Object> map);

    /**
     * Takes no parameters and resolves under the /v3 root, not under /api/v1 like getV3Dialog.
     * Despite the similar name, the two calls reach different paths and decode into different
     * envelopes.
     */
    @GET("/v3/getArticleDialog")
    Observable<BaseResp> getArticleV3Dialog();

}
