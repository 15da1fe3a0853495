// Stand-in for the Tencent location SDK (not served by any registry): only the privacy consent
// switch the app sets; no location service behind it.
package com.tencent.map.geolocation;

public class TencentLocationManager {

    private static boolean userAgreePrivacy;

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }
}
