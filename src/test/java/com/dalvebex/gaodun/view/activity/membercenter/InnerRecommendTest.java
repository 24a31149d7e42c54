/*
 * Tests the paid-service home for three fresh students from MemberFlow.newStudent: one without
 * service, one set up by setMember with 30, and one set up with -1, which must show as expired.
 * The member test walks the whole period flow. The home's prompt opens the period screen and the
 * date wheel submits its initial day. The end is expected 30 days later, the save is confirmed in
 * a dialog, and the memberships row is checked. My services then opens the same screen to change
 * the period, which must count one revision. Expected dates use the yyyy.MM.dd pattern the screen
 * shows.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.DateWheelDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.view.activity.membercenter.MemberFlow.openHome;
import static com.dalvebex.gaodun.testing.Flow.rows;
import static com.dalvebex.gaodun.testing.Flow.server;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static com.dalvebex.gaodun.view.activity.membercenter.MemberFlow.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The paid-service home, the "set recommendation period" prompt, my services. */
@RunWith(RobolectricTestRunner.class)
public class InnerRecommendTest {

    @Test
    public void nonMemberIsOfferedTheServices() throws Exception {
        MemberFlow.newStudent();
        InnerRecommendActivity home = openHome();
        // startsWith checks the no-service wording at the start of the summary and ignores
        // whatever follows.
        assertTrue(((TextView) home.findViewById(R.id.tv_info)).getText().toString().startsWith("我的服务：暂无"));
        tap(home.findViewById(R.id.rl_block1));
        // For a non-member, the service block opens a dialog rather than a screen, and its confirm
        // button leads to the service introduction.
        assertEquals("对不起，您还未申请此项服务哟~", MemberFlow.dialogText(R.id.tv_confirm_des));
        tapDialog(R.id.tv_confrim_btn);
        next(home, ServiceIntroductionActivity.class);
    }

    @Test
    public void memberSetsThePeriodAndSeesTheService() throws Exception {
        String sid = MemberFlow.newStudent();
        server().state().setMember(sid, 30);
        InnerRecommendActivity home = openHome();
        // the prompt to set the period
        assertEquals("去设置", MemberFlow.dialogText(R.id.btn_confirm));
        // The prompt appears by itself when a member with no period opens the home.
        tapDialog(R.id.btn_confirm);
        ModifyInnerRecommandTimeActivity modify = next(home, ModifyInnerRecommandTimeActivity.class);
        tap(modify.findViewById(R.id.tv_select_start));
        DateWheelDialog wheel = (DateWheelDialog) ShadowDialog.getLatestDialog();
        // Submits the wheel without turning it, so the start is expected to be today.
        tap(wheel.getWheelLayout().findViewById(R.id.submit));
        Calendar day = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        String start = f.format(day.getTime());
        // The end is 30 days after the start, matching the 30 given to setMember. For example, a
        // start on the 10th of a 31-day month ends on the 9th of the next month.
        day.add(Calendar.DAY_OF_MONTH, 30);
        String end = f.format(day.getTime());
        assertEquals(start, ((TextView) modify.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals(end, ((TextView) modify.findViewById(R.id.tv_end_time)).getText().toString());
        tap(modify.findViewById(R.id.tv_title_bar_otherbtn));
        // The save asks for confirmation first, and the screen finishes only after that.
        tapDialog(R.id.tv_confrim_btn);
        TestEnv.waitUntil("saved", modify::isFinishing);
        // Takes this student's first memberships row, since a student made by newStudent is
        // expected to have just this one.
        JsonObject m = server().state().rows("memberships").stream()
                .filter(o -> o.get("student_id").getAsString().equals(sid)).findFirst().get();
        assertEquals(start, m.get("period_start").getAsString());
        assertEquals(end, m.get("period_end").getAsString());

        // Opens the home again so its summary is loaded with the saved period.
        home = openHome();
        assertTrue(((TextView) home.findViewById(R.id.tv_info)).getText().toString().endsWith("内推时间：" + start + "至" + end));
        tap(home.findViewById(R.id.rl_block1));
        MyServiceActivity mine = next(home, MyServiceActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        TestEnv.waitUntil("my services", () -> rows(list) == 1);
        // a change of the period uses one of the service's changes
        tap(Flow.row(list, 0).findViewById(R.id.btn_modify_time));
        modify = next(mine, ModifyInnerRecommandTimeActivity.class);
        // The change screen opens with the saved start already filled in.
        assertEquals(start, ((TextView) modify.findViewById(R.id.tv_start_time)).getText().toString());
        tap(modify.findViewById(R.id.tv_select_start));
        tap(((DateWheelDialog) ShadowDialog.getLatestDialog()).getWheelLayout().findViewById(R.id.submit));
        // Submitting the same start again gives the same end, the start plus 30 days.
        assertEquals(end, ((TextView) modify.findViewById(R.id.tv_end_time)).getText().toString());
        tap(modify.findViewById(R.id.tv_title_bar_otherbtn));
        tapDialog(R.id.tv_confrim_btn);
        TestEnv.waitUntil("changed", modify::isFinishing);
        // The first setting from the prompt is not counted, so used_revise_times reads 1 after the
        // single change.
        assertEquals("1", server().state().rows("memberships").stream()
                .filter(o -> o.get("student_id").getAsString().equals(sid)).findFirst().get().get("used_revise_times").getAsString());
    }

    @Test
    public void anExpiredServiceShowsAsExpired() throws Exception {
        String sid = MemberFlow.newStudent();
        server().state().setMember(sid, -1);
        InnerRecommendActivity home = openHome();
        assertTrue(((TextView) home.findViewById(R.id.tv_info)).getText().toString().endsWith("内推时间：已过期"));
        // A null latest dialog means no dialog was created in this test at all.
        assertTrue("no prompt for an expired service", ShadowDialog.getLatestDialog() == null);
    }
}
