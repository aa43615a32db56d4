package unnamed;

import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.gartenix.goldlead.utils.App;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Both loaders pass view.getController() into the new controller and give the request the caller's
 * width and height.
 */
public class FrescoImageLoader {

    public static void loadImage(SimpleDraweeView view, String url, int width, int height) {

        nq request = nr.a(Uri.parse(url))
                .a(new ke(width, height))
                .n();

        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(new hb())
                .build());
    }

    public static void loadResImage(SimpleDraweeView view,@DrawableRes int rsId, int width, int height) {

        nq request = nr.a(Uri.parse("res://"+ App.getContext().getPackageName()+"/" +rsId))
                .a(new ke(width, height))
                .n();

        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(new hb())
                .build());
    }

}
