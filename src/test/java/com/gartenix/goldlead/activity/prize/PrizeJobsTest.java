/*
 * Drives the lottery web page, the prize record tabs and a prize's detail screen against the stub
 * server's prizeRecords list, using AppTest's login, launch, next, settle and click helpers. The
 * page's JavaScript calls are played by invoking the object the lottery screen registers on its
 * WebView as AndroidWebView, so each step runs the screen's own bridge code without a real page.
 * The first test follows one path in order: a win shows a dialog and sets the token cookie, the
 * records link opens the tabs, a row opens the detail whose code is copied, and back from the
 * records reloads the page. The second test adds an expired record to the shared list before
 * logging in, then checks each detail state and the greyed name in the records.
 */
package com.gartenix.goldlead.activity.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.TestApp;
import com.gartenix.goldlead.activity.person.RankJobsTest;
import com.gartenix.goldlead.fragment.PrizeRecordFragment;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import unnamed.PrizeDialog;

/** The lottery page (opened from a passed gate's prize entry), the prize records and a prize's detail. */
public class PrizeJobsTest extends AppTest {

    /**
     * Casts the found view to TextView, so an id of another view type fails with
     * ClassCastException and an id not in the tree with NullPointerException; the text is turned
     * into a String so assertEquals can compare it.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks the bridge method up with one String parameter per argument, so it only finds methods
     * whose parameters are all strings; for example bridge(web, "prizeRecordJs") looks for a
     * method with no parameters, and a wrong name or count throws NoSuchMethodException. settle
     * runs after the call so the assertions that follow see what the screen did.
     */
    static void bridge(WebView web, String method, Object... args) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("AndroidWebView");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = js.getClass().getMethod(method, types);
        // getMethod returns public methods only, but the interface's class itself may not be
        // public, and invoking through it from this package would then throw
        // IllegalAccessException.
        m.setAccessible(true);
        m.invoke(js, args);
        settle();
    }

    /**
     * Picks the tab by the type argument its fragment was created with; the test reads "0" as the
     * unchanged prizes and "1" as the converted ones. The fragment's view must already exist, or
     * getView gives null.
     */
    static RecyclerView records(PrizeRecordActivity screen, String type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof PrizeRecordFragment && type.equals(f.getArguments().getString("type")))
                return (RecyclerView) f.getView().findViewById(R.id.prize_list_recycler);
        throw new AssertionError("no tab " + type);
    }

    static PrizeDetailActivity detail(String id) {
        // Starts the detail screen directly with the record id in its extras, skipping the list.
        return launch(new Intent(RuntimeEnvironment.getApplication(), PrizeDetailActivity.class).putExtra("id", id));
    }

    @Test
    public void lotteryPageShowsTheDrawnPrizeAndOpensTheRecordsWhereTheCodeIsCopied() throws Exception {
        login("student01", "abc12345");
        // The url extra as the passed gate's prize entry hands it on (prizeIsExistUrl's url).
        LotteryActivity lottery = launch(new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class)
                .putExtra("id", "1").putExtra("url", "/mobile/lottery.html"));
        // The WebView is the first child of the first child of web_layout, so this lookup breaks
        // if that layout's nesting changes.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) lottery.findViewById(R.id.web_layout)).getChildAt(0)).getChildAt(0);
        // The url extra is a relative path; the expected address shows the screen prefixes it with
        // the local stub server's port.
        String page = "http://127.0.0.1:" + TestApp.port + "/mobile/lottery.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The page's draw ends: a first-type prize shows its dialog, and the page reloads with the cookie.
        JsonObject won = StubServer.records("prizeRecords").get(0).getAsJsonObject();
        // The draw result is built from the first stub record so the dialog's name can be compared
        // with known data; type 1 is the case that opens the prize dialog.
        bridge(web, "endPrizeJs", "{\"code\":\"1\",\"msg\":\"恭喜中奖\",\"data\":{\"type\":\"1\",\"img\":\"" + won.get("prizeImg").getAsString()
                + "\",\"name\":\"" + won.get("prizeName").getAsString() + "\",\"id\":\"" + won.get("id").getAsString() + "\"}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrizeDialog && dialog.isShowing());
        assertEquals("定制水杯", text(dialog.getWindow().getDecorView(), R.id.txt_prize_name));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_prize_tip).getVisibility());
        // The page's cookie must carry the same token value that OkGo sends as a common header.
        assertTrue(CookieManager.getInstance().getCookie(page).contains("ttsx_auth_token=" + OkGo.getInstance().getCommonHeaders().get("ttsx_auth_token")));
        dialog.findViewById(R.id.txt_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Type 3 is a message only.
        bridge(web, "endPrizeJs", "{\"code\":\"1\",\"msg\":\"谢谢参与\",\"data\":{\"type\":\"3\"}}");
        assertEquals("谢谢参与", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the one from the first draw, so the type 3 result opened no
        // new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // The page's records link: the unchanged and converted prizes, a row opens its detail.
        bridge(web, "prizeRecordJs");
        PrizeRecordActivity recordScreen = next(lottery);
        RecyclerView unchanged = records(recordScreen, "0");
        assertEquals(1, unchanged.getAdapter().getItemCount());
        // RankJobsTest's row and tap helpers are reused for these lists; row 0 of the unchanged
        // tab is the prize just won.
        assertEquals("定制水杯", text(RankJobsTest.row(unchanged, 0), R.id.txt_name));
        assertEquals("电影票", text(RankJobsTest.row(records(recordScreen, "1"), 0), R.id.txt_name));
        RankJobsTest.tap(unchanged, 0);
        PrizeDetailActivity detail = next(recordScreen);
        assertEquals("PZ2024001", text(detail.getWindow().getDecorView(), R.id.txt_change_code));
        assertEquals(detail.getString(R.string.unchanged), text(detail.getWindow().getDecorView(), R.id.txt_prize_status));
        click(detail, R.id.txt_copy);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PZ2024001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(detail.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        // Back from the records hands 124 to the page, which reloads.
        web.loadUrl("about:blank");
        recordScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(recordScreen.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the records
        // screen's result code and data are handed to the lottery screen here, then settled.
        shadowOf(lottery).receiveResult(recordScreen.getIntent(), shadowOf(recordScreen).getResultCode(), shadowOf(recordScreen).getResultIntent());
        settle();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void prizeDetailIsConvertedUnchangedOrOutOfDateAndOnlyUnchangedCodesCopy() {
        // deepCopy keeps the first record unchanged while the copy gets its own id, code and a
        // past deadline; it is added to the shared list before logging in and launching any
        // screen.
        JsonObject old = StubServer.records("prizeRecords").get(0).getAsJsonObject().deepCopy();
        old.addProperty("id", "pz3");
        old.addProperty("code", "PZ2019009");
        old.addProperty("deadline", "2020-01-01");
        StubServer.records("prizeRecords").add(old);
        login("student01", "abc12345");

        PrizeDetailActivity converted = detail("pz2");
        assertEquals(converted.getString(R.string.converted), text(converted.getWindow().getDecorView(), R.id.txt_prize_status));
        // Converted and out-of-date prizes still show their code, but the copy button is not
        // clickable; only the unchanged pz1 allows copying.
        assertFalse(converted.findViewById(R.id.txt_copy).isClickable());
        PrizeDetailActivity outOfDate = detail("pz3");
        assertEquals(outOfDate.getString(R.string.out_date), text(outOfDate.getWindow().getDecorView(), R.id.txt_prize_status));
        assertFalse(outOfDate.findViewById(R.id.txt_copy).isClickable());
        assertEquals("PZ2019009", text(outOfDate.getWindow().getDecorView(), R.id.txt_change_code));
        assertTrue(detail("pz1").findViewById(R.id.txt_copy).isClickable());

        // In the records an out-of-date prize's name is greyed.
        PrizeRecordActivity recordScreen = launch(PrizeRecordActivity.class);
        RecyclerView unchanged = records(recordScreen, "0");
        // Both pz1 and the added pz3 are unconverted, so the unchanged tab has two rows with the
        // valid one first; the converted pz2 is not in this tab.
        assertEquals(2, unchanged.getAdapter().getItemCount());
        TextView valid = (TextView) RankJobsTest.row(unchanged, 0).findViewById(R.id.txt_name);
        TextView expired = (TextView) RankJobsTest.row(unchanged, 1).findViewById(R.id.txt_name);
        assertEquals("2099-12-31", text(RankJobsTest.row(unchanged, 0), R.id.txt_valid_time));
        assertEquals(recordScreen.getResources().getColor(R.color.prize_name_color), valid.getCurrentTextColor());
        assertEquals(recordScreen.getResources().getColor(R.color.prize_out_date_color), expired.getCurrentTextColor());
    }
}
