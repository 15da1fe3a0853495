/*
 * Holds string keys as public static fields: the lowercase ones name share sources, and the
 * uppercase ones name step-counter and point categories. None is final, so any code can reassign
 * them.
 */
package com.selvirix.normal.module.share.base;

/**
 * 1、Activity

 2、文章

 3、签到

 4、邀请好友

 5、完成任务

 6、中心头像

 7、海报

 8、网页分享
 */

public class ShareEnum {
    public static String ACTIVITY="activity";
    public static String ARTICLE="article";
    public static String SIGN="sign";
    public static String FRIEND="friend";
    public static String TASK="task";
    public static String CENTER="center";
    public static String POSTER="poster";
    public static String WEBPAGE="webpage";

    //计步器类型
    public static String  SLEEP="SLEEP";
    public static String  GET_UP="GET_UP";
    public static String  WALK="WALK";
    //爱点类型
    public static String  TEXT="TEXT";
    public static String  RECHARGE="RECHARGE";
    public static String  EAT="EAT";
}
