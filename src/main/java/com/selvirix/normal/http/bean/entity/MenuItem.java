/*
 * Describes one menu row by a text label and two int ids. Each setter returns this so calls can be
 * chained, e.g. new MenuItem().setItem(..).setItemResId(..).
 */
package com.selvirix.normal.http.bean.entity;

/**
 * 首页 - 菜单列表
 */
public class MenuItem {

    private String item;
    /**
     * -1 marks an id that was never set.
     */
    private int itemResId = -1;
    private int itemActionId = -1;

    public String getItem() {
        return item;
    }

    public MenuItem setItem(String item) {
        this.item = item;
        return this;
    }

    public int getItemResId() {
        return itemResId;
    }

    public MenuItem setItemResId(int itemResId) {
        this.itemResId = itemResId;
        return this;
    }

    public int getItemActionId() {
        return itemActionId;
    }

    public MenuItem setItemActionId(int itemActionId) {
        this.itemActionId = itemActionId;
        return this;
    }
}
