/*
 * Robolectric tests for the app's web-view screens, plus the view-walking helpers that
 * NewsJobsTest also imports. The helpers find text in the visible view tree, tap it either as a
 * list row or through a clickable ancestor, and unwrap the WebView nested in a screen's
 * web_layout. They also call the page's JavaScript bridge by reflection and read back started
 * Intents, shown dialogs and the OkGo auth header. Tests use them to check which URL each screen
 * loads and that the auth cookie is set only for the server's host. Further checks cover how back
 * walks the page history and which screen each bridge method opens.
 */
package com.gartenix.goldlead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.activity.exam.PassListActivity;
import com.gartenix.goldlead.activity.onlineexam.OnLineExamActivity;
import com.gartenix.goldlead.bean.catalogue.ChapterFileBean;
import com.gartenix.goldlead.fragment.HomeFragment;
import com.gartenix.goldlead.fragment.UserFragment;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

@Config(qualifiers = "w360dp-h3000dp")
public class WebJobsTest extends AppTest {

    // ---- steps shared by the area's tests

    static View tab(MainActivity main, Class<? extends Fragment> type) {
        // Returns the root view of the first attached fragment of that type, failing the test when
        // none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no tab " + type);
    }

    /**
     * Walks the tree depth-first, parent before children, skipping any view that is not VISIBLE
     * along with its whole subtree, and any empty TextView; a row holding a title and a time
     * yields [title, time].
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /**
     * Same walk as texts(), but returns the first visible TextView whose whole text equals the
     * given string, or null when none matches.
     */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the shown text: a list row by touch, anything else through its first clickable ancestor. */
    static void tap(View root, String text) {
        // Runs main-looper work posted within the next 50 ms, so views bound or laid out after the
        // last step exist before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View found = find(root, text), view = found;
        assertNotNull("no " + text, view);
        while (!(view.getParent() instanceof RecyclerView) && !view.isClickable()) view = (View) view.getParent();
        // A row is reached by a touch dispatched to its list; any other view must report that its
        // click was handled.
        if (view.getParent() instanceof RecyclerView) touch(found);
        else assertTrue(view.performClick());
        settle();
    }

