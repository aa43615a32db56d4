/*
 * Tests for the my-posts list, publishing and deleting posts, and a post's web page with its
 * script bridge, against StubServer. Screens that close themselves have their result handed back
 * to the opener through returnTo, which is how the list learns of new counts, new posts and
 * deletions. The page is driven without a browser. pageData fakes the end of the load and reads
 * the JSON the screen passes to setData, and bridge calls the screen's script interface by
 * reflection, the way the page's script would. lastPost reads the newest stub record, to check
 * what a publish, a reply or a delete sent to the server.
 */
package com.gartenix.goldlead.activity.person.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.person.RankJobsTest;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** My posts and a post's page, reached from the user tab. */
public class PostJobsTest extends AppTest {

    /**
     * Throws a ClassCastException if the id names a view that is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Logs in as student01 and opens my posts from the main screen.
     */
    static MyPostsActivity myPosts() {
        MainActivity main = login("student01", "abc12345");
        click(main, R.id.layout_my_posts);
        return next(main);
    }

    /** The screen has closed itself; its result goes back to the screen that opened it. */
    static void returnTo(Activity from, Activity screen) {
        assertTrue("not finished", screen.isFinishing());
        // Robolectric does not deliver results by itself. receiveResult looks up the request by
        // the screen's starting intent and passes the opener the code and data that the screen
        // set.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    static WebView web(Activity post) {
        // The WebView sits two levels down, as the first child of the first child of web_layout.
        return (WebView) ((ViewGroup) ((ViewGroup) post.findViewById(R.id.web_layout)).getChildAt(0)).getChildAt(0);
    }

