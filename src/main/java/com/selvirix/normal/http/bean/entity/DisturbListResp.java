/*
 * Holds two independent lists of strings, group_sid and friend_sid. Each is null until set, and
 * neither accessor copies, filters or removes duplicates, so entries come back exactly as stored.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class DisturbListResp {
    private List<String> group_sid;
    private List<String> friend_sid;

    public List<String> getGroup_sid() {
        return group_sid;
    }

    public void setGroup_sid(List<String> group_sid) {
        this.group_sid = group_sid;
    }

    public List<String> getFriend_sid() {
        return friend_sid;
    }

    public void setFriend_sid(List<String> friend_sid) {
        this.friend_sid = friend_sid;
    }
}
