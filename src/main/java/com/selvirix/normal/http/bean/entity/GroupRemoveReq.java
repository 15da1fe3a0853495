/*
 * Builds a request object that pairs the TOKEN and ID values read through SPUtils with a remove_id
 * and group_id passed in by the caller.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

public class GroupRemoveReq {
    private String token;
    private String uid;
    private String remove_id;
    private String group_id;
    public GroupRemoveReq(String remove_id, String group_id) {
        // token and uid are read once, when the constructor runs, so a value stored later is not
        // seen by an instance that already exists.
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        setUid(SPUtils.get(BaseApps.getInstance(), "ID"));
        this.remove_id = remove_id;
        this.group_id = group_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRemove_id() {
        return remove_id;
    }

    public void setRemove_id(String remove_id) {
        this.remove_id = remove_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
