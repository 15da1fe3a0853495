/*
 * Holds two independent String messages, btn_msg and error_msg, behind plain getters and setters;
 * both stay null until set.
 */
package com.selvirix.normal.http.bean.entity.base;

public class BaseShowItem {
    private String btn_msg;
    private String error_msg;


    public String getBtn_msg() {
        return btn_msg;
    }

    public void setBtn_msg(String btn_msg) {
        this.btn_msg = btn_msg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
