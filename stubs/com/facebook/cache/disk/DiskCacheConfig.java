// Stand-in for Fresco's DiskCacheConfig. Only the native pipeline, which the stand-in doesn't have,
// would keep a disk cache, so the builder keeps none of these settings.
package com.facebook.cache.disk;

import android.content.Context;

import java.io.File;

public class DiskCacheConfig {
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder setBaseDirectoryPath(File basePath) {
            return this;
        }

        public Builder setBaseDirectoryName(String name) {
            return this;
        }

        public Builder setMaxCacheSize(long maxSize) {
            return this;
        }

        public DiskCacheConfig build() {
            return new DiskCacheConfig();
        }
    }
}
