// Stand-in for skin-support's SkinCompatManager. Skins are not applied: the app keeps its own
// resources (see skin.support.content.res.SkinCompatResources), and loading a skin reports success
// to its listener.
package skin.support;

import android.app.Application;

import skin.support.app.SkinAppCompatViewInflater;
import skin.support.content.res.SkinCompatResources;
import unnamed.SkinAttrHandler;
import unnamed.SkinViewInflater;

public class SkinCompatManager {
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    /** The manager for this application. */
    public static SkinCompatManager withoutActivity(Application application) {
        SkinCompatResources.init(application);
        return INSTANCE;
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public SkinCompatManager addInflater(SkinViewInflater inflater) {
        return this;
    }

    public SkinCompatManager addHookInflater(SkinAttrHandler handler) {
        return this;
    }

    public SkinCompatManager addInflater(SkinAppCompatViewInflater inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    /** The saved skin (the app's own resources). */
    public void loadSkin() {
    }

    public void restoreDefaultTheme() {
    }

    public void loadSkin(String skinName, SkinLoaderListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onSuccess();
        }
    }

    public void notifyUpdateSkin() {
    }
}
