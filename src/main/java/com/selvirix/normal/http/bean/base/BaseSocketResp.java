/*
 * Holds the socket auth reply; data is a Gson JsonElement, so it can take either an object such as
 * the key/sid pair or a plain string.
 */
package com.selvirix.normal.http.bean.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

/**
 * Reply of the socket server's auth call: {"code":int,"message":str,"data":{"key":..,"sid":..}}.
 * code 1 means success.
 */
public class BaseSocketResp {

    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return BaseResp.dataToString(data);
    }

    public void setData(String data) {
        // A null argument is stored as JsonNull.INSTANCE rather than as Java null; any other text
        // becomes a JSON string primitive.
        this.data = data == null ? JsonNull.INSTANCE : new JsonPrimitive(data);
    }
}
