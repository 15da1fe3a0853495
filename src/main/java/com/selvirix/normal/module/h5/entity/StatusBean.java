package com.selvirix.normal.module.h5.entity;

/**
 * Answer to "doHasOtherApp": status 1 when the app is installed, else 0.
 */
public class StatusBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
