/*
 * Tests the main shell after a real login through the login screen. Covered: tab switching and the
 * back-key exit dialog, the home and user tabs against the stub server's records, feedback, the
 * app-update download and install, skin choice, and the video player's mobile-network warning.
 * Most expected values are recomputed from StubServer.records through str() and num(), so the
 * assertions follow the seed data rather than fixed numbers. Views are found by walking the tree
 * for shown TextViews, dialogs by polling ShadowDialog for one that shows a given text, and list
 * rows are tapped with synthetic touch events. player() keeps its controller in a field so
 * closePlayer can shut it down after each test.
 */
package com.gartenix.goldlead.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.bean.catalogue.ChapterFileBean;
import com.gartenix.goldlead.bean.login.UpdateVersionBean;
import com.gartenix.goldlead.fragment.UserFragment;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.view.AccountLayoutView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

public class MainJobsTest extends AppTest {

    @Test
    public void mainShellSwitchesTabsAndAsksBeforeExit() {
        MainActivity main = enter();
        ViewPager pager = main.findViewById(R.id.navigation_viewpager);
        ViewGroup tabs = main.findViewById(R.id.home_navigation);
        // Four bottom tabs match four pager pages; tab_user is the fourth, at index 3.
        assertEquals(4, tabs.getChildCount());
        assertEquals(4, pager.getAdapter().getCount());
        click(main, R.id.tab_user);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected() && !tabs.getChildAt(0).isSelected());
        // selectTab moves the pager directly, as a tap on the third tab would.
        main.selectTab(2);
        assertEquals(2, pager.getCurrentItem());
        // the course tab's load closes every dialog of the dialog manager when it ends
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && find(d.getWindow().getDecorView(), "加载中") != null));

        // Back does not finish the main screen but asks first. Cancelling leaves the dialog closed
        // and the activity running; a second back followed by exit finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = dialogWith("确定退出？");
        click(exit, "取消");
        assertFalse(exit.isShowing() || main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialogWith("确定退出？"), "退出");
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void homeTabShowsServerRowsAndOpensTheirScreens() {
        MainActivity main = enter();
        RecyclerView home = main.findViewById(R.id.rlHomeList);
        // The rush list may not exist yet, so the wait checks that it is present and has rows
        // before the home sections are read.
        waitFor(() -> main.findViewById(R.id.rlRushList) != null && ((RecyclerView) main.findViewById(R.id.rlRushList)).getChildCount() > 0);
        List<String> shown = texts(home);
        for (JsonElement n : StubServer.records("news")) assertTrue(shown.contains(str(n, "name")));
        List<String> rushes = texts(main.findViewById(R.id.rlGarend)), courses = texts(main.findViewById(R.id.rlStudent));
        // A rush sort is shown only when its type is 102 and its firstId is pingTaiId. Every
        // record is checked both ways, so one shown wrongly fails as well as one missing.
        for (JsonElement s : StubServer.records("rushSorts"))
            assertEquals(str(s, "name"), num(s, "type") == 102 && str(s, "firstId").equals("pingTaiId"), rushes.contains(str(s, "name")));
        // Likewise, a course is listed only when its selected field is 1.
        for (JsonElement c : StubServer.records("courses"))
            assertEquals(str(c, "name"), num(c, "selected") == 1, courses.contains(str(c, "name")));
        assertTrue(shown.contains("张三"));
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.news_banner)).getChildAt(0);
        int pictures = 0;
        // One banner page per news record with a non-empty pic; three news records with one blank
        // picture would give two pages.
        for (JsonElement n : StubServer.records("news")) pictures += str(n, "pic").isEmpty() ? 0 : 1;
        assertEquals(pictures, banner.getAdapter().getCount());
        // With the seeded games the festival button stays hidden; the refresh below makes a game
        // current so that it shows.
        assertEquals(View.GONE, main.findViewById(R.id.img_festival).getVisibility());

        // Each shortcut's label and the activity it must start, relative to the activity package.
        String[][] shortcuts = {{"在线考试", "onlineexam.ExamListActivity"}, {"交流社区", "CommunityListActivity"},
                {"专家门诊", "TechnicalWebActivity"}, {"培训计划", "person.plan.MyPlanListActivity"}, {"在线投票", "WebActivity"}};
        for (String[] shortcut : shortcuts) {
            tap(find(main.findViewById(R.id.layout_option), shortcut[0]));
            assertEquals("com.gartenix.goldlead.activity." + shortcut[1], started().getComponent().getClassName());
        }
        tap(find(home, "团队管理入门"));
        assertEquals("cs1", started().getStringExtra("course_id"));
        tap(find(home, "新版学习平台上线"));
        assertEquals("n2", started().getStringExtra("id"));
        ((View) find(home, "积分排行").getParent()).findViewById(R.id.tvMore).performClick();
        assertEquals(com.gartenix.goldlead.activity.person.IntegralRankActivity.class.getName(), started().getComponent().getClassName());
        banner.getChildAt(0).performClick();
        assertEquals("n2", started().getStringExtra("id"));
        tap(find(home, "员工守则"));
        // This entry switches the main pager to index 1 instead of starting an activity, and the
        // study-more button moves it to index 2.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.navigation_viewpager)).getCurrentItem());
        main.findViewById(R.id.tvStudyMore).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.navigation_viewpager)).getCurrentItem());

        // pull to refresh reloads every row: a game running now shows the festival button
        StubServer.records("games").get(0).getAsJsonObject().addProperty("endTime", "2999-01-01 00:00:00");
        // A copied news record with a far-future date must head the refreshed news list.
        JsonObject news = StubServer.records("news").get(0).getAsJsonObject().deepCopy();
        news.addProperty("id", "n9");
        news.addProperty("name", "今日要闻");
        news.addProperty("date", "2999-01-01 00:00:00");
        StubServer.records("news").add(news);
        SmartRefreshLayout refresh = main.findViewById(R.id.smLayout);
        // autoRefresh returns true when it starts a refresh. The wait ends once refreshing has
        // stopped and the festival button is visible.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> !refresh.isRefreshing() && main.findViewById(R.id.img_festival).getVisibility() == View.VISIBLE);
        assertEquals("今日要闻", texts(main.findViewById(R.id.rlFnws)).get(0));
        main.findViewById(R.id.img_festival).performClick();
        assertEquals(FemaleInfoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void userTabShowsServerPointsAndSignsIn() {
        MainActivity main = enter();
        click(main, R.id.tab_user);
        View user = userTab(main);
        boolean unread = false;
        for (JsonElement m : StubServer.records("messages")) {
            String to = m.getAsJsonObject().get("userIds").toString(), read = m.getAsJsonObject().get("readBy").toString();
            // A message is unread for u1 when it goes to everyone (empty userIds) or lists u1, and
            // readBy does not list u1. Matching the quoted JSON text keeps u10 from counting as
            // u1.
            unread |= (to.equals("[]") || to.contains("\"u1\"")) && !read.contains("\"u1\"");
        }
        // The status dot must be visible if any message is unread and gone otherwise.
        final int status = unread ? View.VISIBLE : View.GONE;
        // Points, streak text and the dot fill in after server calls, so the test waits for all
        // three.
        waitFor(() -> !text(user, R.id.txt_student_integral).isEmpty() && !text(user, R.id.tv_continuous).isEmpty()
                && user.findViewById(R.id.txt_status).getVisibility() == status);
        assertEquals("student01", text(user, R.id.txt_name));
        int points = 0;
        for (JsonElement i : StubServer.records("integralRecords"))
            if (str(i, "userId").equals("u1") && num(i, "userType") == 1) points += num(i, "integral");
        assertEquals(String.valueOf(points), text(user, R.id.txt_student_integral));
        String level = "";
        // The level is the name of the last level record whose min is at or below the points,
        // which relies on ascending min order. With 8 points and levels at min 0 and 10, the first
        // is taken.
        for (JsonElement l : StubServer.records("levels")) if (num(l, "min") <= points) level = str(l, "name");
        assertEquals(level, text(user, R.id.txt_student_level));
        // The lecturer-level row shows only when the first user's isTeacher is 2; a missing field
        // reads as 0.
        assertEquals(num(StubServer.records("users").get(0), "isTeacher") == 2, user.findViewById(R.id.layout_lecturer_level).isShown());
        ViewGroup week = user.findViewById(R.id.date_layout);
        assertEquals(7, week.getChildCount());
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        // Today's cell in the seven-day strip is found by its day-of-month text, and before
        // signing it carries the not-signed dot.
        assertEquals(R.drawable.no_sign_day_dot_bg, bgRes(dayCell(week, today).findViewById(R.id.circleIndicator)));

        // Signing appends a sign record for u1 and shows a dialog with one day. The streak text
        // then reads one day, and today's dot becomes the signed-today drawable.
        user.findViewById(R.id.btn_sign).performClick();
        Dialog signed = dialogWith("签到成功，获得1积分");
        assertEquals("1", ((TextView) signed.findViewById(R.id.txt_sign_days)).getText().toString());
        JsonElement last = StubServer.records("signRecords").get(StubServer.records("signRecords").size() - 1);
        assertEquals("u1", str(last, "userId"));
        waitFor(() -> text(user, R.id.tv_continuous).equals("已连续签到1天"));
        assertEquals(R.drawable.sign_nowadays_dot_bg, bgRes(dayCell(user.findViewById(R.id.date_layout), today).findViewById(R.id.circleIndicator)));

        // every menu entry opens its screen
        Object[][] entries = {{R.id.layout_rank, "person.IntegralRankActivity"}, {R.id.layout_news, "person.message.MessageListActivity"},
                {R.id.layout_setting, "person.SettingActivity"}, {R.id.layout_certification, "person.CertificationActivity"},
                {R.id.layout_exam_archive, "person.examarchive.ExamArchiveActivity"}, {R.id.layout_icon, "person.personal.PersonActivity"},
                {R.id.layout_integral_archive, "person.IntegralArchiveActivity"}, {R.id.layout_mistake, "WebActivity"},
                {R.id.layout_my_lecturer, "person.lecturer.MyLecturerActivity"}, {R.id.layout_my_posts, "person.post.MyPostsActivity"},
                {R.id.layout_my_study_plan, "person.studyarchive.StudyArchiveActivity"}, {R.id.layout_prize_record, "prize.PrizeRecordActivity"},
                {R.id.layout_record, "record.MyRecordActivity"}, {R.id.layout_study_archive, "person.studyarchive.StudyArchiveActivity"},
                {R.id.rl_person_rank, "person.PersonRankActivity"}, {R.id.tv_sign, "person.SignInDetailsActivity"},
                {R.id.rl_post_message, "FeedBackActivity"}, {R.id.rl_post_score, "IntegralActivity"},
                {R.id.layout_yuangong, "NewsListOflxActivity"}, {R.id.layout_kunnan, "ActiverOflxActivity"},
                {R.id.layout_huzhu, "ActiverOflxActivity"}, {R.id.layout_wenhua, "ActiverOflxActivity"}};
        // performClick returns true only when a listener ran. started() removes the intent it
        // returns, so each assertion reads the activity of its own entry.
        for (Object[] entry : entries) {
            assertTrue(user.findViewById((Integer) entry[0]).performClick());
            settle();
            assertEquals("com.gartenix.goldlead.activity." + entry[1], started().getComponent().getClassName());
        }
    }

    @Test
    public void userTabSendsLoggedOutUserToLogin() {
        MainActivity main = enter();
        // Clearing isLogin in the shared config after login makes the user tab treat the user as
        // logged out; sign, rank and setting then each open the login screen.
        prefs().edit().putInt("isLogin", 0).commit();
        click(main, R.id.tab_user);
        View user = userTab(main);
        for (int id : new int[]{R.id.btn_sign, R.id.layout_rank, R.id.layout_setting}) {
            user.findViewById(id).performClick();
            settle();
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsWhatTheServerKeeps() {
        MainActivity main = enter();
        click(main, R.id.tab_user);
        userTab(main).findViewById(R.id.rl_post_message).performClick();
        Activity feedback = next(main);
        // With an empty field, a toast refuses the send and nothing reaches the server's opinions.
        click(feedback.getWindow().getDecorView(), "发送");
        assertEquals("请输入您的问题和建议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.records("opinions").size());
        type(feedback, R.id.et_content, "  希望增加离线下载  ");
        click(feedback.getWindow().getDecorView(), "发送");
        waitFor(feedback::isFinishing);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        // The content is stored trimmed, with the surrounding spaces gone, along with user id u1.
        assertEquals("希望增加离线下载", str(StubServer.records("opinions").get(0), "content"));
        assertEquals("u1", str(StubServer.records("opinions").get(0), "userId"));
    }

    @Test
    public void updateDialogDownloadsTheNewVersionAndInstallsItThroughTheFileProvider() throws Exception {
        JsonObject v2 = newVersion(1);
        // Granting storage permission lets the download be written to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        enter();
        // Entering the app checks for updates and shows a dialog that names the new version and
        // its message.
        Dialog update = dialogWith(str(v2, "version"));
        assertNotNull(find(update.getWindow().getDecorView(), str(v2, "msg")));
        click(update, "确认");
        assertInstalled(str(v2, "appAttachId"));

        // UpgradeActivity (nothing starts it) with its extra: the same dialog, download and install
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class)
                .putExtra("data", new Gson().fromJson(v2, UpdateVersionBean.class));
        UpgradeActivity upgrade = launch(intent);
        upgrade.onWindowFocusChanged(true); // the window gets focus (Robolectric doesn't give it)
        click(dialogWith(str(v2, "version")), "确认");
        assertInstalled(str(v2, "appAttachId"));
        // A second launch with the same intent takes the cancel path, which finishes
        // UpgradeActivity.
        upgrade = launch(intent);
        upgrade.onWindowFocusChanged(true);
        click(dialogWith(str(v2, "version")), "取消");
        waitFor(upgrade::isFinishing);
    }

    @Test
    public void forcedUpdateHasNoCancelAndClosesTheAppWhenDismissed() {
        // With isForce 0, the dialog must offer no cancel button, and cancelling it another way
        // finishes the main screen.
        newVersion(0);
        MainActivity main = enter();
        Dialog update = dialogWith("2.0");
        // Exact matching, so a longer text that merely contains the word doesn't count as a cancel
        // button.
        assertNull(find(update.getWindow().getDecorView(), "取消", true));
        update.cancel();
        settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckToastsOnlyWhenAskedAndAlreadyNewest() {
        MainActivity main = enter();
        // With no newer version in the records, no dialog shown at login carries the new-version
        // text; the explicit check with 1 then toasts that the app is newest.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertNull(find(d.getWindow().getDecorView(), "发现新版本"));
        new com.gartenix.goldlead.utils.AppUpdater().checkUpdate(main, 1); // as Settings' version entry does
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void skinChosenInSettingsIsStoredAndShown() {
        MainActivity main = enter();
        click(main, R.id.tab_user);
        userTab(main).findViewById(R.id.layout_setting).performClick();
        settle();
        Activity setting = next(main);
        // The skin entry is read only after eight clicks on the lock entry and the Z-shaped
        // pattern 0,1,2,4,6,7,8 (top row, centre, bottom row).
        for (int i = 0; i < 8; i++) click(setting, R.id.layout_lock);
        drawPattern(setting.findViewById(R.id.pattern_lock), 0, 1, 2, 4, 6, 7, 8);
        assertEquals("飘逸橙", text(setting.getWindow().getDecorView(), R.id.tv_skin_name));
        click(setting, R.id.rl_skin);
        Activity skin = next(setting);
        // The yellow cell starts out in use. Choosing red finishes the picker and stores "2" under
        // skin; reopening the picker shows red in use, and choosing yellow stores "1".
        assertEquals("正在使用", text(skin.getWindow().getDecorView(), R.id.tv_yellow));
        click(skin, R.id.ll_red);
        assertTrue(skin.isFinishing());
        assertEquals("2", prefs().getString("skin", ""));
        click(setting, R.id.rl_skin);
        skin = next(setting);
        assertEquals("正在使用", text(skin.getWindow().getDecorView(), R.id.tv_red));
        assertEquals("开始使用", text(skin.getWindow().getDecorView(), R.id.tv_yellow));
        click(skin, R.id.ll_yellow);
        assertEquals("1", prefs().getString("skin", ""));
    }

    @Test
    public void playerAsksBeforeStudyingOnAMobileNetwork() {
        PlayActivity play = player();
        prefs().edit().putBoolean("is_fast_mobile_network", true).commit();
        // With the setting on, an LTE mobile network brings the warning, and continuing keeps the
        // player open. On EDGE, cancelling finishes it.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        Dialog warning = dialogWith("当前您使用的是移动网络");
        click(warning, "继续");
        assertFalse(warning.isShowing() || play.isFinishing());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        click(dialogWith("当前您使用的是移动网络"), "取消");
        assertTrue(play.isFinishing());
    }

    @Test
    public void mobileWarningNeedsTheSettingAndAMobileNetwork() {
        // The warning needs both the setting and a mobile network. Mobile with the setting off
        // shows nothing, and so does Wi-Fi with the setting on; returning to Wi-Fi hides a shown
        // warning without closing the player.
        PlayActivity play = player();
        prefs().edit().putBoolean("is_fast_mobile_network", false).commit();
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        assertFalse(App.dialogManager.isShowing());
        prefs().edit().putBoolean("is_fast_mobile_network", true).commit();
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertFalse(App.dialogManager.isShowing());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        assertTrue(App.dialogManager.isShowing());
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertFalse(App.dialogManager.isShowing() || play.isFinishing());
    }

    /** A newer version than the app's (1.0) in the server's records. */
    private static JsonObject newVersion(int isForce) {
        // Copies the first version record, so every other field matches, then overrides id,
        // version, message and isForce.
        JsonObject v = StubServer.records("appVersions").get(0).getAsJsonObject().deepCopy();
        v.addProperty("id", "v2");
        v.addProperty("version", "2.0");
        v.addProperty("msg", "修复已知问题");
        v.addProperty("isForce", isForce);
        StubServer.records("appVersions").add(v);
        return v;
    }

    /** Waits for the package installer to be opened on the downloaded file, which holds the server's file. */
    private static void assertInstalled(String serverFile) throws Exception {
        // The installer intent is only peeked while waiting, so started() below can still take it.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = started();
        // The APK goes through the app's FileProvider authority with the package-archive type, and
        // the saved file's bytes must equal the server file's bytes.
        assertEquals("com.gartenix.goldlead.provider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/GoldLead.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/" + serverFile).toPath()), Files.readAllBytes(apk.toPath()));
    }

    /**
     * Set only by player(), so closePlayer does nothing in tests that never open the player.
     */
    private ActivityController<PlayActivity> player;

    /** The video player (a course chapter opens it with its files) after logging in. */
    private PlayActivity player() {
        enter();
        // Robolectric's media player needs media info for each source; here every source lasts 60
        // seconds with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ArrayList<ChapterFileBean> files = new ArrayList<>();
        files.add(new ChapterFileBean(ApiUrls.fileViewUrl + "video.mp4", false));
        player = Robolectric.buildActivity(PlayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("chapterInfo", files)).setup();
        settle();
        return player.get();
    }

    /** Pauses the player, which stops its progress timer (a thread that would go on into later tests). */
    @After
    public void closePlayer() {
        // Pause, stop, then destroy: the lifecycle order the controller steps through.
        if (player != null) player.pause().stop().destroy();
    }

    private static void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network, then broadcasts CONNECTIVITY_ACTION so that receivers
        // registered for it react before the settle.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Draws a pattern on the 3x3 lock through the given dots (row * 3 + column), as a finger would. */
    private static void drawPattern(View lock, int... dots) {
        // Each dot is centred in its third of the largest square that fits, and the square is
        // centred in the view. On a 300x360 view the cell is 100, dot 4 lands at (150, 180) and
        // dot 8 at (250, 280).
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (lock.getWidth() - cell * 3) / 2 + cell * (dots[i] % 3 + 0.5f), y = (lock.getHeight() - cell * 3) / 2 + cell * (dots[i] / 3 + 0.5f);
            // The first point is DOWN, the last UP and any between MOVE, each 10 ms apart in event
            // time; a single dot sends only DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
        }
        settle();
    }

    /** Logs in as student01 through the login screen (waiting for the server) and returns the main screen. */
    private static MainActivity enter() {
        LoginActivity login = launch(LoginActivity.class);
        ((AccountLayoutView) login.findViewById(R.id.layout_user_name)).setEditText("student01");
        ((AccountLayoutView) login.findViewById(R.id.layout_pwd)).setEditText("abc12345");
        click(login, R.id.login_button);
        // Waits until the login screen has started its next activity, which comes only after the
        // server answers, before next takes it over.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    private static String str(JsonElement record, String key) {
        JsonElement v = record.getAsJsonObject().get(key);
        // A missing or JSON-null field reads as an empty string, which num() turns into 0.
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int num(JsonElement record, String key) {
        String v = str(record, key);
        // A non-integer value makes parseInt throw.
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static View userTab(MainActivity main) {
        // The user tab's view comes from the attached fragments; the assertion fails when no
        // UserFragment is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof UserFragment) return f.getView();
        throw new AssertionError("no user tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View dayCell(ViewGroup week, int day) {
        for (int i = 0; i < week.getChildCount(); i++)
            if (Integer.parseInt(text(week.getChildAt(i), R.id.tv_date)) == day) return week.getChildAt(i);
        throw new AssertionError("no day " + day);
    }

    private static int bgRes(View view) {
        // The resource id the background drawable was created from, so it can be compared with
        // R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The last activity started by anyone. */
    private static Intent started() {
        // Takes the next intent off the application's started-activity queue and removes it, so
        // each call returns a different intent, and the assertion fails when none is queued.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** The texts of the shown TextViews under view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, and empty texts are skipped.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The first shown TextView under root whose text contains text. */
    private static TextView find(View root, String text) {
        return find(root, text, false);
    }

    /**
     * Depth-first in child order, so the first match in layout order wins; when exact is false, a
     * longer text containing the searched one also matches.
     */
    private static TextView find(View root, String text, boolean exact) {
        if (root.getVisibility() != View.VISIBLE) return null;
        String shown = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, exact);
                if (found != null) return found;
            }
        return null;
    }

    /** The shown dialog with the text (waiting for it). */
    private static Dialog dialogWith(String text) {
        // The one-element array lets the lambda keep its match. When several showing dialogs hold
        // the text, the last one in getShownDialogs wins.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    private static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        // Needs an exact text match and a click that reached a listener, then settles.
        TextView view = find(root, text, true);
        assertTrue("no " + text, view != null && view.performClick());
        settle();
    }

    /** Taps the RecyclerView row that holds view, as a finger would. */
    private static void tap(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The climb stops at the row that is a direct child of the RecyclerView; a view outside
        // any RecyclerView ends in an exception.
        RecyclerView list = (RecyclerView) view.getParent();
        // The touch goes to the list at the row's centre in list coordinates, DOWN then UP 10 ms
        // later, so the list's own touch handling picks the row.
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
