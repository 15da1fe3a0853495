/*
 * Holds a paged member query for one group: id, page, limit and keyword, all strings. There is no
 * constructor, so each field is set through its setter and any field left unset stays null.
 */
package com.selvirix.normal.http.bean.entity;

public class GroupAllMemberReq {

    private String id;
    private String page;
    private String limit;
    /**
     * Named keyword in the singular, unlike the keywords field of FriendGroupListReq.
     */
    private String keyword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
