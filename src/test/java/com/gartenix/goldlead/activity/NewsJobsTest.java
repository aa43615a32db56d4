/*
 * Robolectric tests that drive the app's news, activity, board-news, category-news and points
 * screens against StubServer records, checking what each screen shows and what it records on the
 * server. Each test signs in as the same student account and reaches its screen either through a
 * tab of MainActivity or by launching an Intent directly. It then reads the screen back with the
 * text-walking and tapping helpers imported from WebJobsTest. Some tests add StubServer records
 * before signing in so the screen sees extra rows; others count StubServer's stored sign-ups after
 * taps.
 */
package com.gartenix.goldlead.activity;

import static com.gartenix.goldlead.activity.WebJobsTest.closeDialog;
import static com.gartenix.goldlead.activity.WebJobsTest.started;
import static com.gartenix.goldlead.activity.WebJobsTest.tab;
import static com.gartenix.goldlead.activity.WebJobsTest.tap;
import static com.gartenix.goldlead.activity.WebJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.news.NewsTypeBean;
import com.gartenix.goldlead.fragment.HomeFragment;
import com.gartenix.goldlead.fragment.UserFragment;
import com.gartenix.goldlead.utils.ApiUrls;
import unnamed.ImagePipelineHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * RecyclerView only creates child views for rows that fit on screen, so this tall window lets
 * texts() and tap() reach every row the tests read, such as all twelve board rows.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class NewsJobsTest extends AppTest {

    /**
     * Reads the current text of the view with this id, so it throws if that view is not a
     * TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newsDetailFromHomeShowsTextImagesAndAttachmentNotice() {
        MainActivity main = login("student01", "abc12345");
        tap(tab(main, HomeFragment.class), "公司举办年度安全生产培训");
        NewsDetailActivity detail = next(main);
        // The detail is filled in after the screen opens, so asserting before the title appears
        // would compare against empty text.
        waitFor(() -> text(detail, R.id.news_title).length() > 0);
        assertEquals("公司举办年度安全生产培训", text(detail, R.id.news_title));
        // The expected string ends in two spaces, and assertEquals matches them exactly.
        assertEquals("发布时间：2024-06-01 09:00:00  ", text(detail, R.id.news_time));
        assertTrue(text(detail, R.id.news_detail).startsWith("6月1日，公司举办年度安全生产培训，全体员工参加。"));
        // For a news item the sign-up button stays hidden while the attachment notice is shown;
        // clicking the notice raises a dialog that closeDialog asserts and dismisses.
        assertEquals(View.GONE, detail.findViewById(R.id.tvSend).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvFileDowlon).getVisibility());
        detail.findViewById(R.id.tvFileDowlon).performClick();
        closeDialog("附件请前往pc端进行下载！");

        // the inline image, made absolute for the server's host, is cached as <newsId>-<n> and the text re-rendered with it
        File cached = new File(ImagePipelineHelper.getDiskCacheDir(detail), "imagepipeline_cache/n1-0");
        // The cached file appears only after the image download finishes, and its length must
        // equal the stub file's, showing every byte was stored.
        waitFor(cached::exists);
        assertEquals(new File("stubs/server/files/image.png").length(), cached.length());
        // Lets the re-render with the cached image finish before the spans are read.
        settle();
        Spanned shown = (Spanned) ((TextView) detail.findViewById(R.id.news_detail)).getText();
        ImageSpan[] images = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(ApiUrls.apiBaseUrl + "/file/view?fid=image.png", images[0].getSource());
        // A nonzero width shows the span holds a drawable with real bounds.
        assertTrue(images[0].getDrawable().getBounds().width() > 0);
    }

    @Test
    public void activityListOpensActivityWhoseSignUpTheServerKeeps() {
        MainActivity main = login("student01", "abc12345");
        // Launched directly with typeId 1 and an empty type, the list shows the same rows as the
        // one reached from the user tab.
        ActiverOflxActivity all = launch(new Intent(main, ActiverOflxActivity.class)
                .putExtra("title", "文化活动").putExtra("typeId", "1").putExtra("type", ""));
        // texts() flattens each row into its title then its time, so two rows give four strings in
        // display order.
        List<String> rows = Arrays.asList("摄影展", "2024-07-10 09:00:00", "读书分享会", "2024-07-01 14:00:00");
        assertEquals(rows, texts(all.findViewById(R.id.content_view)));

        // 我的 → 文化活动 lists the same activities, joined or not
        tap(tab(main, UserFragment.class), "文化活动");
        ActiverOflxActivity list = next(main);
        assertEquals(rows, texts(list.findViewById(R.id.content_view)));
        tap(list.getWindow().getDecorView(), "读书分享会");
        NewsDetailActivity detail = next(list);
        assertEquals("读书分享会", text(detail, R.id.news_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvFileDowlon).getVisibility());
        click(detail, R.id.tvSend);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // StubServer already holds one sign-up, so the new one lands at index 1 and the total
        // becomes 2.
        JsonObject signup = StubServer.records("signups").get(1).getAsJsonObject();
        assertEquals("a1", signup.get("activityId").getAsString());
        assertEquals("u1", signup.get("userId").getAsString());
        // A second tap on the same screen answers from the screen's own state; the record count
        // stays at 2.
        click(detail, R.id.tvSend);
        assertEquals("已参加活动", ShadowToast.getTextOfLatestToast());
        assertEquals(2, StubServer.records("signups").size());

        // opened again, the server refuses a second sign-up
        tap(tab(main, UserFragment.class), "文化活动");
        ActiverOflxActivity mine = next(main);
        tap(mine.getWindow().getDecorView(), "读书分享会");
        NewsDetailActivity again = next(mine);
        click(again, R.id.tvSend);
        assertEquals("您已报名该活动", ShadowToast.getTextOfLatestToast());
        assertEquals(2, StubServer.records("signups").size());
    }

    @Test
    public void boardNewsListPagesAndOpensDetail() {
        // Ten copies of the third news record get ids x0 to x9, distinct names and May dates,
        // giving the board list enough rows to need paging.
        for (int i = 0; i < 10; i++) {
            JsonObject n = StubServer.records("news").get(2).deepCopy().getAsJsonObject();
            n.addProperty("id", "x" + i);
            n.addProperty("name", "福利通知" + i);
            n.addProperty("date", "2024-05-0" + i + " 09:00:00");
            StubServer.records("news").add(n);
        }
        MainActivity main = login("student01", "abc12345");
        tap(tab(main, UserFragment.class), "员工福利");
        NewsListOflxActivity list = next(main);
        RecyclerView rows = list.findViewById(R.id.news_list_recycler);
        // Twelve rows are the two board items already in StubServer plus the ten added; waitFor
        // covers pages arriving after the screen opens.
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        List<String> shown = texts(rows);
        // The first row flattens to title, category and date.
        assertEquals(Arrays.asList("职工运动会报名开始", "工会动态", "2024-06-08 09:00:00"), shown.subList(0, 3));
        assertTrue(shown.contains("公司举办年度安全生产培训") && shown.contains("福利通知9") && !shown.contains("新版学习平台上线"));
        tap(list.getWindow().getDecorView(), "职工运动会报名开始");
        // The detail screen is checked through the recorded Intent's extras, then launched by hand
        // from that Intent.
        Intent open = started();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n3", open.getStringExtra("id"));
        assertEquals(ApiUrls.fileViewSimpleUrl + "image.png", open.getStringExtra("imgUrl"));
        NewsDetailActivity detail = launch(open);
        assertEquals("职工运动会报名开始", text(detail, R.id.news_title));
        assertEquals(View.GONE, detail.findViewById(R.id.tvFileDowlon).getVisibility());
    }

    @Test
    public void categoryNewsListsSwitchCategoryAndOpenDetail() {
        login("student01", "abc12345");
        // position 1 picks the second category, so the list opens on 新闻中心.
        ArrayList<NewsTypeBean> types = new ArrayList<>(Arrays.asList(new NewsTypeBean(1, "工会动态"), new NewsTypeBean(2, "新闻中心")));
        // Both list screens take the same extras and are held to the same behaviour.
        for (Class<?> type : new Class<?>[]{NewsListNoPicActivity.class, NewsListActivity.class}) {
            Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", types).putExtra("position", 1));
            RecyclerView rows = list.findViewById(R.id.news_list_recycler);
            assertEquals("新闻中心", text(list, R.id.txt_category_title));
            assertTrue(texts(rows).contains("新版学习平台上线"));
            assertFalse(texts(rows).contains("公司举办年度安全生产培训"));
            // Clicking the category bar shows the picker whose recycler_first lists the
            // categories; tapping one switches the list in place.
            list.findViewById(R.id.layout_category).performClick();
            tap(list.findViewById(R.id.recycler_first), "工会动态");
            assertEquals("工会动态", text(list, R.id.txt_category_title));
            assertTrue(texts(rows).containsAll(Arrays.asList("职工运动会报名开始", "公司举办年度安全生产培训")));
            assertFalse(texts(rows).contains("新版学习平台上线"));
            tap(rows, "职工运动会报名开始");
            assertEquals("n3", started().getStringExtra("id"));
        }
    }

    @Test
    public void myPointsShowTotalAndRecords() {
        MainActivity main = login("student01", "abc12345");
        tab(main, UserFragment.class).findViewById(R.id.rl_post_score).performClick();
        IntegralActivity points = next(main);
        // The expected total is summed from StubServer's records for user u1 with userType 1, so
        // it follows the stub data rather than a fixed number.
        int total = 0;
        for (JsonElement r : StubServer.records("integralRecords"))
            if (r.getAsJsonObject().get("userId").getAsString().equals("u1") && r.getAsJsonObject().get("userType").getAsInt() == 1)
                total += r.getAsJsonObject().get("integral").getAsInt();
        assertEquals(String.valueOf(total), text(points, R.id.tv_score));
        List<String> rows = texts(points.findViewById(R.id.integral_recycler));
        // Each record shows as name, time and signed points, with the later record first.
        assertEquals(Arrays.asList("闯关", "2024-06-10 10:01:00", "+10", "签到", "2024-06-09 08:00:00", "+2"), rows);
    }
}
