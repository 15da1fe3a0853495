/*
 * Request body with three Strings, to_id, type and mode, each stored as given. type and mode are
 * text here, not numbers, so their values are sent exactly as set.
 */
package com.selvirix.normal.http.bean.entity;

public class TopSetReq {

    private String to_id;
    private String type;
    private String mode;

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
