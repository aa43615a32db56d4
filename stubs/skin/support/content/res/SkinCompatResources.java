// Stand-in for skin-support's SkinCompatResources: colors and drawables of the current skin, which
// here are always the app's own resources (through the application context given to
// skin.support.SkinCompatManager.withoutActivity(app)).
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();
    private Context context;

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
