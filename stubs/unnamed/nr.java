// Stand-in for Fresco's ImageRequestBuilder (obfuscated: a(Uri) = newBuilderWithSource,
// a(ke) = setResizeOptions, n() = build).
package unnamed;

import android.net.Uri;

public class nr {
    private final Uri uri;
    private ke resizeOptions;

    private nr(Uri uri) {
        this.uri = uri;
    }

    public static nr a(Uri uri) {
        return new nr(uri);
    }

    public nr a(ke resizeOptions) {
        this.resizeOptions = resizeOptions;
        return this;
    }

    public nq n() {
        return new nq(uri, resizeOptions);
    }
}
