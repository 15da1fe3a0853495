/*
 * Two-step callback: onStart, then onStop carrying a file path.
 */
package com.selvirix.normal.module.chat.listener;

public interface IChatDetailShowStatusVoiceListener {

    void onStart();

    void onStop(String filePath);
}
