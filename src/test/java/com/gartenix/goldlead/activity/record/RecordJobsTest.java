/*
 * Walks from the main screen's user tab into the exam archive, the personal record and the
 * certificate screens, and compares the texts of their lists with the stub server's data using
 * RushJobsTest's texts and tapChild helpers. fromUserTab and fragmentView locate the screens and
 * fragments, and each test logs in afresh through fromUserTab.
 */
package com.gartenix.goldlead.activity.record;

import static com.gartenix.goldlead.activity.exam.RushJobsTest.texts;
import static com.gartenix.goldlead.activity.exam.RushJobsTest.tapChild;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.fragment.UserFragment;
import com.gartenix.goldlead.fragment.record.CertificationNoReachFragment;
import com.gartenix.goldlead.fragment.record.CertificationNoReceiveFragment;
import com.gartenix.goldlead.fragment.record.CertificationReachedFragment;

import org.junit.Test;

public class RecordJobsTest extends AppTest {

    /** Logs in and taps an entry of the user tab. */
    static Activity fromUserTab(int id) {
        MainActivity main = login("student01", "abc12345");
        ((ViewGroup) main.findViewById(R.id.home_navigation)).getChildAt(3).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof UserFragment) f.getView().findViewById(id).performClick();
        settle();
        return next(main);
    }

    static View fragmentView(Activity activity, Class<?> type) {
        // Returns the first attached fragment of the given class; the cast means the activity must
        // be a FragmentActivity, and an absent fragment fails the test rather than returning null.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void examArchiveListsFinishedExamsAndSearchesThemByName() {
        Activity archive = fromUserTab(R.id.layout_exam_archive);
        assertEquals(asList("上半年安全考试", "2024-05-10", "总分", "40", "得分", "40"), texts(archive.findViewById(R.id.exam_archive_recycler)));
        // The archive's search screen opens from the action_scan menu item.
        shadowOf(archive).clickMenuItem(R.id.action_scan);
        Activity search = next(archive);
        EditText key = search.findViewById(R.id.edit_search);
        key.setText("安全");
        // Sending IME_ACTION_SEARCH to the field acts as the keyboard's search key, which is what
        // starts the query; settle follows before the list is read.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(asList("上半年安全考试", "2024-05-10", "总分", "40", "得分", "40"), texts(search.findViewById(R.id.recycler_search)));
        key.setText("结业");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // A key that matches no exam name leaves the result list with no texts.
        assertEquals(asList(), texts(search.findViewById(R.id.recycler_search)));
    }

    @Test
    public void myRecordShowsRushRecordsAndFinishedExams() {
        Activity record = fromUserTab(R.id.layout_record);
        assertEquals(asList("安全生产 - 消防初级闯关 第一关", "2024-06-10 10:00:00", "获得10分"),
                texts(fragmentView(record, com.gartenix.goldlead.fragment.record.MyRushFragment.class)));
        assertEquals(asList("上半年安全考试", "2024-05-10 09:20:00", "40"),
                texts(fragmentView(record, com.gartenix.goldlead.fragment.record.MyExamFragment.class)));
    }

    @Test
    public void receivingACertificateMovesItToTheReceivedList() {
        Activity certs = fromUserTab(R.id.layout_certification);
        View toReceive = fragmentView(certs, CertificationNoReceiveFragment.class), received = fragmentView(certs, CertificationReachedFragment.class);
        // subList limits the checks to the leading texts of the first row; the texts after them
        // are not compared.
        assertEquals(asList("高级管理证书"), texts(fragmentView(certs, CertificationNoReachFragment.class)).subList(0, 1));
        assertEquals(asList("团队管理结业证书", "领取"), texts(toReceive).subList(0, 2));
        assertEquals(asList("新员工入职证书", "2024-06-02", "培训中心", "人力资源部", "CERT-0001"), texts(received));
        tapChild(toReceive.findViewById(R.id.certification_recycler), 0, R.id.img_receive);
        assertEquals(asList(), texts(toReceive.findViewById(R.id.certification_recycler)));
        // After receiving, the new certificate leads the received list and the earlier one
        // follows; position 1, which holds a date in the earlier row of this list, is left out of
        // the comparison.
        assertEquals(asList("团队管理结业证书", "培训中心", "人力资源部", "CERT-0002", "新员工入职证书"),
                asList(texts(received).get(0), texts(received).get(2), texts(received).get(3), texts(received).get(4), texts(received).get(5)));
    }
}
