/*
 * Pairs an integer success flag with a coin amount held as text. The constructor fills both, and
 * the setters can change them afterwards.
 */
package com.selvirix.normal.module.h5.base;

public class VideoBean {
    private int isSuccess;
    private String coin;

    public VideoBean(int isSuccess,String coin) {
        this.isSuccess = isSuccess;
        this.coin = coin;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
