package com.selvirix.normal.module.h5.base;

/**
 * Answer of the page to "doSaveImage": error "1" means url holds the picture to save.
 */
public class PicImageBean {

    private String error;
    private String url;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
