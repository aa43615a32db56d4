// Stand-in for Fresco's SimpleDraweeView. Fresco's pipeline loads native code that a JVM host can't,
// so this is a plain ImageView that keeps the URI it is given (getImageUri), shows app resources
// given as res: URIs itself, and otherwise shows the hierarchy's placeholder (an image that would
// come over the network never arrives).
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
    private DraweeController controller;
    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        show(controller == null ? null : controller.getUri());
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(uri == null ? null : new DraweeController(ImageRequestBuilder.newBuilderWithSource(uri).build()));
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }

    /** The URI last given to this view (directly or through a controller), null if none. */
    public Uri getImageUri() {
        return uri;
    }

    private void show(Uri uri) {
        this.uri = uri;
        if (uri != null && "res".equals(uri.getScheme())) {
            try {
                hierarchy.showImage(Integer.parseInt(uri.getLastPathSegment()));
            } catch (RuntimeException e) {
                hierarchy.showFailure();
            }
        } else {
            hierarchy.showPlaceholder();
        }
    }
}
