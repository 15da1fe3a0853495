/*
 * Carries a follow or unfollow request as four text fields, including token and follow_id. Every
 * value is a String, so any number must be passed as text, for example "1" rather than 1.
 */
package com.selvirix.normal.http.bean.entity.item.video;

/**
 * Follow / unfollow request (UserInfoHttp.doChangeFocus). All values are sent as text.
 */
public class FocusChangeReq {

    private String token;
    private String follow_id;
    private String set;
    private String type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFollow_id() {
        return follow_id;
    }

    public void setFollow_id(String follow_id) {
        this.follow_id = follow_id;
    }

    public String getSet() {
        return set;
    }

    public void setSet(String set) {
        this.set = set;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
