/*
 * Builds a request whose constructors fill token, and in two of three cases vid, from values
 * SPUtils reads under "TOKEN" and "ID" through BaseApps.getInstance(). The paging, filter and
 * group fields are plain strings set by the caller, and lastTimestamp is a long.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

public class ChatListReq {

    private String group_id;
    private String type;
    private String page;
    private String keywords;

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    /**
     * Defaults to 0 until setLastTimestamp is called.
     */
    private long lastTimestamp;

    /**
     * Reads the stored values once, at construction, so a request keeps what SPUtils returned then
     * and never sees later changes.
     */
    public ChatListReq() {
        setToken(SPUtils.get(BaseApps.getInstance(),"TOKEN"));
        setVid(SPUtils.get(BaseApps.getInstance(),"ID"));
    }

    public ChatListReq(String page) {
        setToken(SPUtils.get(BaseApps.getInstance(),"TOKEN"));
        setVid(SPUtils.get(BaseApps.getInstance(),"ID"));
        this.page = page;
    }

    /**
     * Sets token but not vid, so vid stays null here unless setVid is called.
     */
    public ChatListReq(String page, String type) {
        setToken(SPUtils.get(BaseApps.getInstance(),"TOKEN"));
        this.page = page;
        this.type = type ;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    private String ym_code ;

    public String getYm_code() {
        return ym_code;
    }

    public void setYm_code(String ym_code) {
        this.ym_code = ym_code;
    }

    //分页参数
    private String limit;

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    private String token;
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Page and limit are Strings, so a caller passes text such as "2" and "20" rather than ints.
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
