/*
 * Builds WebSocket URLs from values stored through SPUtils and throttles repeated calls with a
 * shared 500 ms timestamp. getWs returns a single-use URL, or an empty string on a rapid repeat or
 * when no SOCKET_SID is stored. getWsAgain builds the same URL shape from SOCKET_GROUP_SID and
 * clears nothing.
 */
package com.selvirix.normal.module.socket;

import android.text.TextUtils;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

public class SocketUtil {
    /**
     * Shared by all callers and zero at start, so the first call is never treated as fast.
     */
    static long lastClickTime;
    /**
     * Read once when the class loads, so later changes to DOMAIN_SOCKET are not seen here.
     */
    public static final String ws = "wss://" + SPUtils.get(BaseApps.getInstance(), "DOMAIN_SOCKET");


    /**
     * 防止无意义的重复点击
     * 1.越大、误判越小，但是大了影响使用体验
     * 2.越小、越灵、但避免不了多发的弊端
     *
     * @return 是否快速点击
     */
    public static boolean isFastClickEachOneSec() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Calls 400 ms apart return true and calls 600 ms apart return false; the timestamp
        // updates either way, so a steady stream of calls under 500 ms keeps returning true.
        if (timeD < 500L) {
            lastClickTime = time;

            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static final String getWs() {
        if (isFastClickEachOneSec() || TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "SOCKET_SID"))) {
            return "";

        } else {
            String s1 = "ws://" + SPUtils.get(BaseApps.getInstance(), "DOMAIN_SOCKET");
            final StringBuilder mRequestUrl = new StringBuilder(s1 + "/io")
                    .append("?timestamp=" + System.currentTimeMillis())
                    .append("&sid=" + SPUtils.get(BaseApps.getInstance(), "SOCKET_SID"))
                    .append("&key=" + SPUtils.get(BaseApps.getInstance(), "SOCKET_KEY"));
            // Clearing both values makes the URL single-use: the next getWs returns an empty
            // string until a new SOCKET_SID is stored.
            SPUtils.put(BaseApps.getInstance(), "SOCKET_SID", "");
            SPUtils.put(BaseApps.getInstance(), "SOCKET_KEY", "");
            return mRequestUrl.toString();
        }
    }

    public static final String getWsAgain() {
        String str = "ws://" + SPUtils.get(BaseApps.getInstance(), "DOMAIN_SOCKET") + "/io";
        final StringBuilder mRequestUrl = new StringBuilder(str)
                .append("?timestamp=" + System.currentTimeMillis())
                .append("&sid=" + SPUtils.get(BaseApps.getInstance(), "SOCKET_GROUP_SID"))
                .append("&key=" + SPUtils.get(BaseApps.getInstance(), "SOCKET_KEY"));
        return mRequestUrl.toString();
    }
}
