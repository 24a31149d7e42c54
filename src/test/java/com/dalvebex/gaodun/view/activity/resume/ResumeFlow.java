package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvebex.gaodun.R;
import com.example.widget.WheelView;

import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.stubserver.StubServer;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.MainActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the resume-area tests: sign-in, following started screens, reading what the server stored. */
final class ResumeFlow {
    private ResumeFlow() {
    }

    /** The application of the running test (each test gets a new one). */
    static Context app() {
        return BaseApplication.mApp;
    }

    static StubServer server() {
        return TestEnv.setUp(app());
    }

    /** Signs a seeded student in the way the login screen does. */
    static void login(String studentId) {
        UserUtils.setTicket(app(), server().state().ticketFor(studentId));
        UserUtils.setStudentId(app(), studentId);
    }

    /** FileDownloader's download service, bound in this process (Robolectric runs no bound service by itself). */
    static void bindDownloadService() {
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(BaseApplication.mApp).setComponentNameAndServiceForBindService(
                new ComponentName(app(), FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }

    /** Where the user starts: the program's main screen, its mine tab; the tab's entry tapped opens the screen. */
    static <T extends Activity> T fromMineTab(int entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_tab_four);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities(); // the permission request
        click(main, entry);
        return next(main, screen);
    }

    /** The screen the activity started last, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands a started-for-result screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity started) {
        assertEquals(Activity.RESULT_OK, shadowOf(started).getResultCode());
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    /** A form input found by its tag (the section editors tag each input with its field name). */
    static EditText input(Activity activity, String tag) {
        EditText input = (EditText) activity.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull("no input " + tag, input);
        return input;
    }

    /** Turns the wheel of the dialog shown last to the row and confirms it. */
    static void pickOnWheel(int row) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheelview)).setCurrentItem(row);
        dialog.findViewById(R.id.submit).performClick();
    }

    /** Taps the list's row at position, after laying the list out. */
    static void clickRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no row " + position, row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** What the server answers the signed-in student for a form POST (its returnData). */
    static JSONObject stored(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        String body = "ticket=" + URLEncoder.encode(UserUtils.getTicket(app()), "UTF-8") + "&student_id=" + UserUtils.getStudentId(app());
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JSONObject res = new JSONObject(s.useDelimiter("\\A").next());
            assertEquals(res.toString(), 0, res.getInt("returnCode"));
            return new JSONObject("{\"data\":" + res.get("returnData") + "}");
        }
    }
}
