// Stand-in for OkGo 3's CookieStore: where CookieJarImpl keeps cookies.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    /** Keeps the cookies a response to url set (a cookie of the same name, domain and path is replaced). */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies that apply to url. */
    List<Cookie> loadCookie(HttpUrl url);

    /** The unexpired cookies kept for url's host. */
    List<Cookie> getCookie(HttpUrl url);
}
