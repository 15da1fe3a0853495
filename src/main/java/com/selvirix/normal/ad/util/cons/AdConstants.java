/*
 * Picks placement codes for rewarded and splash ads from the constant tables of four ad data
 * classes, and keeps a stored rotation counter for splash ads. Each get...Code method draws a
 * fresh random index, and for some networks a random table choice as well. It passes these to an
 * index lookup method, logs the chosen code through RewardUtilControl.showAdLog and returns it.
 * The lookup methods map a small index range to one constant each and return a fixed fallback for
 * any other index, so an out-of-range value never throws. getAdSplashType reads and rewrites the
 * SPLASH_COUNT entry through SPUtils, so successive calls advance one shared counter.
 */
package com.selvirix.normal.ad.util.cons;

import android.text.TextUtils;

import com.selvirix.normal.ad.bd.BDAdData;
import com.selvirix.normal.ad.gdt.data.GdtAdData;
import com.selvirix.normal.ad.ks.KSAdData;
import com.selvirix.normal.ad.tt.TTAdData;
import com.selvirix.normal.ad.util.RewardUtilControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

import java.util.Random;

public class AdConstants {
    /**
     * Two independent draws are made here. type (0 or 1) chooses between the getTT and getTTElse
     * tables, and index (0..7) chooses the slot within that table. When all constants are
     * distinct, each of the 16 entries comes back with probability 1/16. For example, type=1 and
     * index=5 return TT_REWARD_ELSE_12.
     */
    public static String getTTCode() {
        int type = new Random().nextInt(2);
        int index = new Random().nextInt(8);
        String code = TTAdData.TT_REWARD_1;
        if (type == 0) {
            code = getTT(index);
        } else {
            code = getTTElse(index);
        }
        RewardUtilControl.showAdLog("getTTCode = " + code);
        return code;
    }

    /**
     * Uses a single table only. nextInt(8) yields 0..7, which covers every branch of getTTBid, so
     * its fallback is never reached from here.
     */
    public static String getTTBidCode() {
        int index = new Random().nextInt(8);
        String code = getTTBid(index);
        RewardUtilControl.showAdLog("getTTBidCode = " + code);
        return code;
    }

    /**
     * Always returns TT_BID_REWARD_0, a constant that getTTBid never yields for any index. It logs
     * under the same "getTTBidCode" label as the random variant, so log lines alone cannot tell
     * the two apart.
     */
    public static String getTTBidCodeTest() {
        String code = TTAdData.TT_BID_REWARD_0;
        RewardUtilControl.showAdLog("getTTBidCode = " + code);
        return code;
    }

    /**
     * Draws an index from 0..7 and looks it up in the KS table, giving each of the eight constants
     * a 1/8 chance.
     */
    public static String getKSCBidCode() {
        int index = new Random().nextInt(8);
        String code = getKSCBid(index);
        RewardUtilControl.showAdLog("getKSCBidCode = " + code);
        return code;
    }

    /**
     * Draws an index uniformly from 0..7. getTTFail splits that range between request-fail and
     * vote constants, four each.
     */
    public static String getTTFailCode() {
        int index = new Random().nextInt(8);
        String code = getTTFail(index);
        RewardUtilControl.showAdLog("getTTFailCode = " + code);
        return code;
    }

    /**
     * Draws an index uniformly from 0..7. getGDTFail gives three of the eight slots to
     * request-fail constants and five to vote constants.
     */
    public static String getGDTFailCode() {
        int index = new Random().nextInt(8);
        String code = getGDTFail(index);
        RewardUtilControl.showAdLog("getGDTFailCode = " + code);
        return code;
    }

    /**
     * Follows the same two-draw scheme as getTTCode. type 0 uses getGDT and type 1 uses
     * getGDTElse, giving 16 equally likely entries. For example, type=0 and index=4 return
     * GDT_REWARD_1.
     */
    public static String getGDTCode() {
        int type = new Random().nextInt(2);
        int index = new Random().nextInt(8);
        String code = GdtAdData.GDT_REWARD_1;
        if (type == 0) {
            code = getGDT(index);
        } else {
            code = getGDTElse(index);
        }
        RewardUtilControl.showAdLog("getGDTCode = " + code);
        return code;
    }

    /**
     * nextInt(3) selects one of three tables: 0 goes to getBD, 1 to getBDElse, and 2 falls into
     * the else branch and goes to getBDElse1. Together with the eight-way index this gives 24
     * outcomes, each with probability 1/24. For example, type=2 and index=0 return
     * BD_REWARD_ELSE_1.
     */
    public static String getBDCode() {
        int type = new Random().nextInt(3);
        int index = new Random().nextInt(8);
        String code = BDAdData.BD_REWARD_1;
        if (type == 0) {
            code = getBD(index);
        } else if (1 == type) {
            code = getBDElse(index);
        } else {
            code = getBDElse1(index);
        }
        RewardUtilControl.showAdLog("getBDCode = " + code);
        return code;
    }

