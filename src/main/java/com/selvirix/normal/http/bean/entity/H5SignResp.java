/*
 * Holds an is_show int, a sign_url and content text behind plain accessors with no checks; is_show
 * reads 0 and the strings null when absent.
 */
package com.selvirix.normal.http.bean.entity;

public class H5SignResp {

    private int is_show;
    private String sign_url;
    private String content;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
