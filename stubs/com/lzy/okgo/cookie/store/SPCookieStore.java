// Stand-in for OkGo 3's SPCookieStore: cookies kept in SharedPreferences, one entry per host,
// each cookie stored in its Set-Cookie form.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in memory per exact host and mirrors the persistent, unexpired ones to
 * SharedPreferences as Set-Cookie strings.
 */
public class SPCookieStore implements CookieStore {
    private final SharedPreferences prefs;
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (!(e.getValue() instanceof Set)) continue;
            // The http URL only gives Cookie.parse a host to check each stored cookie's domain
            // against.
            HttpUrl hostUrl = new HttpUrl.Builder().scheme("http").host(e.getKey()).build();
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (Object s : (Set<?>) e.getValue()) {
                Cookie c = Cookie.parse(hostUrl, String.valueOf(s));
                if (c != null) hostCookies.put(key(c), c);
            }
            cookies.put(e.getKey(), hostCookies);
        }
    }

    private static String key(Cookie c) {
        return c.name() + "@" + c.domain() + c.path();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) cookies.put(url.host(), hostCookies = new LinkedHashMap<>());
        for (Cookie c : list) hostCookies.put(key(c), c);
        Set<String> saved = new HashSet<>();
        for (Iterator<Cookie> it = hostCookies.values().iterator(); it.hasNext(); ) {
            Cookie c = it.next();
            if (c.expiresAt() < System.currentTimeMillis()) it.remove();
            else if (c.persistent()) saved.add(c.toString());
        }
        // Replaces the host's whole saved set, dropping expired and session cookies from disk.
        prefs.edit().putStringSet(url.host(), saved).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : getCookie(url)) {
            // Unlike getCookie, this also checks path, secure and domain against the URL.
            if (c.matches(url)) result.add(c);
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) return result;
        long now = System.currentTimeMillis();
        for (Cookie c : hostCookies.values()) {
            if (c.expiresAt() >= now) result.add(c);
        }
        return result;
    }
}
