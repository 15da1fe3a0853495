/*
 * Plain holder for one share: title, content, image and url are strings that stay null until set,
 * and every accessor reads or writes its field with no check.
 */
package com.selvirix.normal.module.share.entity;

/**
 * Share data sent by the page's "shareDefault" call; callShareDialog 1 opens the dialog.
 */
public class ShareResp {

    private String title;
    private String content;
    private String image;
    private String url;
    /**
     * A primitive int, so an unset value reads 0, never the 1 that opens the dialog.
     */
    private int callShareDialog;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCallShareDialog() {
        return callShareDialog;
    }

    public void setCallShareDialog(int callShareDialog) {
        this.callShareDialog = callShareDialog;
    }
}
