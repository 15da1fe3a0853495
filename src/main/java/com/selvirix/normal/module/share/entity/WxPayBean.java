package com.selvirix.normal.module.share.entity;

/**
 * RxBus event with a WeChat pay/mini-program result code, or "SEND_WX_CIRCLE" before a share.
 */
public class WxPayBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
