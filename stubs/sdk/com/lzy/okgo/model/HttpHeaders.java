// Replacement of OkGo's HttpHeaders (com.lzy.okgo), doing the real work of the members the app calls.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null value is ignored, so a missing token sends no header.
        if (value != null) headersMap.put(key, value);
    }
}
