/*
 * Drives the personal-center screens through their UI: the sign-in calendar, profile edits and
 * avatar upload, company certification, password change and its input checks, settings, logout,
 * messages and the points archive. Each screen is reached from the one before it. open() launches
 * the intent the last screen started, and finished() hands a closed screen's result back to its
 * opener, so calls must follow the order the app navigates. tapItem and draw lay a view out and
 * dispatch real MotionEvents, and frame() moves the main looper clock so layout and frame
 * callbacks run. Some tests stop StubServer to check the error views and a logout that can't reach
 * the server. What the app stored is checked in the "config" preferences.
 */
package com.gartenix.goldlead.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.FeedBackActivity;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.account.AgreementActivity;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.activity.course.StudySteps;
import com.gartenix.goldlead.activity.onlineexam.ExamListActivity;
import com.gartenix.goldlead.activity.person.message.MessageDetailActivity;
import com.gartenix.goldlead.activity.person.message.MessageListActivity;
import com.gartenix.goldlead.activity.person.personal.CertificationSearchActivity;
import com.gartenix.goldlead.activity.person.personal.EnterpriseCertificationActivity;
import com.gartenix.goldlead.activity.person.personal.ModifyEmailActivity;
import com.gartenix.goldlead.activity.person.personal.ModifyInfoActivity;
import com.gartenix.goldlead.activity.person.personal.PersonActivity;
import com.gartenix.goldlead.activity.skin.SkinActivity;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.view.AccountLayoutView;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

import server.StubServer;

public class PersonJobsTest extends AppTest {

