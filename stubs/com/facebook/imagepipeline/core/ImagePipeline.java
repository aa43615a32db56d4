// Stand-in for Fresco's ImagePipeline. The stand-in fetches and decodes no images (that part of
// Fresco is native), so its caches stay empty and there is nothing to drop.
package com.facebook.imagepipeline.core;

import android.net.Uri;

public class ImagePipeline {
    public void clearCaches() {
    }

    public void evictFromCache(Uri uri) {
    }
}
