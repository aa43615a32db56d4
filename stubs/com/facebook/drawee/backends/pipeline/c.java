// Stand-in for Fresco's obfuscated Fresco facade: a() = newDraweeControllerBuilder(),
// c() = getImagePipeline().
package com.facebook.drawee.backends.pipeline;

import com.facebook.imagepipeline.core.ImagePipeline;

public class c {
    public static PipelineDraweeControllerBuilder a() {
        return new PipelineDraweeControllerBuilder();
    }

    public static ImagePipeline c() {
        return Fresco.getImagePipeline();
    }
}
