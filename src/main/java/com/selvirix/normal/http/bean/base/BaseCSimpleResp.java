package com.selvirix.normal.http.bean.base;

/**
 * Reply without data that uses "code" instead of "status": {"code":int,"msg":str}. code 1 means
 * success.
 */
public class BaseCSimpleResp {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
