/*
 * Chooses native ad placement codes for three networks. Each network has a large variant drawn
 * from twenty constants and a small variant drawn from eight. Each get...Code method draws a fresh
 * random index sized to its table, passes it to the matching lookup, logs the result through
 * RewardUtilControl.showAdLog and returns it. Every lookup returns its first constant for any
 * index it does not list. getAdNativeType reads and rewrites the NATIVE_COUNT entry through
 * SPUtils, so each call advances one shared rotation counter.
 */
package com.selvirix.normal.ad.util.cons;

import android.text.TextUtils;

import com.selvirix.normal.ad.bd.BDAdData;
import com.selvirix.normal.ad.gdt.data.GdtAdData;
import com.selvirix.normal.ad.tt.TTAdData;
import com.selvirix.normal.ad.util.RewardUtilControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

import java.util.Random;

public class NativeConstants {
    /**
     * nextInt(20) yields 0..19, which lines up exactly with the twenty branches of getTTNative, so
     * each constant has a 1/20 chance. If the table grows or shrinks, this bound must change with
     * it, or entries will become unreachable or fall back to the first one.
     */
    public static String getTTNativeCode() {
        int index = new Random().nextInt(20);
        String code = getTTNative(index);
        RewardUtilControl.showAdLog("getTTNativeCode = " + code);
        return code;
    }

    /**
     * nextInt(8) yields 0..7, which covers all eight branches of getTTNativeSmall.
     */
    public static String getTTNativeSmallCode() {
        int index = new Random().nextInt(8);
        String code = getTTNativeSmall(index);
        RewardUtilControl.showAdLog("getTTNativeSmallCode = " + code);
        return code;
    }

    /**
     * The bound of 20 matches the twenty entries of getBDNative, giving each a 1/20 chance.
     */
    public static String getBDNativeCode() {
        int index = new Random().nextInt(20);
        String code = getBDNative(index);
        RewardUtilControl.showAdLog("getBDNativeCode = " + code);
        return code;
    }

    /**
     * The bound of 8 matches the eight entries of getBDNativeSmall.
     */
    public static String getBDNativeSmallCode() {
        int index = new Random().nextInt(8);
        String code = getBDNativeSmall(index);
        RewardUtilControl.showAdLog("getBDNativeSmallCode = " + code);
        return code;
    }


    /**
     * The bound of 20 matches the twenty entries of getGDTNative.
     */
    public static String getGDTNativeCode() {
        int index = new Random().nextInt(20);
        String code = getGDTNative(index);
        RewardUtilControl.showAdLog("getGDTNativeCode = " + code);
        return code;
    }

    /**
     * The bound of 8 matches the eight entries of getGDTNativeSmall.
     */
    public static String getGDTNativeSmallCode() {
        int index = new Random().nextInt(8);
        String code = getGDTNativeSmall(index);
        RewardUtilControl.showAdLog("getGDTNativeSmallCode = " + code);
        return code;
    }


    /**
     * Maps 0..7 to TT_Native_Small_1..8, with each suffix one higher than the index. Any other
     * index returns TT_Native_Small_1.
     */
    public static String getTTNativeSmall(int index) {
        if (index == 0) {
            return TTAdData.TT_Native_Small_1;
        } else if (1 == index) {
            return TTAdData.TT_Native_Small_2;
        } else if (2 == index) {
            return TTAdData.TT_Native_Small_3;
        } else if (3 == index) {
            return TTAdData.TT_Native_Small_4;
        } else if (4 == index) {
            return TTAdData.TT_Native_Small_5;
        } else if (5 == index) {
            return TTAdData.TT_Native_Small_6;
        } else if (6 == index) {
            return TTAdData.TT_Native_Small_7;
        } else if (7 == index) {
            return TTAdData.TT_Native_Small_8;
        }
        return TTAdData.TT_Native_Small_1;
    }


