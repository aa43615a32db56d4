// Stand-in for Fresco's ImageRequest (obfuscated name): the URI to show and the size asked for
// (the size only matters to the native decoder, which the stand-in doesn't have).
package unnamed;

import android.net.Uri;

public class nq {
    private final Uri uri;
    private final ke resizeOptions;

    nq(Uri uri, ke resizeOptions) {
        this.uri = uri;
        this.resizeOptions = resizeOptions;
    }

    public Uri getUri() {
        return uri;
    }
}
