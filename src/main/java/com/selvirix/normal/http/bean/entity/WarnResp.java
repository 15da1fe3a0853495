/*
 * Holds one warning: an id, a title, content and three ints (type, days and times), all set and
 * read without checks.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * type 1 is shown once per id, type 2 the given number of times.
 */
public class WarnResp {

    private String id;
    private String title;
    private String content;
    /**
     * An unset type reads 0, which matches neither 1 nor 2.
     */
    private int type;
    private int days;
    /**
     * Defaults to 0 when never set, so with type 2 an unset value gives a count of zero.
     */
    private int times;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
