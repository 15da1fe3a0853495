/*
 * Reads the installed app's version name and decides whether a given dotted version string is
 * newer by comparing it segment by segment as integers.
 */
package com.selvirix.normal.util.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selvirix.normal.app.BaseApps;

public class VersionUtil {
    /**
     * 获取版本名称
     *
     * @param context
     * @return
     */
    public static String getVersion(Context context) {
        // This value is returned unchanged if the package lookup throws, so callers get an empty
        // string instead of an exception.
        String versionName = "";
        try {
            //获取package manager的实例
            PackageManager pm = context.getPackageManager();
            //getPackageName()是应用的包名，0表示不附加额外标志
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null" rather than returning
            // null.
            versionName = String.valueOf(packInfo.versionName);
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 传入的版本是否大于当前版本
     * yourversion 传入的版本号
     * androidPackageVersion 本地版本号
     * @return
     */
    public static boolean updateApp(String yourversion) {
         String androidPackageVersion=  getVersion(BaseApps.getInstance());
        // Identical strings return false at once. yourversion must be non-null.
        if (yourversion.equals(androidPackageVersion)) {
            return false;
        }
         String[] your= yourversion.split("\\.");
         String[] androids= androidPackageVersion.split("\\.");
        //如果本地版本号段数少于传入的版本号（差的位补0）
        if (androids.length < your.length) {
            //差几个
            int cha = your.length - androids.length;
            for (int i = 0; i < cha; i++) {
                // Pads the local version so that every index of your exists in androids. For
                // example, local "1.2" against "1.2.3" becomes "1.2.0", and 3 > 0 gives true.
                androidPackageVersion += ".0";
            }
            androids = androidPackageVersion.split("\\.");
        }
        try {
            //按传入版本号的段数逐段比较
            for (int i = 0; i < your.length; i++) {
                // Only your.length segments are compared, so extra local segments are ignored;
                // "1.2" against local "1.2.1" returns false after two equal segments.
                int a = Integer.parseInt(your[i]);
                int b = Integer.parseInt(androids[i]);
                if (a > b) {
                    return true;
                } else if (a < b) {
                    return false;
                }
            }
        } catch (Exception e) {
            lg.d("Exception = " + e.getLocalizedMessage());
            // A segment that isn't an integer, such as "2-beta", makes parseInt throw, and the
            // method returns false.
            return false;
        }
        // When all compared segments are equal numerically, as with "1.02" and "1.2", the given
        // version is not newer.
        return false;
    }
}
