/*
 * Holds a notice layout: a top string, a first entry, a list of keyword entries and a remark
 * entry. Every entry uses one shared type with title, value and color text.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

/**
 * Content of an official notice message (typ 113).
 */
public class OfficialNoticeBean {

    private String top;
    /**
     * first and remark reuse the keyword type but sit outside the list, so each one may be null
     * regardless of what keywords holds.
     */
    private KeywordsDTO first;
    /**
     * May be null or empty; the list keeps the order in which it was set.
     */
    private List<KeywordsDTO> keywords;
    private KeywordsDTO remark;

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public KeywordsDTO getFirst() {
        return first;
    }

    public void setFirst(KeywordsDTO first) {
        this.first = first;
    }

    public List<KeywordsDTO> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<KeywordsDTO> keywords) {
        this.keywords = keywords;
    }

    public KeywordsDTO getRemark() {
        return remark;
    }

    public void setRemark(KeywordsDTO remark) {
        this.remark = remark;
    }

    /**
     * color is "#RRGGBB".
     */
    public static class KeywordsDTO {

        private String title;
        private String value;
        /**
         * Kept as text, for example "#FF0000". Nothing here checks the form, so any parsing step
         * must handle null or malformed values.
         */
        private String color;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
