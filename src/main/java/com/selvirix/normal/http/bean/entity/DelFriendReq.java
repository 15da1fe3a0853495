/*
 * Names the two users of a friend removal. The constructor sets from_id and to_id, both held as
 * strings.
 */
package com.selvirix.normal.http.bean.entity;

public class DelFriendReq {

    private String from_id;
    private String to_id;

    /**
     * Neither id is checked, so null or equal ids are stored as given.
     */
    public DelFriendReq(String from_id, String to_id) {
        this.from_id = from_id;
        this.to_id = to_id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }
}
