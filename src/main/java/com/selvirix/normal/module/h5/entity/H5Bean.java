/*
 * Mutable holder for a web page's title, url, image, description, share url, hide-share value and
 * two flags, filled through setters or the url-and-title constructor. Only the description getter
 * derives anything, falling back to the title.
 */
package com.selvirix.normal.module.h5.entity;

import android.text.TextUtils;

public class H5Bean {
    private String title;
    private String url;
    private String img;
    private String des;
    private boolean isContent;
    private boolean jumpJudge;
    private String shareUrl;// 分享链接
    private int hideShareIcon;// 隐藏分享图标

    public boolean isContent() {
        return isContent;
    }

    public void setContent(boolean content) {
        isContent = content;
    }

    public boolean isJumpJudge() {
        return jumpJudge;
    }

    public void setJumpJudge(boolean jumpJudge) {
        this.jumpJudge = jumpJudge;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getHideShareIcon() {
        return hideShareIcon;
    }

    public void setHideShareIcon(int hideShareIcon) {
        this.hideShareIcon = hideShareIcon;
    }

    /**
     * Sets url and title only; every other field keeps its default (null, false or 0).
     */
    public H5Bean(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public H5Bean() {
    }

    /**
     * Returns title when des is null or empty, e.g. des "" and title "News" gives "News"; the
     * result is still null if both are unset.
     */
    public String getDes() {
        return TextUtils.isEmpty(des) ? title : des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
