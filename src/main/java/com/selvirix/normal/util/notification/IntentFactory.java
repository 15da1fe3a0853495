/*
 * Builds the intent a chat notification opens: OpenInstallActivity with the session id under the
 * extra "chatSid", logging the id at error level.
 */
package com.selvirix.normal.util.notification;

import android.content.Context;
import android.content.Intent;

import com.selvirix.normal.module.openinstall.OpenInstallActivity;
import com.selvirix.normal.util.base.lg;

public class IntentFactory {
    public static Intent createChatIntent( Context thisActivity,String sid){
        Intent intent = new Intent(thisActivity, OpenInstallActivity.class);
        intent.putExtra("chatSid", sid);

        lg.e("OpenInstall", "createChatIntent mSidNotice() = "+sid);
        return intent;
    }
}
