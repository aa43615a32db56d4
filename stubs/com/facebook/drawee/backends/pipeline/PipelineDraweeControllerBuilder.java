// Stand-in for Fresco's PipelineDraweeControllerBuilder.
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.interfaces.DraweeController;

import unnamed.hb;
import unnamed.nq;

public class PipelineDraweeControllerBuilder {
    private nq request;

    public PipelineDraweeControllerBuilder setImageRequest(nq request) {
        this.request = request;
        return this;
    }

    /** The old controller is only a hint for reuse; a new one is always built. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    /** No image is fetched here, so the listener gets no events. */
    public PipelineDraweeControllerBuilder setControllerListener(hb listener) {
        return this;
    }

    public DraweeController build() {
        return new DraweeController(request);
    }
}
