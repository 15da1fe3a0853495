package com.selvirix.normal.module.share.base;

/**
 * Small id/name pair used for menus, tabs, index letters and picks.
 * resourceId holds a drawable id, a count or a list position, depending on the caller;
 * data is an extra text (e.g. a badge number).
 */
public class StringItem {

    private int id;
    private String name;
    private int resourceId;
    private String data;
    private boolean choose;

    public StringItem() {
    }

    public StringItem(String name) {
        this.name = name;
    }

    public StringItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public StringItem(int id, int resourceId) {
        this.id = id;
        this.resourceId = resourceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
