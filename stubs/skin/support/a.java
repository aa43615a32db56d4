// Stand-in for skin-support's SkinCompatManager (obfuscated names as the project calls them). Skins
// are not applied: the app keeps its own resources (see unnamed.ThemeManager), and loading a skin
// reports success to its listener.
package skin.support;

import android.app.Application;

import unnamed.SkinAttrHandler;
import unnamed.SkinViewInflater;
import unnamed.ThemeManager;

public class a {
    private static final a INSTANCE = new a();

    /** SkinLoaderListener: a() started, b() succeeded, a(String) failed. */
    public interface b {
        void a();

        void b();

        void a(String errMsg);
    }

    /** withoutActivity / init: the manager for this application. */
    public static a a(Application application) {
        ThemeManager.init(application);
        return INSTANCE;
    }

    /** getInstance */
    public static a a() {
        return INSTANCE;
    }

    /** addInflater */
    public a a(SkinViewInflater inflater) {
        return this;
    }

    /** addHookInflater */
    public a a(SkinAttrHandler handler) {
        return this;
    }

    /** addInflater */
    public a a(skin.support.app.b inflater) {
        return this;
    }

    /** setSkinStatusBarColorEnable */
    public a a(boolean enable) {
        return this;
    }

    /** setSkinWindowBackgroundEnable */
    public a b(boolean enable) {
        return this;
    }

    /** loadSkin: the saved skin (the app's own resources). */
    public void k() {
    }

    /** restoreDefaultTheme */
    public void g() {
    }

    /** loadSkin(name, listener) */
    public void a(String skinName, b listener) {
        if (listener != null) {
            listener.a();
            listener.b();
        }
    }

    /** notifyUpdateSkin */
    public void f() {
    }
}
