package com.selvirix.normal.module.share.entity;

/**
 * RxBus event with a WeChat share result; transaction is the one sent with the share.
 */
public class WxShareBean {

    private String transaction;
    private boolean shareSuccess;

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public boolean isShareSuccess() {
        return shareSuccess;
    }

    public void setShareSuccess(boolean shareSuccess) {
        this.shareSuccess = shareSuccess;
    }
}
