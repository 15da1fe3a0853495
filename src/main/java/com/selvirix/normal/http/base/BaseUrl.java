/*
 * Holds the base addresses that NetRequest builds its Retrofit clients from. Each one is copied
 * from BaseConstants when the class loads, and the public fields stay mutable.
 */
package com.selvirix.normal.http.base;

import com.selvirix.normal.constants.BaseConstants;

public class BaseUrl {
    private static final String[] resource =
            new String[] {BaseConstants.CONFIG_1};

    public static String WEB_BASE = resource[0];
    public static String WEB_UPDATE_URL = BaseConstants.CONFIG_2;
    public static String WEB_UPDATE_URL_3 = BaseConstants.CONFIG_3;
    public static String WEB_UPDATE_URL_SPARE = BaseConstants.CONFIG_4;

    static {
        WEB_BASE = resource[0];
    }
}
