/*
 * Robolectric tests of the lecturer screens: the filtered lecturer list with its detail, apply and
 * search; the user's own lecturers with search and release; and entering a lecturer's community.
 * They build on StudySteps, whose back() hands a finished detail's result to the screen that
 * started it, so list changes caused on the detail show up when the test returns.
 */
package com.gartenix.goldlead.activity.lecturer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.CommunityListActivity;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.course.StudySteps;
import com.gartenix.goldlead.activity.person.lecturer.MyLecturerActivity;
import com.gartenix.goldlead.activity.person.lecturer.MyLecturerSearchActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class LecturerJobsTest extends StudySteps {

    /**
     * Opens the fourth bottom-navigation tab, then its my-lecturer entry.
     */
    static MyLecturerActivity myLecturers(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.home_navigation)).getChildAt(3).performClick();
        settle();
        click(main, R.id.layout_my_lecturer);
        return next(main);
    }

    /**
     * Clicks every ImageButton child of the toolbar, where its up button sits.
     */
    static void navigateUp(android.app.Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.id_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        settle();
    }

    @Test
    public void lecturerListFiltersOpensDetailToApplyAndSearches() {
        MainActivity main = login("student01", "abc12345");
        LecturerListActivity list = launch(new Intent(main, LecturerListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recycler_lecturer_list);
        assertTrue(texts(list).containsAll(Arrays.asList("共2位讲师", "李老师", "王老师")));
        // 企业 lecturers, all levels
        click(list, R.id.layout_category);
        // The third first-level category; its second level lists all levels first.
        tapRow(list.findViewById(R.id.recycler_first), 2);
        assertEquals(Arrays.asList("全部", "高级讲师", "中级讲师"), texts(list.findViewById(R.id.recycler_second)));
        tapRow(list.findViewById(R.id.recycler_second), 0);
        List<String> shown = texts(rows);
        // Shown row texts are name, level, intro and two counts.
        assertEquals(Arrays.asList("王老师", "中级讲师", "Java 与安全生产讲师。", "0", "3"), shown);
        tapRow(rows, 0);
        LecturerDetailActivity detail = next(list);
        assertTrue(texts(detail).containsAll(Arrays.asList("王老师", "中级讲师", "Java 编程基础")));
        click(detail, R.id.txt_apply_lecturer);
        // Applying turns the button into a waiting state.
        assertEquals("等待讲师同意", texts(detail.findViewById(R.id.txt_apply_lecturer)).get(0));
        navigateUp(detail);
        // After navigating up finishes the detail, back() delivers its result so the list
        // refreshes.
        back(detail, list);
        // the visit counted
        assertEquals("4", texts(rows).get(4));
        // The toolbar's scan menu item opens the lecturer search.
        shadowOf(list).clickMenuItem(R.id.action_scan);
        LecturerSearchActivity search = next(list);
        search(search, R.id.edit_search, "李");
        assertEquals("李老师", texts(search.findViewById(R.id.recycler_search)).get(0));
        click(search, R.id.img_key_clear);
        // Clearing the key leaves the earlier query in the history list.
        assertEquals(Arrays.asList("李"), texts(search.findViewById(R.id.recycler_history)));
    }

    @Test
    public void myLecturersSearchesAndReleaseRemovesTheRow() {
        MainActivity main = login("student01", "abc12345");
        MyLecturerActivity mine = myLecturers(main);
        RecyclerView rows = mine.findViewById(R.id.recycler_lecturer_list);
        assertTrue(texts(mine).containsAll(Arrays.asList("共1位讲师", "李老师", "高级讲师")));
        shadowOf(mine).clickMenuItem(R.id.action_scan);
        MyLecturerSearchActivity search = next(mine);
        search(search, R.id.edit_search, "王");
        // A query matching none of the user's lecturers gives an empty result.
        assertTrue(texts(search.findViewById(R.id.recycler_search)).isEmpty());
        search(search, R.id.edit_search, "李");
        assertEquals("李老师", texts(search.findViewById(R.id.recycler_search)).get(0));
        // Taps a row of the my-lecturers list, not the search results.
        tapRow(rows, 0);
        LecturerDetailActivity detail = next(mine);
        assertTrue(texts(detail).containsAll(Arrays.asList("解除关系", "进入社区")));
        click(detail, R.id.txt_relieve_relation);
        // After release the detail shows the apply button again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_apply_lecturer).getVisibility());
        navigateUp(detail);
        back(detail, mine);
        // The released row is gone once the result comes back.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertFalse(texts(mine).contains("李老师"));
    }

    @Test
    public void enterCommunityEndsOnTheLecturersGroup() {
        MainActivity main = login("student01", "abc12345");
        MyLecturerActivity mine = myLecturers(main);
        tapRow(mine.findViewById(R.id.recycler_lecturer_list), 0);
        LecturerDetailActivity detail = next(mine);
        click(detail, R.id.txt_enter_community);
        // Entering the community finishes the detail and starts the community list.
        assertTrue(detail.isFinishing());
        CommunityListActivity community = next(detail);
        // the group's posts come after its forum tree, two answers later than the first page
        waitFor(() -> {
            // Polled until the group's post is shown and the first page's post has gone.
            List<String> posts = texts(community.findViewById(R.id.recycler_post_list));
            return posts.contains("团队管理课程的学习心得") && !posts.contains("如何安排学习时间");
        });
    }
}
