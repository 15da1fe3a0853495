package com.selvirix.normal.http.bean.entity.item.video;

/**
 * Reply of a file upload: the stored file's url.
 */
public class PicResp {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
