package com.selvirix.normal.util.base;

/**
 * The signParams header: the request time in seconds. The server may ignore it.
 */
public class SignUtil {

    public static String getStr() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
