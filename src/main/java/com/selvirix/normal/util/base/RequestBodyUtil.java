package com.selvirix.normal.util.base;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns a parameter map into text form-data parts for a @PartMap; a null value is sent as "".
 */
public class RequestBodyUtil {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    public static Map<String, RequestBody> generateRequestBody(Map<String, ?> map) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            parts.put(entry.getKey(), RequestBody.create(TEXT, value == null ? "" : String.valueOf(value)));
        }
        return parts;
    }
}
