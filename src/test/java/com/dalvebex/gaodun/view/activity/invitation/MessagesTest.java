/*
 * Logs in as student 2001 and follows the message screens from the topic tab. It checks the unread
 * marker, the unread count in the topic center, the topic messages list with a tap on a replier's
 * photo, and the system messages tab.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.*;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;
import static com.dalvebex.gaodun.view.activity.invitation.TopicCorner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalvebex.gaodun.view.activity.messagecenter.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages: the third tab marks unread ones; from one's topic center, replies to one's posts (the replier's avatar opens her center) and system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void readTopicAndSystemMessages() {
        login("2001");
        Activity tab = openTopicTab();
        android.widget.ImageView badge = (android.widget.ImageView) byName(tab, "ly_title_bar_right2");
        // The marker counts as shown only when the image holds the red point drawable resource.
        waitUntil("unread badge", () -> badge.getDrawable() != null && shadowOf(badge.getDrawable()).getCreatedFromResId()
                == com.dalvebex.gaodun.R.drawable.functionbtn_red_point);
        Activity center = openMyCenter(tab);
        // The count text is trimmed before parsing; at least two unread messages are expected.
        assertTrue(Integer.parseInt(textOf(byName(center, "tv_invitation_num_msg")).trim()) >= 2);
        byName(center, "rl_my_invitaion_msg").performClick();
        MessageActivity messages = next(center, MessageActivity.class);
        ListView list = list(messages, "lv_message");
        waitUntil("topic messages", () -> rowsText(list).contains("Wang Fang"));
        assertTrue(rowsText(list), rowsText(list).contains("replied to my post") && rowsText(list).contains("Thanks, very useful."));

        // Builds a fresh view for the first row straight from the adapter and clicks its photo, so
        // no row needs to be laid out.
        list.getAdapter().getView(0, null, list).findViewById(com.dalvebex.gaodun.R.id.fl_message_photo).performClick();
        Intent her = shadowOf(messages).getNextStartedActivity();
        assertEquals(MyTopicCenterActivity.class.getName(), her.getComponent().getClassName());
        // The intent must carry the replier's student id 2003 under stuID.
        assertEquals("2003", her.getStringExtra("stuID"));

        byName(messages, "tv_tab_system").performClick();
        waitUntil("system messages", () -> rowsText(list).contains("Welcome to the topic corner"));
    }
}
