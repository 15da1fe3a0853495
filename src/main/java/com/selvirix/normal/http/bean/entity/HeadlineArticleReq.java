/*
 * Holds a paged article query. The constructor sets page and pageSize; keyword is optional, set
 * only through setKeyword and null otherwise.
 */
package com.selvirix.normal.http.bean.entity;

public class HeadlineArticleReq {

    private String page;
    /**
     * Named pageSize in camelCase, unlike the limit field of the other paged requests in this
     * package.
     */
    private String pageSize;
    private String keyword;

    public HeadlineArticleReq(String page, String pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
