// Stand-in for SwipeBackLayout's SwipeBackActivity: an AppCompatActivity that only remembers
// whether swipe-back is on. There is no swipe gesture.
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
    private boolean swipeBackEnabled = true;

    /** The theme color the swipe-back frame uses; subclasses give their own. */
    protected int getThemeColor() {
        return 0;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnabled = enable;
    }
}