    /**
     * Maps 0..19 to TT_Native_1..20. For example, index 12 returns TT_Native_13. Negative or
     * larger indices return TT_Native_1, the same as index 0.
     */
    public static String getTTNative(int index) {
        if (index == 0) {
            return TTAdData.TT_Native_1;
        } else if (1 == index) {
            return TTAdData.TT_Native_2;
        } else if (2 == index) {
            return TTAdData.TT_Native_3;
        } else if (3 == index) {
            return TTAdData.TT_Native_4;
        } else if (4 == index) {
            return TTAdData.TT_Native_5;
        } else if (5 == index) {
            return TTAdData.TT_Native_6;
        } else if (6 == index) {
            return TTAdData.TT_Native_7;
        } else if (7 == index) {
            return TTAdData.TT_Native_8;
        } else if (8 == index) {
            return TTAdData.TT_Native_9;
        } else if (9 == index) {
            return TTAdData.TT_Native_10;
        } else if (10 == index) {
            return TTAdData.TT_Native_11;
        } else if (11 == index) {
            return TTAdData.TT_Native_12;
        } else if (12 == index) {
            return TTAdData.TT_Native_13;
        } else if (13 == index) {
            return TTAdData.TT_Native_14;
        } else if (14 == index) {
            return TTAdData.TT_Native_15;
        } else if (15 == index) {
            return TTAdData.TT_Native_16;
        } else if (16 == index) {
            return TTAdData.TT_Native_17;
        } else if (17 == index) {
            return TTAdData.TT_Native_18;
        } else if (18 == index) {
            return TTAdData.TT_Native_19;
        } else if (19 == index) {
            return TTAdData.TT_Native_20;
        }
        return TTAdData.TT_Native_1;
    }


    /**
     * Maps 0..19 to BD_Native_1..20, with each suffix one higher than the index. Any other index
     * returns BD_Native_1.
     */
    public static String getBDNative(int index) {
        if (index == 0) {
            return BDAdData.BD_Native_1;
        } else if (1 == index) {
            return BDAdData.BD_Native_2;
        } else if (2 == index) {
            return BDAdData.BD_Native_3;
        } else if (3 == index) {
            return BDAdData.BD_Native_4;
        } else if (4 == index) {
            return BDAdData.BD_Native_5;
        } else if (5 == index) {
            return BDAdData.BD_Native_6;
        } else if (6 == index) {
            return BDAdData.BD_Native_7;
        } else if (7 == index) {
            return BDAdData.BD_Native_8;
        } else if (8 == index) {
            return BDAdData.BD_Native_9;
        } else if (9 == index) {
            return BDAdData.BD_Native_10;
        } else if (10 == index) {
            return BDAdData.BD_Native_11;
        } else if (11 == index) {
            return BDAdData.BD_Native_12;
        } else if (12 == index) {
            return BDAdData.BD_Native_13;
        } else if (13 == index) {
            return BDAdData.BD_Native_14;
        } else if (14 == index) {
            return BDAdData.BD_Native_15;
        } else if (15 == index) {
            return BDAdData.BD_Native_16;
        } else if (16 == index) {
            return BDAdData.BD_Native_17;
        } else if (17 == index) {
            return BDAdData.BD_Native_18;
        } else if (18 == index) {
            return BDAdData.BD_Native_19;
        } else if (19 == index) {
            return BDAdData.BD_Native_20;
        }
        return BDAdData.BD_Native_1;
    }

    /**
     * Maps 0..7 to BD_Native_Small_1..8. Any other index returns BD_Native_Small_1.
     */
    public static String getBDNativeSmall(int index) {
        if (index == 0) {
            return BDAdData.BD_Native_Small_1;
        } else if (1 == index) {
            return BDAdData.BD_Native_Small_2;
        } else if (2 == index) {
            return BDAdData.BD_Native_Small_3;
        } else if (3 == index) {
            return BDAdData.BD_Native_Small_4;
        } else if (4 == index) {
            return BDAdData.BD_Native_Small_5;
        } else if (5 == index) {
            return BDAdData.BD_Native_Small_6;
        } else if (6 == index) {
            return BDAdData.BD_Native_Small_7;
        } else if (7 == index) {
            return BDAdData.BD_Native_Small_8;
        }
        return BDAdData.BD_Native_Small_1;
    }


