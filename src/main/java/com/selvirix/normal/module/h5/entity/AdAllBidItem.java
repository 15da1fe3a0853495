/*
 * Plain data holder pairing an integer ad position with a string flag; its getters and setters
 * store and return values unchanged.
 */
package com.selvirix.normal.module.h5.entity;

public class AdAllBidItem {
    private int ad_pos;// 广告位置
    private String is_all_bid;

    public int getAd_pos() {
        return ad_pos;
    }

    public void setAd_pos(int ad_pos) {
        this.ad_pos = ad_pos;
    }

    public String getIs_all_bid() {
        return is_all_bid;
    }

    public void setIs_all_bid(String is_all_bid) {
        this.is_all_bid = is_all_bid;
    }
}
