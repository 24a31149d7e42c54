/*
 * Logs in as student 2002, starts a post in a forum, and picks tags on a tags screen opened for a
 * result. After the picked tags are returned, it publishes the post and checks the last topics row
 * on the server. The tags screen is built from the intent the post screen asked for, and
 * returnResult hands its result back to the post screen.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.*;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;
import static com.dalvebex.gaodun.view.activity.invitation.TopicCorner.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.FlowLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Posting in a forum, up to three tags are picked and returned to the post. */
@RunWith(RobolectricTestRunner.class)
public class PostTagsTest {

    @Test
    public void pickThreeTagsForANewPost() {
        login("2002");
        Activity tab = openTopicTab();
        clickRow(list(tab, "base_pullrefresh_listview"), "Resume clinic");
        InvitationListActivity forum = next(tab, InvitationListActivity.class);
        byName(forum, "tv_title_bar_otherbtn").performClick();
        PostInvitationActivity post = next(forum, PostInvitationActivity.class);

        byName(post, "tv_tags").performClick();
        ShadowActivity.IntentForResult asked = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(PostInvitationActivity.REQUEST_TAGS, asked.requestCode);
        // The tags screen is built from the exact intent the post screen asked to start.
        AddInvitationTagsActivity tags = open(AddInvitationTagsActivity.class, asked.intent);
        FlowLayout all = (FlowLayout) byName(tags, "fl_tags");
        waitUntil("tags", () -> all.getChildCount() == 6);
        // Four tags are clicked but only three may be picked: the fourth is refused with a toast,
        // and three chips remain selected.
        for (String title : new String[]{"Interview", "Resume", "Campus", "Finance"}) {
            clickChild(all, title);
        }
        assertEquals("最多只能选择三个标签", toast());
        assertEquals(3, ((FlowLayout) byName(tags, "fl_selected_tags")).getChildCount());
        byName(tags, "tv_title_bar_otherbtn").performClick();
        returnResult(post, tags);
        // The picked tags come back as # plus each title, two spaces apart, in the order they were
        // clicked.
        assertEquals("#Interview  #Resume  #Campus", textOf(byName(post, "tv_tags")).trim());

        ((EditText) byName(post, "et_title")).setText("Cover letters for internships?");
        byName(post, "tv_title_bar_otherbtn").performClick();
        waitUntil("posted", post::isFinishing);
        List<JsonObject> topics = TestEnv.server().state().rows("topics");
        // The newly posted topic is the last row.
        JsonObject mine = topics.get(topics.size() - 1);
        // Forum 302 is the forum opened above; tags is compared as its JSON text, an array of
        // string ids.
        assertEquals("2002 302 Cover letters for internships? [\"1\",\"4\",\"5\"]", mine.get("student_id").getAsString() + " "
                + mine.get("forum_id").getAsString() + " " + mine.get("title").getAsString() + " " + mine.get("tags"));
    }

    /**
     * Clicks the first child whose trimmed text equals text, then stops; fails the test if no
     * child matches.
     */
    private static void clickChild(FlowLayout layout, String text) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (textOf(layout.getChildAt(i)).trim().equals(text)) {
                layout.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }
}
