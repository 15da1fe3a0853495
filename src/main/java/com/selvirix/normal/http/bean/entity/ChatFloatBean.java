/*
 * Plain holder for the chat-tab float icon: an image, an int type and a url.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * Float icon of the chat tab. type 1 opens url.
 */
public class ChatFloatBean {

    private String image;
    /**
     * type is a primitive, so a missing key reads as 0, not 1.
     */
    private int type;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
