/*
 * Groups the TT app ID and numeric slot codes by ad kind: interaction, feed, small feed, several
 * reward groups, bid reward, and splash. A timeout sits at the end. Every field is public static
 * and not final, so any caller can reassign a code at runtime. Codes are held as strings of
 * decimal digits, and the suffixes within a group are labels, not positions.
 */
package com.selvirix.normal.ad.tt;

public class TTAdData {

    public static  String  APP_ID = "YOUR_TT_APP_ID";

    /**
     * Four interaction codes, numbered 1 to 4.
     */
    public static  String  TT_INTERACTION_1 = "947748305";
    public static  String  TT_INTERACTION_2 = "947748357";
    public static  String  TT_INTERACTION_3 = "947748371";
    public static  String  TT_INTERACTION_4 = "947766673";
     //信息流
    public static  String  TT_Native_1 = "952322382";

    /**
     * The feed codes are declared out of suffix order; each name maps to its own value regardless
     * of position.
     */
    public static  String  TT_Native_10 = "952322230";

    public static  String  TT_Native_20 = "952322383";

    public static  String  TT_Native_19 = "952322384";

    public static  String  TT_Native_18 = "952256456";

    public static  String  TT_Native_17 = "952256470";

    public static  String  TT_Native_16 = "952322220";

    public static  String  TT_Native_15 = "952322222";

    public static  String  TT_Native_14 = "952322223";

    public static  String  TT_Native_13 = "952322226";

    public static  String  TT_Native_12 = "952322227";

    public static  String  TT_Native_11 = "952322229";

    public static  String  TT_Native_9 = "952322231";

    public static  String  TT_Native_8 = "952322375";

    public static  String  TT_Native_7 = "952322376";

    public static  String  TT_Native_6 = "952322377";

    public static  String  TT_Native_5 = "952322378";

    public static  String  TT_Native_4 = "952322379";

    public static  String  TT_Native_3 = "952322380";

    public static  String  TT_Native_2 = "952322381";

    //信息流小图
    public static  String  TT_Native_Small_8 = "952329813";

    public static  String  TT_Native_Small_7 = "952329814";

    public static  String  TT_Native_Small_6 = "952329816";

    public static  String  TT_Native_Small_5 = "952329817";

    public static  String  TT_Native_Small_4 = "952329818";

    public static  String  TT_Native_Small_3 = "952329820";

    public static  String  TT_Native_Small_2 = "952329822";

    public static  String  TT_Native_Small_1 = "952329828";

    // 其他激励广告
    public static  String  TT_REWARD_ELSE_1 = "952256849";
    /**
     * Reward codes that fall outside the vote and failure groups.
     */
    public static  String  TT_REWARD_ELSE_2 = "952256853";

    public static  String  TT_REWARD_ELSE_14 = "952302119";
    public static  String  TT_REWARD_ELSE_13 = "952302120";
    public static  String  TT_REWARD_ELSE_12 = "952302121";
    public static  String  TT_REWARD_ELSE_11 = "952302122";




    /**
     * Suffixes 4 and 3 belong to the same group as the 1, 2 and 11 to 14 codes above.
     */
    public static  String  TT_REWARD_ELSE_4 = "952302123";
    public static  String  TT_REWARD_ELSE_3 = "952302124";

    // 投票激励广告
    public static  String  TT_REWARD_VOTE_1 = "952302097";
    public static  String  TT_REWARD_VOTE_2 = "952302096";
    public static  String  TT_REWARD_VOTE_3 = "952302095";
    public static  String  TT_REWARD_VOTE_4 = "952302094";

    //失败 激励广告
    public static  String  TT_REWARD_REQ_FAIL = "952302113";
    /**
     * Codes in the failure group, alongside the unsuffixed TT_REWARD_REQ_FAIL.
     */
    public static  String  TT_REWARD_REQ_FAIL_1 = "952302112";
    public static  String  TT_REWARD_REQ_FAIL_2 = "952302111";
    public static  String  TT_REWARD_REQ_FAIL_3 = "952302099";




    /**
     * Plain reward codes numbered 1 to 8.
     */
    public static  String  TT_REWARD_1 = "952256584";
    public static  String  TT_REWARD_2 = "952256594";
    public static  String  TT_REWARD_3 = "952256600";
    public static  String  TT_REWARD_4 = "952256602";
    public static  String  TT_REWARD_5 = "952256612";
    public static  String  TT_REWARD_6 = "952256613";
    public static  String  TT_REWARD_7 = "952256819";
    public static  String  TT_REWARD_8 = "952256833";

    /**
     * Bid reward codes numbered 0 to 8. Their values come from a different number range than the
     * other reward groups.
     */
    public static String TT_BID_REWARD_0 = "102264565";
    public static  String  TT_BID_REWARD_1 = "102493353";
    public static  String  TT_BID_REWARD_2 = "102493080";
    public static  String  TT_BID_REWARD_3 = "102494214";
    public static  String  TT_BID_REWARD_4 = "102493272";
    public static  String  TT_BID_REWARD_5 = "102494304";
    public static  String  TT_BID_REWARD_6 = "102493924";
    public static  String  TT_BID_REWARD_7 = "102492695";
    public static  String  TT_BID_REWARD_8 = "102494404";






    /**
     * Splash codes numbered 1 to 4.
     */
    public static  String  TT_SPLASH_1 = "888282758";
    public static  String  TT_SPLASH_2 = "888289295";
    public static  String  TT_SPLASH_3 = "888289296";
    public static  String  TT_SPLASH_4 = "888289297";

    /**
     * An int of 5000 here, while KSAdData keeps its timeout as the string "5000"; callers need the
     * matching type.
     */
    public static  int  AD_TIME_OUT = 5000;
}
