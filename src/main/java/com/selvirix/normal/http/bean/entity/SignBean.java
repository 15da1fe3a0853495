package com.selvirix.normal.http.bean.entity;

/**
 * One local check-in. add_time is in milliseconds, time is its display text.
 */
public class SignBean {

    private long add_time;
    private String time;

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
