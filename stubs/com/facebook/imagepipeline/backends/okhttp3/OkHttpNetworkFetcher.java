// Stand-in for Fresco's OkHttpNetworkFetcher.
package com.facebook.imagepipeline.backends.okhttp3;

import okhttp3.OkHttpClient;

public class OkHttpNetworkFetcher {
    /**
     * The client goes unused, unlike Fresco's, which fetches through it.
     */
    public OkHttpNetworkFetcher(OkHttpClient client) {
    }
}
