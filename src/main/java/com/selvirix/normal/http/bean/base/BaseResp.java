package com.selvirix.normal.http.bean.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

/**
 * Common reply {"status":int,"msg":str,"data":...}. status 1 means success.
 * data may be a JSON string or nested JSON; getData() always hands it back as text, so callers can
 * parse it with fastjson.
 */
public class BaseResp {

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
        return dataToString(data);
    }

    public void setData(String data) {
        this.data = data == null ? JsonNull.INSTANCE : new JsonPrimitive(data);
    }

    /**
     * null or JSON null gives null, a string or number its plain text, an object or array its JSON.
     */
    static String dataToString(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive()) {
            return data.getAsString();
        }
        return data.toString();
    }
}