    /**
     * Maps index 0..7 to KS_CREWARD_1..8, with each suffix one higher than the index. Any other
     * index, including negatives, returns KS_CREWARD_1, the same constant as index 0.
     */
    public static String getKSCBid(int index) {
        if (index == 0) {
            return KSAdData.KS_CREWARD_1;
        } else if (1 == index) {
            return KSAdData.KS_CREWARD_2;
        } else if (2 == index) {
            return KSAdData.KS_CREWARD_3;
        } else if (3 == index) {
            return KSAdData.KS_CREWARD_4;
        } else if (4 == index) {
            return KSAdData.KS_CREWARD_5;
        } else if (5 == index) {
            return KSAdData.KS_CREWARD_6;
        } else if (6 == index) {
            return KSAdData.KS_CREWARD_7;
        } else if (7 == index) {
            return KSAdData.KS_CREWARD_8;
        }
        return KSAdData.KS_CREWARD_1;
    }

    /**
     * Maps 0..7 to TT_REWARD_1..8. An unlisted index falls back to the index-0 entry.
     */
    public static String getTT(int index) {
        if (index == 0) {
            return TTAdData.TT_REWARD_1;
        } else if (1 == index) {
            return TTAdData.TT_REWARD_2;
        } else if (2 == index) {
            return TTAdData.TT_REWARD_3;
        } else if (3 == index) {
            return TTAdData.TT_REWARD_4;
        } else if (4 == index) {
            return TTAdData.TT_REWARD_5;
        } else if (5 == index) {
            return TTAdData.TT_REWARD_6;
        } else if (6 == index) {
            return TTAdData.TT_REWARD_7;
        } else if (7 == index) {
            return TTAdData.TT_REWARD_8;
        }
        return TTAdData.TT_REWARD_1;
    }

    /**
     * Maps 0..7 to TT_BID_REWARD_1..8. An unlisted index falls back to the index-0 entry.
     */
    public static String getTTBid(int index) {
        if (index == 0) {
            return TTAdData.TT_BID_REWARD_1;
        } else if (1 == index) {
            return TTAdData.TT_BID_REWARD_2;
        } else if (2 == index) {
            return TTAdData.TT_BID_REWARD_3;
        } else if (3 == index) {
            return TTAdData.TT_BID_REWARD_4;
        } else if (4 == index) {
            return TTAdData.TT_BID_REWARD_5;
        } else if (5 == index) {
            return TTAdData.TT_BID_REWARD_6;
        } else if (6 == index) {
            return TTAdData.TT_BID_REWARD_7;
        } else if (7 == index) {
            return TTAdData.TT_BID_REWARD_8;
        }
        return TTAdData.TT_BID_REWARD_1;
    }

    /**
     * Indices 0..3 map to ELSE_1..4, and indices 4..7 jump to ELSE_11..14. For example, index 4
     * returns TT_REWARD_ELSE_11. The fallback is ELSE_1.
     */
    public static String getTTElse(int index) {
        if (index == 0) {
            return TTAdData.TT_REWARD_ELSE_1;
        } else if (1 == index) {
            return TTAdData.TT_REWARD_ELSE_2;
        } else if (2 == index) {
            return TTAdData.TT_REWARD_ELSE_3;
        } else if (3 == index) {
            return TTAdData.TT_REWARD_ELSE_4;
        } else if (4 == index) {
            return TTAdData.TT_REWARD_ELSE_11;
        } else if (5 == index) {
            return TTAdData.TT_REWARD_ELSE_12;
        } else if (6 == index) {
            return TTAdData.TT_REWARD_ELSE_13;
        } else if (7 == index) {
            return TTAdData.TT_REWARD_ELSE_14;
        }
        return TTAdData.TT_REWARD_ELSE_1;
    }

    /**
     * Indices 0..3 return the plain REQ_FAIL constant and then REQ_FAIL_1..3. Indices 4..7 return
     * VOTE_1..4. An unlisted index gives the same result as index 0.
     */
    public static String getTTFail(int index) {
        if (index == 0) {
            return TTAdData.TT_REWARD_REQ_FAIL;
        } else if (1 == index) {
            return TTAdData.TT_REWARD_REQ_FAIL_1;
        } else if (2 == index) {
            return TTAdData.TT_REWARD_REQ_FAIL_2;
        } else if (3 == index) {
            return TTAdData.TT_REWARD_REQ_FAIL_3;
        } else if (4 == index) {
            return TTAdData.TT_REWARD_VOTE_1;
        } else if (5 == index) {
            return TTAdData.TT_REWARD_VOTE_2;
        } else if (6 == index) {
            return TTAdData.TT_REWARD_VOTE_3;
        } else if (7 == index) {
            return TTAdData.TT_REWARD_VOTE_4;
        }
        return TTAdData.TT_REWARD_REQ_FAIL;
    }

