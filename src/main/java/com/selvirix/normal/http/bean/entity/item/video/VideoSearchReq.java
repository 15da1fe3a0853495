/*
 * Holds a search query as six text fields: the keyword, a type selector, page and limit for
 * paging, and the two fields max_type_1 and max_type_2.
 */
package com.selvirix.normal.http.bean.entity.item.video;

/**
 * Video search query (VideoSearchHttp.doSearchList).
 */
public class VideoSearchReq {

    /**
     * Stored exactly as given, with no trimming, length check or escaping here, so an empty or
     * blank keyword passes through unchanged.
     */
    private String keyword;
    private String type;
    private String page;
    private String limit;
    /**
     * Both are plain text with no defaults; each reads null unless its setter is called.
     */
    private String max_type_1;
    private String max_type_2;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getMax_type_1() {
        return max_type_1;
    }

    public void setMax_type_1(String max_type_1) {
        this.max_type_1 = max_type_1;
    }

    public String getMax_type_2() {
        return max_type_2;
    }

    public void setMax_type_2(String max_type_2) {
        this.max_type_2 = max_type_2;
    }
}
