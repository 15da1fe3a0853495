/*
 * Carries one list query as text: a token, the vid and uid fields, a type selector, and page and
 * limit for paging.
 */
package com.selvirix.normal.http.bean.entity.item.video;

/**
 * Query of the follow, fan or friend list (UserInfoHttp.doMineFanFocusFriendList).
 */
public class MineFanFocusFriendReq {

    private String token;
    private String vid;
    private String uid;
    private String type;
    /**
     * page and limit are Strings, so callers format the numbers themselves; page 2 with limit 20
     * is set as "2" and "20". Nothing here checks that the values are numeric or positive.
     */
    private String page;
    private String limit;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
}
