package com.selvirix.normal.module.chat.entity;

/**
 * Last mute change, kept as JSON under SP "CHANGE_DISTURB": the chat sid and 1 (muted) or 0.
 */
public class DisturbBean {

    private String sid;
    private int disturb;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }
}
