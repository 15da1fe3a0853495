/*
 * Shows an unread count as a launcher badge by posting a notification that ShortcutBadger tags
 * with the count. Both setNum overloads first cancel the notification under the shared static
 * notificationId. They then build a new one whose title is made from num, which opens
 * OpenInstallActivity when tapped and, from API 26, is bound to a channel, and they attach the
 * count and post it. The three-argument form reposts under the same id, can subtract one and caps
 * at 999; the two-argument form advances the id first and passes num unchanged.
 * setupNotificationChannel reads the static manager, so each setNum assigns it before calling.
 */
package com.selvirix.normal.util.base.badger;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.module.openinstall.OpenInstallActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeXiaomiUtils {
    /**
     * Starts at 0 and is advanced only by the two-argument setNum, so the three-argument form
     * keeps replacing whichever id was used last.
     */
    private static int notificationId;
    private static final String NOTIFICATION_CHANNEL = "com.selvirix.normal.example";
    private static NotificationManager mNotificationManager;

    public static void setNum(final Context context, final int num, boolean isNeedSub){
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notificationId);
        // mNum is the badge value: num 5 with isNeedSub gives 4, and num 1200 without it is capped
        // to 999, while the title below still shows the raw num.
        int mNum = isNeedSub?num-1:num;
        if (mNum > 999) {
            mNum = 999;
        }
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(num > 0 ? BaseApps.getInstance().getString(R.string.app_name)+" 您还有" + num + "未读消息" :
                        "欢迎使用" + BaseApps.getInstance().getString(R.string.app_name))
                .setContentText("")
                .setSmallIcon(R.mipmap.ic_o_zero);
        // Notifications need a channel from API 26, so the channel is created on every call before
        // the builder is bound to it.
        if (Build.VERSION.SDK_INT >= 26) {
            setupNotificationChannel();
            builder.setChannelId(NOTIFICATION_CHANNEL);
        }
        Intent intent = new Intent(context, OpenInstallActivity.class);
        // Request code 0 is shared by every call, and FLAG_UPDATE_CURRENT keeps one PendingIntent
        // that is updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification  =builder.setContentIntent(pendingIntent).build();
        // The count is attached before notify, so the posted notification already carries it.
        ShortcutBadger.applyNotification(context, notification, mNum);
        mNotificationManager.notify(notificationId, notification);
    }
    public static void setNum(final Context context, final int num){
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notificationId);
        // Incrementing after the cancel removes the old notification and posts the new one under
        // the next id, for example cancel 3 and post 4.
        notificationId ++;
        int mNum = num;
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(num > 0 ? BaseApps.getInstance().getString(R.string.app_name)+" 您还有" + mNum + "未读消息" :
                "欢迎使用" + BaseApps.getInstance().getString(R.string.app_name))
                .setContentText("")
                .setSmallIcon(R.mipmap.ic_o_zero);
        if (Build.VERSION.SDK_INT >= 26) {
            setupNotificationChannel();
            builder.setChannelId(NOTIFICATION_CHANNEL);
        }
        Intent intent = new Intent(context, OpenInstallActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification  =builder.setContentIntent(pendingIntent).build();
        ShortcutBadger.applyNotification(context, notification, mNum);
        mNotificationManager.notify(notificationId, notification);
    }
    /**
     * Uses the manager assigned by the calling setNum; creating a channel whose id already exists
     * adds no duplicate.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void setupNotificationChannel() {
        final NotificationChannel channel = new NotificationChannel(
                NOTIFICATION_CHANNEL,
                "YCFBadger Sample",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        mNotificationManager.createNotificationChannel(channel);
    }
}
