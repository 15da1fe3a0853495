/*
 * Set by NetStateChangeReceiver: NETWORK_NO means disconnected; the other two mean connected.
 */
package com.selvirix.normal.util.net;

/**
 * 网络类型
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_NO
}
