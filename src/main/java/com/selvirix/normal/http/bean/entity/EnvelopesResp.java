/*
 * Holds a reward payload of two coin-type strings, an is_do flag and two int coin amounts, each
 * behind a plain getter and setter with no checks.
 */
package com.selvirix.normal.http.bean.entity;

public class EnvelopesResp {

    private String coinType;
    private String coinTypeVideo;
    /**
     * is_do, coin and ads_coin read 0 when absent, so an absent value cannot be told apart from an
     * explicit zero.
     */
    private int is_do;
    private int coin;
    private int ads_coin;

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getCoinTypeVideo() {
        return coinTypeVideo;
    }

    public void setCoinTypeVideo(String coinTypeVideo) {
        this.coinTypeVideo = coinTypeVideo;
    }

    public int getIs_do() {
        return is_do;
    }

    public void setIs_do(int is_do) {
        this.is_do = is_do;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getAds_coin() {
        return ads_coin;
    }

    public void setAds_coin(int ads_coin) {
        this.ads_coin = ads_coin;
    }
}
