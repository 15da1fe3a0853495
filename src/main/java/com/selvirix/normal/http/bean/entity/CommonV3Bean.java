/*
 * Serializable flat record with the same text, color, offset, weight, size and time fields as
 * CommonBean. It differs in keeping btn_height and btn_width as ints and in lacking btn_type,
 * content_height, content_width and height_d_w_ratio. Each getter returns its field and each
 * setter assigns it unchanged.
 */
package com.selvirix.normal.http.bean.entity;

import java.io.Serializable;

/**
 * Relies on the default serialized form, so changing, adding or removing a field alters the
 * computed serialVersionUID and stops instances serialized earlier from loading.
 */
public class CommonV3Bean implements Serializable {

    private long add_time;
    private String btn_color;
    /**
     * An int, so setBtn_height accepts no double: a caller holding 40.5 must cast, and (int) 40.5
     * gives 40.
     */
    private int btn_height;
    /**
     * Offsets are doubles while the button dimensions are ints, so positions can be fractional but
     * these sizes cannot.
     */
    private double btn_top;
    private String btn_txt;
    private int btn_weight;
    /**
     * Declared apart from btn_height but follows the same int rule, and defaults to 0 when unset.
     */
    private int btn_width;
    private String content;
    private String content_color;
    private double content_top;
    private int content_weight;
    /**
     * Defaults to 0, so an unset record and one with id 0 look the same.
     */
    private int id;
    private String image;
    private String link;
    private int open_type;
    /**
     * rank, status, type and open_type are plain ints with no range check, so any value, negatives
     * included, is stored as given.
     */
    private int rank;
    private int status;
    private String title;
    private String title_color;
    private double title_top;
    private int title_weight;
    private int type;
    private long update_time;
    /**
     * Float size fields keep about seven significant digits, so a value like 14.123456789 is
     * stored as roughly 14.123457.
     */
    private float btn_size;
    private float content_size ;
    private float title_size;

    /**
     * Times are longs, so values above 2147483647 are kept without overflow.
     */
    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getBtn_color() {
        return btn_color;
    }

    public void setBtn_color(String btn_color) {
        this.btn_color = btn_color;
    }

    public int getBtn_height() {
        return btn_height;
    }

    public void setBtn_height(int btn_height) {
        this.btn_height = btn_height;
    }

    public double getBtn_top() {
        return btn_top;
    }

    public void setBtn_top(double btn_top) {
        this.btn_top = btn_top;
    }

    public String getBtn_txt() {
        return btn_txt;
    }

    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }

    public int getBtn_weight() {
        return btn_weight;
    }

    public void setBtn_weight(int btn_weight) {
        this.btn_weight = btn_weight;
    }

    public int getBtn_width() {
        return btn_width;
    }

    public void setBtn_width(int btn_width) {
        this.btn_width = btn_width;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_color() {
        return content_color;
    }

    public void setContent_color(String content_color) {
        this.content_color = content_color;
    }

    public double getContent_top() {
        return content_top;
    }

    public void setContent_top(double content_top) {
        this.content_top = content_top;
    }

    public int getContent_weight() {
        return content_weight;
    }

    public void setContent_weight(int content_weight) {
        this.content_weight = content_weight;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public double getTitle_top() {
        return title_top;
    }

    public void setTitle_top(double title_top) {
        this.title_top = title_top;
    }

    public int getTitle_weight() {
        return title_weight;
    }

    public void setTitle_weight(int title_weight) {
        this.title_weight = title_weight;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public float getBtn_size() {
        return btn_size;
    }

    public void setBtn_size(float btn_size) {
        this.btn_size = btn_size;
    }

    public float getContent_size() {
        return content_size;
    }

    public void setContent_size(float content_size) {
        this.content_size = content_size;
    }

    public float getTitle_size() {
        return title_size;
    }

    public void setTitle_size(float title_size) {
        this.title_size = title_size;
    }
}
