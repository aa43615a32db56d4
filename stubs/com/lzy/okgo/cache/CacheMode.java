// Stand-in for OkGo 3's cache mode; the project only uses NO_CACHE, so no cache is kept.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
