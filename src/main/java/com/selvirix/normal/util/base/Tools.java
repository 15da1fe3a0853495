package com.selvirix.normal.util.base;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Small helpers of the app's requests, plus the BigDecimal arithmetic used for pages, coins and
 * sizes. Float arguments go through their decimal text, so 0.6f counts as exactly 0.6.
 */
public class Tools {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /** Static map picture of the clock-in point (AMap static map API; the key is not in the tree). */
    private static final String GD_MAP_URL = "https://restapi.amap.com/v3/staticmap?zoom=15&size=600*300";
    private static final String GD_MAP_KEY = "";

    /** The DES key of the login fields, shared with the server. */
    public static String getRandomSign1() {
        return "s3lv1r1x";
    }

    public static String getRandomChar(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String getGDMapUrl(Double lng, Double lat) {
        String location = lng + "," + lat;
        return GD_MAP_URL + "&location=" + location + "&markers=mid,,A:" + location + "&key=" + GD_MAP_KEY;
    }

    public static int sub(int a, int b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).intValue();
    }

    /**
     * Text as it is sent: runs of more than two line breaks become one blank line, and the ends
     * are trimmed.
     */
    public static String getPublishStr(String str) {
        return str.replaceAll("(\\r?\\n\\s*){3,}", "\n\n").trim();
    }

    /** a / b rounded up to a whole number, e.g. 23 / 10 gives 3. */
    public static int divideRoundUp(int a, int b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 0, BigDecimal.ROUND_UP).intValue();
    }

    /** a / b rounded up at the given scale, e.g. (1, 3, 2) gives 0.34. */
    public static BigDecimal divideRoundUp(int a, int b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, BigDecimal.ROUND_UP);
    }

    /** The same as divideRoundUp(int, int) for a dividend given as text; scale 0. */
    public static BigDecimal divideRoundSUP(String a, int b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 0, BigDecimal.ROUND_UP);
    }

    /** a / b rounded down to a whole number (scale 0, so toString() has no fraction). */
    public static BigDecimal divideRoundDown(int a, int b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 0, BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal divideRoundUpScale(int a, int b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, BigDecimal.ROUND_UP);
    }

    /** a × b rounded up at two decimals, e.g. 0.6 × 0.7 gives 0.42. */
    public static float MultiRoundUp(float a, float b) {
        return new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(b)))
                .setScale(2, BigDecimal.ROUND_UP).floatValue();
    }

    /** a × b rounded up to a whole number, e.g. 1080 × 0.7 gives 756. */
    public static int MultiRoundUp(int a, float b) {
        return new BigDecimal(a).multiply(new BigDecimal(String.valueOf(b)))
                .setScale(0, BigDecimal.ROUND_UP).intValue();
    }
}
