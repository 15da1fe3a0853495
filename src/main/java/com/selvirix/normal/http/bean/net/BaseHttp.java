package com.selvirix.normal.http.bean.net;

/**
 * 功能    HTTP 基类
 */
public class BaseHttp {

    /**
     * Holds no fields or behaviour; DomainHttp and HomeHttp extend it.
     */
    public BaseHttp() {
    }
}
