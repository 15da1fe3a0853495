package com.selvirix.normal.http.bean.entity;

/**
 * type 101: limit reached, msg is shown; 102: the reward can be given.
 */
public class VideoStatusResp {

    private int type;
    private String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