    /** The page finishes loading; the screen hands it the post: returns the data given to setData. */
    static JsonObject pageData(WebView web) {
        // Until the page finishes, the last URL loaded must be the detail page itself.
        assertEquals(ApiUrls.detailPageAltUrl, shadowOf(web).getLastLoadedUrl());
        // Fakes the end of the load, after which the screen loads a javascript: URL that carries
        // the post.
        shadowOf(web).getWebViewClient().onPageFinished(web, ApiUrls.detailPageAltUrl);
        settle();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:setData("));
        // Strips the prefix and the one closing parenthesis, so "javascript:setData({...})" yields
        // "{...}", and returns its "data" member.
        return new JsonParser().parse(js.substring("javascript:setData(".length(), js.length() - 1)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Calls the page's bridge AndroidWebView as the page's script does. */
    static void bridge(WebView web, String method, String... args) throws Exception {
        // The screen registers its interface under the name AndroidWebView.
        Object js = shadowOf(web).getJavascriptInterface("AndroidWebView");
        // The signature is looked up as all-String parameters, one per argument; "toLogin" with no
        // arguments therefore finds a no-argument method.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = js.getClass().getMethod(method, types);
        m.setAccessible(true);
        // The cast spreads the strings as separate arguments instead of passing one array
        // argument.
        m.invoke(js, (Object[]) args);
        settle();
    }

    static JsonObject lastPost() {
        JsonArray posts = StubServer.records("posts");
        // The newest record is taken to be the last one in the stub's posts array.
        return posts.get(posts.size() - 1).getAsJsonObject();
    }

    @Test
    public void myPostsOpensAPostPublishesAndDeletesReloadingTheList() {
        MyPostsActivity posts = myPosts();
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.recycler_post);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = RankJobsTest.row(list, 0);
        assertEquals("团队管理课程的学习心得", text(row, R.id.txt_post_title));
        assertEquals("课程讨论", text(row, R.id.txt_forum_name));
        assertEquals("3", text(row, R.id.txt_look_num));
        assertEquals("1", text(row, R.id.txt_comment_num));

        // Opening the post counts a view; back hands the new counts to the row.
        row.findViewById(R.id.item_post).performClick();
        CommunityActivity post = next(posts);
        click(post, R.id.img_back);
        returnTo(posts, post);
        assertEquals("4", text(RankJobsTest.row(list, 0), R.id.txt_look_num));

        // Publish: title, content, then a third-level forum from the picker.
        click(posts, R.id.img_publish);
        PublishPostActivity publish = next(posts);
        // An empty form is refused with the empty-title toast; with a title and content filled in,
        // the empty-forum toast follows.
        click(publish, R.id.txt_publish);
        assertEquals(publish.getString(R.string.publish_post_title_empty), ShadowToast.getTextOfLatestToast());
        type(publish, R.id.edit_title, "新帖标题");
        type(publish, R.id.edit_content, "新帖内容");
        // The four characters of content leave 1000 - 4 = 996.
        assertEquals("996/1000", text(publish.getWindow().getDecorView(), R.id.txt_limit_size));
        click(publish, R.id.txt_publish);
        assertEquals(publish.getString(R.string.publish_forum_name_empty), ShadowToast.getTextOfLatestToast());
        click(publish, R.id.txt_layout_name);
        // The forum is picked at three levels, and the row at position 1 of the third level is the
        // forum sent as f112.
        RankJobsTest.tap((RecyclerView) publish.findViewById(R.id.recycler_first), 0);
        RankJobsTest.tap((RecyclerView) publish.findViewById(R.id.recycler_second), 0);
        RankJobsTest.tap((RecyclerView) publish.findViewById(R.id.recycler_three), 1);
        assertEquals("经验分享", text(publish.getWindow().getDecorView(), R.id.txt_layout_name));
        click(publish, R.id.txt_publish);
        assertEquals("f112", lastPost().get("forumId").getAsString());
        returnTo(posts, publish);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("新帖标题", text(RankJobsTest.row(list, 0), R.id.txt_post_title));
        assertEquals("经验分享", text(RankJobsTest.row(list, 0), R.id.txt_forum_name));
        // No dialog from the publish may be left showing.
        assertFalse(App.dialogManager.getDialogs().stream().anyMatch(d -> d.isShowing()));

        // Deleting from the list removes it on the server and from the list.
        String id = lastPost().get("id").getAsString();
        RankJobsTest.row(list, 0).findViewById(R.id.delete_menu).performClick();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(lastPost().get("id").getAsString().equals(id));
        assertFalse(App.dialogManager.getDialogs().stream().anyMatch(d -> d.isShowing()));
    }

    @Test
    public void postPageShowsRepliesAndTheBridgeRepliesQuotingAndDeletesAReply() throws Exception {
        MyPostsActivity posts = myPosts();
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.recycler_post);
        RankJobsTest.row(list, 0).findViewById(R.id.item_post).performClick();
        CommunityActivity post = next(posts);
        WebView web = web(post);
        // The page's cookie must carry the same auth token that OkGo sends as a common header.
        assertTrue(CookieManager.getInstance().getCookie(ApiUrls.detailPageAltUrl).contains("ttsx_auth_token="
                + com.lzy.okgo.OkGo.getInstance().getCommonHeaders().get("ttsx_auth_token")));
        JsonObject data = pageData(web);
        assertEquals(2, data.get("total").getAsInt());
        // The post's view count is already 4 because opening the page counts one view.
        assertEquals(4, data.getAsJsonArray("rows").get(0).getAsJsonObject().get("views").getAsInt());
        assertEquals("同感，受益匪浅。", data.getAsJsonArray("rows").get(1).getAsJsonObject().get("content").getAsString());

        // Replying to a reply quotes it: the author escaped, then the quote and the comment.
        bridge(web, "addCommentJs", "bp3", "<赵六>", "2024-06-06 12:00", "同感，受益匪浅。");
        assertEquals(View.VISIBLE, post.findViewById(R.id.viewEdit).getVisibility());
        type(post, R.id.et_comment, "说得好");
        click(post, R.id.txt_send);
        JsonObject reply = lastPost();
        assertEquals("bp3", reply.get("superId").getAsString());
        assertEquals("<div><div class='contain'><div>&lt;赵六&gt;发表于2024-06-06 12:00</div></div><div class='con-text'>"
                + "同感，受益匪浅。</div><div class='new-content'>说得好</div></div>", reply.get("content").getAsString());
        assertEquals(View.GONE, post.findViewById(R.id.viewEdit).getVisibility());
        // Sending reloads the page, which then counts three replies.
        assertEquals(3, pageData(web).get("total").getAsInt());

        // Deleting the reply through the bridge reloads the page without it.
        bridge(web, "deleteReplyJs", reply.get("id").getAsString());
        assertEquals(2, pageData(web).get("total").getAsInt());

        // Deleting the post itself closes the page and drops the row.
        assertEquals(View.VISIBLE, post.findViewById(R.id.img_delete).getVisibility());
        click(post, R.id.img_delete);
        returnTo(posts, post);
        // The page was closed by the delete, and the list's data is empty after the result comes
        // back.
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void aPostClosedToRepliesRefusesTheBridgesReplyAndOthersPostsCannotBeDeleted() throws Exception {
        login("student01", "abc12345");
        // Opens another user's post directly with replies closed, so no delete button is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class)
                .putExtra("id", "bp2").putExtra("forumId", "f112").putExtra("crtUser", "lecturer01").putExtra("isNotReplied", 0);
        CommunityActivity post = launch(intent);
        assertEquals(View.GONE, post.findViewById(R.id.img_delete).getVisibility());
        // The reply request is refused with a toast, and the edit bar stays hidden.
        bridge(web(post), "addCommentJs", "", "", "", "");
        assertEquals(post.getString(R.string.post_no_reply), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, post.findViewById(R.id.viewEdit).getVisibility());
        bridge(web(post), "toLogin");
        assertTrue(App.dialogManager.isShowing()); // 登录失效 stays up for the user's answer
    }
}
