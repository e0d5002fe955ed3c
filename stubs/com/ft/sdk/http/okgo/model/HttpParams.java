/*
 * Replacement for OkGo's request parameters (com.ft.sdk.http.okgo), not the real one.
 */
package com.ft.sdk.http.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }
}
