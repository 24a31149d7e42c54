package com.dalvebex.gaodun.view.activity.membercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.stubserver.StubServer;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.MainActivity;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the paid-service tests: a fresh student, the home screen, taps, started screens, dialogs. */
final class MemberFlow {
    private MemberFlow() {
    }

    static StubServer server() {
        return TestEnv.setUp(BaseApplication.mApp);
    }

    /** Registers a new student through the stub server (SMS code, register) and signs in as the login screen does; returns the id. */
    static String newStudent() throws Exception {
        String mobile = "137" + (10000000 + new Random().nextInt(89999999));
        post("/Account/sendSms", "mobile=" + mobile);
        JSONObject s = post("/Account/register", "mobile=" + mobile + "&password=123456&code=" + server().state().smsCode(mobile))
                .getJSONObject("returnData");
        UserUtils.setTicket(BaseApplication.mApp, s.getString("ticket"));
        UserUtils.setStudentId(BaseApplication.mApp, s.getString("student_id"));
        return s.getString("student_id");
    }

    /** Makes the student a member (30 days) and sets the recommendation period as the app's period screen does, so the home shows no prompt. */
    static void member(String studentId) throws Exception {
        String pkid = server().state().setMember(studentId, 30).get("student_service_id").getAsString();
        post("/PaidService/completeReviseTime", "ticket=" + UserUtils.getTicket(BaseApplication.mApp) + "&student_id=" + studentId
                + "&pkid=" + pkid + "&start_time=2030.01.01&end_time=2030.01.31");
    }

    private static JSONObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            JSONObject res = new JSONObject(sc.useDelimiter("\\A").next());
            assertEquals(res.toString(), 0, res.getInt("returnCode"));
            return res;
        }
    }

    /** Where the user starts: the main screen's mine tab, its paid-service entry; the home with its summary loaded. */
    static InnerRecommendActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.rl_mine_inner_recommend));
        InnerRecommendActivity home = next(main, InnerRecommendActivity.class);
        TextView info = home.findViewById(R.id.tv_info);
        TestEnv.waitUntil("service summary", () -> info.getText().toString().startsWith("我的服务"));
        return home;
    }

    /**
     * FileDownloader's download service, bound in this process (Robolectric runs no bound service by itself). FileDownloader keeps
     * one connection per JVM: the one an earlier test made (to that test's service) is dropped first, so the next download binds this one.
     */
    static void bindDownloadService() throws Exception {
        Field guard = FileDownloadServiceProxy.class.getDeclaredField("handler");
        guard.setAccessible(true);
        ComponentName name = new ComponentName(BaseApplication.mApp, FileDownloadService.SeparateProcessService.class);
        ((ServiceConnection) guard.get(FileDownloadServiceProxy.getImpl())).onServiceDisconnected(name);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(BaseApplication.mApp).setComponentNameAndServiceForBindService(
                name, service.onBind(new Intent()));
        // in one process the new service's handler takes the message flow that the app side receives (done once per JVM)
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** The screen the activity started last (the main screen's permission request aside), created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Intent nextStarted(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("tap on a view that takes none", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog shown last. */
    static void tapDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", d != null && d.isShowing());
        tap(d.findViewById(id));
    }

    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", d != null && d.isShowing());
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
