// Stand-in for Tencent X5's WebSettings: each setter hands on to the system android.webkit.WebSettings
// of the wrapped view.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    public enum LayoutAlgorithm {NORMAL, SINGLE_COLUMN, NARROW_COLUMNS}

    public enum PluginState {ON, ON_DEMAND, OFF}

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings settings) {
        this.s = settings;
    }

    public void setCacheMode(int mode) { s.setCacheMode(mode); }

    public void setAllowFileAccess(boolean allow) { s.setAllowFileAccess(allow); }

    public void setLayoutAlgorithm(LayoutAlgorithm l) { s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name())); }

    public void setSupportZoom(boolean support) { s.setSupportZoom(support); }

    public void setMediaPlaybackRequiresUserGesture(boolean require) { s.setMediaPlaybackRequiresUserGesture(require); }

    public void setBuiltInZoomControls(boolean enabled) { s.setBuiltInZoomControls(enabled); }

    public void setUseWideViewPort(boolean use) { s.setUseWideViewPort(use); }

    public void setLoadWithOverviewMode(boolean overview) { s.setLoadWithOverviewMode(overview); }

    public void setSupportMultipleWindows(boolean support) { s.setSupportMultipleWindows(support); }

    @SuppressWarnings("deprecation")
    public void setAppCacheEnabled(boolean enabled) { s.setAppCacheEnabled(enabled); }

    @SuppressWarnings("deprecation")
    public void setAppCacheMaxSize(long size) { s.setAppCacheMaxSize(size); }

    @SuppressWarnings("deprecation")
    public void setAppCachePath(String path) { s.setAppCachePath(path); }

    public void setDatabaseEnabled(boolean enabled) { s.setDatabaseEnabled(enabled); }

    @SuppressWarnings("deprecation")
    public void setDatabasePath(String path) { s.setDatabasePath(path); }

    @SuppressWarnings("deprecation")
    public String getDatabasePath() { return s.getDatabasePath(); }

    public void setDomStorageEnabled(boolean enabled) { s.setDomStorageEnabled(enabled); }

    public void setJavaScriptEnabled(boolean enabled) { s.setJavaScriptEnabled(enabled); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean can) { s.setJavaScriptCanOpenWindowsAutomatically(can); }

    public void setGeolocationEnabled(boolean enabled) { s.setGeolocationEnabled(enabled); }

    @SuppressWarnings("deprecation")
    public void setGeolocationDatabasePath(String path) { s.setGeolocationDatabasePath(path); }

    @SuppressWarnings("deprecation")
    public void setPluginState(PluginState state) { s.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name())); }

    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean save) { s.setSavePassword(save); }
}
