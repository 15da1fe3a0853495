/*
 * Picks which of four splash ad slots to use on each launch, rotating through them in turn and
 * keeping the position in shared preferences, then maps the chosen index to a slot id for either
 * of two ad networks.
 */
package com.selvirix.normal.ad.util.cons;

import android.text.TextUtils;

import com.selvirix.normal.ad.bd.BDAdData;
import com.selvirix.normal.ad.tt.TTAdData;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

public class SplashConstants {

    public static int getAdSplashType() {
        String count = SPUtils.get(BaseApps.getInstance(), "SPLASH_COUNT");
        int type;
        if (TextUtils.isEmpty(count)) {
            type = 0;
        } else {
            // The stored value plus one, wrapped after 3: a stored 3 gives 0, so launches cycle 0,
            // 1, 2, 3, 0, and the first call with nothing stored returns 0.
            type = Integer.valueOf(count) + 1;
            type = type > 3 ? 0 : type;
        }
        SPUtils.put(BaseApps.getInstance(), "SPLASH_COUNT", String.valueOf(type));

        return type;
    }

    public static String getTTSplash(int type) {
        if (type == 0) {
            return TTAdData.TT_SPLASH_1;
        } else if (1 == type) {
            return TTAdData.TT_SPLASH_2;
        } else if (2 == type) {
            return TTAdData.TT_SPLASH_3;
        }else if (3 == type) {
            return TTAdData.TT_SPLASH_4;
        } else {
            // Indexes outside 0 to 3 fall back to the first slot, and getBDSplash below uses the
            // same mapping.
            return TTAdData.TT_SPLASH_1;
        }
    }

    public static String getBDSplash(int type) {
        if (type == 0) {
            return BDAdData.BD_SPLASH_1;
        } else if (1 == type) {
            return BDAdData.BD_SPLASH_2;
        } else if (2 == type) {
            return BDAdData.BD_SPLASH_3;
        } else if (3 == type) {
            return BDAdData.BD_SPLASH_4;
        } else {
            return BDAdData.BD_SPLASH_1;
        }
    }

}
