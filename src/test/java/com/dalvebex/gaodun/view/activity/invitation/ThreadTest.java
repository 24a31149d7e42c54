/*
 * Two flows over a post's thread. The first, as student 2001, goes from the forum list through the
 * forum's RecyclerView to a thread and checks its single picture in the gallery. It then sends an
 * empty reply and a real one, and comments on that reply's floor. The private replies helper reads
 * the stub server's replies table at each step to see what was stored. The second flow creates a
 * post with 51 replies through the API. It checks that the thread first shows 50 floors and loads
 * the 51st once the list is scrolled to its end and goes idle.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.*;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;
import static com.dalvebex.gaodun.view.activity.invitation.TopicCorner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.fragment.InvitationCategoryListFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A post's thread and its picture; the reply bar refuses an empty reply and sends a text one; a floor's comments. */
@RunWith(RobolectricTestRunner.class)
public class ThreadTest {

    @Test
    public void replyToAPostAndCommentOnTheFloor() {
        login("2001");
        Activity tab = openTopicTab();
        clickRow(list(tab, "base_pullrefresh_listview"), "Campus life");
        InvitationListActivity forum = next(tab, InvitationListActivity.class);
        // The forum's first fragment holds the post list, and its RecyclerView field is read
        // directly to reach the post rows.
        RecyclerView posts = ((InvitationCategoryListFragment) forum.getSupportFragmentManager().getFragments().get(0)).mRecyclerView;
        waitUntil("posts", () -> posts.getChildCount() > 0);
        posts.getChildAt(0).performClick();
        InvitationDetailListActivity thread = next(forum, InvitationDetailListActivity.class);
        waitUntil("thread", () -> textOf(byName(thread, "invitation_title")).contains("Best library seats"));

        byName(thread, "image_topic").performClick();
        GalleryActivity gallery = next(thread, GalleryActivity.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) byName(gallery, "vp_gallery")).getAdapter().getCount());

        EditText edit = (EditText) byName(thread, "edit_content");
        // Text of only spaces counts as empty: send must show the toast, and no reply row may
        // reach the server.
        edit.setText("   ");
        byName(thread, "btn_send").performClick();
        assertEquals("请输入回复内容", toast());
        assertEquals(0, replies("405").size());

        // Sets 851 characters (an "x" and 850 "y"), so the length check shows the field cuts input
        // to 800.
        edit.setText("x" + new String(new char[850]).replace('\0', 'y'));
        assertEquals("the bar keeps 800 characters", 800, edit.getText().length());
        edit.setText("See you on the third floor");
        byName(thread, "btn_send").performClick();
        ListView floors = list(thread, "lv_follow_invitation");
        waitUntil("my reply in the thread", () -> rowsText(floors).contains("See you on the third floor"));
        // The empty attempt stored nothing, so row 0 for post 405 is the reply just sent.
        assertEquals("2001", replies("405").get(0).get("student_id").getAsString());
        // The bar is emptied after a successful send.
        assertEquals("", edit.getText().toString());

        clickRow(floors, "See you on the third floor");
        CommentDetailActivity floor = next(thread, CommentDetailActivity.class);
        waitUntil("floor", () -> textOf(byName(floor, "text_content")).contains("See you on the third floor"));
        ((EditText) byName(floor, "edit_content")).setText("Around nine");
        byName(floor, "btn_send").performClick();
        waitUntil("comment", () -> rowsText(list(floor, "lv_comment")).contains("Around nine"));
        // The floor comment is stored as the second row for post 405, and its floor_id must equal
        // the pkid of the reply it was made on.
        assertEquals(replies("405").get(0).get("pkid").getAsString(), replies("405").get(1).get("floor_id").getAsString());
    }

    @Test
    public void aLongThreadShowsItsNextPageAtTheEnd() throws Exception {
        login("2004");
        // Creates the post through the API as the logged-in student 2004 and takes the new
        // topic_id from returnData.
        String topicId = ok(post("/SnsTopic/addInfo", "forum_id", "302", "title", "A long thread")).getJSONObject("returnData").getString("topic_id");
        // 51 replies is one more than the 50 the first page shows, so "Reply 51" can only come
        // from the next page.
        for (int i = 1; i <= 51; i++) {
            ok(post("/SnsTopicReply/addInfo", "topic_id", topicId, "content", "Reply " + i));
        }
        Activity tab = openTopicTab();
        clickRow(list(tab, "base_pullrefresh_listview"), "Resume clinic");
        InvitationListActivity forum = next(tab, InvitationListActivity.class);
        RecyclerView posts = ((InvitationCategoryListFragment) forum.getSupportFragmentManager().getFragments().get(0)).mRecyclerView;
        // The new post is expected at the top of the forum, so row 0 is polled until it is that
        // post.
        waitUntil("the new post", () -> posts.getChildCount() > 0 && textOf(posts.getChildAt(0)).contains("A long thread"));
        posts.getChildAt(0).performClick();
        InvitationDetailListActivity thread = next(forum, InvitationDetailListActivity.class);
        assertEquals(topicId, thread.getIntent().getStringExtra("topic_id"));
        ListView floors = list(thread, "lv_follow_invitation");
        waitUntil("the first page", () -> rowsText(floors).contains("Reply 50"));
        assertFalse(rowsText(floors).contains("Reply 51"));

        // Lays the list out before and after the selection, so the list is measured at its end
        // before the scroll callback is fired by hand.
        layOut(floors);
        floors.setSelection(floors.getCount() - 1);
        layOut(floors);
        // Robolectric does not scroll by itself, so the registered OnScrollListener is called with
        // SCROLL_STATE_IDLE, as when a real scroll stops.
        shadowOf(floors).getOnScrollListener().onScrollStateChanged(floors, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil("the next page", () -> rowsText(floors).contains("Reply 51"));
        assertEquals(52, rows(floors)); // the post and its 51 floors
    }

    /**
     * Filters the replies table down to one topic and keeps the table's order, which the index
     * checks above depend on.
     */
    private static List<JsonObject> replies(String topicId) {
        List<JsonObject> rows = TestEnv.server().state().rows("replies");
        rows.removeIf(r -> !r.get("topic_id").getAsString().equals(topicId));
        return rows;
    }
}
