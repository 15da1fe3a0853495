/*
 * Builds the request body for creating or editing a group: head image, name, optional uid and
 * group_id, plus the session token. Both constructors fetch the token from SPUtils under the key
 * "TOKEN" through BaseApps.getInstance(). The token therefore reflects storage at the moment of
 * construction, and a later change is not picked up unless setToken is called.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

/**
 * Create or edit a group. The token is read from SPUtils when the request is built.
 */
public class GroupCreateReq {

    private String token;
    private String head_img;
    private String name;
    private String uid;
    /**
     * No constructor sets this, so a request that needs it must call setGroup_id.
     */
    private String group_id;

    public GroupCreateReq(String head_img, String name) {
        // BaseApps.getInstance() must already be usable when this constructor runs, because the
        // token lookup happens here.
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        this.head_img = head_img;
        this.name = name;
    }

    /**
     * Same as the two-argument form but also stores uid; without this form, uid stays null.
     */
    public GroupCreateReq(String head_img, String name, String uid) {
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        this.head_img = head_img;
        this.name = name;
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
