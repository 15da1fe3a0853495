/*
 * Contact list request whose constructor fills token and vid, so the caller only sets keyword
 * before sending.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

/**
 * Contact list request. token and vid are read from SPUtils when the request is built.
 */
public class AddressListReq {

    private String token;
    private String vid;
    private String keyword;

    /**
     * Both values are read once, here; a request built before "TOKEN" or "ID" are stored keeps
     * whatever SPUtils returned then, so build a new one after they change.
     */
    public AddressListReq() {
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        setVid(SPUtils.get(BaseApps.getInstance(), "ID"));
    }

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
