/*
 * Paging request carrying a page number and a limit, both set through the constructor or the
 * setters without checks.
 */
package com.selvirix.normal.http.bean.entity;

public class TaskLogReq {

    /**
     * No range check, so 0 or negative values pass through as given.
     */
    private int page;
    private int limit;

    public TaskLogReq(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