    /**
     * Maps 0..7 to BD_REWARD_1..8. An unlisted index falls back to BD_REWARD_1.
     */
    public static String getBD(int index) {
        if (index == 0) {
            return BDAdData.BD_REWARD_1;
        } else if (1 == index) {
            return BDAdData.BD_REWARD_2;
        } else if (2 == index) {
            return BDAdData.BD_REWARD_3;
        } else if (3 == index) {
            return BDAdData.BD_REWARD_4;
        } else if (4 == index) {
            return BDAdData.BD_REWARD_5;
        } else if (5 == index) {
            return BDAdData.BD_REWARD_6;
        } else if (6 == index) {
            return BDAdData.BD_REWARD_7;
        } else if (7 == index) {
            return BDAdData.BD_REWARD_8;
        }
        return BDAdData.BD_REWARD_1;
    }

    /**
     * Maps 0..7 to BD_REWARD_VOTE_1..8. Unlike the other tables, an unlisted index falls back to
     * VOTE_8, the index-7 entry, rather than the index-0 entry.
     */
    public static String getBDElse(int index) {
        if (index == 0) {
            return BDAdData.BD_REWARD_VOTE_1;
        } else if (1 == index) {
            return BDAdData.BD_REWARD_VOTE_2;
        } else if (2 == index) {
            return BDAdData.BD_REWARD_VOTE_3;
        } else if (3 == index) {
            return BDAdData.BD_REWARD_VOTE_4;
        } else if (4 == index) {
            return BDAdData.BD_REWARD_VOTE_5;
        } else if (5 == index) {
            return BDAdData.BD_REWARD_VOTE_6;
        } else if (6 == index) {
            return BDAdData.BD_REWARD_VOTE_7;
        } else if (7 == index) {
            return BDAdData.BD_REWARD_VOTE_8;
        }
        return BDAdData.BD_REWARD_VOTE_8;
    }

    /**
     * Maps 0..7 to BD_REWARD_ELSE_1..8. An unlisted index falls back to ELSE_1.
     */
    public static String getBDElse1(int index) {
        if (index == 0) {
            return BDAdData.BD_REWARD_ELSE_1;
        } else if (1 == index) {
            return BDAdData.BD_REWARD_ELSE_2;
        } else if (2 == index) {
            return BDAdData.BD_REWARD_ELSE_3;
        } else if (3 == index) {
            return BDAdData.BD_REWARD_ELSE_4;
        } else if (4 == index) {
            return BDAdData.BD_REWARD_ELSE_5;
        } else if (5 == index) {
            return BDAdData.BD_REWARD_ELSE_6;
        } else if (6 == index) {
            return BDAdData.BD_REWARD_ELSE_7;
        } else if (7 == index) {
            return BDAdData.BD_REWARD_ELSE_8;
        }
        return BDAdData.BD_REWARD_ELSE_1;
    }


    /**
     * Maps 0..7 to GDT_LOCAL_ELSE_REWARD_1..8. An unlisted index falls back to the first entry.
     */
    public static String getGDTElse(int index) {
        if (index == 0) {
            return GdtAdData.GDT_LOCAL_ELSE_REWARD_1;
        } else if (1 == index) {
            return GdtAdData.GDT_LOCAL_ELSE_REWARD_2;
        } else if (2 == index) {
            return GdtAdData.GDT_LOCAL_ELSE_REWARD_3;
        } else if (3 == index) {
            return GdtAdData.GDT_LOCAL_ELSE_REWARD_4;
        } else if (4 == index) {
            return GdtAdData.GDT_LOCAL_ELSE_REWARD_5;
        } else if (5 == index) {
            return GdtAdData.GDT_LOCAL_ELSE_REWARD_6;
        } else if (6 == index) {
            return GdtAdData.GDT_LOCAL_ELSE_REWARD_7;
        } else if (7 == index) {
            return GdtAdData.GDT_LOCAL_ELSE_REWARD_8;
        }
        return GdtAdData.GDT_LOCAL_ELSE_REWARD_1;
    }

