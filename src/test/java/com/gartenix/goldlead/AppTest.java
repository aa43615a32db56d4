package com.gartenix.goldlead;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.view.AccountLayoutView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Base of the job tests: the app with its server stand-in, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class AppTest {

    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    /** Closes the test's screens, so that their timers and subscriptions don't reach the next test. */
    @After
    public void stopServer() {
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen the test finished or destroyed itself
            }
        }
        launched.clear();
        StubServer.stop();
    }

    /** Runs the main looper until the condition holds (server answers arrive on okhttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.nanoTime() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets pending requests finish: idles until nothing new happens for a moment. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup();
        launched.add(controller);
        settle();
        return (T) controller.get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the given one started last, launched for real. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return launch(intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null && view.performClick());
        settle();
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    public static MainActivity login(String user, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((AccountLayoutView) login.findViewById(R.id.layout_user_name)).setEditText(user);
        ((AccountLayoutView) login.findViewById(R.id.layout_pwd)).setEditText(password);
        click(login, R.id.login_button);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** PrefUtil keeps the first SharedPreferences it is given; each test has a new app, so drop them after a test. */
    @After
    public void forgetPrefs() throws Exception {
        java.lang.reflect.Field prefs = com.gartenix.goldlead.utils.PrefUtil.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** unnamed.ClickListener drops clicks until a post of its view runs; a test may end before it, so clear it after a test. */
    @After
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = unnamed.ClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** DialogManager is a singleton whose dialog outlives the test's activities; give each test's app a new one. */
    @After
    public void forgetDialogs() throws Exception {
        java.lang.reflect.Field instance = com.gartenix.goldlead.utils.DialogManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** FileProvider keeps the roots of the first test's folders (each test has new ones); drop them after a test. */
    @After
    public void forgetFileRoots() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
