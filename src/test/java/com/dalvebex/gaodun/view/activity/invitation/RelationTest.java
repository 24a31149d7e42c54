/*
 * Drives the topic center's relation screen as student 2002 and checks it against the stub
 * server's data. It checks the two counts, the list of students followed and the list of
 * followers, then follows one follower back. Both lists open from the relation screen as
 * FocusORFocusedActivity and use the same list id, so only the title tells them apart. waitUntil
 * covers every step that waits for a load, and plain asserts check what is already bound. The
 * private rowWith builds rows straight from the adapter, so it finds rows whether or not the
 * ListView has laid them out.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.*;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;
import static com.dalvebex.gaodun.view.activity.invitation.TopicCorner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dalvebex.gaodun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From one's topic center, the follow counts, the students one follows and those who follow one, following back. */
@RunWith(RobolectricTestRunner.class)
public class RelationTest {

    @Test
    public void countsFollowingAndFollowers() {
        login("2002");
        Activity center = openMyCenter(openTopicTab());
        byName(center, "rl_my_relation").performClick();
        RelationActivity relation = next(center, RelationActivity.class);
        // Only the follow count is waited for, and the follower count is read right after, so both
        // counts must be filled by the same load.
        waitUntil("counts", () -> textOf(byName(relation, "tv_focus_num")).trim().equals("1"));
        assertEquals("2", textOf(byName(relation, "tv_focused_num")).trim());

        byName(relation, "rl_focus").performClick();
        FocusORFocusedActivity following = next(relation, FocusORFocusedActivity.class);
        ListView followingList = list(following, "lv_focus");
        waitUntil("following", () -> rowsText(followingList).contains("Lin Xiao"));
        // A ListView with headers or footers reports them in its adapter count, so they are
        // subtracted. For example, a count of 3 with one header and one footer leaves 1 student
        // row.
        assertEquals(1, followingList.getAdapter().getCount() - followingList.getHeaderViewsCount() - followingList.getFooterViewsCount());
        assertTrue(textOf(byName(following, "tv_title_bar_titlename")).contains("我关注的人"));
        // Closes the following list before the followers list is opened from the same relation
        // screen.
        following.finish();

        byName(relation, "rl_focused").performClick();
        FocusORFocusedActivity followers = next(relation, FocusORFocusedActivity.class);
        ListView followerList = list(followers, "lv_focus");
        waitUntil("followers", () -> rowsText(followerList).contains("Zhao Lei"));
        assertTrue(rowsText(followerList).contains("Lin Xiao"));
        assertTrue(textOf(byName(followers, "tv_title_bar_titlename")).contains("关注我的人"));

        // a mutual follow shows 取消关注; following a follower back turns 关注 into 取消关注
        assertEquals("取消关注", text(rowWith(followerList, "Lin Xiao"), R.id.tv_hotuser_focus));
        View zhao = rowWith(followerList, "Zhao Lei");
        assertEquals("关注", text(zhao, R.id.tv_hotuser_focus));
        tap(zhao.findViewById(R.id.tv_hotuser_focus));
        // Polls the same row view that was tapped, since the click updates that view in place.
        waitUntil("followed back", () -> text(zhao, R.id.tv_hotuser_focus).equals("取消关注"));
        // A fresh getView call rebuilds the row from adapter data, which shows the new state is
        // kept in the data and not only in the tapped view.
        assertEquals("取消关注", text(rowWith(followerList, "Zhao Lei"), R.id.tv_hotuser_focus)); // bound again
    }

    /**
     * Passes a null convertView for each position, so every row is inflated fresh from the
     * adapter, and the first row whose text contains the name wins. If no row matches, it throws
     * AssertionError and fails the test.
     */
    private static View rowWith(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (textOf(row).contains(name)) return row;
        }
        throw new AssertionError("no row with " + name);
    }
}
