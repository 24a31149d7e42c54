/*
 * Logs in as student 2001 and, from the topic center, opens the own posts list and then the own
 * replies list. It swipes one reply away and checks the server's replies rows through replyExists.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.*;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;
import static com.dalvebex.gaodun.view.activity.invitation.TopicCorner.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.dalvebex.gaodun.testing.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One's posts and replies from the topic center; an own reply is swiped away. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsAndRepliesTest {

    @Test
    public void myPostsAndDeleteMyReply() {
        login("2001");
        Activity center = openMyCenter(openTopicTab());

        byName(center, "rl_my_invitaion").performClick();
        TopicInvitationActivity posts = next(center, TopicInvitationActivity.class);
        ListView postList = list(posts, "base_pullrefresh_listview");
        waitUntil("my posts", () -> rowsText(postList).contains("Listing course projects"));
        assertTrue(rowsText(postList).contains("Android interview questions"));
        // This title must be absent from the student's own posts.
        assertFalse(rowsText(postList).contains("Best library seats"));

        // The center activity object is still usable after starting the posts screen, so its reply
        // entry is clicked directly.
        byName(center, "rl_topic_reply").performClick();
        TopicReplyActivity replies = next(center, TopicReplyActivity.class);
        ListView replyList = list(replies, "base_pullrefresh_listview");
        waitUntil("my replies", () -> rowsText(replyList).contains("One page is enough for an intern."));
        swipeDelete(replyList, "One page is enough for an intern.");
        // Reply 504 is the swiped one: its server row goes first, then the list reloads without it
        // while the other reply stays.
        waitUntil("deleted", () -> !replyExists("504"));
        waitUntil("list reloaded", () -> !rowsText(replyList).contains("One page is enough for an intern."));
        assertTrue(rowsText(replyList).contains("Glad it helps."));
    }

    /**
     * True if any replies row has this pkid; every row is scanned on each poll.
     */
    private static boolean replyExists(String pkid) {
        for (JsonObject r : TestEnv.server().state().rows("replies")) {
            if (r.get("pkid").getAsString().equals(pkid)) return true;
        }
        return false;
    }
}
