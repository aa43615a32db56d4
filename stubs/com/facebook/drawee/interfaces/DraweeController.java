// Stand-in for Fresco's DraweeController: the request a SimpleDraweeView shows.
package com.facebook.drawee.interfaces;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;

public class DraweeController {
    private final ImageRequest request;

    public DraweeController(ImageRequest request) {
        this.request = request;
    }

    public Uri getUri() {
        return request == null ? null : request.getSourceUri();
    }
}
