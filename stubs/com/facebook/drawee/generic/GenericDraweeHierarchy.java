// Stand-in for Fresco's GenericDraweeHierarchy, applied to the plain ImageView that stands in for
// the drawee view.
package com.facebook.drawee.generic;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private final ImageView view;
    private ImageView.ScaleType actualScaleType;
    private int placeholderRes, failureRes;
    private ScalingUtils.ScaleType placeholderScale, failureScale;

    public GenericDraweeHierarchy(ImageView view) {
        this.view = view;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        // Takes effect only at the next showImage; Fresco applies it to the image already shown.
        actualScaleType = scaleType.scaleType;
    }

    public void setPlaceholderImage(int resId, ScalingUtils.ScaleType scaleType) {
        placeholderRes = resId;
        placeholderScale = scaleType;
        if (view.getDrawable() == null) showPlaceholder();
    }

    public void setFailureImage(int resId, ScalingUtils.ScaleType scaleType) {
        failureRes = resId;
        failureScale = scaleType;
    }

    public void setRoundingParams(final RoundingParams rounding) {
        view.setOutlineProvider(rounding == null ? ViewOutlineProvider.BACKGROUND : new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Only the top-left radius rounds every corner; Fresco gives each corner its own
                // radius.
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
