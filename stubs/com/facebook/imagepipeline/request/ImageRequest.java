// Stand-in for Fresco's ImageRequest: the URI to show and the size asked for (the size only
// matters to the native decoder, which the stand-in doesn't have).
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {
    private final Uri uri;
    private final ResizeOptions resizeOptions;

    ImageRequest(Uri uri, ResizeOptions resizeOptions) {
        this.uri = uri;
        this.resizeOptions = resizeOptions;
    }

    public Uri getSourceUri() {
        return uri;
    }
}
