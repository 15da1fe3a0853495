/*
 * Reports domain change success with an ip, or failure with a message, both tagged by type.
 */
package com.selvirix.normal.listener;

/**
 * 定义域名变更监听接口
 */
public interface IDomainListener {
    void onSuccess(int type, String ip);
    void onError(int type, String msg);
}
