/*
 * Covers two ways into the topic center through the topic tab's right title-bar button. With no
 * one logged in, the button leads to LoginActivity. After signing in, the test opens its own
 * center and goes from the hot-user list to another student's center. There it follows that
 * student and checks both the server's follows table and the button label. For student 2005, who
 * has no nickname, the same button leads to EditProfileActivity first. Saving that screen opens
 * the center and stores the nickname on the server. The private rowOf helper finds laid-out rows,
 * and follows reads the follows table.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.*;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;
import static com.dalvebex.gaodun.view.activity.invitation.TopicCorner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.account.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** One's own topic center (after the login it asks for) and another student's, followed from there; a profile without nickname is completed first. */
@RunWith(RobolectricTestRunner.class)
public class TopicCenterTest {

    @Test
    public void loginThenOpenAnotherStudentsCenterAndFollow() {
        // There is no login call here, so the tab starts signed out and the center button opens
        // the login screen.
        Activity tab = openTopicTab();
        byName(tab, "ly_title_bar_right2").performClick();
        LoginActivity login = next(tab, LoginActivity.class);
        ((EditText) byName(login, "cetv_login_account")).setText("13800000001");
        ((EditText) byName(login, "cetv_login_password")).setText("123456");
        byName(login, "btn_login").performClick();
        // Waits for both the login screen to finish and the stored profile to be complete, so that
        // openMyCenter below reaches the center rather than login or profile.
        waitUntil("logged in and the list reloaded", () -> login.isFinishing() && UserUtils.isProfileComplete(app()));

        Activity mine = openMyCenter(tab);
        assertEquals("Lin Xiao", textOf(byName(mine, "tv_name")).trim());
        ListView hotUsers = (ListView) byName(mine, "lv_hot_users");
        waitUntil("hot users", () -> rowsText(hotUsers).contains("Wang Fang"));
        // rowOf checks only laid-out child views, so the row must be on screen. The tap goes to
        // that row's look button, not the row itself.
        View row = rowOf(hotUsers, "Wang Fang");
        row.findViewById(com.dalvebex.gaodun.R.id.tv_hotuser_look).performClick();
        MyTopicCenterActivity other = next(mine, MyTopicCenterActivity.class);
        waitUntil("her center", () -> textOf(byName(other, "tv_name")).contains("Wang Fang"));
        TextView follow = (TextView) byName(other, "btn_focus");
        // The follow bar must be visible on another student's center.
        assertEquals(View.VISIBLE, byName(other, "ll_focus").getVisibility());
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        // The server-side follow is checked first, then the label, which may change only after the
        // reply arrives.
        waitUntil("followed", () -> follows("2001", "2003"));
        waitUntil("button", () -> follow.getText().toString().equals("取消关注"));
    }

    @Test
    public void noNicknameLeadsToTheProfileFirst() {
        login("2005");
        Activity tab = openTopicTab();
        byName(tab, "ly_title_bar_right2").performClick();
        EditProfileActivity profile = next(tab, EditProfileActivity.class);
        ((EditText) byName(profile, "et_nickname")).setText("Sun Mei");
        byName(profile, "tv_title_bar_otherbtn").performClick();
        waitUntil("saved", profile::isFinishing);
        assertTrue(UserUtils.isProfileComplete(app()));
        // After saving, the next started screen must be MyTopicCenterActivity, the center the
        // button was meant to open.
        assertEquals(MyTopicCenterActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        boolean stored = false;
        for (JsonObject s : TestEnv.server().state().rows("students")) {
            // |= keeps stored true once any row pairs student 2005 with the new nickname.
            stored |= s.get("student_id").getAsString().equals("2005") && s.get("nickname").getAsString().equals("Sun Mei");
        }
        assertTrue(stored);
    }

    /**
     * Checks only views currently attached to the list and returns the first whose text contains
     * the given text. If none does, it fails the test.
     */
    private static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * True when some follows row has a as student_id and b as followed_id, meaning a follows b.
     */
    private static boolean follows(String a, String b) {
        for (JsonObject f : TestEnv.server().state().rows("follows")) {
            if (f.get("student_id").getAsString().equals(a) && f.get("followed_id").getAsString().equals(b)) return true;
        }
        return false;
    }
}
