/*
 * Holds the KS app ID, eight reward codes and a timeout as mutable public static strings.
 * KSRewardUtils.showReward parses a code with Long.valueOf, so codes must be decimal digits.
 */
package com.selvirix.normal.ad.ks;

public class  KSAdData {
    public static String APP_ID = "YOUR_KS_APP_ID";
    public static  String  KS_CREWARD_1 = "12065000080";
    public static  String  KS_CREWARD_2 = "12065000082";
    public static  String  KS_CREWARD_3 = "12065000084";
    public static  String  KS_CREWARD_4 = "12065000086";
    public static  String  KS_CREWARD_5 = "12065000088";
    public static  String  KS_CREWARD_6 = "12065000090";
    public static  String  KS_CREWARD_7 = "12065000092";
    public static  String  KS_CREWARD_8 = "12065000094";

    public static String AD_TIME_OUT = "5000";

}
