// Stand-in for Fresco's ScalingUtils and its ScaleType.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {
    public static class ScaleType {
        /** CENTER_CROP: fills the view, cropping what overflows. */
        public static final ScaleType CENTER_CROP = new ScaleType(ImageView.ScaleType.CENTER_CROP);

        /** FIT_XY: stretches the image over the whole view. */
        public static final ScaleType FIT_XY = new ScaleType(ImageView.ScaleType.FIT_XY);

        public final ImageView.ScaleType scaleType;

        ScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }
    }
}
