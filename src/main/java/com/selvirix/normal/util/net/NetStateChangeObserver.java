/*
 * Receives connectivity changes: one call on disconnect, and one on connect with the NetworkType.
 */
package com.selvirix.normal.util.net;

/**
 * 网络状态改变通知类
 */
public interface NetStateChangeObserver {
    void onNetDisconnected();

    void onNetConnected(NetworkType type);
}
