/*
 * Drives the online-exam screens of a logged-in student through their UI: the exam list with its
 * filter drawer and date pickers, the ranking screen, and the exam screen with its pager, answer
 * card, clock and submit dialogs. The helpers open the list from the main screen, read rows from
 * the list adapter's data, set the drawer, pick dates and answer the shown page. Each test chains
 * them in a fixed order, because every step acts on the screen the step before left behind. The
 * expected names, counts and scores are the data these accounts are given in the test setup.
 */
package com.gartenix.goldlead.activity.onlineexam;

import static com.gartenix.goldlead.activity.exam.RushJobsTest.dialogButton;
import static com.gartenix.goldlead.activity.exam.RushJobsTest.page;
import static com.gartenix.goldlead.activity.exam.RushJobsTest.tapChild;
import static com.gartenix.goldlead.activity.exam.RushJobsTest.tapRow;
import static com.gartenix.goldlead.activity.exam.RushJobsTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.bean.onlineexam.ExamListBean;
import com.gartenix.goldlead.utils.PeriodicTask;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class OnlineExamJobsTest extends AppTest {

    /**
     * Starts from a fresh login, taps the first cell of the main screen's option grid and returns
     * the activity that tap started, as next(main) yields it.
     */
    static Activity openList() {
        MainActivity main = login("student01", "abc12345");
        tapRow(main.findViewById(R.id.layout_option), 0);
        return next(main);
    }

    /** The exam names the list holds, each with its state label. */
    static List<String> rows(Activity list) {
        // Names come from the adapter's data rather than from the laid-out views, so rows scrolled
        // out of sight still count. The cast expects every item to be an ExamListBean.RowsBean.
        List<String> out = new ArrayList<>();
        RecyclerView rows = list.findViewById(R.id.rl_exam_list);
        for (Object o : ((BaseQuickAdapter) rows.getAdapter()).getData()) out.add(((ExamListBean.RowsBean) o).getName());
        return out;
    }

    /** Sets the filter drawer: a state cell (0 全部, 1 待考, 2 考试中, 3 历史考试) and a name, then confirms. */
    static void filter(Activity list, int state, String name) {
        // The cell index is the state position in the drawer's grid. The name is typed before
        // submit, so one confirm applies the state and the name together.
        tapRow(list.findViewById(R.id.layout_status), state);
        ((EditText) list.findViewById(R.id.edit_search)).setText(name);
        click(list, R.id.txt_submit);
    }

    /**
     * The month is zero-based, as DatePicker.updateDate takes it, so a month argument of 3 shows
     * as 04 in the start-time label checked in the test.
     */
    static void pickDate(Activity list, int id, int year, int month, int day) {
        click(list, id);
        // The picker is looked up by its fragment tag, so it must be showing under that tag once
        // the click has run.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER");
        ViewGroup column = (ViewGroup) ((ViewGroup) picker.getView()).getChildAt(0);
        ((DatePicker) column.getChildAt(0)).updateDate(year, month, day);
        ViewGroup buttons = column.findViewById(R.id.button_layout);
        // The last child of the picker's button row is tapped as its confirm button.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // Lets the dialog close and the drawer's time label update before the caller reads it.
        settle();
    }

    @Test
    public void examListFiltersByStateNameAndDatesAndOpensTheRanking() {
        Activity list = openList();
        assertEquals(asList("消防安全知识考试", "团队管理结业考试", "年度制度考试", "上半年安全考试"), rows(list));
        // Tapping a row itself, not its button, opens a dialog with the exam's name, its
        // description and a close button.
        tapRow(list.findViewById(R.id.rl_exam_list), 0);
        assertEquals(asList("消防安全知识考试", "闭卷，共5题。", "关闭"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().dismiss();

        filter(list, 1, "");
        assertEquals(asList("年度制度考试"), rows(list));
        filter(list, 2, "团队");
        assertEquals(asList("团队管理结业考试"), rows(list));
        filter(list, 0, "");
        // Start and end dates together narrow the list to one exam, but only once submit is
        // tapped.
        pickDate(list, R.id.layout_start_time, 2024, 3, 1);
        pickDate(list, R.id.layout_end_time, 2024, 11, 31);
        assertEquals("2024-04-01", ((TextView) list.findViewById(R.id.txt_start_time)).getText().toString());
        click(list, R.id.txt_submit);
        assertEquals(asList("上半年安全考试"), rows(list));
        // A start later than the chosen end is refused with a toast when submitted, and the list
        // stays as it was.
        pickDate(list, R.id.layout_start_time, 2025, 0, 1);
        click(list, R.id.txt_submit);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());

        click(list, R.id.txt_cancel);
        filter(list, 3, "");
        assertEquals(asList("上半年安全考试"), rows(list));
        RecyclerView rows = list.findViewById(R.id.rl_exam_list);
        // The first two texts of a row are the exam name and its state label.
        assertEquals(asList("上半年安全考试", "已结束"), texts(rows.getChildAt(0)).subList(0, 2));
        // The join button of an ended exam opens the ranking screen rather than the exam.
        tapChild(rows, 0, R.id.tv_canjiakaoshi);
        Activity rank = next(list);
        RecyclerView ranking = rank.findViewById(R.id.content_view);
        // Each ranking row gives name, department and score, in that order.
        assertEquals(asList("张三", "研发部", "40", "赵六", "销售部", "20"), texts(ranking));
        assertEquals(View.VISIBLE, ranking.getChildAt(1).findViewById(R.id.img_user_level).getVisibility());
    }

    /** Answers the shown page: option rows by index, or text for a fill-in or subjective page. */
    static void answer(Activity exam, String text, int... options) {
        View page = page(exam.findViewById(R.id.exam_view_pager));
        if (text != null) ((EditText) page.findViewById(R.id.exam_edit)).setText(text);
        for (int o : options) ((RecyclerView) page.findViewById(R.id.recycler)).getChildAt(o).performClick();
    }

    static String time(Activity exam) {
        return ((TextView) exam.findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void sittingAnExamMarksCountsAndSubmitsForTheServersResult() {
        Activity list = openList();
        tapChild(list.findViewById(R.id.rl_exam_list), 0, R.id.tv_canjiakaoshi);
        Activity exam = next(list);
        assertEquals("1/5", ((TextView) exam.findViewById(R.id.tv_num)).getText().toString());
        // Either full time or a few seconds less is accepted, since the clock may tick before the
        // label is read.
        assertTrue(time(exam), time(exam).matches("剩余时间: (30:00|29:5\\d)"));
        click(exam, R.id.txt_up);
        assertEquals("这是第一道题", ShadowToast.getTextOfLatestToast());
        answer(exam, null, 0);
        click(exam, R.id.txt_next);
        // Question 2 takes three options, so it is a multi-choice page.
        answer(exam, null, 2, 0, 1);
        // The icon on a page flags that question.
        page(exam.findViewById(R.id.exam_view_pager)).findViewById(R.id.iv_icon).performClick();
        click(exam, R.id.txt_next);
        assertTrue(texts(page(exam.findViewById(R.id.exam_view_pager))).containsAll(asList("正确", "错误")));
        answer(exam, null, 0);
        click(exam, R.id.txt_next);
        // Question 4 is flagged without being answered.
        page(exam.findViewById(R.id.exam_view_pager)).findViewById(R.id.iv_icon).performClick();
        click(exam, R.id.txt_next);
        assertEquals("5/5", ((TextView) exam.findViewById(R.id.tv_num)).getText().toString());
        click(exam, R.id.txt_next);
        assertEquals("已经是最后一题了", ShadowToast.getTextOfLatestToast());

        click(exam, R.id.exam_info);
        RecyclerView card = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_answer_card);
        assertEquals(asList("1", "3", "5"), texts(card)); // flagged cells show the flag instead
        // Card child 3 is question 4, flagged and not answered.
        assertEquals(View.VISIBLE, card.getChildAt(3).findViewById(R.id.img_flag).getVisibility());
        // Tapping card cell 2 jumps the pager to question 3.
        card.getChildAt(2).performClick();
        settle();
        assertEquals("3/5", ((TextView) exam.findViewById(R.id.tv_num)).getText().toString());
        click(exam, R.id.tv_pause);
        assertEquals("答案已保存", ShadowToast.getTextOfLatestToast());

        click(exam, R.id.tv_commit);
        // Worked from the steps above: questions 1, 2 and 3 were answered, 4 was only flagged and
        // 5 was never touched, which gives 3 answered, 2 unanswered and 2 flagged (questions 2 and
        // 4).
        assertEquals("共5题，已答3题，未答2题，标记2题，确定交卷吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // Cancelling the confirm dialog leaves the exam open.
        dialogButton(false);
        assertTrue(!exam.isFinishing());
        click(exam, R.id.tv_commit);
        dialogButton(true);
        assertEquals(asList("提示", "客观题得分：60分，主观题待阅卷", "关闭"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        dialogButton(false);
        assertTrue(exam.isFinishing());
        // The finished exam's result is handed back to the list. After a settle, row 0 shows the
        // exam as being marked.
        shadowOf(list).receiveResult(exam.getIntent(), shadowOf(exam).getResultCode(), shadowOf(exam).getResultIntent());
        settle();
        assertEquals(asList("消防安全知识考试", "阅卷中"), texts(((RecyclerView) list.findViewById(R.id.rl_exam_list)).getChildAt(0)).subList(0, 2));
    }

    @Test
    public void savedAnswersComeBackAndTheClockSubmitsWhenTimeIsUp() throws Exception {
        login("student01", "abc12345");
        // The exam screen is launched directly with an exam id and the course flag, without going
        // through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnLineExamActivity.class).putExtra("examInfoId", "e2").putExtra("isFromCourse", "1");
        Activity exam = launch(intent);
        assertTrue(time(exam), time(exam).matches("剩余时间: (10:00|09:5\\d)"));
        answer(exam, null, 1);
        page(exam.findViewById(R.id.exam_view_pager)).findViewById(R.id.iv_icon).performClick();
        // The private examTimer field is read by reflection so that one tick can be fired at once
        // instead of waiting for it.
        java.lang.reflect.Field timer = OnLineExamActivity.class.getDeclaredField("examTimer");
        timer.setAccessible(true);
        ((PeriodicTask) timer.get(exam)).onTick(); // the 30 s save
        settle();
        click(exam, R.id.txt_next);
        answer(exam, null, 1); // reaches the server only through 保存 on the way out
        // Back asks whether to leave, and confirming it closes the screen.
        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialogButton(true);
        assertTrue(exam.isFinishing());

        // Relaunching with the same intent loads the saved answers: option 1 on page 1 comes back
        // selected.
        exam = launch(intent);
        View page = page(exam.findViewById(R.id.exam_view_pager));
        assertTrue(((RecyclerView) page.findViewById(R.id.recycler)).getChildAt(1).findViewById(R.id.option_layout).isSelected());
        page.findViewById(R.id.iv_icon).performClick(); // one tap clears the saved flag
        click(exam, R.id.exam_info);
        // With question 1 unflagged, both card cells show their numbers, so question 2's answer
        // reached the server on the way out.
        assertEquals(asList("1", "2"), texts(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_answer_card)));
        ShadowDialog.getLatestDialog().dismiss();
        click(exam, R.id.txt_next);
        page = page(exam.findViewById(R.id.exam_view_pager));
        assertTrue(((RecyclerView) page.findViewById(R.id.recycler)).getChildAt(1).findViewById(R.id.option_layout).isSelected());
        assertTrue(!((RecyclerView) page.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.option_layout).isSelected());

        // Moving the looper clock 61 s takes the clock down to 08 or 09 minutes, depending on
        // where it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(time(exam), time(exam).matches("剩余时间: 0[89]:\\d\\d"));
        // Another 600 s runs past the remaining time. Expiry submits the exam on its own and shows
        // the course-exam completion dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        settle();
        assertEquals(asList("提示", "课程考试已完成", "关闭"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
