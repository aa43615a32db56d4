/*
 * Robolectric tests for the ranking boards, the person rank list, the study archive and the
 * certificates screen, each of which starts from a user logged in against StubServer. The screens
 * are driven through the inherited login, click, next and settle helpers and through the static
 * helpers here, which PostJobsTest also uses. Lists are first laid out at a fixed 480 by 1600
 * size, so a row only exists as a view once it falls inside that area. Taps are sent as real touch
 * events rather than performClick, so the adapters' own item listeners are what react.
 */
package com.gartenix.goldlead.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.person.studyarchive.StudyArchiveActivity;
import com.gartenix.goldlead.activity.person.studyarchive.StudyArchiveDetailActivity;
import com.gartenix.goldlead.activity.person.studyarchive.StudyArchiveSearchActivity;
import com.gartenix.goldlead.fragment.integral.CompanyAndPlatformRankFragment;
import com.gartenix.goldlead.fragment.integral.UserRankFragment;
import com.gartenix.goldlead.fragment.record.CertificationNoReachFragment;
import com.gartenix.goldlead.fragment.record.CertificationNoReceiveFragment;
import com.gartenix.goldlead.fragment.record.CertificationReachedFragment;
import com.gartenix.goldlead.view.MyEditText;

import android.view.inputmethod.EditorInfo;

import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.StubServer;

/** Ranks, study archive and certificates, reached from the user tab. */
public class RankJobsTest extends AppTest {

    /** Lays a list out and taps the item at the adapter position, as a finger does. */
    public static void tap(RecyclerView list, int position) {
        // findViewByPosition returns only views that have been laid out, so without this pass the
        // item would be null even for position 0.
        frame(list);
        View item = list.getLayoutManager().findViewByPosition(position);
        assertTrue("no item " + position, item != null);
        // The centre of the item, in the list's own coordinates, which is what the list's
        // dispatchTouchEvent expects; an item at left 0, width 480, top 100 and height 80 is hit
        // at (240, 140).
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The up follows the down 50 ms later at the same point, so the list sees a short press
        // with no movement rather than a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the work that the tap starts run before the caller asserts on it.
        settle();
    }

    /**
     * Settles first so that pending adapter changes are bound. It then measures and lays out the
     * whole root rather than just the list, so the list gets its size from its parents, and rows
     * below the 1600 height stay unbuilt until the list is scrolled.
     */
    public static void frame(RecyclerView list) {
        settle();
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /**
     * Used after scrollToPosition for rows that lie past the first screen, as with positions 9, 10
     * and 12 in the paging test; it fails with "no row N" when that position still has no view.
     */
    public static View row(RecyclerView list, int position) {
        frame(list);
        View v = list.getLayoutManager().findViewByPosition(position);
        assertTrue("no row " + position, v != null);
        return v;
    }

    /**
     * Throws a ClassCastException if the id names a view that is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The medal resource a row shows, or 0 when it shows its number instead. */
    static int medal(View row, int imageId) {
        // Works only because the rows load their medal from a URI whose last path segment is the
        // mipmap id, so the parsed number can be compared with R.mipmap values.
        SimpleDraweeView img = (SimpleDraweeView) row.findViewById(imageId);
        return img.getVisibility() == View.VISIBLE ? Integer.parseInt(img.getImageUri().getLastPathSegment()) : 0;
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type, String arg, String value) {
        // Returns the first fragment in manager order that matches. A null arg matches on class
        // alone. Otherwise the argument must equal value, or, for a value that starts with "!",
        // must differ from the rest of it; for example "!r1" finds the first UserRankFragment
        // whose "id" is not "r1".
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && (arg == null || value.equals(f.getArguments().getString(arg))
                    || value.startsWith("!") && !value.substring(1).equals(f.getArguments().getString(arg)))) return (F) f;
        // The message lists the fragments that are present, so a wrong argument can be spotted
        // from the failure.
        throw new AssertionError("no " + type.getSimpleName() + " " + value + a.getSupportFragmentManager().getFragments());
    }

    static void back(Toolbar toolbar) {
        // Clicks every ImageButton child of the toolbar, and the navigation (back) button is one
        // of these; any other ImageButton placed in the toolbar would be clicked as well.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        settle();
    }

