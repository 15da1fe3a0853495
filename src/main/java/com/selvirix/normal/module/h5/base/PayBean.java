/*
 * Wraps a payment reply whose single data field holds an AlipayBean.
 */
package com.selvirix.normal.module.h5.base;

public class PayBean {
    private AlipayBean data;

    public AlipayBean getData() {
        return data;
    }

    public void setData(AlipayBean data) {
        this.data = data;
    }

}
