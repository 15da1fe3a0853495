/*
 * Holds two Strings, key and sid, which are stored and returned without checks and stay null until
 * set.
 */
package com.selvirix.normal.http.bean.entity;

public class SocketAuthResp {

    private String key;
    private String sid;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
