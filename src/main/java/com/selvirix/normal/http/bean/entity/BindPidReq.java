/*
 * Holds two string fields, ymCode and inviteFloat, each read and assigned as given. inviteFloat is
 * stored as text, so no numeric parsing or check happens here.
 */
package com.selvirix.normal.http.bean.entity;

public class BindPidReq {
    private String ymCode;
    private String inviteFloat;

    public String getYmCode() {
        return ymCode;
    }

    public void setYmCode(String ymCode) {
        this.ymCode = ymCode;
    }

    public String getInviteFloat() {
        return inviteFloat;
    }

    public void setInviteFloat(String inviteFloat) {
        this.inviteFloat = inviteFloat;
    }
}
