/*
 * Detail of one system message: title, introduce and content Strings. Each stays null until set
 * and is returned as stored, with no formatting or checks.
 */
package com.selvirix.normal.http.bean.entity;

public class SystemMsgDetailResp {

    private String title;
    private String introduce;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
