/*
 * Loads images into Fresco drawee views, either from a URL string or from one of this app's
 * drawable resources, and decodes each at a requested size. Both methods build an ImageRequest
 * with resize options and attach a new controller that reuses the view's old one.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.gartenix.goldlead.utils.App;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageLoader {

    public static void loadImage(SimpleDraweeView view, String url, int width, int height) {

        // ResizeOptions asks the pipeline to decode close to width by height pixels, for example
        // 200 by 200 for a thumbnail, instead of at the image's full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        // Passing the old controller lets Fresco reuse it instead of allocating a new one on each
        // load. The BaseControllerListener adds no behavior of its own.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener())
                .build());
    }

    public static void loadResImage(SimpleDraweeView view,@DrawableRes int rsId, int width, int height) {

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("res://"+ App.getContext().getPackageName()+"/" +rsId))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener())
                .build());
    }

}
