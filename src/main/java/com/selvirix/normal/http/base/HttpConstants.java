/*
 * Status values compared against the status field of parsed responses, which
 * NetReqUtil.handlerNextResult branches on to choose a listener callback and side effects.
 */
package com.selvirix.normal.http.base;

public class HttpConstants {
    public static final int HTTP_RESPONSE_ERROR = 0; // 接口错误
    public static final int HTTP_RESPONSE_SUCCESS = 1;// 接口成功
    public static final int HTTP_RESPONSE_LOGIN_FAIL = 302;// 登入失败删除
    public static final int HTTP_RESPONSE_TIME_FAIL = 911;// 系统时间异常
    public static final int HTTP_RESPONSE_NEED_UPDATE = 911;// 需要更新
}
