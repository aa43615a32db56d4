// Stand-in for Fresco's OkHttpNetworkFetcher (obfuscated name).
package unnamed;

import okhttp3.OkHttpClient;

public class iu {
    public iu(OkHttpClient client) {
    }
}
