/*
 * Drives the community list against the stub server's post records. The first test logs in, taps
 * the home tab's community shortcut, checks the listed titles, narrows them through the
 * three-level forum picker, opens a post, and publishes one. The editor is launched on its own,
 * not from the list, so its result is handed back to the list by hand with receiveResult. The
 * second test adds ten post records before logging in, so the list's first load already sees them.
 */
package com.gartenix.goldlead.activity;

import static com.gartenix.goldlead.activity.WebJobsTest.started;
import static com.gartenix.goldlead.activity.WebJobsTest.tab;
import static com.gartenix.goldlead.activity.WebJobsTest.tap;
import static com.gartenix.goldlead.activity.WebJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.person.post.CommunityActivity;
import com.gartenix.goldlead.activity.person.post.PublishPostActivity;
import com.gartenix.goldlead.fragment.HomeFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import server.StubServer;

/**
 * A 3000dp-tall window keeps every row of each list laid out, so texts() and tap() reach rows that
 * a phone-sized window would leave unbound.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class CommunityJobsTest extends AppTest {

    @Test
    public void communityListPicksForumOpensPostAndPublishes() {
        MainActivity main = login("student01", "abc12345");
        tap(tab(main, HomeFragment.class), "交流社区");
        CommunityListActivity community = next(main);
        RecyclerView posts = community.findViewById(R.id.recycler_post_list);
        List<String> all = texts(posts);
        // Both seeded titles are listed before any forum is picked; the narrowed list below is
        // compared against this.
        assertTrue(all.contains("团队管理课程的学习心得") && all.contains("如何安排学习时间"));

        click(community, R.id.txt_post_forum_title);
        // The picker's first level holds two entries from the server data.
        assertEquals(2, ((RecyclerView) community.findViewById(R.id.recycler_first)).getAdapter().getItemCount());
        tap(community.findViewById(R.id.recycler_first), "交流区");
        tap(community.findViewById(R.id.recycler_second), "学习交流");
        tap(community.findViewById(R.id.recycler_three), "课程讨论");
        // After a path through all three levels, only that forum's posts remain: the first title
        // stays and the second is gone.
        List<String> forum = texts(posts);
        assertTrue(forum.contains("团队管理课程的学习心得"));
        assertFalse(forum.contains("如何安排学习时间"));

        tap(posts, "团队管理课程的学习心得");
        Intent post = started();
        assertEquals(CommunityActivity.class.getName(), post.getComponent().getClassName());
        // The post's id and the id of the forum picked through the three levels travel as extras.
        assertEquals("bp1", post.getStringExtra("id"));
        assertEquals("f111", post.getStringExtra("forumId"));

        click(community, R.id.img_publish);
        Intent publish = started();
        assertEquals(PublishPostActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("f111", publish.getStringExtra("forumId"));
        assertEquals("课程讨论", publish.getStringExtra("forumName"));
        // The editor is started from the very intent the list fired, so its extras carry the
        // chosen forum.
        PublishPostActivity editor = launch(publish);
        type(editor, R.id.edit_title, "第二章的练习");
        type(editor, R.id.edit_content, "练习题很有帮助。");
        click(editor, R.id.txt_publish);
        waitFor(editor::isFinishing);
        // The editor's result code and intent are delivered to the list as if it had been started
        // for a result; after settling, the new title must appear.
        shadowOf(community).receiveResult(publish, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();
        assertTrue(texts(posts).contains("第二章的练习"));
    }

    @Test
    public void postListPagesByServerPages() {
        for (int i = 0; i < 10; i++) {
            // Each copy of the second post record gets its own id, title and creation time.
            JsonObject p = StubServer.records("posts").get(1).deepCopy().getAsJsonObject();
            p.addProperty("id", "bx" + i);
            p.addProperty("title", "讨论" + i);
            p.addProperty("crtTime", "2024-05-0" + i + " 09:00:00");
            StubServer.records("posts").add(p);
        }
        MainActivity main = login("student01", "abc12345");
        tap(tab(main, HomeFragment.class), "交流社区");
        CommunityListActivity community = next(main);
        RecyclerView posts = community.findViewById(R.id.recycler_post_list);
        // The ten copies plus the list's seeded posts make exactly 12 rows, so a page that was
        // loaded twice or skipped would miss this count.
        waitFor(() -> posts.getAdapter().getItemCount() == 12);
        List<String> shown = texts(posts);
        assertTrue(shown.contains("讨论0") && shown.contains("团队管理课程的学习心得"));
    }
}
