package unnamed;

import android.view.View;

/**
 * Click listener for the view bindings. A click is handled once per frame: further clicks that
 * arrive before the next frame (a double tap on one or two views) are ignored.
 */
public abstract class ClickListener implements View.OnClickListener {
    private static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
