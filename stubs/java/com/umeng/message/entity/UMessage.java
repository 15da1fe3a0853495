// Stand-in for the Umeng SDK (not served by any registry): analytics and push are not rebuilt;
// a push message holding its raw JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
