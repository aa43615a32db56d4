// Stand-in for Fresco's OkHttpImagePipelineConfigFactory.
package com.facebook.imagepipeline.backends.okhttp3;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public class OkHttpImagePipelineConfigFactory {
    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient client) {
        // Both arguments are ignored here, while Fresco's builder sets an OkHttp network fetcher.
        return new ImagePipelineConfig.Builder();
    }
}
