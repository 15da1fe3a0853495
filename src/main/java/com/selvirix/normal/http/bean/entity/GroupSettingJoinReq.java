/*
 * Holds group settings to send: token, group_id, peoples and is_open, plus optional name and
 * head_img, all as Strings. Every constructor reads the stored TOKEN through SPUtils, so token
 * holds the value current at construction time, and fields a constructor does not take stay null
 * until a setter fills them.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

public class GroupSettingJoinReq {
    private String token;
    private String group_id;
    /**
     * peoples is a String, so callers must format any numeric limit themselves; nothing here
     * checks that it is a number.
     */
    private String peoples;
    private String is_open;// 1开启
    private String name;
    private String head_img;

    /**
     * This no-argument form sets only token; group_id and every other field stay null until set.
     */
    public GroupSettingJoinReq() {
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
    }

    public GroupSettingJoinReq(String group_id, String peoples, String is_open, String name, String head_img) {
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        this.group_id = group_id;
        this.peoples = peoples;
        this.is_open = is_open;
        this.name = name;
        this.head_img = head_img;
    }

    /**
     * This form leaves name and head_img null; token is read last, which makes no difference
     * because it does not depend on the other fields.
     */
    public GroupSettingJoinReq(String group_id, String peoples, String is_open) {
        this.group_id = group_id;
        this.peoples = peoples;
        this.is_open = is_open;
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }
}
