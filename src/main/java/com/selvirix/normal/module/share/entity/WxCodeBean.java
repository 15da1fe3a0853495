package com.selvirix.normal.module.share.entity;

/**
 * RxBus event with the WeChat login result; code is set only when success is true.
 */
public class WxCodeBean {

    private boolean success;
    private String code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
