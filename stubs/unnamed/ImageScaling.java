// Stand-in for a Fresco scaling type reached under a lost name: Mode.FILL stretches the image over
// the whole view.
package unnamed;

import android.widget.ImageView;

public class ImageScaling {
    public enum Mode {
        FILL(ImageView.ScaleType.FIT_XY);

        final ImageView.ScaleType scaleType;

        Mode(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }
    }
}
