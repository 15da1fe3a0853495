/*
 * Start and stop callbacks, each carrying an int position.
 */
package com.selvirix.normal.module.chat.listener;

public interface ICiteVoiceListener {

    void onStart(int position);

    void onStop(int position);
}
