/*
 * onPlay takes a URL plus a status listener for reporting start and stop.
 */
package com.selvirix.normal.module.chat.listener;

public interface IChatDetailShowVoiceListener {

    void onPlay(String url, IChatDetailShowStatusVoiceListener listener);
}
