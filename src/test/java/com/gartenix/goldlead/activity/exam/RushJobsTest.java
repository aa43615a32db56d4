/*
 * Robolectric tests that drive the rush exam flow through the app's real screens against a stub
 * server. They cover the exam tab's three-level category filter, the level map grid, answering
 * question pages, check-code gates, the result screen, and the fail, frozen, back-out and timeout
 * branches. Static helpers read views (texts, page, cell, counter), fake finger taps (tapRow,
 * tapChild) and press dialog buttons. Each test chains them, taking every new screen from next()
 * on the one before. Helpers that change the UI end with settle(), so queued main-looper work runs
 * before the next assertion; page, tapRow and texts are also imported by other test classes.
 */
package com.gartenix.goldlead.activity.exam;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.course.CourseDetailActivity;
import com.gartenix.goldlead.activity.prize.LotteryActivity;
import com.gartenix.goldlead.bean.exam.EnterData;
import com.gartenix.goldlead.fragment.ExamFragment;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

public class RushJobsTest extends AppTest {

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        // Depth-first walk: a view that is not VISIBLE returns an empty list at once, so nothing
        // under a GONE or INVISIBLE parent is collected even when the child itself is VISIBLE.
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped; EditText and Button extend TextView, so their text is collected
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** Taps the row at the given adapter position, as a finger does (the item listeners watch touches). */
    public static void tapRow(RecyclerView list, int position) {
        // No scrolling happens here: findViewByPosition returns only laid-out rows, so the row
        // must already be on screen or the assertion fails.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertTrue("no row " + position, row != null);
        // getLeft and getTop are relative to the RecyclerView, so this is the row's centre in list
        // coordinates; a row at left 0, top 200, 1080 wide and 150 high is tapped at (540, 275).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // The clock advances before uptimeMillis is read, so the event times below fall after the
        // pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // not a double tap
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at one point, well inside the long-press timeout, so the
        // listener reads a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Taps a child view of a row (the item listeners tell child taps from row taps by where the finger lands). */
    public static void tapChild(RecyclerView list, int position, int id) {
        // The row must be laid out; findViewByPosition gives null otherwise and this call throws.
        View v = list.getLayoutManager().findViewByPosition(position).findViewById(id);
        int[] a = new int[2], b = new int[2];
        v.getLocationInWindow(a);
        list.getLocationInWindow(b);
        // Window coordinates are turned into list coordinates: a child at window (900, 420) inside
        // a list at (0, 300), 100 by 60 in size, is tapped at (950, 150).
        float x = a[0] - b[0] + v.getWidth() / 2f, y = a[1] - b[1] + v.getHeight() / 2f;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The shown page of a pager (the child whose layout position is the current item). */
    public static View page(ViewPager pager) {
        // ViewPager children are not kept in page order, so the page is found by the position
        // field of its LayoutParams, which is not public and is read by reflection.
        try {
            java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++)
                if (position.getInt(pager.getChildAt(i).getLayoutParams()) == pager.getCurrentItem()) return pager.getChildAt(i);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Reached when no child is laid out for the current item.
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /** Presses the left or right button of the app's confirm dialog. */
    public static void dialogButton(boolean left) {
        // Acts on whichever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(left ? R.id.dialog_leftbtn : R.id.dialog_rightbtn).performClick();
        settle();
    }

    /**
     * Clicks the second bottom-navigation child and returns the root view of the attached
     * ExamFragment; fails if none is attached.
     */
    static View examTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.home_navigation)).getChildAt(1).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ExamFragment) return f.getView();
        throw new AssertionError("no exam tab");
    }

    static List<String> rushRows(View tab) {
        return texts(tab.findViewById(R.id.recycler_course_list));
    }

    /** Logs in and opens the level map of the rush list row given. */
    static Activity openMap(int row) {
        // Each call starts a fresh login and main screen.
        MainActivity main = login("student01", "abc12345");
        View tab = examTab(main);
        tapRow(tab.findViewById(R.id.recycler_course_list), row);
        return next(main);
    }

    static Activity openGate(Activity map, int cell) {
        tapRow(map.findViewById(R.id.recycler_list), cell);
        return next(map);
    }

    /** Answers the shown question: option rows by index, or the text for a fill-in page; then next or submit. */
    static void answer(Activity exam, String fill, int... options) {
        // Works on the current pager page only, after any fill text has been set.
        View page = page(exam.findViewById(R.id.viewpager_answer));
        if (fill != null) ((EditText) page.findViewById(R.id.exam_edit)).setText(fill);
        // Multiple-choice pages carry recycler_multiple; any other page falls back to
        // recycler_single.
        RecyclerView list = page.findViewById(R.id.recycler_multiple) != null ? page.findViewById(R.id.recycler_multiple) : page.findViewById(R.id.recycler_single);
        // Options are clicked by laid-out child index, in the order given, so a repeated index is
        // clicked twice.
        for (int o : options) list.getChildAt(o).performClick();
        // Next is visible on every page but the last, where submit is pressed instead.
        View next = page.findViewById(R.id.btn_next);
        (next.getVisibility() == View.VISIBLE ? next : page.findViewById(R.id.btn_submit)).performClick();
        settle();
    }

    /**
     * The counter reads like "1/2": current question over total.
     */
    static String counter(Activity exam) {
        return ((TextView) exam.findViewById(R.id.txt_exam_num)).getText().toString();
    }

    @Test
    public void catalogueCascadesThroughThreeLevelsAndOpensOnTheHomeRowsCategory() {
        MainActivity main = login("student01", "abc12345");
        ((RecyclerView) main.findViewById(R.id.rlHomeList)).scrollToPosition(3);
        settle();
        RecyclerView homeRushes = main.findViewById(R.id.rlGarend);
        assertEquals(asList("员工守则"), texts(homeRushes));
        // Tapping the home row leads to the exam tab, which then shows only that row's category.
        tapRow(homeRushes, 0);
        View tab = examTab(main);
        assertEquals(asList("守则闯关", "2024-01-15"), rushRows(tab));

        // Opens the category panel; each level's tap fills the next level's list.
        tab.findViewById(R.id.txt_post_forum_title).performClick();
        settle();
        assertEquals(asList("安全生产", "企业文化"), texts(tab.findViewById(R.id.recycler_first)));
        tapRow(tab.findViewById(R.id.recycler_first), 0);
        assertEquals(asList("消防安全"), texts(tab.findViewById(R.id.recycler_second)));
        tapRow(tab.findViewById(R.id.recycler_second), 0);
        tapRow(tab.findViewById(R.id.recycler_three), 0);
        // Choosing a third-level category hides the panel and reloads the rush list.
        assertEquals(View.GONE, tab.findViewById(R.id.layout_classify).getVisibility());
        assertEquals(asList("消防初级闯关", "2024-01-13", "消防进阶闯关", "2024-01-14", "消防综合闯关", "2024-01-16"), rushRows(tab));
    }

    /** A map cell as the user sees it: "-" hidden, else its label and P passed / O open / L locked. */
    static String cell(RecyclerView grid, int position) {
        View v = grid.getLayoutManager().findViewByPosition(position);
        if (v.findViewById(R.id.layout_center).getVisibility() != View.VISIBLE) return "-";
        int img = Integer.parseInt(((SimpleDraweeView) v.findViewById(R.id.pass_img)).getImageUri().getLastPathSegment());
        String state = img == R.mipmap.ic_rush_open_passed || img == R.mipmap.ic_rush_open_passed_finish ? "P"
                : img == R.mipmap.ic_rush_open_no_pass || img == R.mipmap.ic_rush_open_no_pass_finish ? "O" : "L";
        return ((TextView) v.findViewById(R.id.text)).getText() + state;
    }

    /**
     * Seven gates fill two rows of five cells.
     */
    @Test
    public void levelMapSnakesRowsAndOnlyOpenOrPassedCellsStartAGate() {
        Activity map = openMap(2);
        assertEquals("消防综合闯关", ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("七关连闯", ((TextView) map.findViewById(R.id.tv_rush_info)).getText().toString());
        RecyclerView grid = map.findViewById(R.id.recycler_list);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < 10; i++) cells.add(cell(grid, i));
        // the second row runs right to left, its free cells on the left hidden
        assertEquals(asList("1O", "2L", "3L", "4L", "5L", "-", "-", "-", "7L", "6L"), cells);
        // A locked cell (1) and a hidden cell (5) start nothing.
        tapRow(grid, 1);
        tapRow(grid, 5);
        assertNull(shadowOf(map).getNextStartedActivity());
        tapRow(grid, 0);
        Activity exam = next(map);
        assertEquals("1/2", counter(exam));

        // passing it offers the next gate (giving up the prize draw it won)
        answer(exam, null, 0);
        // The second answer is on the last page, so it submits.
        answer(exam, null, 0);
        Activity result = next(exam);
        assertEquals("进入下一关", ((TextView) result.findViewById(R.id.tv_out)).getText().toString());
        click(result, R.id.layout_out);
        assertEquals("放弃本次抽奖需要再次闯关成功才能参与", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // The left button confirms moving on, giving up the draw.
        dialogButton(true);
        Activity second = next(result);
        // The next gate arrives as an EnterData in the "superId" extra.
        assertEquals("第二关", ((EnterData) second.getIntent().getSerializableExtra("superId")).getName());
        assertEquals("1/2", counter(second));
    }

    @Test
    public void gateRunSendsEachAnswerTypeAndTheResultShowsTheServersGrade() {
        Activity map = openMap(0);
        RecyclerView grid = map.findViewById(R.id.recycler_list);
        // First gate passed, second open.
        assertEquals(asList("1P", "2O"), asList(cell(grid, 0), cell(grid, 1)));
        Activity exam = openGate(map, 1);
        View page = page(exam.findViewById(R.id.viewpager_answer));
        assertTrue(texts(page).containsAll(asList("多选题", "A", "隔离法", "D", "加热法")));
        // Pressing next on an unanswered page only shows a toast and stays on the page.
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("请先作答", ShadowToast.getTextOfLatestToast());
        answer(exam, null, 2, 0, 1, 3, 3);
        assertEquals("2/2", counter(exam));
        assertTrue(texts(page(exam.findViewById(R.id.viewpager_answer))).contains("填空题"));
        // The fill answer is padded with ASCII and ideographic (U+3000) spaces around its |||
        // separator, and the result still counts it right.
        answer(exam, " 119 |||\u3000120\u3000");
        Activity result = next(exam);
        assertTrue(exam.isFinishing());
        assertEquals(asList("闯关结果", "答对：2题", "答错：0题", "未答：0题"), texts(result.getWindow().getDecorView()).subList(0, 4));
        assertEquals("退出", ((TextView) result.findViewById(R.id.tv_out)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.txt_study).getVisibility());
        // A passed gate shows the prize image, which opens LotteryActivity with the lottery page
        // path in "url".
        assertEquals(View.VISIBLE, result.findViewById(R.id.img_prize).getVisibility());
        result.findViewById(R.id.img_prize).performClick();
        Activity lottery = next(result);
        assertTrue(lottery instanceof LotteryActivity);
        assertEquals("/mobile/lottery.html", lottery.getIntent().getStringExtra("url"));
    }

    @Test
    public void checkCodeGateNeedsTheCodeOfItsImage() throws Exception {
        Activity exam = openGate(openMap(1), 0);
        View page = page(exam.findViewById(R.id.viewpager_answer));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_rush_code).getVisibility());
        String image = ((SimpleDraweeView) page.findViewById(R.id.img_rush_code)).getImageUri().toString();
        // The session token sits in OkGo's common headers and is embedded in the check-code image
        // URL.
        String token = OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
        assertEquals(ApiUrls.apiBaseUrl + "/checkcode/getCheckCode?gate=g3&token=" + token, image);
        answer(exam, null, 0);
        // Answering without a code shows a toast and does not advance.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The image is fetched before the stub server's code for this token is read.
        new URL(image).openStream().close(); // the image the user reads the code from
        ((EditText) page.findViewById(R.id.edit_code)).setText("0000".equals(StubServer.captchaCode(token)) ? "1111" : "0000");
        answer(exam, null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the exam on the first question.
        assertEquals("1/2", counter(exam));
        ((EditText) page(exam.findViewById(R.id.viewpager_answer)).findViewById(R.id.edit_code)).setText(StubServer.captchaCode(token));
        answer(exam, null);
        assertEquals("2/2", counter(exam));
    }

    @Test
    public void replyBranchesFailWithStudyLinkAndFrozenGateClosesWithoutResult() {
        // fail: a wrong answer on a gate that needs all right ends it; its courses open from the result
        Activity exam = openGate(openMap(0), 0);
        // A wrong first answer ends a gate that needs every answer right.
        answer(exam, null, 1);
        Activity result = next(exam);
        // The second question was never reached, so it counts as unanswered.
        assertEquals(asList("答对：0题", "答错：1题", "未答：1题"), texts(result.getWindow().getDecorView()).subList(1, 4));
        assertEquals(View.GONE, result.findViewById(R.id.img_prize).getVisibility());
        // A failed run shows the study link, which lists the gate's courses.
        click(result, R.id.txt_study);
        Activity courses = next(result);
        assertEquals("团队管理入门", texts(courses.findViewById(R.id.recycler_course_list)).get(0));
        tapRow(courses.findViewById(R.id.recycler_course_list), 0);
        assertTrue(next(courses) instanceof CourseDetailActivity);

        // frozen: the failed gate closes with the server's message, and can't be entered again for now
        MainActivity main = login("student01", "abc12345");
        View tab = examTab(main);
        tab.findViewById(R.id.txt_post_forum_title).performClick();
        settle();
        tapRow(tab.findViewById(R.id.recycler_first), 1);
        tapRow(tab.findViewById(R.id.recycler_second), 0);
        tapRow(tab.findViewById(R.id.recycler_three), 0);
        tapRow(tab.findViewById(R.id.recycler_course_list), 0);
        Activity map = next(main);
        tapRow(map.findViewById(R.id.recycler_list), 0);
        exam = next(map);
        answer(exam, null, 0);
        // Finishes the exam without starting a result screen.
        assertEquals("闯关失败，10分钟后可再次闯关", ShadowToast.getTextOfLatestToast());
        assertTrue(exam.isFinishing());
        assertNull(shadowOf(exam).getNextStartedActivity());
        // Re-entering within the blocked time shows the server's message and finishes at once.
        tapRow(map.findViewById(R.id.recycler_list), 0);
        exam = next(map);
        assertEquals("闯关失败后10分钟内不能再次闯关", ShadowToast.getTextOfLatestToast());
        assertTrue(exam.isFinishing());
    }

    @Test
    public void leavingOrTimingOutExitsTheGateAsFailed() {
        Activity exam = openGate(openMap(0), 1);
        // The back key shows the exit confirm dialog rather than leaving.
        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(asList("确定退出？", "您是否要退出该闯关？退出闯关则闯关失败", "退出", "取消"),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The right button cancels, so the exam stays open.
        dialogButton(false);
        assertFalse(exam.isFinishing());
        click(exam, R.id.img_back);
        // Confirming exit counts the run as failed, with both questions unanswered.
        dialogButton(true);
        Activity result = next(exam);
        assertEquals(asList("答对：0题", "答错：0题", "未答：2题"), texts(result.getWindow().getDecorView()).subList(1, 4));
        assertEquals(View.VISIBLE, result.findViewById(R.id.txt_study).getVisibility());

        // retry, then let the clock run out
        click(result, R.id.layout_continue);
        // Continuing sets this static flag, shared app-wide state.
        assertTrue(Constants.flagM);
        exam = next(result);
        answer(exam, null, 2, 0, 1);
        // The gate clock is 120 seconds: after 119, "00:01" remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals("00:01", ((TextView) exam.findViewById(R.id.answer_title)).getText().toString());
        // Two more seconds run the clock out; the result opens by itself, counting the answered
        // first question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        result = next(exam);
        assertEquals(asList("答对：1题", "答错：0题", "未答：1题"), texts(result.getWindow().getDecorView()).subList(1, 4));
    }
}
