package com.selvirix.normal.module.share.listener;

/**
 * Entries of the share dialog, one call per tapped target.
 */
public interface IOnShareListener {

    void onWX();

    void onWxCircle();

    void onQQ();

    void onWWX();

    void onCopy();

    void onS22();

    void onRefresh();

    void onTransfer();
}
