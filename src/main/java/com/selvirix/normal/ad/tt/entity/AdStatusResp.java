/*
 * Holds two int flags with snake_case accessors; both read 0 until set, and the class applies no
 * meaning or check to them.
 */
package com.selvirix.normal.ad.tt.entity;

public class AdStatusResp {

    private int is_give_ad;
    private int is_give_data;

    public int getIs_give_ad() {
        return is_give_ad;
    }

    public void setIs_give_ad(int is_give_ad) {
        this.is_give_ad = is_give_ad;
    }

    public int getIs_give_data() {
        return is_give_data;
    }

    public void setIs_give_data(int is_give_data) {
        this.is_give_data = is_give_data;
    }

}
