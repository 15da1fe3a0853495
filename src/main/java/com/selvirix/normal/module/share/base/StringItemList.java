/*
 * Wraps a List of StringItem behind a plain getter and setter, with no copy or null check.
 */
package com.selvirix.normal.module.share.base;

import java.util.List;

public class StringItemList {
    private List<StringItem> list;

    public List<StringItem> getList() {
        return list;
    }

    public void setList(List<StringItem> list) {
        this.list = list;
    }
}
