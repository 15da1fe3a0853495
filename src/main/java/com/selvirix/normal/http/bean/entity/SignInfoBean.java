/*
 * Wraps a list of SignBean records; the list reads null until setList stores one.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class SignInfoBean {

    private List<SignBean> list;

    public List<SignBean> getList() {
        return list;
    }

    public void setList(List<SignBean> list) {
        this.list = list;
    }
}
