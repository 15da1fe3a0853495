package com.selvirix.normal.module.h5.base;

/**
 * File the page asks to download: type "1" is a picture, anything else a video.
 */
public class PicVideoBean {

    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
