// Stand-in for Fresco's GenericDraweeHierarchy (obfuscated: a(hu.b) = setActualImageScaleType,
// a(int, hu.b) = setPlaceholderImage, b(int, hu.b) = setFailureImage, a(id) = setRoundingParams),
// applied to the plain ImageView that stands in for the drawee view.
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class hz {
    private final ImageView view;
    private ImageView.ScaleType actualScaleType;
    private int placeholderRes, failureRes;
    private hu.b placeholderScale, failureScale;

    public hz(ImageView view) {
        this.view = view;
    }

    public void a(hu.b scaleType) {
        actualScaleType = scaleType.scaleType;
    }

    public void a(ImageScaling.Mode mode) {
        actualScaleType = mode.scaleType;
    }

    public void a(int resId, hu.b scaleType) {
        placeholderRes = resId;
        placeholderScale = scaleType;
        if (view.getDrawable() == null) showPlaceholder();
    }

    public void b(int resId, hu.b scaleType) {
        failureRes = resId;
        failureScale = scaleType;
    }

    public void a(final id rounding) {
        view.setOutlineProvider(rounding == null ? ViewOutlineProvider.BACKGROUND : new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), rounding.radii[0]);
            }
        });
        view.setClipToOutline(rounding != null);
    }

    /** Shows the image itself, an app resource. */
    public void showImage(int resId) {
        show(resId, actualScaleType);
    }

    public void showPlaceholder() {
        show(placeholderRes, placeholderScale == null ? null : placeholderScale.scaleType);
    }

    public void showFailure() {
        show(failureRes, failureScale == null ? null : failureScale.scaleType);
    }

    private void show(int resId, ImageView.ScaleType scaleType) {
        if (scaleType != null) view.setScaleType(scaleType);
        if (resId != 0) view.setImageResource(resId);
        else view.setImageDrawable(null);
    }
}
