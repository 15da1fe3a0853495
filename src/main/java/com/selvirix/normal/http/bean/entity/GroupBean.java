package com.selvirix.normal.http.bean.entity;

/**
 * Group id and role flags handed to the group screens as the "groupDetail" JSON extra. type 1
 * means announcement (or complaint); the text to save goes in announcement.
 */
public class GroupBean {

    private String id;
    private String sid;
    private int type;
    private String announcement;
    private boolean manager;
    private boolean leader;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }
}
