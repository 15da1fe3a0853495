package com.selvirix.normal.module.h5.base;

/**
 * Alipay payload held by PayBean. Nothing in the app reads a field of it.
 */
public class AlipayBean {

}
