// Stand-in for Fresco's PipelineDraweeControllerBuilder.
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
    private ImageRequest request;

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
        this.request = request;
        return this;
    }

    /** The old controller is only a hint for reuse; a new one is always built. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    /** No image is fetched here, so the listener gets no events. */
    public PipelineDraweeControllerBuilder setControllerListener(BaseControllerListener listener) {
        return this;
    }

    public DraweeController build() {
        return new DraweeController(request);
    }
}
