/*
 * Posts message notifications on one high-importance channel. addNotificaction gets the
 * NotificationManager through NotificationCreator.getNotificationManager. On API 26 and later that
 * call also registers channel CHANNEL_ID with sound, vibration, a red light, a badge and public
 * lockscreen visibility. addNotificaction then builds the notification with createNotification on
 * that channel, sets ticker, flags and defaults, and posts it under the caller's id. With silent
 * set nothing is posted, but the channel is still registered and the manager returned.
 */
package com.selvirix.normal.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    public static final String CHANNEL_ID = "default_2";
    public static final String CHANNEL_NAME = "新消息通知";

    /**
     *
     * @param notification_uniqe_ident_id 通知唯一ident标识id
     * @param context  可能的android app上下文
     * @param destActivityIntent  点开通知后，目标Activity的Intent
     */
    public static NotificationManager addNotificaction(int notification_uniqe_ident_id ,Context context,Intent destActivityIntent ,int icon_res_id,String tickerText,String infoContentTitle, String infoContentText,boolean cancelIfExist,boolean useDefaultNotificationSound,boolean silent)
    {



        NotificationManager mNotificationManager = NotificationCreator.getNotificationManager(context);

        if(!silent) {
            // With cancelIfExist the old notification under this id is removed first, instead of
            // being replaced in place by notify.
            if (cancelIfExist)
                mNotificationManager.cancel(notification_uniqe_ident_id);
            // One PendingIntent per notification id, so each notification keeps its own extras.
            PendingIntent mContentIntent = PendingIntent.getActivity(context, notification_uniqe_ident_id, destActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification mNotify = NotificationCreator.createNotification(context, mContentIntent, infoContentTitle, infoContentText, icon_res_id);

            mNotify.tickerText = tickerText;

            // Plain assignment leaves auto-cancel as the only flag, so the notification disappears
            // when tapped and no flag set by the builder survives.
            mNotify.flags = Notification.FLAG_AUTO_CANCEL;

            // When useDefaultNotificationSound is false the builder's defaults are kept, and
            // vibration and lights are added either way; from API 26 the channel's sound and
            // vibration settings apply instead of these fields.
            if (useDefaultNotificationSound)
                mNotify.defaults = Notification.DEFAULT_ALL;
            mNotify.defaults |= Notification.DEFAULT_VIBRATE;
            mNotify.defaults |= Notification.DEFAULT_LIGHTS;
            mNotificationManager.notify(notification_uniqe_ident_id, mNotify);
        }
        return mNotificationManager;
    }

    /**
     * Serves addNotificaction: one method prepares the manager and channel, and the other builds a
     * notification bound to that channel.
     */
    public static class NotificationCreator {
        public static NotificationManager getNotificationManager(Context context) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 创建NotificationChannel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Once a channel exists, the system keeps the importance, sound and vibration it
                // was first created with, so changing them here needs a new CHANNEL_ID; repeat
                // calls with the same id create no duplicate.
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                //开启指示灯，如果设备有的话。
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                //开启震动
                mChannel.enableVibration(true);
                mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
                mChannel.setLightColor(Color.RED);
                mChannel.setShowBadge(true);

                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mChannel);
            }
            return notificationManager;
        }

        /**
         * The builder's channel id must match the one registered in getNotificationManager;
         * PRIORITY_MAX governs heads-up display only below API 26, where channel importance takes
         * over.
         */
        public static Notification createNotification(Context context, PendingIntent pendingIntent, String title, String message, int drawableRes) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(drawableRes)
                    .setPriority(Notification.PRIORITY_MAX);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            return builder.build();
        }
    }
}
