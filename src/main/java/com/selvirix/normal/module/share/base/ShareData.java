/*
 * Holds platform identifiers for WeChat, enterprise WeChat and QQ as static fields. WX_APP_ID and
 * QQ_APP_ID are not final, so they can be reassigned at runtime.
 */
package com.selvirix.normal.module.share.base;

public class ShareData {

    /**
     * 微信开放平台 AppID
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * 企业微信 AppID
     */
    public static final String WWX_APPID = "";
    /**
     * 企业微信 SchemeID
     */
    public static final String WWX_SCHEMA = "";
    /**
     * 企业微信 AgentID：授权方应用id
     */
    public static final String WWX_AGENTID = "YOUR_WWX_AGENTID";

    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";

}
