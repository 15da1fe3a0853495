/*
 * Builds a request that pairs the current account with another one. The only constructor reads the
 * token from SPUtils under "TOKEN" and the own vid under "ID", then stores otherVid and add_type
 * from its arguments. The two stored values are read once, at construction, so later changes in
 * SPUtils don't reach an existing request.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

public class YmCodeReq {

    private String token;
    private String vid;//当前账户的vid
    private String otherVid;//其他人当前账户的vid

    private String add_type;//添加类型

    public YmCodeReq(String otherVid, String add_type) {
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        setVid(SPUtils.get(BaseApps.getInstance(), "ID"));
        this.otherVid = otherVid;
        this.add_type = add_type;
    }

    public String getAdd_type() {
        return add_type;
    }

    public void setAdd_type(String add_type) {
        this.add_type = add_type;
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

    public String getOtherVid() {
        return otherVid;
    }

    public void setOtherVid(String otherVid) {
        this.otherVid = otherVid;
    }
}
