package com.gartenix.goldlead.activity.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.fragment.CourseListFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps of the study jobs (courses, lecturers, plans) shared by their tests. */
public abstract class StudySteps extends AppTest {

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the row at the given adapter position, as a finger does (the item listeners watch touches). */
    public static void tapRow(RecyclerView list, int position) {
        // a second passes between taps, so two taps on one list are not taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.scrollToPosition(position);
        settle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertTrue("no row " + position, row != null);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Hands the result that the finished activity set back to the one that started it. */
    public static void back(Activity from, Activity to) {
        assertTrue("not finished", from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    public static void search(Activity activity, int id, String key) {
        EditText edit = activity.findViewById(id);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    public static View courseTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.home_navigation)).getChildAt(2).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CourseListFragment) return f.getView();
        throw new AssertionError("no course tab");
    }

    /** Opens the course at the given row of the course tab. */
    public static CourseDetailActivity openCourse(MainActivity main, int row) {
        tapRow(courseTab(main).findViewById(R.id.recycler_course_list), row);
        return next(main);
    }

    public static void tab(Activity detail, int index) {
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_indicater)).getChildAt(0)).getChildAt(index).performClick();
        settle();
    }

    /** Taps a chapter's courseware in the chapter tab (group, child). */
    public static void tapChapter(Activity detail, int group, int child) {
        ExpandableListView list = detail.findViewById(R.id.expandList);
        list.expandGroup(group);
        settle();
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
        settle();
    }


    /** Moves back the time at which the study screen last counted, as if the user had spent the seconds on it. */
    public static void studiedFor(Activity screen, long seconds) {
        try {
            for (String name : new String[]{"lastTickTime", "lastReportTime", "lastTime"}) {
                java.lang.reflect.Field f;
                try {
                    f = screen.getClass().getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    continue;
                }
                f.setAccessible(true);
                f.setLong(screen, f.getLong(screen) - seconds * 1000);
                return;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no study clock in " + screen);
    }
}
