// Stand-in for Fresco's OkHttpImagePipelineConfigFactory (obfuscated: a(Context, OkHttpClient) =
// newBuilder).
package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;

public class it {
    public static ko.a a(Context context, OkHttpClient client) {
        return new ko.a();
    }
}
