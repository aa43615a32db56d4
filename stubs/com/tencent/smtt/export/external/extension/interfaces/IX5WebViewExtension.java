// Stand-in for Tencent X5's IX5WebViewExtension: the extra calls of the X5 core. This stand-in runs
// on the system WebView, so WebView.getX5WebViewExtension() gives none.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
