/*
 * Logs in as student 2003, opens thread 401 directly through InvitationDetailListActivity.start
 * and opens its report screen from the title bar's other button. Reporting with no type chosen
 * must only raise a toast. After the second type is picked, the newest row of the stub server's
 * reports table must name this student, topic and type.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.*;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;
import static com.dalvebex.gaodun.view.activity.invitation.TopicCorner.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalvebex.gaodun.testing.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A post is reported from its thread with a chosen type; no type chosen sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportAPostWithAChosenType() {
        login("2003");
        Activity tab = openTopicTab();
        InvitationDetailListActivity.start(tab, "401");
        InvitationDetailListActivity thread = next(tab, InvitationDetailListActivity.class);
        waitUntil("thread", () -> textOf(byName(thread, "invitation_title")).contains("My first bank interview"));
        byName(thread, "tv_title_bar_otherbtn").performClick();
        ReportInvitationActivity report = next(thread, ReportInvitationActivity.class);
        waitUntil("report types", () -> textOf(byName(report, "tv_2")).contains("Offensive words"));

        // No type has been picked yet, so the tap must only show the choose-a-type toast.
        byName(report, "btn_report").performClick();
        assertEquals("请选择举报类型！", toast());
        byName(report, "tv_2").performClick();
        byName(report, "btn_report").performClick();
        // The report screen finishing is taken as the sign that the report was sent.
        waitUntil("sent", report::isFinishing);
        List<JsonObject> reports = TestEnv.server().state().rows("reports");
        // Only the newest row is checked, so rows left by earlier reports don't affect the result.
        JsonObject last = reports.get(reports.size() - 1);
        // Joins student, topic and type with spaces so one assert checks all three. The type 2
        // comes from the tap on tv_2.
        assertEquals("2003 401 2", last.get("student_id").getAsString() + " " + last.get("topic_id").getAsString()
                + " " + last.get("report_type").getAsString());
    }
}
