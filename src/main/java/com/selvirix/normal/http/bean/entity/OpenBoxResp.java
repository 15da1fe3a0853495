/*
 * Holds two ints, coin and next_time, each returned exactly as set and read as 0 when never set.
 * No units are defined here.
 */
package com.selvirix.normal.http.bean.entity;

public class OpenBoxResp {

    private int coin;
    private int next_time;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getNext_time() {
        return next_time;
    }

    public void setNext_time(int next_time) {
        this.next_time = next_time;
    }
}
