package com.selvirix.normal.module.h5.entity;

/**
 * A url sent by the page.
 */
public class UrlBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
