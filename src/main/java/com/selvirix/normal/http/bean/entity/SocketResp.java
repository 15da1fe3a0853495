package com.selvirix.normal.http.bean.entity;

/**
 * host is host[:port] of the socket server, without a scheme.
 */
public class SocketResp {

    private String host;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
