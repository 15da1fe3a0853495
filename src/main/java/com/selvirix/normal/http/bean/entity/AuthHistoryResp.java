/*
 * Carries a single AuthReq in rs_info, which is read and replaced through its getter and setter.
 */
package com.selvirix.normal.http.bean.entity;

public class AuthHistoryResp {

    private AuthReq rs_info;

    public AuthReq getRs_info() {
        return rs_info;
    }

    public void setRs_info(AuthReq rs_info) {
        this.rs_info = rs_info;
    }

}