    @Test
    public void rankBoardsDrillDownToACompanyAndBackAndShowTheUsersOwnRow() {
        MainActivity main = login("student01", "abc12345");
        RecyclerView home = (RecyclerView) main.findViewById(R.id.rlHomeList);
        home.scrollToPosition(5);
        row(home, 5).findViewById(R.id.tvMore).performClick();
        assertEquals(IntegralRankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.layout_rank);
        IntegralRankActivity rank = next(main);

        // 企业排行 / 活跃度: the companies by their users' points; the header row labels the columns.
        CompanyAndPlatformRankFragment active = fragment(rank, CompanyAndPlatformRankFragment.class, "type", "1");
        RecyclerView companies = (RecyclerView) active.getView().findViewById(R.id.recycler_platform);
        // The stub serves three companies, and the first and third rows show a medal instead of
        // their number.
        assertEquals(3, companies.getAdapter().getItemCount());
        View first = row(companies, 0);
        assertEquals("金叶科技有限公司", text(first, R.id.integral_name));
        assertEquals("活跃度", text(first, R.id.text_1));
        assertEquals("12", text(first, R.id.text_1_value));
        assertEquals("人数", text(first, R.id.text_2));
        assertEquals("2", text(first, R.id.text_2_value));
        assertEquals(R.mipmap.ic_home_rank_first, medal(first, R.id.raking_num_img));
        assertEquals(R.mipmap.ic_home_rank_third, medal(row(companies, 2), R.id.raking_num_img));

        // Drilling into the company lists its users; back closes that level, a second back the screen.
        tap(companies, 0);
        RecyclerView users = (RecyclerView) active.getView().findViewById(R.id.recycler_three);
        assertEquals(View.VISIBLE, users.getVisibility());
        assertEquals(View.GONE, companies.getVisibility());
        assertEquals(2, users.getAdapter().getItemCount());
        assertEquals("张三", text(row(users, 0), R.id.integral_name));
        assertEquals("等级", text(row(users, 0), R.id.text_2));
        Toolbar toolbar = (Toolbar) rank.findViewById(R.id.id_toolbar);
        back(toolbar);
        assertEquals(View.VISIBLE, companies.getVisibility());
        assertEquals(View.GONE, users.getVisibility());
        assertTrue(!rank.isFinishing());

        // 个人排行: one tab per class; the user is 2nd in 安全生产 (a medal) and unranked in 企业文化.
        click(rank, R.id.title_select);
        // Position 2 of the picker list is the personal ranking, as the title asserted next
        // confirms.
        tap((RecyclerView) rank.findViewById(R.id.recycler_first), 2);
        assertEquals("个人排行", text(rank.getWindow().getDecorView(), R.id.title_select_text));
        UserRankFragment safety = fragment(rank, UserRankFragment.class, "id", "r1");
        View self = safety.getView();
        assertEquals(View.VISIBLE, self.findViewById(R.id.layout_self).getVisibility());
        // Second place is shown as a medal, so the plain rank number is hidden.
        assertEquals(View.GONE, self.findViewById(R.id.text_mine_ranking).getVisibility());
        assertEquals(R.mipmap.ic_home_rank_second, medal(self, R.id.img_mine_ranking));
        assertEquals("张三", text(self, R.id.tv_name));
        assertEquals("10", text(self, R.id.tv_my_integral));
        RecyclerView board = (RecyclerView) self.findViewById(R.id.recycler_platform);
        assertEquals(2, board.getAdapter().getItemCount());
        assertEquals("赵六", text(row(board, 0), R.id.tv_name));
        assertEquals("20", text(row(board, 0), R.id.integral_count));
        // The other class's fragment, in which the user has no rank, hides the user's own row and
        // shows the empty view.
        View culture = fragment(rank, UserRankFragment.class, "id", "!r1").getView();
        assertEquals(View.GONE, culture.findViewById(R.id.layout_self).getVisibility());
        assertEquals(View.VISIBLE, culture.findViewById(R.id.tv_empty).getVisibility());

        // Back is now at the first level, so it closes the screen.
        back(toolbar);
        assertTrue(rank.isFinishing());
    }

