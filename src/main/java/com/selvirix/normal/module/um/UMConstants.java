/*
 * Holds the fixed app keys, channel names and message credentials that the analytics and push
 * setup passes to the SDK.
 */
package com.selvirix.normal.module.um;

public class UMConstants {


    public static final String APP_MASTER_SECRET = "YOUR_UM_APP_MASTER_SECRET";
    public static final String UM_APPKEY = "YOUR_UM_APPKEY";

    /**
     * Channel name given to both preInit and the full init.
     */
    public static final String CHANNEL = "Umeng";
    public static final String UM_CHANNEL_DOWNLOAD = "WEB_DOWN";

    public static final String UM_MESSAGE_SECRET = "YOUR_UM_MESSAGE_SECRET";


    public static final String MI_ID = "YOUR_MI_APP_ID";
    public static final String MI_KEY = "YOUR_MI_APP_KEY";

}
