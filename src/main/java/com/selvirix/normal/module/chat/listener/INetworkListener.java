/*
 * Success callback without data, error callback with a message string.
 */
package com.selvirix.normal.module.chat.listener;

public interface INetworkListener {

    void onNetworkSuccess();

    void onNetworkError(String msg);
}
