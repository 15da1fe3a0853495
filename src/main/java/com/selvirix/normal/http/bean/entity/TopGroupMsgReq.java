/*
 * Request body pairing a group id with a pinned message passed as one string; both are stored as
 * set.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * top_message is the JSON of the pinned ArticleClipboardItem.
 */
public class TopGroupMsgReq {

    private String group_id;
    /**
     * Already serialized text; this class neither builds nor reads the JSON.
     */
    private String top_message;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTop_message() {
        return top_message;
    }

    public void setTop_message(String top_message) {
        this.top_message = top_message;
    }
}
