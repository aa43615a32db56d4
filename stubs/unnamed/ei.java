// Stand-in for Fresco's DiskCacheConfig (obfuscated: a(Context) = newBuilder; builder a(File) =
// setBaseDirectoryPath, a(String) = setBaseDirectoryName, a(long) = setMaxCacheSize, a() = build).
// Only the native pipeline, which the stand-in doesn't have, would keep a disk cache, so the
// builder keeps none of these settings.
package unnamed;

import android.content.Context;

import java.io.File;

public class ei {
    public static a a(Context context) {
        return new a();
    }

    public static class a {
        public a a(File basePath) {
            return this;
        }

        public a a(String name) {
            return this;
        }

        public a a(long maxSize) {
            return this;
        }

        public ei a() {
            return new ei();
        }
    }
}
