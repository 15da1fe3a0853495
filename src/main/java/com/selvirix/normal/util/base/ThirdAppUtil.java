/*
 * The two checks take different routes: the first asks whether any activity can open a URL scheme,
 * the second whether a package is installed, answering false when the package manager throws;
 * neither starts the app.
 */
package com.selvirix.normal.util.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Whether the payment apps an H5 page hands over to are installed.
 */
public class ThirdAppUtil {

    public static boolean isAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
