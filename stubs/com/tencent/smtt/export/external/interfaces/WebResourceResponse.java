// Stand-in for Tencent X5's WebResourceResponse: a response the page gets instead of the network one
// (handed on as an android.webkit.WebResourceResponse), or the error response the engine reports.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {
    private final android.webkit.WebResourceResponse response;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this(new android.webkit.WebResourceResponse(mimeType, encoding, data));
    }

    public WebResourceResponse(android.webkit.WebResourceResponse response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response.getStatusCode();
    }

    public android.webkit.WebResourceResponse toWebkit() {
        return response;
    }
}
