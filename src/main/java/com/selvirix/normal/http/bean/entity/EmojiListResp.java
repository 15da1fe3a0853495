/*
 * Wraps a list of strings for an emoji list response; it is null until setList runs.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class EmojiListResp {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
