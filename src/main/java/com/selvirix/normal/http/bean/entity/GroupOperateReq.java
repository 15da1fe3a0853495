/*
 * Carries one group operation as three strings, all set by the constructor.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * Group operation: mode is a GroupEnum name, to_id the member or the switch value.
 */
public class GroupOperateReq {

    private String group_id;
    private String to_id;
    /**
     * Expects the value returned by a GroupEnum constant's getName(), such as "is_verify" or
     * "leader". The constant name itself, like isVerify, is a different string and would not
     * match.
     */
    private String mode;

    public GroupOperateReq(String group_id, String to_id, String mode) {
        this.group_id = group_id;
        this.to_id = to_id;
        this.mode = mode;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
