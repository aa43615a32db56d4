/*
 * Tests for the plan screens: the my-plans list with its status filter, the detail page's summary,
 * course and comment tabs, plan search with its history, and the progress refresh after study.
 * They extend StudySteps and use its helpers tapRow, texts, tab, type, search, tapChapter,
 * studiedFor and launch. The last test chains four activities, and it resumes each one by hand as
 * the user comes back through it.
 */
package com.gartenix.goldlead.activity.person.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.course.CourseDetailActivity;
import com.gartenix.goldlead.activity.course.PdfReadActivity;
import com.gartenix.goldlead.activity.course.StudySteps;
import com.gartenix.goldlead.activity.onlineexam.OnLineExamActivity;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class PlanJobsTest extends StudySteps {

    static MyPlanListActivity myPlans(MainActivity main) {
        // Row 3 of the main screen's option list opens my plans.
        tapRow(main.findViewById(R.id.layout_option), 3);
        return next(main);
    }

    @Test
    public void myPlansByStatusOpenDetailWithBriefCoursesAndComments() {
        MainActivity main = login("student01", "abc12345");
        MyPlanListActivity plans = myPlans(main);
        // Of the texts at indexes 3 to 15, those that end in 计划 must be the two plans in this
        // order; subList throws if the screen has fewer than 15 texts.
        assertEquals(Arrays.asList("新员工培训计划", "管理提升计划"), texts(plans).subList(3, 15).stream()
                .filter(t -> t.endsWith("计划")).collect(java.util.stream.Collectors.toList()));
        // 学习中 only
        click(plans, R.id.layout_status);
        // Row 3 of the status picker filters the list down to the plans in progress.
        tapRow(plans.findViewById(R.id.recycler_status), 3);
        List<String> rows = texts(plans.findViewById(R.id.recycler_my_plan_list));
        assertTrue(rows.toString(), rows.contains("新员工培训计划") && !rows.contains("管理提升计划"));
        tapRow(plans.findViewById(R.id.recycler_my_plan_list), 0);
        PlanDetailActivity detail = next(plans);
        // one of five coursewares of the first course, none of the second
        assertTrue(texts(detail).containsAll(Arrays.asList("新员工培训计划", "1分10秒", "10.00%", "入职第一个月需完成的课程与考试。")));
        tab(detail, 1);
        tapRow(detail.findViewById(R.id.recycler_course_list), 0);
        // Course rows open the course with the plan's id "pl1" passed along.
        Intent course = shadowOf(detail).getNextStartedActivity();
        assertEquals("pl1", course.getStringExtra("plan_id"));
        CourseDetailActivity courseDetail = launch(course);
        assertTrue(texts(courseDetail).contains("团队管理入门"));
        // Row 2 is an exam, which is started for a result.
        tapRow(detail.findViewById(R.id.recycler_course_list), 2);
        assertEquals(OnLineExamActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tab(detail, 2);
        click(detail, R.id.layout_add_comment);
        type(detail, R.id.et_comment, "计划很充实");
        click(detail, R.id.txt_send);
        // The new comment appears as the third text of the comment view.
        assertEquals("计划很充实", texts(detail.findViewById(R.id.content_view)).get(2));
    }

    @Test
    public void planSearchFindsByNameAndKeepsHistory() {
        MainActivity main = login("student01", "abc12345");
        MyPlanListActivity plans = myPlans(main);
        // Uses the menu item as it is named; it opens plan search.
        shadowOf(plans).clickMenuItem(R.id.action_scan);
        PlanSearchActivity search = next(plans);
        search(search, R.id.edit_search, "管理");
        assertEquals("管理提升计划", texts(search.findViewById(R.id.recycler_search)).get(0));
        search(search, R.id.edit_search, "员工");
        assertEquals("新员工培训计划", texts(search.findViewById(R.id.recycler_search)).get(0));
        click(search, R.id.img_key_clear);
        // Clearing the key shows the history with the newest search first.
        assertEquals(Arrays.asList("员工", "管理"), texts(search.findViewById(R.id.recycler_history)));
        click(search, R.id.txt_clear_record);
        assertTrue(texts(search.findViewById(R.id.recycler_history)).isEmpty());
    }

    @Test
    public void studyWithinAPlanUpdatesThePlanOnReturn() {
        MainActivity main = login("student02", "abc12345");
        MyPlanListActivity plans = myPlans(main);
        tapRow(plans.findViewById(R.id.recycler_my_plan_list), 0);
        PlanDetailActivity detail = next(plans);
        // the first course half done (1.5 of 5 coursewares), the second not started
        assertTrue(texts(detail).contains("15.00%"));
        tab(detail, 1);
        tapRow(detail.findViewById(R.id.recycler_course_list), 0);
        CourseDetailActivity course = next(detail);
        tab(course, 1);
        tapChapter(course, 0, 0);
        PdfReadActivity pdf = next(course);
        // Study on the first courseware is what moves the plan from 15.00% to 20.00%.
        studiedFor(pdf, 30);
        click(pdf, R.id.img_fanhui);
        // Resumes the course by hand so that its resume work runs after the reader closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(course);
        settle();
        course.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The detail page is resumed in the same way after back, and the refreshed percentage is
        // read from it.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        settle();
        assertTrue(texts(detail).toString(), texts(detail).contains("20.00%"));
    }
}
