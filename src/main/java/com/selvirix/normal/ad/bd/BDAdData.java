/*
 * Holds Baidu ad settings as public static strings: an app id, a timeout value and numbered ad
 * unit codes grouped by kind (native, small-image native, splash, rewarded video, vote rewarded,
 * other rewarded and interaction). Nothing here computes anything, and other code reads the fields
 * directly. Every field is non-final, so any code can reassign a value at runtime and every later
 * reader sees the change.
 */
package com.selvirix.normal.ad.bd;

public class BDAdData {

    /**
     * Application id for the Baidu SDK, kept as a mutable string like every other field in this
     * class.
     */
    public static String APP_ID = "YOUR_BAIDU_APP_ID";//app_id
    /**
     * The timeout is stored as text rather than a number, so code that needs it as a duration must
     * parse it first. Its unit is not stated here.
     */
    public static String AD_TIME_OUT = "5000";//广告超时时间



    /***
     * 官方自带Native
     */
    public static String BD_Native_1 = "9690504";
    /**
     * The twenty large-image native codes run from suffix 1 to 20. There is no array behind them,
     * so adding a code means adding another field.
     */
    public static String BD_Native_2 = "9690523";
    public static String BD_Native_3 = "9690524";
    public static String BD_Native_4 = "9690525";
    public static String BD_Native_5 = "9690526";
    public static String BD_Native_6 = "9690527";
    public static String BD_Native_7 = "9690528";
    public static String BD_Native_8 = "9690529";
    public static String BD_Native_9 = "9690530";
    public static String BD_Native_10 = "9690531";
    public static String BD_Native_11 = "9690532";
    public static String BD_Native_12 = "9690533";
    public static String BD_Native_13 = "9690534";
    public static String BD_Native_14 = "9690535";
    public static String BD_Native_15 = "9690536";
    public static String BD_Native_16 = "9690537";
    public static String BD_Native_17 = "9690538";
    public static String BD_Native_18 = "9690539";
    public static String BD_Native_19 = "9690540";
    public static String BD_Native_20 = "9690541";

    /***
     * 官方自带小图Native
     */
    public static String BD_Native_Small_1 = "9690517";
    /**
     * The code values in this small-image group do not rise with the suffix, so the field suffix,
     * not the value, sets their order.
     */
    public static String BD_Native_Small_2 = "9690511";
    public static String BD_Native_Small_3 = "9690510";
    public static String BD_Native_Small_4 = "9690509";
    public static String BD_Native_Small_5 = "9690508";
    public static String BD_Native_Small_6 = "9690507";
    public static String BD_Native_Small_7 = "9690506";
    public static String BD_Native_Small_8 = "9690522";


    /***
     * 开屏广告第一个
     */
    public static String BD_SPLASH_1 = "10697396";
    /***
     * 开屏广告第二个
     */
    public static String BD_SPLASH_2 = "10697395";

    /**
     * Third splash code. It has no doc comment, unlike its neighbours, but it belongs to the same
     * numbered splash series.
     */
    public static String BD_SPLASH_3 = "10697360";

    /***
     * 开屏广告第四个
     */
    public static String BD_SPLASH_4 = "9649235";

    /***
     * 激励视频第1个
     */
    public static String BD_REWARD_1 = "9649401";


    /***
     * 激励视频第2个
     */
    public static String BD_REWARD_2 = "9649399";
    /***
     * 激励视频第3个
     */
    public static String BD_REWARD_3 = "9649398";

    /***
     * 激励视频第4个
     */
    public static String BD_REWARD_4 = "9649397";

    /***
     * 激励视频第5个
     */
    public static String BD_REWARD_5 = "9649395";

    /***
     * 激励视频第6个
     */
    public static String BD_REWARD_6 = "9649393";

    /***
     * 激励视频第7个
     */
    public static String BD_REWARD_7 = "9649392";

    /***
     * 激励视频第8个
     */
    public static String BD_REWARD_8 = "9649391";

    /***
     * --------------点赞激励广告--------
     */
    public static String BD_REWARD_VOTE_1 = "9649370";
    /**
     * The eight vote rewarded codes follow the same numbering pattern as the plain rewarded series
     * above.
     */
    public static String BD_REWARD_VOTE_2 = "9649369";
    public static String BD_REWARD_VOTE_3 = "9649368";
    public static String BD_REWARD_VOTE_4 = "9649367";
    public static String BD_REWARD_VOTE_5 = "9649366";
    public static String BD_REWARD_VOTE_6 = "9649355";
    public static String BD_REWARD_VOTE_7 = "9649267";
    public static String BD_REWARD_VOTE_8 = "9649240";

    /***
     * --------------其他激励广告--------
     */
    public static String BD_REWARD_ELSE_1 = "9649390";
    /**
     * The eight other rewarded codes are a separate set from the vote series, and nothing in this
     * class links the two groups.
     */
    public static String BD_REWARD_ELSE_2 = "9649388";
    public static String BD_REWARD_ELSE_3 = "9649386";
    public static String BD_REWARD_ELSE_4 = "9649383";
    public static String BD_REWARD_ELSE_5 = "9649381";
    public static String BD_REWARD_ELSE_6 = "9649377";
    public static String BD_REWARD_ELSE_7 = "9649373";
    public static String BD_REWARD_ELSE_8 = "9649371";


    /**
     * Four interaction codes with no group comment. Their values have nine digits, while the other
     * codes here have seven or eight.
     */
    public static String BD_INTERACTION_1 = "947748305";
    public static String BD_INTERACTION_2 = "947748357";
    public static String BD_INTERACTION_3 = "947748371";
    public static String BD_INTERACTION_4 = "947766673";

}
