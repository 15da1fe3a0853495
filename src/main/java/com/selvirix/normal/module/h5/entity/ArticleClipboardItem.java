package com.selvirix.normal.module.h5.entity;

/**
 * Shareable article or pinned message. A link parsed from the clipboard fills title, description,
 * cover and url; a pinned message also sets type (message typ), desc and card_vid.
 */
public class ArticleClipboardItem {

    private int type;
    private String title;
    private String desc;
    private String description;
    private String cover;
    private String url;
    private String card_vid;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCard_vid() {
        return card_vid;
    }

    public void setCard_vid(String card_vid) {
        this.card_vid = card_vid;
    }
}
