/*
 * Carries a group id, an invite code and a confirm code, all set together by the constructor as
 * strings. No field is checked here, and the two codes are never compared with each other.
 */
package com.selvirix.normal.http.bean.entity;

public class GroupInviteNumReq {

    private String group_id;
    private String invite_code;
    private String confirm_code;

    /**
     * Null or empty arguments are stored as given.
     */
    public GroupInviteNumReq(String group_id, String invite_code, String confirm_code) {
        this.group_id = group_id;
        this.invite_code = invite_code;
        this.confirm_code = confirm_code;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getConfirm_code() {
        return confirm_code;
    }

    public void setConfirm_code(String confirm_code) {
        this.confirm_code = confirm_code;
    }
}
