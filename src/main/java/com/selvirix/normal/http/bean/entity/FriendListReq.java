/*
 * Holds a paging query of page, limit and type, all strings. They are set only through setters,
 * and any value left unset stays null.
 */
package com.selvirix.normal.http.bean.entity;

public class FriendListReq {

    private String page;
    private String limit;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
