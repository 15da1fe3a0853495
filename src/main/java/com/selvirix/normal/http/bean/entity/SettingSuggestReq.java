/*
 * Request body for a suggestion holding complaint text, images and a tel value, all Strings stored
 * as given.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * images is a JSON array of image urls.
 */
public class SettingSuggestReq {

    private String complaint;
    /**
     * Two images arrive as one string such as ["a.png","b.png"]; nothing here builds or reads the
     * JSON.
     */
    private String images;
    private String tel;

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
