/*
 * Carries the three values of one chat-record operation. The constructor sets all of them
 * together, and each setter can replace one afterwards.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * Delete or revoke chat records. chat_id may hold several ids joined by commas.
 */
public class ChatInfoOperateReq {

    private String group_id;
    private String class_type;
    /**
     * Stored as one plain string. A caller holding a list of ids must join them before passing the
     * result in.
     */
    private String chat_id;

    /**
     * No argument is checked, so a null or empty value is stored as given.
     */
    public ChatInfoOperateReq(String group_id, String class_type, String chat_id) {
        this.group_id = group_id;
        this.class_type = class_type;
        this.chat_id = chat_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }
}
