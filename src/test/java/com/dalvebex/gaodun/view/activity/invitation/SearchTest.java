/*
 * Opens the search screen from the topic tab's left title-bar button as student 2001. A single
 * EditText feeds both pager pages: page 0 lists posts and page 1 lists users. Each search sets the
 * text, then waits for that page's result list, which resultList finds through the fragment tag
 * the pager gives it. A row click is checked only through the Intent that Robolectric records,
 * with its target class and id extra, without building the next screen.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.*;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;
import static com.dalvebex.gaodun.view.activity.invitation.TopicCorner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The search screen finds posts (page 0) and users (page 1) as the keyword is typed. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchAPostAndAUser() {
        login("2001");
        Activity tab = openTopicTab();
        byName(tab, "ly_title_bar_left").performClick();
        HotUserSearchActivity search = next(tab, HotUserSearchActivity.class);
        EditText box = (EditText) byName(search, "cet_position_editcontent");

        box.setText("library");
        ListView posts = resultList(search, 0);
        waitUntil("post found", () -> rowsText(posts).contains("Best library seats"));
        // An adapter count of exactly 1 means the keyword matched that post alone.
        assertEquals(1, posts.getAdapter().getCount());
        clickRow(posts, "Best library seats");
        Intent thread = shadowOf(search).getNextStartedActivity();
        assertEquals(InvitationDetailListActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("405", thread.getStringExtra("topic_id"));

        // Switches the pager to the users page before the new keyword is typed.
        byName(search, "resume_tablerow_two").performClick();
        box.setText("wang");
        ListView users = resultList(search, 1);
        waitUntil("user found", () -> rowsText(users).contains("Wang Fang"));
        // The message argument is the whole rows text, shown if a student whose name lacks the
        // keyword is still listed.
        assertTrue(rowsText(users), !rowsText(users).contains("Lin Xiao"));
        clickRow(users, "Wang Fang");
        Intent center = shadowOf(search).getNextStartedActivity();
        assertEquals(MyTopicCenterActivity.class.getName(), center.getComponent().getClassName());
        // The stuID extra carries the chosen user's student id, 2003.
        assertEquals("2003", center.getStringExtra("stuID"));
    }

    /** The result list of pager page n (FragmentPagerAdapter tags pages "android:switcher:<pager id>:<n>"). */
    private static ListView resultList(HotUserSearchActivity search, int page) {
        String tag = "android:switcher:" + com.dalvebex.gaodun.R.id.viewpage_search_topic + ":" + page;
        // The fragment exists only once the pager has created that page, so the tag lookup is
        // polled until it returns non-null.
        waitUntil("page " + page, () -> search.getSupportFragmentManager().findFragmentByTag(tag) != null);
        android.view.View root = search.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // The fragment's PullToRefreshListView wraps the real ListView, and getRefreshableView
        // returns it.
        return ((com.dalvebex.gaodun.libpull.PullToRefreshListView) root.findViewById(
                com.dalvebex.gaodun.R.id.base_pullrefresh_listview)).getRefreshableView();
    }
}
