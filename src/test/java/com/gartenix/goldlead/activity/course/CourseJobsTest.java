/*
 * Robolectric tests walk the course screens against StubServer. They cover the catalogue list with
 * paging, sorting and category filters, the course detail tabs, and elective approval. They also
 * cover the PDF, video, audio and web chapter screens with their progress reports, re-login after
 * the token is replaced, and the search history stores. Each test logs in, drives screens through
 * the StudySteps helpers, and checks shown texts, toasts and started activities. Clip lengths come
 * from ShadowMediaPlayer's media info provider, and idling the main looper for a set time moves
 * playback on, so the expected percentages follow from those durations. Chapters unlock in order,
 * so tests check the locked-chapter toast before opening the free chapter.
 */
package com.gartenix.goldlead.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.MediaActivity;
import com.gartenix.goldlead.activity.PlayActivity;
import com.gartenix.goldlead.activity.exercise.ExerciseActivity;
import com.gartenix.goldlead.bean.catalogue.ChapterFileBean;
import com.gartenix.goldlead.bean.course.ChapterChildBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.video.CustomListGSYVideoPlayer;
import com.google.gson.Gson;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gartenix.goldlead.utils.Encryptor;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.RuntimeEnvironment;
import unnamed.CourseSearchDao;
import unnamed.PlanSearchDao;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseJobsTest extends StudySteps {

    @Test
    public void catalogueSortsFiltersAndTakesBackCounts() {
        MainActivity main = login("student01", "abc12345");
        View tab = courseTab(main);
        RecyclerView list = tab.findViewById(R.id.recycler_course_list);
        // The header counts all six courses while the list holds only the first page.
        assertEquals("共找到6个课程", ((TextView) tab.findViewById(R.id.tv_total_num)).getText().toString());
        assertEquals("高效沟通技巧", texts(list).get(0));
        // pages of five: the last row shown asks for the next page
        assertEquals(5, list.getAdapter().getItemCount());
        // Scrolling to index 4, the fifth and last loaded row, loads the next page and brings the
        // count from 5 to 6.
        list.scrollToPosition(4);
        settle();
        assertEquals(6, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // hottest first
        tab.findViewById(R.id.layout_sort).performClick();
        // Row 1 of the sort menu is the option that puts "Java 编程基础" first.
        tapRow((RecyclerView) tab.findViewById(R.id.recycler_sort), 1);
        assertEquals("Java 编程基础", texts(list).get(0));
        // category 管理 > 全部: two courses
        tab.findViewById(R.id.layout_category).performClick();
        // Settling lets the category lists load before their rows are tapped.
        settle();
        tapRow((RecyclerView) tab.findViewById(R.id.recycler_first), 1);
        // Row 1 of the first level and row 0 of the second choose the category and its all-entry,
        // leaving two courses.
        tapRow((RecyclerView) tab.findViewById(R.id.recycler_second), 0);
        assertEquals("共找到2个课程", ((TextView) tab.findViewById(R.id.tv_total_num)).getText().toString());
        assertEquals("团队管理入门", texts(list).get(0));
        assertEquals("12", ((TextView) list.getChildAt(0).findViewById(R.id.course_click_num)).getText().toString());
        // the course counts the view; back on the list the row shows it
        tapRow(list, 0);
        CourseDetailActivity detail = next(main);
        assertTrue(texts(detail).contains("团队管理入门"));
        // The back key event goes to the detail screen before back() returns to the main screen,
        // where the same row then reads 13 instead of 12.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(detail, main);
        assertEquals("13", ((TextView) list.getChildAt(0).findViewById(R.id.course_click_num)).getText().toString());
    }

    @Test
    public void detailShowsIntroChaptersInOrderAndComments() {
        MainActivity main = login("student01", "abc12345");
        // Catalogue row 2 is the course whose intro names its teacher and grade.
        CourseDetailActivity detail = openCourse(main, 2);
        List<String> intro = texts(detail);
        assertTrue(intro.toString(), intro.contains("团队管理入门") && intro.contains("李老师") && intro.contains("高级讲师"));
        tab(detail, 1);
        // Group 0, child 2 stays locked until the chapter before it is done; child 0 is free and
        // opens the PDF reader.
        tapChapter(detail, 0, 2);
        assertEquals("请先学完上一节", ShadowToast.getTextOfLatestToast());
        tapChapter(detail, 0, 0);
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals(PdfReadActivity.class.getName(), pdf.getComponent().getClassName());
        tab(detail, 2);
        List<String> comments = texts(detail);
        assertTrue(comments.toString(), comments.contains("案例很实用。") && comments.contains("讲得很清楚，受益匪浅。"));
        // Once sent, the new comment appears in the list beside the two the server already held.
        click(detail, R.id.layout_add_comment);
        type(detail, R.id.et_comment, "第三条评论");
        click(detail, R.id.txt_send);
        assertTrue(texts(detail).contains("第三条评论"));
    }

    @Test
    public void electiveCourseNeedsApprovalBeforeStudyAndComments() {
        MainActivity main = login("student01", "abc12345");
        CourseDetailActivity detail = openCourse(main, 0);
        assertTrue(texts(detail).contains("高效沟通技巧"));
        // Taking this elective course puts it under review ("审核中"); until approval, both the
        // chapters and the comment box answer with the same toast.
        click(detail, R.id.tv_course_take);
        assertEquals("审核中", ((TextView) detail.findViewById(R.id.tv_course_take)).getText().toString());
        tab(detail, 1);
        tapChapter(detail, 0, 0);
        assertEquals("请等待选修审核成功", ShadowToast.getTextOfLatestToast());
        tab(detail, 2);
        click(detail, R.id.layout_add_comment);
        assertEquals("请等待选修审核成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfChapterCountsPagesAndReportsStudyTime() {
        MainActivity main = login("student02", "abc12345");
        CourseDetailActivity detail = openCourse(main, 2);
        tab(detail, 1);
        tapChapter(detail, 0, 1);
        assertEquals("请先学完上一节", ShadowToast.getTextOfLatestToast());
        tapChapter(detail, 0, 0);
        PdfReadActivity pdf = next(detail);
        // The page counter starts at the first of the document's two pages.
        assertEquals("1/2", ((TextView) pdf.findViewById(R.id.pdf_number)).getText().toString());
        // 30 s read on top of the 30 s on record complete the 60 s chapter
        studiedFor(pdf, 30);
        click(pdf, R.id.img_fanhui);
        assertTrue(pdf.isFinishing());
        // Resuming the detail screen by hand is how the test returns to it, after which it shows
        // the updated progress.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        settle();
        // 30 + 30 s on ch1 and 2 s on ch2; ch1 and ch2 now complete, two of five coursewares
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("1分2秒", "40.0%")));
        // With the first chapter complete, the second one now opens the video player.
        tapChapter(detail, 0, 1);
        assertEquals(PlayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoChapterPlaysItsClipAndReportsCompletion() throws Exception {
        // Every clip reports a 2000 ms length, so the 3 s of idling below plays it past its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity main = login("student01", "abc12345");
        CourseDetailActivity detail = openCourse(main, 2);
        tab(detail, 1);
        tapChapter(detail, 0, 2);
        assertEquals("请先学完上一节", ShadowToast.getTextOfLatestToast());
        tapChapter(detail, 0, 1);
        PlayActivity play = next(detail);
        CustomListGSYVideoPlayer player = play.findViewById(R.id.player);
        assertEquals("团队管理视频", player.getTitleTextView().getText().toString());
        // paused on mobile data until the user taps play; the clip then runs to its end
        ((View) field(player, "mStartButton")).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        play.onBackPressed();
        // One more second of idling lets the back press finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(play.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        settle();
        // two of five coursewares done
        assertTrue(texts(detail).toString(), texts(detail).contains("40.0%"));
        // With the video done, the next chapter opens the audio screen.
        tapChapter(detail, 0, 2);
        assertEquals(MediaActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void audioChapterPlaysItsFileAndReportsCompletion() {
        // A 600_000 ms clip is 10 minutes, shown as "10:00"; idling 601 s runs past its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        MainActivity main = login("student02", "abc12345");
        CourseDetailActivity detail = openCourse(main, 2);
        tab(detail, 1);
        tapChapter(detail, 1, 0);
        assertEquals("请先学完上一节", ShadowToast.getTextOfLatestToast());
        tapChapter(detail, 0, 2);
        MediaActivity media = next(detail);
        assertEquals("团队管理音频", ((TextView) media.findViewById(R.id.title)).getText().toString());
        assertEquals("10:00", ((TextView) media.findViewById(R.id.total)).getText().toString());
        // The cover URL is fileViewSimpleUrl followed by the image name the server gives.
        assertEquals(ApiUrls.fileViewSimpleUrl + "image.png", ((SimpleDraweeView) media.findViewById(R.id.img_course_cover)).getImageUri().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        settle();
        click(media, R.id.back);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        settle();
        // half of ch1, ch2 and now ch3: 2.5 of 5 coursewares
        assertTrue(texts(detail).toString(), texts(detail).contains("50.0%"));
        // After the audio, the first chapter of group 1 is no longer locked.
        tapChapter(detail, 1, 0);
        // on mobile data the exercise asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn).performClick();
        // Confirming the dialog starts the exercise screen.
        assertEquals(ExerciseActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webChapterLoadsItsPageAndReportsStudyTime() {
        MainActivity main = login("student01", "abc12345");
        // A standalone bean with courseware and file type 5 opens the web courseware screen
        // directly, without going through the detail list.
        ChapterChildBean chapter = new Gson().fromJson("{\"id\":\"ch9\",\"courseId\":\"cs3\",\"superId\":\"p4\",\"name\":\"沟通课件\","
                + "\"coursewareType\":5,\"file_type\":5,\"scorm_file_path\":\"/page.html\",\"courseware_time\":60}", ChapterChildBean.class);
        ScromDetailActivity web = launch(new Intent(main, ScromDetailActivity.class).putExtra("classCalatoData", chapter));
        assertEquals("沟通课件", ((TextView) web.findViewById(R.id.txt_scrom_title)).getText().toString());
        ViewGroup page = web.findViewById(R.id.web_layout);
        // The WebView is two levels down in web_layout, the first child of its first child.
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
        // The loaded URL is fileRootUrl plus the chapter's scorm_file_path.
        assertEquals(ApiUrls.fileRootUrl + "/page.html", shadowOf(engine).getLastLoadedUrl());
        // the engine gets the page's title; the study clock then runs
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, "页面");
        // Forty seconds of study are reported, and the detail of course row 0 then shows "40秒".
        studiedFor(web, 40);
        click(web, R.id.img_back);
        assertTrue(web.isFinishing());
        CourseDetailActivity detail = openCourse(main, 0);
        assertTrue(texts(detail).toString(), texts(detail).contains("40秒"));
    }

    @Test
    public void electiveStatusBranches() {
        MainActivity main = login("student02", "abc12345");
        // approved: no overlay, chapters open; a web chapter is left to the PC
        CourseDetailActivity approved = openCourse(main, 0);
        // Approved status hides the take button entirely.
        assertEquals(View.GONE, approved.findViewById(R.id.tv_course_take).getVisibility());
        // the course's lecturer is not yet this student's teacher
        click(approved, R.id.tv_to_teacher);
        assertEquals("审核中", ((TextView) approved.findViewById(R.id.tv_to_teacher)).getText().toString());
        tab(approved, 1);
        tapChapter(approved, 0, 1);
        // Chapter 0,1 is web courseware, and the toast sends the student to a PC for it.
        assertEquals("请去PC端打开Scrom课件", ShadowToast.getTextOfLatestToast());
        // not taken: asks to take it; taking a course without audit approves at once
        CourseDetailActivity open = openCourse(main, 1);
        tab(open, 1);
        tapChapter(open, 0, 0);
        assertEquals("请选修课程", ShadowToast.getTextOfLatestToast());
        click(open, R.id.tv_course_take);
        assertEquals("选课成功", ShadowToast.getTextOfLatestToast());
        // Taking it hides the course_select_bg overlay at once, and chapter 0 then opens the PDF
        // reader.
        assertEquals(View.GONE, open.findViewById(R.id.course_select_bg).getVisibility());
        tapChapter(open, 0, 0);
        assertEquals(PdfReadActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void multiFileChaptersReportFinishedFilesPlusTheShareOfTheCurrent() throws Exception {
        MainActivity main = login("student01", "abc12345");
        // Two entries for the same file make a two-clip chapter.
        ArrayList<ChapterFileBean> clips = new ArrayList<>(Arrays.asList(
                new ChapterFileBean(ApiUrls.fileRootUrl + "/video.mp4", false), new ChapterFileBean(ApiUrls.fileRootUrl + "/video.mp4", false)));
        // video: first clip done, half of the second: (1 + 0.5) / 2
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20_000, 0));
        PlayActivity play = launch(new Intent(main, PlayActivity.class).putExtra("chapterInfo", clips)
                .putExtra("classCalatoData", chapter("ch2", "团队管理视频")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        play.onBackPressed();
        settle();
        // ch1 done, ch2 at 0.75 of five coursewares
        assertTrue(texts(openCourse(main, 2)).contains("35.0%"));
        // audio: the same share for ch3
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        MediaActivity media = launch(new Intent(main, MediaActivity.class).putExtra("chapterInfo", clips)
                .putExtra("classCalatoData", chapter("ch3", "团队管理音频")));
        // Two 600 s clips and 900 s of idling: the first finishes and 300 s of the second play,
        // again 0.75 for ch3; (1 + 0.75 + 0.75) / 5 = 0.5, shown as "50.0%".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(900));
        settle();
        click(media, R.id.back);
        assertTrue(texts(openCourse(main, 2)).contains("50.0%"));
    }

    @Test
    public void loginTakenElsewhereStopsTheAudioAndLogsInAgain() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        MainActivity main = login("student02", "abc12345");
        CourseDetailActivity detail = openCourse(main, 2);
        tab(detail, 1);
        tapChapter(detail, 0, 2);
        MediaActivity media = next(detail);
        // Ten seconds of playback run before the other login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the same account logs in on another device, so this one's token is replaced
        new OkHttpClient().newCall(new Request.Builder().url(ApiUrls.loginUrl).post(new FormBody.Builder().add("userName", "student02")
                .add("password", Encryptor.encrypt("abc12345".getBytes("UTF-8"))).build()).build()).execute().close();
        // The login above used a plain OkHttpClient, not the app's client; the next report goes
        // out with the replaced token, and the server's refusal brings up the dialog with the
        // other-device message.
        media.reportStudyProgress(0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前账号已在其他设备登录，无法继续查看课件"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn).performClick();
        settle();
        // The left button logs in again, and the restart of MainActivity is read from the
        // application.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }

    /**
     * Builds a minimal chapter bean with the given id and name under course cs1 and parent p1;
     * both are pasted into the JSON unescaped, so they must not contain quotes or backslashes.
     */
    static ChapterChildBean chapter(String id, String name) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"courseId\":\"cs1\",\"superId\":\"p1\",\"name\":\"" + name + "\"}", ChapterChildBean.class);
    }

    /**
     * Reads a field by reflection, searching the runtime class and then each superclass in turn.
     * The first declared field with that name wins and is made accessible even if private.
     * NoSuchFieldException is thrown only after the whole chain up to Object has been searched.
     */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void searchFindsCoursesByNameAndKeepsHistoryNewestFirst() {
        MainActivity main = login("student01", "abc12345");
        courseTab(main).findViewById(R.id.course_search_img).performClick();
        CourseSearchActivity search = next(main);
        search(search, R.id.edit_search, "Java");
        // The first hit of each search matches its keyword.
        assertEquals("Java 编程基础", texts(search.findViewById(R.id.recycler_search)).get(0));
        search(search, R.id.edit_search, "沟通");
        assertEquals("高效沟通技巧", texts(search.findViewById(R.id.recycler_search)).get(0));
        // Searching "Java" a second time moves it to the front of the history without adding a
        // duplicate, so once the box is cleared the history reads ["Java", "沟通"].
        search(search, R.id.edit_search, "Java");
        click(search, R.id.img_key_clear);
        assertEquals(Arrays.asList("Java", "沟通"), texts(search.findViewById(R.id.recycler_history)));
        // Tapping history row 1 reruns that keyword's search.
        tapRow(search.findViewById(R.id.recycler_history), 1);
        assertEquals("高效沟通技巧", texts(search.findViewById(R.id.recycler_search)).get(0));
        // a search without hits empties the list
        search(search, R.id.edit_search, "量子");
        // With no hits the adapter is empty and the status view shows its empty-data text.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_search)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("暂无数据"), texts(search.findViewById(R.id.status_view)));
        click(search, R.id.img_key_clear);
        // Clearing the record empties both the shown history and the stored one, which search("")
        // confirms.
        click(search, R.id.txt_clear_record);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_history)).getAdapter().getItemCount());
        assertTrue(new CourseSearchDao(search).search("").isEmpty());
    }

    @Test
    public void searchHistoryTrimsTheOldestPastTenPerKind() {
        MainActivity main = login("student01", "abc12345");
        CourseSearchDao courses = new CourseSearchDao(main);
        // Twelve keywords, k1 to k12, are added in order, so k12 is the newest.
        for (int i = 1; i <= 12; i++) courses.add("k" + i);
        new PlanSearchDao(main).add("plan");
        // Trimming keeps the ten newest course keywords, k12 down to k3, and drops k1 and k2.
        courses.trimOldRecords();
        List<String> kept = courses.search("");
        assertEquals(10, kept.size());
        assertEquals("k12", kept.get(0));
        assertEquals("k3", kept.get(9));
        // Among the kept keywords only k12, k11 and k10 contain "k1", since k1 itself was trimmed;
        // they come back newest first.
        assertEquals(Arrays.asList("k12", "k11", "k10"), courses.search("k1"));
        // The plan history is a separate kind, and neither the course trim nor clearAll touches
        // its one entry.
        courses.clearAll();
        assertEquals(Arrays.asList("plan"), new PlanSearchDao(main).search(""));
    }
}
