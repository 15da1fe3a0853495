/*
 * No-argument onSign callback, with no data passed to it.
 */
package com.selvirix.normal.module.chat.listener;

public interface IChatGroupSignListener {

    void onSign();
}