    /** Touches the middle of a view inside a list, as a finger would. */
    static void touch(View view) {
        View list = view;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        int[] at = new int[2], base = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(base);
        // The view's window position minus the list's gives its offset inside the list, plus half
        // its size; a 200×40 view at (20,300) in a list at (0,100) is touched at (120,220).
        float x = at[0] - base[0] + view.getWidth() / 2f, y = at[1] - base[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at the same point make a plain tap, well short of a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Lets the screen's delayed web-view build (message 15) run. */
    static WebView web(Activity activity) {
        // Advances the main looper 200 ms so the delayed build has added its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The WebView sits as the first child of the first child of web_layout; a different
        // nesting makes these casts fail.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.web_layout)).getChildAt(0);
        return (WebView) x5.getChildAt(0);
    }

    /** Calls the page's JavaScript bridge as page script would. */
    static void js(WebView web, String name, Object... args) throws Exception {
        // Gets the object the screen registered for page script under the name AndroidWebView.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidWebView");
        // Picks the first public method with this name and argument count, so overloads with equal
        // counts are not told apart.
        for (Method m : bridge.getClass().getMethods())
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // The bridge's class may not be public, and reflection then needs access turned on
                // even for its public methods.
                m.setAccessible(true);
                m.invoke(bridge, args);
                // Lets whatever the bridge method posted, such as starting a screen or showing a
                // dialog, finish before the caller asserts.
                settle();
                return;
            }
        throw new AssertionError("no bridge method " + name);
    }

    static Intent started() {
        // Removes and returns the next Intent started from the application, or null if none is
        // pending, so each call reads a fresh one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asserts the dialog is up and closes it (App.dialogManager keeps its dialog across tests). */
    static void closeDialog(String text) {
        Dialog dialog = dialogWith(text);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }

    static Dialog dialogWith(String text) {
        // Only dialogs still showing count, so a dialog dismissed earlier cannot satisfy a later
        // lookup.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return d;
        throw new AssertionError("no dialog with " + text);
    }

    static String token() {
        // Reads the auth token from OkGo's common headers; it is null once logout has removed it.
        return OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
    }

    static void back(Activity activity) {
        // Calls the activity's onKeyDown directly, so the screen's own back handling is exercised.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    // ---- jobs

    @Test
    public void mistakePageLoadsWithTokenAndWalksBackThroughItsHistory() throws Exception {
        MainActivity main = login("student01", "abc12345");
        tap(tab(main, UserFragment.class), "错题本");
        WebActivity page = next(main);
        WebView web = web(page);
        assertEquals(ApiUrls.mistakePageUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(token().length() > 0);
        // The cookie carries the same token OkGo sends, under the name ttsx_auth_token.
        assertEquals("ttsx_auth_token=" + token(), CookieManager.getInstance().getCookie(ApiUrls.mistakePageUrl));

        // With the start page and a deeper page in history, back hands control to the page's
        // script instead of closing the screen.
        shadowOf(web).pushEntryToHistory(ApiUrls.mistakePageUrl);
        shadowOf(web).pushEntryToHistory(ApiUrls.apiBaseUrl + "/mobile/mobile.html#/mistake/q1");
        back(page);
        assertEquals("javascript:goBackForAndroid()", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        // Once the start page is the current entry again, back finishes the screen.
        shadowOf(web).pushEntryToHistory(ApiUrls.mistakePageUrl);
        back(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeMessagesOpenTheAppsScreens() throws Exception {
        MainActivity main = login("student01", "abc12345");
        tap(tab(main, HomeFragment.class), "在线投票");
        WebActivity page = next(main);
        WebView web = web(page);
        assertEquals(ApiUrls.voteActivityPageUrl, shadowOf(web).getLastLoadedUrl());

        // openQRCode starts no Intent here.
        js(web, "openQRCode");
        assertNull(started());
        js(web, "intentRush", "r1111");
        Intent rush = started();
        assertEquals(PassListActivity.class.getName(), rush.getComponent().getClassName());
        assertEquals("r1111", rush.getStringExtra("id"));
        js(web, "intentOnlineExam", "e1");
        assertEquals("e1", started().getStringExtra("examInfoId"));
        // The audio URL and title are wrapped in a one-item ChapterFileBean list for
        // MediaActivity.
        js(web, "IntentPlay", "http://h/a.wav", "录音");
        Intent audio = started();
        assertEquals(MediaActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("http://h/a.wav", ((ArrayList<ChapterFileBean>) audio.getSerializableExtra("chapterInfo")).get(0).getFilePath());
        js(web, "IntentPlayVideo", "http://h/v.mp4", "视频");
        Intent video = started();
        assertEquals(PlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("视频", video.getStringExtra("title"));
        js(web, "toLogin");
        closeDialog("登录超时，请重新登录");
        // refreshInfo reloads the page's own URL.
        js(web, "refreshInfo");
        assertEquals(ApiUrls.voteActivityPageUrl, shadowOf(web).getLastLoadedUrl());

        // Logging out starts LoginActivity and removes the auth header, so token() becomes null.
        js(web, "loginOut");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertNull(token());
        js(web, "finish");
        assertTrue(page.isFinishing());
    }

    @Test
    public void productPageOpensInWebDetailWithItsOwnBridge() throws Exception {
        login("student01", "abc12345");
        WebActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("mUrl", ApiUrls.voteActivityPageUrl));
        String product = ApiUrls.webBaseUrl + "/mobile/html/product.html?id=7";
        WebView start = web(page);
        // With no shopping app installed, the product link opens inside WebDetailActivity.
        js(start, "toTaoBaoApp", product);
        WebDetailActivity detail = next(page);
        WebView web = web(detail);
        assertEquals(product, shadowOf(web).getLastLoadedUrl());
        // The product page is on the server's web host, so it receives the auth cookie as well.
        assertEquals("ttsx_auth_token=" + token(), CookieManager.getInstance().getCookie(product));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("详情"));
        js(web, "toLogin");
        closeDialog("登录超时，请重新登录");
        js(web, "finish");
        assertTrue(detail.isFinishing());

        // with the shopping app installed the link goes to it instead
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.taobao.taobao";
        shop.applicationInfo = new ApplicationInfo();
        shop.applicationInfo.packageName = shop.packageName;
        shadowOf(page.getPackageManager()).installPackage(shop);
        js(start, "toTaoBaoApp", product);
        Intent app = started();
        // The link is now handed out as a VIEW Intent carrying the product URL.
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(product, app.getDataString());
    }

    @Test
    public void tokenCookieGoesOnlyToTheServersHost() {
        login("student01", "abc12345");
        String foreign = "http://www.example.com/page.html";
        for (Class<? extends Activity> type : new Class[]{WebActivity.class, WebDetailActivity.class}) {
            // The URL goes under both mUrl and url so that either screen finds it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("mUrl", foreign).putExtra("url", foreign);
            WebView web = web(launch(intent));
            assertEquals(foreign, shadowOf(web).getLastLoadedUrl());
            // A foreign page gets no cookie, and none is set for the server's host either, since
            // only a load from that host writes it.
            assertNull(CookieManager.getInstance().getCookie(foreign));
            assertNull(CookieManager.getInstance().getCookie(ApiUrls.loginUrl));
        }
    }

    @Test
    public void festivalGameFromHomeWhileTheGameRuns() throws Exception {
        JsonObject game = StubServer.records("games").get(0).getAsJsonObject();
        // An end time far in the future keeps the game running, so the home tab shows its festival
        // image.
        game.addProperty("endTime", "2099-12-31 23:59:59");
        MainActivity main = login("student01", "abc12345");
        View festival = tab(main, HomeFragment.class).findViewById(R.id.img_festival);
        assertEquals(View.VISIBLE, festival.getVisibility());
        festival.performClick();
        FemaleInfoActivity page = next(main);
        WebView web = web(page);
        assertEquals(ApiUrls.gameIndexUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals("ttsx_auth_token=" + token(), CookieManager.getInstance().getCookie(ApiUrls.gameIndexUrl));
        js(web, "intentRush", "r1111");
        assertEquals(PassListActivity.class.getName(), started().getComponent().getClassName());
        js(web, "intentOnlineExam", "e2");
        // The exam id from the game page opens OnLineExamActivity.
        assertEquals(OnLineExamActivity.class.getName(), started().getComponent().getClassName());
        js(web, "finish");
        assertTrue(page.isFinishing());
    }

    @Test
    public void expertClinicFromHome() throws Exception {
        MainActivity main = login("student01", "abc12345");
        tap(tab(main, HomeFragment.class), "专家门诊");
        TechnicalWebActivity page = next(main);
        WebView web = web(page);
        assertEquals(ApiUrls.technicalPageUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals("ttsx_auth_token=" + token(), CookieManager.getInstance().getCookie(ApiUrls.technicalPageUrl));
        // advanceBack from the page closes the screen.
        js(web, "advanceBack");
        assertTrue(page.isFinishing());
    }
}