    /**
     * Maps 0..19 to GDT_Native_1..20. Any other index returns GDT_Native_1.
     */
    public static String getGDTNative(int index) {
        if (index == 0) {
            return GdtAdData.GDT_Native_1;
        } else if (1 == index) {
            return GdtAdData.GDT_Native_2;
        } else if (2 == index) {
            return GdtAdData.GDT_Native_3;
        } else if (3 == index) {
            return GdtAdData.GDT_Native_4;
        } else if (4 == index) {
            return GdtAdData.GDT_Native_5;
        } else if (5 == index) {
            return GdtAdData.GDT_Native_6;
        } else if (6 == index) {
            return GdtAdData.GDT_Native_7;
        } else if (7 == index) {
            return GdtAdData.GDT_Native_8;
        } else if (8 == index) {
            return GdtAdData.GDT_Native_9;
        } else if (9 == index) {
            return GdtAdData.GDT_Native_10;
        } else if (10 == index) {
            return GdtAdData.GDT_Native_11;
        } else if (11 == index) {
            return GdtAdData.GDT_Native_12;
        } else if (12 == index) {
            return GdtAdData.GDT_Native_13;
        } else if (13 == index) {
            return GdtAdData.GDT_Native_14;
        } else if (14 == index) {
            return GdtAdData.GDT_Native_15;
        } else if (15 == index) {
            return GdtAdData.GDT_Native_16;
        } else if (16 == index) {
            return GdtAdData.GDT_Native_17;
        } else if (17 == index) {
            return GdtAdData.GDT_Native_18;
        } else if (18 == index) {
            return GdtAdData.GDT_Native_19;
        } else if (19 == index) {
            return GdtAdData.GDT_Native_20;
        }
        return GdtAdData.GDT_Native_1;
    }

    /**
     * Maps 0..7 to GDT_Native_Small_1..8. Any other index returns GDT_Native_Small_1.
     */
    public static String getGDTNativeSmall(int index) {
        if (index == 0) {
            return GdtAdData.GDT_Native_Small_1;
        } else if (1 == index) {
            return GdtAdData.GDT_Native_Small_2;
        } else if (2 == index) {
            return GdtAdData.GDT_Native_Small_3;
        } else if (3 == index) {
            return GdtAdData.GDT_Native_Small_4;
        } else if (4 == index) {
            return GdtAdData.GDT_Native_Small_5;
        } else if (5 == index) {
            return GdtAdData.GDT_Native_Small_6;
        } else if (6 == index) {
            return GdtAdData.GDT_Native_Small_7;
        } else if (7 == index) {
            return GdtAdData.GDT_Native_Small_8;
        }
        return GdtAdData.GDT_Native_Small_1;
    }



    /**
     * Works like the splash counter but with a cycle of five: 0, 1, 2, 3, 4, 0, ... The trace
     * runs: nothing stored gives 0, stored "3" gives 4, and stored "4" computes c=5, which fails c
     * <= 4 and resets the counter to 0.
     */
    public static int getAdNativeType() {
        String count = SPUtils.get(BaseApps.getInstance(), "NATIVE_COUNT");
        int native_count = 0;
        if (!TextUtils.isEmpty(count)) {
            // A stored value that is not an integer makes Integer.valueOf throw
            // NumberFormatException, and that exception reaches the caller.
            int c = Integer.valueOf(count)+1;
            if (c <= 4) {
                native_count = c;
            }
        }
        // The counter is written back on every call, including the first one, which stores "0".
        SPUtils.put(BaseApps.getInstance(), "NATIVE_COUNT", String.valueOf(native_count));
        return native_count;
    }
}
