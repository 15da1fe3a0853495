/*
 * Holds a video query of eight text fields: page and limit for paging, pid, bid and video_id as
 * identifiers, and set_is_mine, from_type and order_type as selectors. Each field starts null and
 * stays null unless its setter is called. Nothing in the class checks or converts the values.
 */
package com.selvirix.normal.http.bean.entity.item.video;

/**
 * Query of videos by category (VideoContactHttp.doTypeVideo). Empty filters are left out.
 */
public class VContactReq {

    /**
     * Paging numbers must be formatted by the caller, for example String.valueOf(3) for the third
     * page, because the setters take only text and accept null or non-numeric values without
     * complaint.
     */
    private String page;
    private String limit;
    private String pid;
    private String bid;
    private String video_id;
    private String set_is_mine;
    private String from_type;
    private String order_type;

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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getSet_is_mine() {
        return set_is_mine;
    }

    public void setSet_is_mine(String set_is_mine) {
        this.set_is_mine = set_is_mine;
    }

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
