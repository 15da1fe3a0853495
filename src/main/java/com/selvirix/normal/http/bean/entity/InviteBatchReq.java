/*
 * Request body pairing a group id with member ids; the setters store both Strings unchecked.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * mids holds the member ids joined by commas.
 */
public class InviteBatchReq {

    private String group_id;
    /**
     * For ids 12 and 34 this holds "12,34"; nothing in this class splits or validates it.
     */
    private String mids;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getMids() {
        return mids;
    }

    public void setMids(String mids) {
        this.mids = mids;
    }
}
