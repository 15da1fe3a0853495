/*
 * Holds a four-field text query (video_id, pid, and page and limit for paging). Each field is null
 * until set, and numbers must be passed as strings such as "1".
 */
package com.selvirix.normal.http.bean.entity.item.video;

/**
 * Query of the video home or follow list (VideoIndexHttp).
 */
public class VideoIndexReq {

    private String video_id;
    private String pid;
    private String page;
    private String limit;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
