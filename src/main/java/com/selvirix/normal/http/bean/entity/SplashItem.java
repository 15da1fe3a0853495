/*
 * Pairs a splash image path with its image bytes. The array is stored and returned by reference,
 * not copied, so changes to it show through.
 */
package com.selvirix.normal.http.bean.entity;

public class SplashItem {

    public String splash_url;//开屏图片路径
    private byte[] splash_byte;

    public String getSplash_url() {
        return splash_url;
    }

    public void setSplash_url(String splash_url) {
        this.splash_url = splash_url;
    }

    public byte[] getSplash_byte() {
        return splash_byte;
    }

    public void setSplash_byte(byte[] splash_byte) {
        this.splash_byte = splash_byte;
    }
}
