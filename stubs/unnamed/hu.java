// Stand-in for Fresco's ScalingUtils (obfuscated name) and its ScaleType hu.b.
package unnamed;

import android.widget.ImageView;

public class hu {
    public static class b {
        /** CENTER_CROP: fills the view, cropping what overflows. */
        public static final b g_2 = new b(ImageView.ScaleType.CENTER_CROP);

        final ImageView.ScaleType scaleType;

        b(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }
    }
}
