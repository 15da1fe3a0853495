/*
 * Models a member action request. The constructor fills id, uid and status. The fields vid and
 * focus_id are set only through their setters and stay null otherwise, so one object can serve
 * either call, with the unused fields left null.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * Member mute/unmute (id, uid, status). vid and focus_id are used by the follow call.
 */
public class GroupMemberAuthReq {

    private String id;
    private String uid;
    /**
     * The status is passed as text, not as a number or flag.
     */
    private String status;
    private String vid;
    private String focus_id;

    public GroupMemberAuthReq(String id, String uid, String status) {
        this.id = id;
        this.uid = uid;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getFocus_id() {
        return focus_id;
    }

    public void setFocus_id(String focus_id) {
        this.focus_id = focus_id;
    }
}
