/*
 * Robolectric tests of the chapter exercise screen against the stub server. One test seeds study
 * progress by posting records straight to the record URL, walks from the course tab into a
 * chapter's catalogue, answers every question and checks that the next, exam, chapter then opens.
 * Another launches the exercise directly with an Intent and checks the right-answer feedback shown
 * after wrong answers. choose fills a page without moving on and press moves on, so tests can
 * inspect a page between the two steps; page, tapRow and texts come from RushJobsTest.
 */
package com.gartenix.goldlead.activity.exercise;

import static com.gartenix.goldlead.activity.exam.RushJobsTest.page;
import static com.gartenix.goldlead.activity.exam.RushJobsTest.tapRow;
import static com.gartenix.goldlead.activity.exam.RushJobsTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.onlineexam.OnLineExamActivity;
import com.gartenix.goldlead.bean.course.ChapterChildBean;
import com.gartenix.goldlead.fragment.CourseListFragment;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ExerciseJobsTest extends AppTest {

    /** Logs in as a user who has learned the first section of 团队管理入门 (as its study screens report it). */
    static MainActivity loginHavingLearnedFirstSection() throws Exception {
        MainActivity main = login("student01", "abc12345");
        // Two parts, each posted with progress 1 and 60 seconds studied, using the logged-in
        // session's token; setDoOutput makes the request a POST.
        for (String part : new String[]{"ch2", "ch3"}) {
            HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.courseRecordInsertUpdateUrl).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty(Constants.authTokenKey, OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey));
            try (OutputStream o = c.getOutputStream()) {
                o.write(("courseId=cs1&stepId=p1&partId=" + part + "&progress=1&studyLong=60").getBytes(StandardCharsets.UTF_8));
            }
            // Each record must be accepted before the test goes on.
            assertEquals(200, c.getResponseCode());
        }
        return main;
    }

    /** Opens 团队管理入门 from the course tab and taps a chapter of its catalogue (group, child). */
    static Activity openChapter(MainActivity main, int group, int child) {
        ((ViewGroup) main.findViewById(R.id.home_navigation)).getChildAt(2).performClick();
        settle();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof CourseListFragment) tab = f.getView();
        RecyclerView courses = tab.findViewById(R.id.recycler_course_list);
        int row = -1;
        // Starts at row 0 (row begins at -1) and scrolls to each row before reading it, so
        // findViewByPosition finds it laid out.
        do {
            courses.scrollToPosition(++row);
            settle();
        } while (!texts(courses.getLayoutManager().findViewByPosition(row)).contains("团队管理入门"));
        tapRow(courses, row);
        Activity detail = next(main);
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_indicater)).getChildAt(0)).getChildAt(1).performClick();
        settle();
        ExpandableListView list = detail.findViewById(R.id.expandList);
        // The group is expanded first so its child has a flat list position.
        list.expandGroup(group);
        settle();
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        settle();
        return detail;
    }

    static void choose(Activity exercise, String fill, int... options) {
        View page = page(exercise.findViewById(R.id.viewpager_answer));
        if (fill != null) ((EditText) page.findViewById(R.id.exam_edit)).setText(fill);
        // Option pages carry recycler_option; others fall back to recycler_single.
        RecyclerView list = page.findViewById(R.id.recycler_option) != null ? page.findViewById(R.id.recycler_option) : page.findViewById(R.id.recycler_single);
        for (int o : options) list.getChildAt(o).performClick();
    }

    /** Presses next (or submit on the last page). */
    static View press(Activity exercise) {
        // Returns the page found before the click, so callers can check the feedback on the
        // question just answered.
        View page = page(exercise.findViewById(R.id.viewpager_answer)), next = page.findViewById(R.id.btn_next);
        (next.getVisibility() == View.VISIBLE ? next : page.findViewById(R.id.btn_submit)).performClick();
        settle();
        return page;
    }

    static String counter(Activity exercise) {
        return ((TextView) exercise.findViewById(R.id.txt_exam_num)).getText().toString();
    }

    @Test
    public void chapterExerciseChecksEachAnswerAndReportsTheFinishedChapter() throws Exception {
        MainActivity main = loginHavingLearnedFirstSection();
        Activity detail = openChapter(main, 1, 0);
        Activity exercise = next(detail);
        assertEquals("1/4", counter(exercise));
        assertTrue(texts(page(exercise.findViewById(R.id.viewpager_answer))).containsAll(asList("单选题", "119", "110")));
        choose(exercise, null, 0);
        press(exercise);
        assertEquals("2/4", counter(exercise));
        choose(exercise, null, 0);
        press(exercise);
        // The third question takes three options.
        choose(exercise, null, 2, 1, 0);
        press(exercise);
        assertEquals("4/4", counter(exercise));
        // Padded fill answer with its parts swapped still finishes the exercise.
        choose(exercise, " 120 |||119\u3000");
        press(exercise);
        assertTrue(exercise.isFinishing());

        // the chapter now counts as learned: the exam chapter after it opens
        detail.finish();
        detail = openChapter(main, 1, 1);
        assertTrue(next(detail) instanceof OnLineExamActivity);
    }

    @Test
    public void aWrongAnswerShowsTheRightOneBeforeMovingOn() {
        login("student01", "abc12345");
        ChapterChildBean chapter = new Gson().fromJson("{\"courseId\":\"cs1\",\"superId\":\"p2\",\"id\":\"ch4\"}", ChapterChildBean.class);
        // Question ids come in "chapterInfo" and the chapter, built by Gson, in "classCalatoData".
        Activity exercise = launch(new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class)
                .putStringArrayListExtra("chapterInfo", new ArrayList<>(asList("q1", "q2", "q3", "q4"))).putExtra("classCalatoData", chapter));
        press(exercise);
        assertEquals("请先作答", ShadowToast.getTextOfLatestToast());
        choose(exercise, null, 1);
        // A wrong answer keeps the counter at 1/4 and shows the right option; the next press moves
        // on.
        View page = press(exercise);
        assertEquals("1/4", counter(exercise));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_answer).getVisibility());
        assertEquals(asList("A"), texts(page.findViewById(R.id.recycler_correct)).subList(0, 1));
        press(exercise);
        assertEquals("2/4", counter(exercise));

        choose(exercise, null, 1);
        page = press(exercise);
        // Only the right option's mark, A, is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.correct_option_a).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.correct_option_b).getVisibility());
        press(exercise);

        choose(exercise, null, 0, 1); // two of the three right options
        page = press(exercise);
        // The counter reads 3/4, so the wrong answer held the page.
        assertEquals("3/4", counter(exercise));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_answer).getVisibility());
        choose(exercise, null, 2);
        press(exercise);
        assertEquals("4/4", counter(exercise));

        choose(exercise, "119|||110");
        page = press(exercise);
        // The right fill answer is shown with its ||| separator, and the last page stays open.
        assertEquals("119|||120", ((TextView) page.findViewById(R.id.correct_answer)).getText().toString());
        assertTrue(!exercise.isFinishing());
    }
}
