/*
 * Opens the topic tab, enters a forum, checks two of its post pages and opens a post's thread.
 * Post lists live in fragments of a ViewPager. visiblePosts finds the current page's fragment by
 * the FragmentPagerAdapter tag. titles reads the adapter's items rather than the drawn rows, so it
 * sees posts whether or not they are laid out.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.*;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;
import static com.dalvebex.gaodun.view.activity.invitation.TopicCorner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.adapter.InvitationListAdapter;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.view.fragment.InvitationCategoryListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The third tab lists the forums; a forum shows its posts (all, hot, official); a post opens its thread. */
@RunWith(RobolectricTestRunner.class)
public class ForumPostsTest {

    @Test
    public void forumShowsItsPostsByFilterAndOpensAPost() {
        Activity tab = openTopicTab();
        ListView forums = list(tab, "base_pullrefresh_listview");
        assertTrue(rowsText(forums), rowsText(forums).contains("Interview stories"));

        clickRow(forums, "Interview stories");
        InvitationListActivity forum = next(tab, InvitationListActivity.class);
        RecyclerView all = visiblePosts(forum);
        // The first page the forum shows holds three posts.
        waitUntil("posts", () -> titles(all).size() == 3);
        assertTrue(titles(all).toString(), titles(all).contains("Official: spring hiring guide") && titles(all).contains("Android interview questions"));

        // Switching the filter changes the pager's current page, so the list is looked up again
        // through visiblePosts.
        byName(forum, "tv_tab_official").performClick();
        RecyclerView official = visiblePosts(forum);
        waitUntil("official posts", () -> titles(official).size() == 2);
        // Order matters here: the string form of the titles list must match exactly, with the bank
        // interview post first.
        assertEquals("[My first bank interview, Official: spring hiring guide]", titles(official).toString());
        assertTrue(textOf(official.getChildAt(0)).contains("My first bank interview"));

        // The first drawn row is the adapter's first post, so the opened thread must show that
        // post's title.
        official.getChildAt(0).performClick();
        InvitationDetailListActivity thread = next(forum, InvitationDetailListActivity.class);
        waitUntil("thread", () -> ((TextView) byName(thread, "invitation_title")).getText().length() > 0);
        assertEquals("My first bank interview", ((TextView) byName(thread, "invitation_title")).getText().toString());
    }

    /** The post list of the page the pager shows (FragmentPagerAdapter tags its pages by pager id and position). */
    private static RecyclerView visiblePosts(InvitationListActivity forum) {
        ViewPager pager = (ViewPager) byName(forum, "vp_invitation_list");
        // For example, a pager with id 7 showing page 2 gives the tag android:switcher:7:2, since
        // the adapter's item id equals the position by default.
        String tag = "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem();
        // Right after a switch the page fragment may not be added yet, so the lookup is polled.
        waitUntil("page " + tag, () -> forum.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((InvitationCategoryListFragment) forum.getSupportFragmentManager().findFragmentByTag(tag)).mRecyclerView;
    }

    /** The titles of the posts the list holds, in order. */
    private static java.util.List<String> titles(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // With no adapter yet the result is an empty list, so polling waits can call this before
        // any data arrives.
        if (list.getAdapter() != null) {
            for (InvitationInfoBean post : ((InvitationListAdapter) list.getAdapter()).getItems()) out.add(post.getTitle());
        }
        return out;
    }
}
