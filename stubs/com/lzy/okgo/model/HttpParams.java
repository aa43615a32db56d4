// Stand-in for OkGo 3's HttpParams: request parameters (text values and files).
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each put ignores a null key or value. For text values, put("a","1") then put("a","2",false)
 * gives [1,2], and a later put("a","3") gives [3].
 */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(HttpParams params) {
        if (params == null) return;
        // Copies each list, replacing any same key rather than appending.
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) urlParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) fileParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
    }

    /** isReplace (default true) replaces earlier values of the key; false adds another value. */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        if (key == null || file == null) return;
        List<File> files = fileParamsMap.get(key);
        if (files == null) fileParamsMap.put(key, files = new ArrayList<>());
        files.add(file);
    }

    @Override
    public String toString() {
        return urlParamsMap + " " + fileParamsMap;
    }
}
