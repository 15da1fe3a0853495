/*
 * Gives each kind of notification a fixed id and posts chat notifications through
 * NotificationHelper. Each of the three show methods uses its own id and passes a chat intent for
 * the session id from IntentFactory. Each also requests cancel-before-post with the default sound,
 * so a newer message of the same kind replaces the older one in the shade. cancalAllNotification
 * removes notifications posted under the listed ids.
 */
package com.selvirix.normal.util.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.selvirix.normal.R;

import java.text.MessageFormat;

public class NotificationPromptHelper {
    /**
     * Ids are also passed as PendingIntent request codes, so messages of one kind share a
     * PendingIntent, and FLAG_UPDATE_CURRENT points it at the newest session id; no constant is
     * defined for 8.
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST = 1;
    public static final int NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST_RESPONSE$FOR$ERROR_SERVER$TO$A = 2;
    public static final int NOTIFICATION_UNIQE_IDENT_ID_NEW$FRIEND$ADD$SUCESS = 3;
    public static final int NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$BE$REJECT = 4;
    public static final int NOTIFICATION_UNIQE_IDENT_ID_VOICE$VIDEO$CHAT$REQUEST = 5;
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$SCENSE$CMD = 6;

    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE = 7;

    public static final int NOTIFICATION_UNIQE_IDENT_ID_REAL$TIME$VOICE$CHAT$REQUEST = 9;
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$TEMP$MESSAGE = 10;
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$BBS$MESSAGE = 11;
    public static final int NOTIFICATION_UNIQE_IDENT_ID_MYSELF$BE$INVITED = 12;
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$OFFICIAL$MESSAGE = 13;




    /**
     * The ticker pattern gets the nickname as {0} and the message as {1}, and the title pattern
     * only the nickname; arguments are not parsed as patterns, so braces in msg appear as typed,
     * while single quotes in the resource patterns act as MessageFormat quotes.
     */
    public static void showRecievedFriendMessageNotivication(Context context, String fromNickName, String msg, String sid){
        NotificationHelper.addNotificaction(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE, context,IntentFactory.createChatIntent( context,sid), R.mipmap.ic_o_zero, MessageFormat.format(context.getResources().getString(R.string.notification_text_chatting_message_ticker_text), fromNickName, msg),
                MessageFormat.format(context.getResources().getString(R.string.notification_text_chatting_message_info_title), fromNickName), msg, true, true, false);
    }
    /**
     * Title and ticker are the group name and the text names the sender, so sender A saying hi
     * gives the text "A 说:hi".
     */
    public static void showAGroupChatMsgNotivication(Context context, String msg,String fromNickName, String toGname,String sid){
        String msg2 = fromNickName + " 说:" + msg;
        NotificationHelper.addNotificaction(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$BBS$MESSAGE, context,IntentFactory.createChatIntent( context,sid), R.mipmap.ic_o_zero, toGname,
                toGname, msg2, true, true, false);
    }
    /**
     * Title and ticker are the group name, and the text is msg alone.
     */
    public static void showAOfficialChatMsgNotivication(Context context, String msg,String fromNickName, String toGname,String sid){
        NotificationHelper.addNotificaction(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$OFFICIAL$MESSAGE, context,IntentFactory.createChatIntent( context,sid), R.mipmap.ic_o_zero, toGname,
                toGname, msg, true, true, false);
    }
    /**
     * Cancels the twelve ids above one by one whether or not they are showing; a null manager
     * skips them all.
     */
    public static void cancalAllNotification(Context context){
        NotificationManager mNotificationManager = (android.app.NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(mNotificationManager != null){
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST_RESPONSE$FOR$ERROR_SERVER$TO$A);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_NEW$FRIEND$ADD$SUCESS);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$BE$REJECT);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_VOICE$VIDEO$CHAT$REQUEST);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$SCENSE$CMD);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE);

            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_REAL$TIME$VOICE$CHAT$REQUEST);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$TEMP$MESSAGE);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$BBS$MESSAGE);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_MYSELF$BE$INVITED);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$OFFICIAL$MESSAGE);
        }
    }
}
