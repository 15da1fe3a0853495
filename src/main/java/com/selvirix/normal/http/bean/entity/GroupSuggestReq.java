/*
 * Carries a group id, free text, an image list and a type, all four set by the constructor as
 * strings.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * Group complaint or suggestion. pictures is a JSON array of image urls.
 */
public class GroupSuggestReq {

    private String id;
    private String content;
    /**
     * A single string, not a list. A caller holding several urls must write them into one JSON
     * array text, such as ["a.png","b.png"], before passing it in.
     */
    private String pictures;
    /**
     * Held as a String here, not as an int.
     */
    private String type;

    public GroupSuggestReq(String id, String content, String pictures, String type) {
        this.id = id;
        this.content = content;
        this.pictures = pictures;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
