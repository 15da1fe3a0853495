package com.selvirix.normal.module.h5.entity;

/**
 * Answer to the page's "getAccountStatus" call: "1" when the account info changed since the
 * last call, else "0" or empty.
 */
public class CAccountBean {

    private String status;

    public CAccountBean(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
