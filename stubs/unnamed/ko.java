// Stand-in for Fresco's ImagePipelineConfig (obfuscated name) and its builder ko.a (a(iu) =
// setNetworkFetcher, a(fm) = setBitmapMemoryCacheParamsSupplier, a(boolean) = setDownsampleEnabled,
// a(ei) = setMainDiskCacheConfig, a() = build). Only the native pipeline, which the stand-in doesn't
// have, would use these settings, so the builder keeps none of them.
package unnamed;

public class ko {
    public static class a {
        a() {
        }

        public a a(iu fetcher) {
            return this;
        }

        public a a(fm<jt> memoryCacheParams) {
            return this;
        }

        public a a(boolean downsampleEnabled) {
            return this;
        }

        public a a(ei diskCacheConfig) {
            return this;
        }

        public ko a() {
            return new ko();
        }
    }
}
