// Stand-in for OkGo 3's HttpHeaders: an ordered name -> value map of request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * A null key or value is dropped silently; merging another header set overwrites same-named
 * entries.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }

    @Override
    public String toString() {
        return headersMap.toString();
    }
}
