/*
 * Tests member-only services reached from the member home. The first test opens a Q&A session and
 * is refused as a non-member. It then makes the student a member on the test server, enrols,
 * reaches the joining page, and finds the enrolment in the student's own list. The second test
 * opens three resume coaching pages while two sessions remain and applies from each in turn until
 * the third is refused. Both tests check the screens against the server's stored rows. openSession
 * and applications are small helpers over the session list and the applications rows.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.custom.view.MyWebView;
import com.dalvebex.gaodun.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalvebex.gaodun.view.activity.membercenter.MemberFlow.dialogText;
import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.row;
import static com.dalvebex.gaodun.testing.Flow.rows;
import static com.dalvebex.gaodun.testing.Flow.server;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static com.dalvebex.gaodun.view.activity.membercenter.MemberFlow.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q&A sessions (enrol, the joining page, my enrolments) and coaching (until the count runs out). */
@RunWith(RobolectricTestRunner.class)
public class QaAndCoachingTest {

    /**
     * Taps the row at that adapter position and returns the detail activity the tap started. The
     * list must already hold that row.
     */
    private static GetAnswerDetailActivity openSession(AnswerForJobActivity list, int position) {
        tap(row((RecyclerView) list.findViewById(R.id.recyclerview), position));
        return next(list, GetAnswerDetailActivity.class);
    }

    @Test
    public void memberEnrolsInASession() throws Exception {
        String sid = MemberFlow.newStudent();
        InnerRecommendActivity home = MemberFlow.openHome();
        tap(home.findViewById(R.id.rl_answer_for_job));
        AnswerForJobActivity list = next(home, AnswerForJobActivity.class);
        RecyclerView sessions = list.findViewById(R.id.recyclerview);
        // Three sessions, and no remaining-chances label while the student is not a member.
        TestEnv.waitUntil("sessions", () -> rows(sessions) == 3);
        assertEquals(View.GONE, list.findViewById(R.id.tv_left_times).getVisibility());
        // newest first: 1202, 1201, 1203
        assertEquals("Ask a bank recruiter", ((TextView) row(sessions, 1).findViewById(R.id.tv_title)).getText().toString());

        // not a member: offered the services
        GetAnswerDetailActivity detail = openSession(list, 1);
        // Lets the detail page load before the enrol button is tapped. The non-member is answered
        // with a dialog whose description text is read back.
        TestEnv.settle(300);
        tap(detail.findViewById(R.id.btn_participate));
        assertEquals("对不起！\n您还未申请此项服务哟~", dialogText(R.id.tv_confirm_des));

        // The membership is set on the server directly, and a fresh detail page is opened so it
        // reads the new state.
        server().state().setMember(sid, 30);
        detail = openSession(list, 1);
        // The session page is loaded into the web view from the server's base URL, keyed by the
        // session id.
        assertEquals(server().baseUrl() + "/page/qa-1201",
                shadowOf((MyWebView) detail.findViewById(R.id.webview_service_detail)).getLastLoadedUrl());
        Button participate = detail.findViewById(R.id.btn_participate);
        // The button's label changes once the page allows enrolment. Tapping it opens a
        // confirmation dialog, which is then confirmed.
        TestEnv.waitUntil("may enrol", () -> participate.getText().toString().equals("点击报名"));
        tap(participate);
        tapDialog(R.id.tv_confrim_btn);
        TestEnv.waitUntil("enrolled", () -> participate.getText().toString().equals("查看报名方式"));
        // The joining page is taken with next without another tap, so the enrolment itself started
        // it.
        GetAnswerWayActivity way = next(detail, GetAnswerWayActivity.class);
        assertEquals(server().baseUrl() + "/page/qa-1201-join",
                shadowOf((MyWebView) way.findViewById(R.id.webview_service_detail)).getLastLoadedUrl());
        // Exactly one enrollments row exists for this student on the server.
        assertEquals(1, server().state().rows("enrollments").stream().filter(e -> e.get("student_id").getAsString().equals(sid)).count());

        // the list reloads on the update broadcast: one chance fewer
        TextView left = list.findViewById(R.id.tv_left_times);
        // After this one enrolment the label reports 2 remaining chances.
        TestEnv.waitUntil("chances left", () -> left.getText().toString().equals("剩余报名机会 2 次"));
        // The title bar's other button leads to the student's own enrolments.
        tap(list.findViewById(R.id.tv_title_bar_otherbtn));
        MyAnswerForJobActivity mine = next(list, MyAnswerForJobActivity.class);
        RecyclerView enrolled = mine.findViewById(R.id.recyclerview);
        TestEnv.waitUntil("my enrolments", () -> rows(enrolled) == 1);
        assertTrue(((TextView) row(enrolled, 0).findViewById(R.id.tv_time)).getText().toString().endsWith("已报名"));
    }

    /**
     * Counts the server's applications rows whose student_id, read as a string, equals the given
     * id. The coaching test uses it to check that each successful apply adds exactly one row.
     */
    private static long applications(String sid) {
        return server().state().rows("applications").stream().filter(a -> a.get("student_id").getAsString().equals(sid)).count();
    }

    @Test
    public void resumeCoachingUntilTheCountRunsOut() throws Exception {
        String sid = MemberFlow.newStudent();
        MemberFlow.member(sid); // two resume coaching sessions
        InnerRecommendActivity home = MemberFlow.openHome();
        // three pages opened while two sessions are left; each page applies once
        HelpForResumeActivity[] pages = new HelpForResumeActivity[3];
        // Each tap on the same home starts a new page, and next takes the activity that this tap
        // started.
        for (int i = 0; i < pages.length; i++) {
            tap(home.findViewById(R.id.rl_help_for_resume));
            pages[i] = next(home, HelpForResumeActivity.class);
        }
        // (success toasts are not checked: the update broadcast that follows a success makes other screens toast)
        for (int applied = 1; applied <= 2; applied++) {
            // Pages 0 and 1 apply in turn. expected copies the loop counter into an effectively
            // final local so the lambda can capture it. The wait needs the server count (1, then
            // 2) and the button's applied label together.
            Button apply = pages[applied - 1].findViewById(R.id.btn_apply);
            tap(apply);
            tapDialog(R.id.tv_confrim_btn);
            int expected = applied;
            TestEnv.waitUntil("applied", () -> applications(sid) == expected && apply.getText().toString().equals("已申请"));
        }
        // an applied page's button asks nothing more
        tap(pages[0].findViewById(R.id.btn_apply));
        // The latest dialog is not showing, so tapping the applied button opened no new dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Lets pending toasts from the second apply pass, then clears the recorded toasts so the
        // next check only sees the refusal.
        TestEnv.settle(500);
        ShadowToast.reset();
        HelpForResumeActivity page = pages[2];
        // The third page still offers to apply, but the server refuses because both sessions are
        // used, and the count stays at 2.
        tap(page.findViewById(R.id.btn_apply));
        tapDialog(R.id.tv_confrim_btn);
        TestEnv.waitUntil("refused", () -> ShadowToast.showedToast("No coaching sessions of this kind left"));
        assertEquals(2, applications(sid));

        // the home's count is 0 now: the page refuses before asking the server
        home = MemberFlow.openHome();
        // A home opened again reads the new count. The page opened from it shows the used-up tip
        // on the first tap, with no confirmation step.
        tap(home.findViewById(R.id.rl_help_for_resume));
        page = next(home, HelpForResumeActivity.class);
        tap(page.findViewById(R.id.btn_apply));
        assertEquals("对不起，您的申请次数用完啦！", dialogText(R.id.tv_tips));
    }
}
