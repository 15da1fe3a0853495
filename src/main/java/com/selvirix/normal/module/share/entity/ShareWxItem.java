package com.selvirix.normal.module.share.entity;

import android.graphics.Bitmap;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * What to share. shareType: 0 web page, 1 picture, other text. type: 0 chat session, 1 moments.
 * shareWholeUrl is the full link that is copied; transaction tags the WeChat request.
 */
public class ShareWxItem {

    private int shareType;
    private int type;
    private String title;
    private String content;
    private String image;
    private String url;
    private String shareWholeUrl;
    private String transaction;
    private int from;
    private Bitmap bitmap;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getShareWholeUrl() {
        return shareWholeUrl;
    }

    public void setShareWholeUrl(String shareWholeUrl) {
        this.shareWholeUrl = shareWholeUrl;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Thumb or picture made from image before sending. Kept out of the JSON hand-off.
     */
    @JSONField(serialize = false)
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
