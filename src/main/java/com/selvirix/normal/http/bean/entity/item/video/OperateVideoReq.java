/*
 * Holds four Strings, pid, video_id, mode and set_value, with plain accessors and no checks; each
 * stays null until its setter is called, and nothing here ties their values together.
 */
package com.selvirix.normal.http.bean.entity.item.video;

public class OperateVideoReq {
    private String pid;
    private String video_id;
    private String mode;
    private String set_value;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSet_value() {
        return set_value;
    }

    public void setSet_value(String set_value) {
        this.set_value = set_value;
    }
}
