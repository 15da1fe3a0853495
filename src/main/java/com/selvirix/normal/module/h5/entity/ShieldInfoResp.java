package com.selvirix.normal.module.h5.entity;

/**
 * Reply of the URL shield check: type 0 means the page may be opened.
 */
public class ShieldInfoResp {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
