// Stand-in for Fresco's entry point. The configuration only matters to the native pipeline, which
// the stand-in doesn't have.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static final ImagePipeline IMAGE_PIPELINE = new ImagePipeline();

    public static void initialize(Context context, ImagePipelineConfig config) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }

    public static ImagePipeline getImagePipeline() {
        return IMAGE_PIPELINE;
    }
}
