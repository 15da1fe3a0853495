/*
 * Holds one article entry (string id, cid, title, description and cover) plus a boolean choose
 * flag that defaults to false and is changed only through setChoose.
 */
package com.selvirix.normal.http.bean.entity.item;

/**
 * One recommended article (HeadlinesBean.list). choose is a client-only pick flag.
 */
public class HeadlinesItem {

    private String id;
    private String cid;
    private String title;
    private String description;
    private String cover;
    /**
     * Not tied to any other field, so every entry in a freshly parsed list starts unchosen until
     * setChoose(true) is called on it.
     */
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
