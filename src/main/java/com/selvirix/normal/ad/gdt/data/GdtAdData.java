/*
 * Holds the app id, a load timeout and string codes grouped by comment headings: splash, native,
 * small native, reward video, locally cached reward, request-failure reward and vote reward. Every
 * field is public, static and not final, so any class can reassign one at runtime, and later
 * readers see the new value. Of the files here, only GDTSplashUtils reads a field from this class
 * directly. The native and reward helpers receive their code from NativeConstants or from the
 * caller.
 */
package com.selvirix.normal.ad.gdt.data;

public class GdtAdData {

    //appid
    public static String APP_ID = "YOUR_GDT_APP_ID";

    /**
     * 5 * 1000 = 5000. GDTSplashUtils reads this each time it builds a SplashAD, so a change
     * affects the next splash fetch, not one already in progress.
     */
    public static int AD_TIME_OUT = 5 * 1000;

    //启动页
    public static String GDT_SPLASH_1 = "6075191320375847";
    /**
     * Splash variants 1 to 4. GDTSplashUtils takes its code as a parameter, so the caller decides
     * which of these a load uses.
     */
    public static String GDT_SPLASH_2 = "5075761379948820";
    public static String GDT_SPLASH_3 = "7095263399851153";
    public static String GDT_SPLASH_4 = "1045964389746900";





    /**** 原生 ****/
    public static String GDT_Native_1 = "8005569202429782";
    /**
     * Native variants 1 to 20. GDTNativeUtils gets its code through
     * NativeConstants.getGDTNativeCode rather than reading these fields itself.
     */
    public static String GDT_Native_2 = "6075063212520749";
    public static String GDT_Native_3 = "1065863212922835";
    public static String GDT_Native_4 = "9065167202621857";
    public static String GDT_Native_5 = "3045667262236623";
    public static String GDT_Native_6 = "2005762212730704";
    public static String GDT_Native_7 = "4045660202331806";
    public static String GDT_Native_8 = "4035763232336997";
    public static String GDT_Native_9 = "2085068242040018";
    public static String GDT_Native_10 = "2085467262842261";
    public static String GDT_Native_11 = "7065567222044324";
    public static String GDT_Native_12 = "2085863292945457";
    public static String GDT_Native_13 = "5085667282347528";
    public static String GDT_Native_14 = "5065564242847726";
    public static String GDT_Native_15 = "2075665252147879";
    public static String GDT_Native_16 = "1035760202151160";
    public static String GDT_Native_17 = "4035163212159223";
    public static String GDT_Native_18 = "8065666272750376";
    public static String GDT_Native_19 = "2025368242559427";
    public static String GDT_Native_20 = "7015269212255578";

    /**** 原生小图 ****/
    public static String GDT_Native_Small_1 = "7035460272362455";
    /**
     * GDTNativeUtils asks NativeConstants for a small-image code only when its type argument is 1.
     */
    public static String GDT_Native_Small_2 = "9005667292761309";
    public static String GDT_Native_Small_3 = "6045261262869388";
    public static String GDT_Native_Small_4 = "8045363202566355";
    public static String GDT_Native_Small_5 = "3075261282360394";
    public static String GDT_Native_Small_6 = "9085864212863353";
    public static String GDT_Native_Small_7 = "5055269232466237";
    public static String GDT_Native_Small_8 = "2045769282666038";



    /**** 激励视频 ****/

    public static String GDT_REWARD_1 = "2085462035774394";
    /**
     * GDTRewardUtils.showReward takes its code as an argument, so any of these groups can be
     * passed to it.
     */
    public static String GDT_REWARD_2 = "3095269075072303";
    public static String GDT_REWARD_3 = "7085468085971302";
    public static String GDT_REWARD_4 = "7025260015677311";


    /**** 激励视频 本地缓存 ****/

    public static String GDT_LOCAL_REWARD_1 = "6065668005971340";
    public static String GDT_LOCAL_REWARD_2 = "4035966035879229";
    public static String GDT_LOCAL_REWARD_3 = "5005660025277278";
    public static String GDT_LOCAL_REWARD_4 = "8075964045771227";

    public static String GDT_LOCAL_REWARD_REQ_FAIL = "4095560075053833"; //请求失败用的本地缓存
    public static String GDT_LOCAL_REWARD_REQ_FAIL_1 = "8035867085458881"; //请求失败用的本地缓存
    /**
     * Third code in the request-failure group, next to the two annotated above.
     */
    public static String GDT_LOCAL_REWARD_REQ_FAIL_2 = "3055761075958840";


    public static String GDT_LOCAL_ELSE_REWARD_1 = "3025960085069764";
    public static String GDT_LOCAL_ELSE_REWARD_2 = "7015465005864723";
    public static String GDT_LOCAL_ELSE_REWARD_3 = "3085067075463702";
    public static String GDT_LOCAL_ELSE_REWARD_4 = "3035360085065760";
    public static String GDT_LOCAL_ELSE_REWARD_5 = "9085362005167689";
    public static String GDT_LOCAL_ELSE_REWARD_6 = "1085669065969638";
    public static String GDT_LOCAL_ELSE_REWARD_7 = "8025960035865617";
    public static String GDT_LOCAL_ELSE_REWARD_8 = "6085668055369610";



    /**** 激励视频 本地缓存投票就送 ****/
    public static String GDT_VOTE_REWARD_1 = "2075263075656911";
    public static String GDT_VOTE_REWARD_2 = "2035969045058828";
    public static String GDT_VOTE_REWARD_3 = "4055663005452836";
    public static String GDT_VOTE_REWARD_4 = "3045467055854825";
    public static String GDT_VOTE_REWARD_5 = "8065166015557804";

}
