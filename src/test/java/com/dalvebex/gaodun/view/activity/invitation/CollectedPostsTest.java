/*
 * Collects a post from its thread as student 2002. It then removes one collected post by swipe and
 * clears the rest through the confirm dialog. Each step is checked first against the server's
 * collects rows, read through collectedBy, and then against the list.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.*;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;
import static com.dalvebex.gaodun.view.activity.invitation.TopicCorner.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.dalvebex.gaodun.testing.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A post collected from its thread shows under collected posts; one is removed, then all are cleared. */
@RunWith(RobolectricTestRunner.class)
public class CollectedPostsTest {

    @Test
    public void collectAPostThenRemoveOneAndClearAll() {
        login("2002");
        Activity tab = openTopicTab();
        InvitationDetailListActivity.start(tab, "405");
        InvitationDetailListActivity thread = next(tab, InvitationDetailListActivity.class);
        waitUntil("thread", () -> textOf(byName(thread, "invitation_title")).contains("Best library seats"));
        // The first title bar button in the thread collects the shown post, as the wait on the
        // server rows checks.
        byName(thread, "fl_title_bar_one").performClick();
        waitUntil("collected", () -> collectedBy("2002").contains("405"));

        Activity center = openMyCenter(tab);
        byName(center, "rl_collected_invitation").performClick();
        MycollectInvitationActivity collected = next(center, MycollectInvitationActivity.class);
        ListView list = list(collected, "base_pullrefresh_listview");
        // Two rows: topic 405 just collected, and topic 402, which this student had already
        // collected and which is removed below, leaving one.
        waitUntil("collected posts", () -> list.getChildCount() == 2);
        assertTrue(rowsText(list), rowsText(list).contains("Best library seats"));

        swipeDelete(list, "Android interview questions");
        waitUntil("one removed", () -> !collectedBy("2002").contains("402"));
        waitUntil("row removed", () -> list.getAdapter().getCount() == 1);
        assertFalse(rowsText(list).contains("Android interview questions"));

        byName(collected, "tv_title_bar_otherbtn").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Clicking this button in the latest dialog is what clears all collected posts, as the
        // waits below check.
        confirm.findViewById(com.dalvebex.gaodun.R.id.tv_title_cancel_btn).performClick();
        waitUntil("all cleared", () -> collectedBy("2002").isEmpty());
        waitUntil("list emptied", () -> list.getAdapter().getCount() == 0);
    }

    /**
     * Returns the topic ids of every collects row whose student_id equals the given id, in row
     * order; an empty list means nothing is collected.
     */
    private static List<String> collectedBy(String studentId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject c : TestEnv.server().state().rows("collects")) {
            if (c.get("student_id").getAsString().equals(studentId)) ids.add(c.get("topic_id").getAsString());
        }
        return ids;
    }
}
