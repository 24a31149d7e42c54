/*
 * Tests the paid-service screens and the support chat. The first test goes from the home's title
 * bar to the service grid and opens a service page. It checks that ordering hands the buy URL to
 * an outside viewer without making the student a member, then logs the chat out and checks that
 * consulting opens the chat. The second test opens the chat from the home twice: the first time it
 * must log in, the second time it opens at once with no new im_accounts row. assertChatOpens holds
 * the shared sequence of login wait, one-second advance and chat start.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.custom.view.MyWebView;
import com.dalvebex.gaodun.model.kefu.KefuHelper;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.row;
import static com.dalvebex.gaodun.testing.Flow.rows;
import static com.dalvebex.gaodun.testing.Flow.server;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Paid services (their page, the buy link outside the app, consult) and the support chat. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void serviceDetailOpensItsBuyLinkOutsideTheApp() throws Exception {
        MemberFlow.newStudent();
        InnerRecommendActivity home = MemberFlow.openHome();
        tap(home.findViewById(R.id.tv_title_bar_otherbtn));
        ServiceIntroductionActivity services = next(home, ServiceIntroductionActivity.class);
        RecyclerView grid = services.findViewById(R.id.recyclerview);
        // Two services, with the first one's name read from its grid cell.
        TestEnv.waitUntil("services", () -> rows(grid) == 2);
        assertEquals("Internship express", ((TextView) row(grid, 0).findViewById(R.id.tv_name)).getText().toString());
        tap(row(grid, 0));
        CourseServiceDetailActivity detail = next(services, CourseServiceDetailActivity.class);
        String root = server().baseUrl();
        assertEquals(root + "/page/internship-express",
                shadowOf((MyWebView) detail.findViewById(R.id.webview_service_detail)).getLastLoadedUrl());
        tap(detail.findViewById(R.id.btn_order));
        Intent buy;
        // The order tap may start more than one activity, so started intents are dropped until an
        // ACTION_VIEW one appears. If none has that action, getNextStartedActivity returns null
        // and the test fails with an exception.
        do {
            buy = shadowOf(detail).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(buy.getAction()));
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(root + "/page/buy-internship-express", buy.getDataString());
        // buying happens outside: the student is still no member
        assertEquals(0, server().state().rows("memberships").stream()
                .filter(m -> m.get("student_id").getAsString().equals(com.dalvebex.gaodun.model.utils.UserUtils.getStudentId(detail))).count());

        // Logging the chat out first means consulting has to log in again, which is what
        // assertChatOpens waits for.
        KefuHelper.getInstance().logout();
        tap(detail.findViewById(R.id.btn_query));
        assertChatOpens(detail);
    }

    @Test
    public void supportChatRegistersLogsInAndOpens() throws Exception {
        String sid = MemberFlow.newStudent();
        KefuHelper.getInstance().logout();
        InnerRecommendActivity home = MemberFlow.openHome();
        tap(home.findViewById(R.id.rl_online));
        assertChatOpens(home);
        // The chat user name is the student id with the prefix stu.
        assertEquals("stu" + sid, KefuHelper.getInstance().getCurrentUserName());
        // logged in now: the chat opens at once, without registering again
        int accounts = server().state().rows("im_accounts").size();
        tap(home.findViewById(R.id.rl_online));
        assertEquals(BaseChatActivity.class.getName(), Flow.nextStarted(home).getComponent().getClassName());
        assertEquals(accounts, server().state().rows("im_accounts").size());
    }

    /** /Easemob/register answers, the chat logs in, and a second later the chat with the service number opens. */
    private static void assertChatOpens(android.app.Activity from) {
        // After the login, nothing may start until the main looper's clock has moved one second.
        // Only then is the chat activity taken and its service number extra checked.
        TestEnv.waitUntil("chat login", () -> KefuHelper.getInstance().isLoggedIn());
        assertNull("the chat waits a second after the login", Flow.nextStarted(from));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        BaseChatActivity chat = next(from, BaseChatActivity.class);
        assertEquals("kefu-im-placeholder", chat.getIntent().getStringExtra(BaseChatActivity.EXTRA_SERVICE_IM_NUMBER));
    }
}
