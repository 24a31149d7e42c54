package com.dalvebex.gaodun.view.activity.membercenter;

import android.app.Dialog;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import static com.dalvebex.gaodun.testing.Flow.app;
import static com.dalvebex.gaodun.testing.Flow.ok;
import static com.dalvebex.gaodun.testing.Flow.postForm;
import static com.dalvebex.gaodun.testing.Flow.server;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static org.junit.Assert.assertTrue;

/** Helpers for the paid-service tests: a fresh student, the paid-service home, dialogs. */
final class MemberFlow {
    private MemberFlow() {
    }

    /** Registers a new student through the stub server (SMS code, register) and signs in as the login screen does; returns the id. */
    static String newStudent() throws Exception {
        String mobile = "137" + (10000000 + new Random().nextInt(89999999));
        ok(postForm("/Account/sendSms", "mobile=" + mobile));
        JSONObject s = ok(postForm("/Account/register", "mobile=" + mobile + "&password=123456&code=" + server().state().smsCode(mobile)))
                .getJSONObject("returnData");
        UserUtils.setTicket(app(), s.getString("ticket"));
        UserUtils.setStudentId(app(), s.getString("student_id"));
        return s.getString("student_id");
    }

    /** Makes the student a member (30 days) and sets the recommendation period as the app's period screen does, so the home shows no prompt. */
    static void member(String studentId) throws Exception {
        String pkid = server().state().setMember(studentId, 30).get("student_service_id").getAsString();
        ok(postForm("/PaidService/completeReviseTime", "ticket=" + UserUtils.getTicket(app()) + "&student_id=" + studentId
                + "&pkid=" + pkid + "&start_time=2030.01.01&end_time=2030.01.31"));
    }

    /** Where the user starts: the main screen's mine tab, its paid-service entry; the home with its summary loaded. */
    static InnerRecommendActivity openHome() {
        InnerRecommendActivity home = Flow.fromMineTab(R.id.rl_mine_inner_recommend, InnerRecommendActivity.class);
        TextView info = home.findViewById(R.id.tv_info);
        TestEnv.waitUntil("service summary", () -> info.getText().toString().startsWith("我的服务"));
        return home;
    }

    /** Taps a button of the dialog shown last. */
    static void tapDialog(int id) {
        tap(dialog().findViewById(id));
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", d != null && d.isShowing());
        return d;
    }
}
