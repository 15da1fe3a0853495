/*
 * Plain holder for a reply that carries only a status code and a message; status stays 0 and msg
 * stays null when a key is absent.
 */
package com.selvirix.normal.http.bean.base;

/**
 * Reply without data: {"status":int,"msg":str}. status 1 means success.
 */
public class BaseSimpleResp {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
