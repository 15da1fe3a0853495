package com.selvirix.normal.http.bean.entity;

/**
 * A calendar cell: content is the day text (empty for a blank cell), choose marks it.
 */
public class StringBooleanBean {

    private String content;
    private boolean choose;

    public StringBooleanBean() {
    }

    public StringBooleanBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
