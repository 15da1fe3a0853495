package com.selvirix.normal.module.share.listener;

/**
 * Extra entries of the share dialog: reload the page, or forward it into a chat.
 */
public interface IOnRefreshListener {

    void onRefresh();

    void onTransfer();
}
