package com.gartenix.goldlead;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenix.goldlead.activity.GuideActivity;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.SplashActivity;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.view.AccountLayoutView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): App boots with the server stand-in through its own server setting (TestApp), then SplashActivity
 * runs; each screen it reaches is printed with the texts it shows. First run: guide, login (agreement), main; the
 * next start logs in with the stored user and opens main.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Activity screen = launchApp();
        assertTrue(screen instanceof GuideActivity);
        ((ViewPager) screen.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        assertTrue(show(screen).findViewById(R.id.txt_start).isShown());
        click(screen, R.id.txt_start);
        screen = follow(screen);
        assertTrue(screen instanceof LoginActivity);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_certain).performClick();
        ((AccountLayoutView) screen.findViewById(R.id.layout_user_name)).setEditText("student01");
        ((AccountLayoutView) screen.findViewById(R.id.layout_pwd)).setEditText("abc12345");
        click(screen, R.id.login_button);
        waitFor(screen::isFinishing);
        assertTrue(follow(screen) instanceof MainActivity);
        System.out.println("-- next start, with the stored user");
        assertTrue(launchApp() instanceof MainActivity);
    }

    /** Starts the app's launcher screen and follows it until it rests. */
    private static Activity launchApp() {
        Activity splash = show(launch(SplashActivity.class));
        waitFor(splash::isFinishing);
        return follow(splash);
    }

    /** Launches and prints the screens that this one opens, in turn; returns the last. */
    private static Activity follow(Activity screen) {
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) screen = show(launch(next));
        return screen;
    }

    private static Activity show(Activity screen) {
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print("  dialog", dialog.getWindow().getDecorView());
        return screen;
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder(title + ":");
        texts(root, out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
