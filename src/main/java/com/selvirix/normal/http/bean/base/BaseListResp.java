/*
 * Holds data as a raw Gson element so it may arrive as an object, an array, a string or null.
 * getData returns it as text through BaseResp's shared conversion.
 */
package com.selvirix.normal.http.bean.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

/**
 * List reply {"status":int,"msg":str,"data":...}, read by ChatHttp.doDialogInfo. status 1 means success.
 */
public class BaseListResp {

    private int status;
    private String msg;
    private JsonElement data;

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

    public String getData() {
        return BaseResp.dataToString(data);
    }

    public void setData(String data) {
        // The text is wrapped as a JSON string primitive, so getData returns the same text. Null
        // becomes JSON null and reads back as null.
        this.data = data == null ? JsonNull.INSTANCE : new JsonPrimitive(data);
    }
}
