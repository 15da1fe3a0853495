/*
 * Routes a badge update by device maker: when Build.MANUFACTURER equals xiaomi ignoring case, the
 * count goes through BadgeXiaomiUtils as a notification, otherwise straight to
 * ShortcutBadger.applyCount.
 */
package com.selvirix.normal.util.base.badger;

import android.content.Context;
import android.os.Build;

import com.selvirix.normal.util.base.lg;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgerManger {
    public static void addBadgerNum(Context context, int num, boolean isNeedSub) {
        lg.d("BadgeUtil","num = "+num +" isNeedSub = "+ isNeedSub);
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")){
            BadgeXiaomiUtils.setNum(context,num,isNeedSub);
        }else {
            // Only this overload caps the count at 999 on other devices, and isNeedSub has no
            // effect on this path.
            ShortcutBadger.applyCount(context, num>999?999:num);
        }
    }
    public static void addBadgerNum(Context context, int num) {
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")){
            BadgeXiaomiUtils.setNum(context,num);
        }else {
            ShortcutBadger.applyCount(context, num);
            lg.d("BadgeUtil","addBadgerNum");
        }
    }
}