    /** The screen that from started, launched; finished(from, screen) later hands its result back. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each started screen can be opened only once. The null check fails the test when the
        // last tap started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        // The started intent must target the expected class before it is launched and cast to T.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    /** The screen has closed itself; its result goes back to the screen that opened it. */
    static void finished(Activity from, Activity screen) {
        assertTrue("not finished", screen.isFinishing());
        // Passes the closed screen's own intent, result code and data to the opener's result
        // handling. settle() then lets the opener update its views.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The private "config" file, where the assertions below find the user id, the login flag, the
     * icon and the network setting.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Opens the profile from the main screen's icon. frame() runs so the profile is laid out
     * before its text is read.
     */
    static PersonActivity profile(MainActivity main) {
        click(main, R.id.layout_icon);
        PersonActivity person = open(main, PersonActivity.class);
        frame();
        return person;
    }

    /** Taps the item at the adapter position of a list, as a finger does. */
    static void tapItem(RecyclerView list, int position) {
        // Scrolling alone takes effect only on the next layout pass. Measuring and laying out at
        // the list's current size makes the target's view exist now.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View item = list.getLayoutManager().findViewByPosition(position);
        assertTrue("no item " + position, item != null);
        // The centre of the item, in the list's own coordinates, which is what the list's
        // dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at one point reach the list's item-touch listeners as a
        // tap, which calling performClick on the item would not.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The shown item at a position of a list, scrolled to. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Here layout runs through the looper rather than being forced, as it is in tapItem.
        frame();
        View item = list.getLayoutManager().findViewByPosition(position);
        assertTrue("no item " + position, item != null);
        return item;
    }

    /** Lets the screen lay itself out (frames run as the clock moves on). */
    static void frame() {
        settle();
        // Frame callbacks are posted against the clock, so settling alone does not run them. 100
        // ms of idle time lets the next frames through.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    @Test
    public void signInCalendarMarksTheSignedDaysOfTheChosenMonth() {
        MainActivity main = login("student01", "abc12345");
        // The first tap signs in and the second opens the sign-in details.
        click(main, R.id.btn_sign);
        click(main, R.id.tv_sign);
        SignInDetailsActivity details = next(main);

        Calendar now = Calendar.getInstance();
        RecyclerView days = list(details, R.id.rv_day);
        // One cell per day of the current month, taken from the calendar's real length, for
        // example 30 in a 30-day month.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days.getAdapter().getItemCount());
        int today = now.get(Calendar.DAY_OF_MONTH);
        // Adapter positions are day minus one.
        View todayView = item(days, today - 1);
        assertEquals(String.valueOf(today), text(todayView, R.id.tv_day));
        assertEquals(View.VISIBLE, todayView.findViewById(R.id.view_round).getVisibility());
        // Checks the next day, unless today is the month's last day, then the day before. For
        // example, on day 31 of a 31-day month, 31 < 31 fails and position 29 (day 30) is used.
        View otherDay = item(days, today < days.getAdapter().getItemCount() ? today : today - 2);
        assertEquals(View.GONE, otherDay.findViewById(R.id.view_round).getVisibility());
        RecyclerView records = list(details, R.id.list);
        frame();
        // Only the sign-in made at the start of this test is listed for today.
        assertEquals(1, records.getAdapter().getItemCount());
        View record = records.getLayoutManager().findViewByPosition(0);
        assertEquals("签到成功，获得1积分", text(record, R.id.tv_title));
        assertTrue(text(record, R.id.tv_date).matches("\\d\\d:\\d\\d:\\d\\d"));

        // February of this year: its own length, and day 1 with its records (none) chosen
        tapItem(list(details, R.id.rv_month), 1);
        int year = now.get(Calendar.YEAR);
        // February's length under the year-divisible-by-4 rule, for example 29 when the year
        // divides by 4.
        assertEquals(year % 4 == 0 ? 29 : 28, days.getAdapter().getItemCount());
        // Choosing the new month selects day 1, which has no records, so the records list is
        // hidden.
        assertTrue(!records.isShown());
    }

    @Test
    public void profileShowsTheServersRecordAndKeepsEachEdit() throws IOException {
        MainActivity main = login("student01", "abc12345");
        PersonActivity person = profile(main);
        // These values are the server's record for this account, shown as the profile opens.
        assertEquals("张三", text(person, R.id.tv_real_name));
        assertEquals("13800000001", text(person, R.id.tv_phone));
        assertEquals("男", text(person, R.id.tv_sex));
        assertEquals("金叶科技有限公司", text(person, R.id.tv_belong));
        assertEquals("研发部", text(person, R.id.tv_department));

        click(person, R.id.rl_user);
        ModifyInfoActivity name = open(person, ModifyInfoActivity.class);
        type(name, R.id.edit_name, "张小三");
        click(name, R.id.tv_save);
        finished(person, name);
        click(person, R.id.rl_phone_num);
        ModifyInfoActivity phone = open(person, ModifyInfoActivity.class);
        type(phone, R.id.edit_phone, "13912345678");
        click(phone, R.id.tv_save);
        finished(person, phone);
        click(person, R.id.layout_sex);
        ModifyInfoActivity sex = open(person, ModifyInfoActivity.class);
        // Choosing a sex closes the screen straight away, without a save tap.
        click(sex, R.id.layout_woman);
        finished(person, sex);
        click(person, R.id.layout_email);
        ModifyEmailActivity email = open(person, ModifyEmailActivity.class);
        type(email, R.id.edit_email, "zhang@example.com");
        click(email, R.id.tv_save);
        finished(person, email);
        // The profile shows the edits once each result has been handed back.
        assertEquals("张小三", text(person, R.id.tv_real_name));
        assertEquals("女", text(person, R.id.tv_sex));

        // A new avatar: picked from the gallery, cropped, uploaded and kept with the profile
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A file already in the pictures folder must survive the change-head tap.
        File stored = new File(App.picturesPath, "course.pdf");
        writeFile(stored, "PDF");
        click(person, R.id.rl_change_head);
        assertTrue(stored.exists());
        Intent pick = shadowOf(person).getNextStartedActivity();
        // The first started intent is a gallery pick.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(App.picturesPath, "picked.jpg");
        writeFile(picked, "JPEG");
        // Returning the picked file's Uri makes the profile start a crop intent.
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(person).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped image is written under picturesPath, using the last segment of the crop's
        // output Uri as its file name, as a crop screen would write it.
        writeFile(new File(App.picturesPath, out.getLastPathSegment()), "CROPPED");
        // The crop result carries no data, so the profile reads the image from the output file it
        // asked for.
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, null);
        settle();
        assertEquals("头像修改成功", toast());
        // The stored icon name must start with "upload-", so it was taken from the upload's
        // answer.
        String icon = prefs().getString("user_icon", "");
        assertTrue(icon, icon.startsWith("upload-"));

        // The profile is reopened so that every field is read back from the server, not from the
        // edited screen.
        person.finish();
        PersonActivity again = profile(main);
        assertEquals("张小三", text(again, R.id.tv_real_name));
        assertEquals("13912345678", text(again, R.id.tv_phone));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("zhang@example.com", text(again, R.id.tv_email));
        // The avatar view loads from a Uri ending in the stored icon name.
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) again.findViewById(R.id.img_user_icon)).getImageUri().toString().endsWith(icon));
    }

    static void writeFile(File file, String content) throws IOException {
        // Parent folders are made first. try-with-resources closes the stream even when the write
        // fails.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    @Test
    public void companyCertificationFromTheListAndFromSearch() {
        // This account has no certification, so the row offers to certify.
        MainActivity main = login("student02", "abc12345");
        PersonActivity person = profile(main);
        assertEquals("企业认证", text(person, R.id.txt_certification));
        click(person, R.id.txt_certification);
        EnterpriseCertificationActivity companies = open(person, EnterpriseCertificationActivity.class);
        RecyclerView rows = list(companies, R.id.recycler_company);
        frame();
        // Three companies are listed, with the first one's name shown in row 0.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("金叶科技有限公司", text(rows.getLayoutManager().findViewByPosition(0), R.id.txt_company_name));

        // the search screen, reached from the menu, applies for the company it finds
        shadowOf(companies).clickMenuItem(R.id.action_scan);
        CertificationSearchActivity search = open(companies, CertificationSearchActivity.class);
        type(search, R.id.edit_search, "青禾");
        ((TextView) search.findViewById(R.id.edit_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView found = list(search, R.id.recycler_company);
        frame();
        assertEquals(1, found.getAdapter().getItemCount());
        // Tapping the only result applies to that company, and the screen closes itself.
        tapItem(found, 0);
        assertEquals("认证申请已提交", toast());
        // Results go back in reverse order of opening: search to companies, then companies to
        // profile, whose label then shows the request is waiting.
        finished(companies, search);
        finished(person, companies);
        assertEquals("等待讲师同意", text(person, R.id.txt_certification));

        // a search that can't reach the server shows the error view, not an empty result
        CertificationSearchActivity offline = launch(CertificationSearchActivity.class);
        StubServer.stop();
        StudySteps.search(offline, R.id.edit_search, "青禾");
        View status = offline.findViewById(R.id.status_view);
        // Waits until the loading text is gone, then the status view must show only the failure
        // text.
        waitFor(() -> !StudySteps.texts(status).contains("加载中..."));
        assertEquals(Arrays.asList("加载失败"), StudySteps.texts(status));
    }

    @Test
    public void changePasswordThenOnlyTheNewPasswordLogsIn() {
        MainActivity main = login("student01", "abc12345");
        PersonActivity person = profile(main);
        click(person, R.id.rl_change_pwd);
        ChangePwdActivity change = open(person, ChangePwdActivity.class);
        password(change, "abc12345", "newpass88", "newpass88");
        // A successful change toasts, sends the user to login and clears the stored user id.
        assertEquals("密码修改成功", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs().getString("user_id", ""));

        // The old password no longer logs in.
        LoginActivity login = launch(LoginActivity.class);
        ((AccountLayoutView) login.findViewById(R.id.layout_user_name)).setEditText("student01");
        ((AccountLayoutView) login.findViewById(R.id.layout_pwd)).setEditText("abc12345");
        click(login, R.id.login_button);
        assertEquals("用户名或密码错误", toast());
        MainActivity again = login("student01", "newpass88");
        // The new password logs in and stores the user id again.
        assertEquals("u1", prefs().getString("user_id", ""));
        assertTrue(again != null);
    }

    /**
     * Fills old, new and confirm, then submits.
     */
    static void password(ChangePwdActivity change, String old, String fresh, String confirm) {
        ((AccountLayoutView) change.findViewById(R.id.layout_old_pwd)).setEditText(old);
        ((AccountLayoutView) change.findViewById(R.id.layout_new_pwd)).setEditText(fresh);
        ((AccountLayoutView) change.findViewById(R.id.layout_confirm_pwd)).setEditText(confirm);
        click(change, R.id.btn_submit);
    }

    @Test
    public void passwordChecksStopBeforeTheServerOrShowItsAnswer() {
        login("student01", "abc12345");
        ChangePwdActivity change = launch(ChangePwdActivity.class);
        // Each row gives old, new, confirm and the expected toast, and has one problem. The last
        // row passes the local checks, so only the server can reject it.
        String[][] cases = {
                {"", "newpass88", "newpass88", "请输入原密码"},
                {"abc", "newpass88", "newpass88", "密码为6-16位字母或数字"},
                {"abc12345", "", "", "请输入新密码"},
                {"abc12345", "new pass", "new pass", "密码为6-16位字母或数字"},
                {"abc12345", "newpass88", "newpass89", "两次输入的密码不一致"},
                {"wrong123", "newpass88", "newpass88", "原密码错误"},
        };
        for (String[] c : cases) {
            password(change, c[0], c[1], c[2]);
            // The message names the old and new input of the failing row.
            assertEquals(c[0] + "/" + c[1], c[3], toast());
        }
        // None of the six attempts left the screen or logged the user out.
        assertTrue(shadowOf(change).getNextStartedActivity() == null);
        assertEquals("u1", prefs().getString("user_id", ""));
    }

    @Test
    public void settingsRowsCacheNetworkAndTheHiddenSkinRow() throws Exception {
        MainActivity main = login("student01", "abc12345");
        click(main, R.id.layout_setting);
        SettingActivity settings = open(main, SettingActivity.class);
        // The version label is the app's version name with a leading v.
        assertEquals("v" + com.gartenix.goldlead.utils.DateUtils.getVersionName(settings), text(settings, R.id.tv_version));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(settings, R.id.rl_version);
        assertEquals("已是最新版本", toast());

        // One tap checks the box and stores true under is_fast_mobile_network.
        click(settings, R.id.network_layout);
        assertTrue(((android.widget.CheckBox) settings.findViewById(R.id.checkbox)).isChecked());
        assertTrue(prefs().getBoolean("is_fast_mobile_network", false));

        // Worked case: 2048 bytes go into imagepipeline_cache/a/b under the disk cache folder.
        // After clearing, the size reads 0.0KB and the imagepipeline_cache folder (the parent of
        // a) is gone.
        java.io.File cached = new java.io.File(unnamed.ImagePipelineHelper.getDiskCacheDir(settings), "imagepipeline_cache/a/b");
        cached.getParentFile().mkdirs();
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        click(settings, R.id.rl_clear);
        // The dialog's left button confirms the clearing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn).performClick();
        settle();
        assertEquals("0.0KB", text(settings, R.id.tv_cache));
        assertTrue(!cached.getParentFile().getParentFile().exists());

        // Each row starts its own screen, checked by class name.
        click(settings, R.id.on_line_exam);
        assertEquals(ExamListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.rl_feedback);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.rl_agreement);
        assertEquals(AgreementActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // eight taps show the pattern lock; drawing its pattern reveals the skin row
        for (int i = 0; i < 8; i++) click(settings, R.id.layout_lock);
        View lock = settings.findViewById(R.id.pattern_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Six seconds pass and a frame runs before drawing, so the lock is laid out, which draw()
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        frame();
        // Five wrong three-dot patterns bring the retry toast and lock the view. It is enabled
        // again after 31 s.
        for (int i = 0; i < 5; i++) draw(lock, 0, 1, 2);
        assertEquals(settings.getString(R.string.lock_error_try), toast());
        assertTrue(!lock.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertTrue(lock.isEnabled());
        // The top row, the centre and the bottom row, which opens the skin row.
        draw(lock, 0, 1, 2, 4, 6, 7, 8);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_skin).getVisibility());
        click(settings, R.id.rl_skin);
        assertEquals(SkinActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Draws a pattern over the 3x3 dots of a pattern lock, numbered row by row from 0. */
    static void draw(View lock, int... dots) {
        // The grid is a square of the shorter side, centred in the view. For a 300x600 view, cell
        // is 100 and the y offset is 150, so dot 4 lands at (150, 300).
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        assertTrue("lock not laid out", cell > 0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (lock.getWidth() - 3 * cell) / 2 + cell * (dots[i] % 3 + 0.5f);
            float y = (lock.getHeight() - 3 * cell) / 2 + cell * (dots[i] / 3 + 0.5f);
            // The first dot sends DOWN, the last UP and the others MOVE, 10 ms apart. A one-dot
            // pattern sends only DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, x, y, 0));
        }
        settle();
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        MainActivity main = login("student01", "abc12345");
        click(main, R.id.layout_setting);
        SettingActivity settings = open(main, SettingActivity.class);
        click(settings, R.id.txt_log_out);
        assertLoggedOut(settings);
    }

    /**
     * Logout must start login, set isLogin to 0, empty the stored id and word, and drop the auth
     * header from OkGo's common headers.
     */
    static void assertLoggedOut(SettingActivity settings) {
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs().getInt("isLogin", -1));
        assertEquals("", prefs().getString("user_id", ""));
        assertEquals("", prefs().getString("user_word", ""));
        assertTrue(OkGo.getInstance().getCommonHeaders().get("ttsx_auth_token") == null);
    }

    @Test
    public void logoutClearsTheUserWhateverTheServerAnswers() {
        MainActivity main = login("student01", "abc12345");
        click(main, R.id.layout_setting);
        SettingActivity settings = open(main, SettingActivity.class);
        // The server is stopped before logout, yet the same cleared state is expected.
        StubServer.stop();
        click(settings, R.id.txt_log_out);
        assertLoggedOut(settings);
    }

    @Test
    public void messagesWithUnreadMarksReadOnTheServer() {
        MainActivity main = login("student01", "abc12345");
        settle();
        // The main screen's unread mark shows after login.
        View mark = main.findViewById(R.id.txt_status);
        assertEquals(View.VISIBLE, mark.getVisibility());
        click(main, R.id.layout_news);
        MessageListActivity messages = open(main, MessageListActivity.class);
        RecyclerView rows = list(messages, R.id.recycler_message_list);
        frame();
        String[] themes = {"考试提醒", "课程已审核通过", "系统维护通知"};
        // Rows 0 and 2 are unread.
        int[] marks = {View.VISIBLE, View.GONE, View.VISIBLE};
        assertEquals(3, rows.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = rows.getLayoutManager().findViewByPosition(i);
            assertEquals(themes[i], text(row, R.id.tv_content));
            assertEquals(themes[i], marks[i], row.findViewById(R.id.txt_status).getVisibility());
        }
        // Opening each unread message hides that row's mark in the list behind it.
        for (int i : new int[]{0, 2}) {
            tapItem(rows, i);
            MessageDetailActivity detail = open(messages, MessageDetailActivity.class);
            assertEquals(themes[i], text(detail, R.id.txt_news_title));
            assertEquals(View.GONE, rows.getLayoutManager().findViewByPosition(i).findViewById(R.id.txt_status).getVisibility());
        }
        // A message detail opens straight from its info_id.
        MessageDetailActivity m3 = launch(new Intent(messages, MessageDetailActivity.class).putExtra("info_id", "m3"));
        assertEquals("消防安全知识考试已开放。", text(m3, R.id.txt_news_info));
        // Back closes the list. Once its result reaches the main screen, the unread mark is
        // hidden.
        messages.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        finished(main, messages);
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void pointsArchiveShowsStudentAndLecturerPoints() {
        MainActivity main = login("student01", "abc12345");
        click(main, R.id.layout_integral_archive);
        IntegralArchiveActivity archive = open(main, IntegralArchiveActivity.class);
        frame();
        // The student total, with the lecturer section hidden for a student.
        assertEquals("12", text(archive, R.id.txt_student_integral));
        assertEquals(View.GONE, archive.findViewById(R.id.layout_lecturer_integral).getVisibility());
        RecyclerView rows = list(archive, R.id.recycler_student);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("+10", text(rows.getLayoutManager().findViewByPosition(0), R.id.txt_integral_num));
        assertEquals("闯关", text(rows.getLayoutManager().findViewByPosition(0), R.id.txt_integral_name));

        // Logging in again as a lecturer. Page 1 of the pager holds the lecturer points.
        MainActivity lecturer = login("lecturer01", "abc12345");
        click(lecturer, R.id.layout_integral_archive);
        IntegralArchiveActivity mine = open(lecturer, IntegralArchiveActivity.class);
        ((android.support.v4.view.ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        frame();
        assertEquals("30", text(mine, R.id.txt_lecturer_integral));
        RecyclerView taught = list(mine, R.id.recycler_lecturer);
        assertEquals(2, taught.getAdapter().getItemCount());
        // A zero entry shows no sign, while positive entries carry a plus, for example +30.
        assertEquals("0", text(taught.getLayoutManager().findViewByPosition(0), R.id.txt_integral_num));
        assertEquals("+30", text(taught.getLayoutManager().findViewByPosition(1), R.id.txt_integral_num));

        // with the server out of reach the archive shows the error view, not a lasting loading view
        StubServer.stop();
        View status = launch(IntegralArchiveActivity.class).findViewById(R.id.status_view);
        waitFor(() -> !StudySteps.texts(status).contains("加载中..."));
        assertEquals(Arrays.asList("加载失败"), StudySteps.texts(status));
    }
}