    /**
     * The table draws from two constant families. Indices 0..3 map to GDT_LOCAL_REWARD_1..4 and
     * indices 4..7 map to GDT_REWARD_1..4. An unlisted index returns GDT_LOCAL_REWARD_1.
     */
    public static String getGDT(int index) {
        if (index == 0) {
            return GdtAdData.GDT_LOCAL_REWARD_1;
        } else if (1 == index) {
            return GdtAdData.GDT_LOCAL_REWARD_2;
        } else if (2 == index) {
            return GdtAdData.GDT_LOCAL_REWARD_3;
        } else if (3 == index) {
            return GdtAdData.GDT_LOCAL_REWARD_4;
        } else if (4 == index) {
            return GdtAdData.GDT_REWARD_1;
        } else if (5 == index) {
            return GdtAdData.GDT_REWARD_2;
        } else if (6 == index) {
            return GdtAdData.GDT_REWARD_3;
        } else if (7 == index) {
            return GdtAdData.GDT_REWARD_4;
        }
        return GdtAdData.GDT_LOCAL_REWARD_1;
    }

    /**
     * Indices 0..2 return the plain LOCAL_REWARD_REQ_FAIL constant and then REQ_FAIL_1..2. Indices
     * 3..7 return GDT_VOTE_REWARD_1..5. An unlisted index matches index 0.
     */
    public static String getGDTFail(int index) {
        if (index == 0) {
            return GdtAdData.GDT_LOCAL_REWARD_REQ_FAIL;
        } else if (1 == index) {
            return GdtAdData.GDT_LOCAL_REWARD_REQ_FAIL_1;
        } else if (2 == index) {
            return GdtAdData.GDT_LOCAL_REWARD_REQ_FAIL_2;
        } else if (3 == index) {
            return GdtAdData.GDT_VOTE_REWARD_1;
        } else if (4 == index) {
            return GdtAdData.GDT_VOTE_REWARD_2;
        } else if (5 == index) {
            return GdtAdData.GDT_VOTE_REWARD_3;
        } else if (6 == index) {
            return GdtAdData.GDT_VOTE_REWARD_4;
        } else if (7 == index) {
            return GdtAdData.GDT_VOTE_REWARD_5;
        }
        return GdtAdData.GDT_LOCAL_REWARD_REQ_FAIL;
    }


    /**
     * Returns the next value in the repeating sequence 0, 1, 2, 0, ... and stores it for the
     * following call. The trace runs: no stored value gives 0, stored "0" gives 1, stored "1"
     * gives 2, and stored "2" computes c=3, which fails c < 3 and resets the counter to 0.
     */
    public static int getAdSplashType() {
        String count = SPUtils.get(BaseApps.getInstance(), "SPLASH_COUNT");
        int splash_count = 0;
        if (!TextUtils.isEmpty(count)) {
            // A stored value that is not an integer makes Integer.valueOf throw
            // NumberFormatException, and that exception propagates to the caller.
            int c = Integer.valueOf(count)+1;
            if (c < 3) {
                splash_count = c;
            }
        }
        // The write happens on every path, including the first call with nothing stored. That
        // first call therefore seeds the entry with "0".
        SPUtils.put(BaseApps.getInstance(), "SPLASH_COUNT", String.valueOf(splash_count));
        return splash_count;
    }


    /**
     * Maps 0..3 to TT_SPLASH_1..4. Any other index returns TT_SPLASH_1.
     */
    public static String getTTSplash(int index) {
        if (index == 0) {
            return TTAdData.TT_SPLASH_1;
        } else if (1 == index) {
            return TTAdData.TT_SPLASH_2;
        } else if (2 == index) {
            return TTAdData.TT_SPLASH_3;
        } else if (3 == index) {
            return TTAdData.TT_SPLASH_4;
        }
        return TTAdData.TT_SPLASH_1;
    }

    /**
     * Maps 0..3 to GDT_SPLASH_1..4. Any other index returns GDT_SPLASH_1.
     */
    public static String getGDTSplash(int index) {
        if (index == 0) {
            return GdtAdData.GDT_SPLASH_1;
        } else if (1 == index) {
            return GdtAdData.GDT_SPLASH_2;
        } else if (2 == index) {
            return GdtAdData.GDT_SPLASH_3;
        } else if (3 == index) {
            return GdtAdData.GDT_SPLASH_4;
        }
        return GdtAdData.GDT_SPLASH_1;
    }

    /**
     * Maps 0..3 to BD_SPLASH_1..4. Any other index returns BD_SPLASH_1.
     */
    public static String getBDSplash(int index) {
        if (index == 0) {
            return BDAdData.BD_SPLASH_1;
        } else if (1 == index) {
            return BDAdData.BD_SPLASH_2;
        } else if (2 == index) {
            return BDAdData.BD_SPLASH_3;
        } else if (3 == index) {
            return BDAdData.BD_SPLASH_4;
        }
        return BDAdData.BD_SPLASH_1;
    }
}