    @Test
    public void laterPagesDropTheirHeaderAnEmptyClassAnswerKeepsTheBoardsAndBackClosesAfterASwitch() {
        // Ten extra companies added before login make 13 in all, more than one first page holds.
        JsonArray companies = StubServer.records("companies");
        for (int i = 0; i < 10; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", "cx" + i);
            c.addProperty("compName", "公司" + i);
            companies.add(c);
        }
        JsonArray sorts = StubServer.records("rushSorts");
        // Walks backwards so that removing an entry does not shift the indexes that are still to
        // be checked. Removing the type 100 records is what leaves the personal ranking with no
        // classes later on.
        for (int i = sorts.size() - 1; i >= 0; i--)
            if (sorts.get(i).getAsJsonObject().get("type").getAsInt() == 100) sorts.remove(i);
        MainActivity main = login("student01", "abc12345");
        click(main, R.id.layout_rank);
        IntegralRankActivity rank = next(main);

        CompanyAndPlatformRankFragment active = fragment(rank, CompanyAndPlatformRankFragment.class, "type", "1");
        RecyclerView list = (RecyclerView) active.getView().findViewById(R.id.recycler_platform);
        // The first page holds 10 of the 13 companies.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        // Laying out the last row loads the next page, which brings the count to 13.
        row(list, 9);
        settle();
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        View eleventh = row(list, 10);
        assertEquals("公司7", text(eleventh, R.id.integral_name));
        assertEquals("活跃度", text(eleventh, R.id.text_1));
        // Past the top places a row shows its number, 11 at position 10, rather than a medal.
        assertEquals(View.VISIBLE, eleventh.findViewById(R.id.raking_num).getVisibility());
        assertEquals("11", text(eleventh, R.id.raking_num));
        list.scrollToPosition(12);
        row(list, 12);
        // Reaching the end again adds nothing, since no page is left beyond the 13th company.
        settle();
        assertEquals(13, list.getAdapter().getItemCount());

        // No rank classes: choosing 个人排行 leaves the three boards in place.
        click(rank, R.id.title_select);
        tap((RecyclerView) rank.findViewById(R.id.recycler_first), 2);
        // With no classes, the pager keeps its three boards.
        assertEquals(3, ((ViewPager) rank.findViewById(R.id.view_pager)).getAdapter().getCount());

        // A company drilled into, then 工种排行 chosen: its new boards are at the first level, so back closes.
        tap(list, 0);
        click(rank, R.id.title_select);
        tap((RecyclerView) rank.findViewById(R.id.recycler_first), 1);
        assertEquals("工种排行", text(rank.getWindow().getDecorView(), R.id.title_select_text));
        // The job-type board is the fragment with "type" 4.
        RecyclerView types = (RecyclerView) fragment(rank, CompanyAndPlatformRankFragment.class, "type", "4").getView().findViewById(R.id.recycler_platform);
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals("销售岗 1", text(row(types, 0), R.id.integral_name) + " " + text(row(types, 0), R.id.text_2_value));
        // A single back closes the screen, which shows that the switch left no drilled level
        // behind.
        back((Toolbar) rank.findViewById(R.id.id_toolbar));
        assertTrue(rank.isFinishing());
    }

    @Test
    public void personRankListsTheClassesTheUserIsRankedIn() {
        MainActivity main = login("student01", "abc12345");
        click(main, R.id.rl_person_rank);
        PersonRankActivity rank = next(main);
        RecyclerView list = (RecyclerView) rank.findViewById(R.id.recycler_person);
        // Only the one class the user is ranked in is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("安全生产", text(row, R.id.tv_name));
        assertEquals("2", text(row, R.id.tv_rank));
        assertEquals("10", text(row, R.id.tv_score));
        // The level text ends with two spaces and then the level number.
        assertTrue(text(row, R.id.tv_level).endsWith("  1"));
    }

    @Test
    public void studyArchiveOpensAPlansCoursesAndSearchesByName() {
        MainActivity main = login("student01", "abc12345");
        click(main, R.id.layout_study_archive);
        StudyArchiveActivity archive = next(main);
        RecyclerView list = (RecyclerView) archive.findViewById(R.id.recycler_archive_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("新员工培训计划", text(row(list, 0), R.id.txt_plan_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_arrow).getVisibility());
        tap(list, 0);
        StudyArchiveDetailActivity detail = next(archive);
        RecyclerView courses = (RecyclerView) detail.findViewById(R.id.recycler_detail_list);
        assertEquals(1, courses.getAdapter().getItemCount());
        assertEquals("团队管理入门", text(row(courses, 0), R.id.txt_course_name));

        ((android.view.ViewGroup) archive.findViewById(R.id.title_bar)).getChildAt(3).performClick(); // the search icon
        StudyArchiveSearchActivity search = next(archive);
        MyEditText edit = (MyEditText) search.findViewById(R.id.edit_search);
        edit.setText("培训");
        // Submits the query the way the keyboard's search key does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_search);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("新员工培训计划", text(row(found, 0), R.id.txt_plan_name));
    }

    @Test
    public void certificatesScreenSortsTheCertificatesIntoItsThreeLists() {
        MainActivity main = login("student01", "abc12345");
        click(main, R.id.layout_certification);
        CertificationActivity certs = next(main);
        // The three fragments are found by class alone, since each of them is the only one of its
        // class.
        View exam = row(list(fragment(certs, CertificationNoReachFragment.class, null, null)), 0);
        assertEquals("高级管理证书", text(exam, R.id.txt_name));
        assertEquals("考试合格 考试成绩：0分", text(exam, R.id.txt_condition) + " " + text(exam, R.id.txt_progress));
        View study = row(list(fragment(certs, CertificationNoReceiveFragment.class, null, null)), 0);
        assertEquals("团队管理结业证书", text(study, R.id.txt_name));
        assertEquals("学习时长达到1分钟 已学习1分钟10秒", text(study, R.id.txt_condition) + " " + text(study, R.id.txt_progress));
        View got = row(list(fragment(certs, CertificationReachedFragment.class, null, null)), 0);
        assertEquals("新员工入职证书", text(got, R.id.certification_name));
        assertEquals("CERT-0001", text(got, R.id.txt_certificate_num));
    }

    static RecyclerView list(Fragment f) {
        RecyclerView l = (RecyclerView) f.getView().findViewById(R.id.certification_recycler);
        // Each list is expected to hold exactly one certificate.
        assertEquals(1, l.getAdapter().getItemCount());
        return l;
    }
}
