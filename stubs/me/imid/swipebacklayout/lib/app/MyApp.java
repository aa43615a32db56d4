// Stand-in for the SwipeBackLayout-based library's application base class: a plain Application.
package me.imid.swipebacklayout.lib.app;

import android.app.Application;

public class MyApp extends Application {
}
