/*
 * Holds the query values for a paged, filterable list under one group. All five values are
 * strings, and there is no constructor, so each one is set through its own setter. Any value left
 * unset stays null.
 */
package com.selvirix.normal.http.bean.entity;

public class FriendGroupListReq {

    private String group_id;
    private String mode;
    /**
     * Page and limit are strings, so numeric values must be turned into text, for example with
     * String.valueOf.
     */
    private String page;
    private String limit;
    private String keywords;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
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

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
