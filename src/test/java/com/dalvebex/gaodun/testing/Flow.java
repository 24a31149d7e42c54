package com.dalvebex.gaodun.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.libpull.PullToRefreshListView;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.stubserver.StubServer;
import com.dalvebex.gaodun.view.activity.MainActivity;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: the user's way through the program (signed in as the login screen leaves it, the main screen and its
 * tabs, the screens each one starts, taps, list rows), form posts to the stub server, and FileDownloader's service.
 */
public final class Flow {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private static Application openedIn;

    private Flow() {
    }

    /** The application of the running test (each test gets a new one). */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stub server, with the app's backend setting pointed at it. */
    public static StubServer server() {
        return TestEnv.setUp(app());
    }

    /** Signs a seeded student in the way the login screen stores its answer. */
    public static void login(String studentId) {
        UserUtils.setTicket(app(), server().state().ticketFor(studentId));
        UserUtils.setStudentId(app(), studentId);
    }

    /** Where the user starts: the program's main screen (its permission request taken off the started list), with that tab's button clicked. */
    public static ActivityController<MainActivity> openMain(int tab) {
        server();
        ActivityController<MainActivity> main = track(Robolectric.buildActivity(MainActivity.class));
        shadowOf(main.get()).clearNextStartedActivities();
        main.get().findViewById(tab).performClick(); // a radio button: checks itself, no click listener
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The main screen's mine tab; its entry tapped opens the screen. */
    public static <T extends Activity> T fromMineTab(int entry, Class<T> screen) {
        MainActivity main = openMain(R.id.rb_tab_four).get();
        tap(main.findViewById(entry));
        return next(main, screen);
    }

    /** The intent started last, the main screen's permission request (it has no component) passed over; null if none. */
    public static Intent nextStarted(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The screen the activity started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** The screen, created and resumed (and destroyed by closeAll). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return track(Robolectric.buildActivity(cls, intent)).get();
    }

    private static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        if (openedIn != app()) { // an earlier test's screens: that test didn't close them
            OPENED.clear();
            openedIn = app();
        }
        OPENED.add(controller);
        return controller.setup();
    }

    /** Destroys the screens the test opened, so that none of them hears a later test's broadcasts. */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by its own code
            }
        }
        OPENED.clear();
    }

    /** Hands a started-for-result screen's result (RESULT_OK) back to the screen that started it. */
    public static void returnResult(Activity caller, Activity started) {
        assertEquals(Activity.RESULT_OK, shadowOf(started).getResultCode());
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** A tap, with the main looper run before and after (debounced buttons and Rx clicks need it). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("tap on a view that takes none", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the activity's view of that id. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        tap(view);
    }

    /** The text of the view of that id. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity's view of that id name. */
    public static View byName(Activity a, String idName) {
        return a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    /** A form input found by its tag (the section editors tag each input with its field name). */
    public static EditText input(Activity activity, String tag) {
        EditText input = (EditText) activity.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull("no input " + tag, input);
        return input;
    }

    /** The list of that id name (a pull-to-refresh list's inner one). */
    public static ListView list(Activity a, String idName) {
        View v = byName(a, idName);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Measures and lays the view out on a 1080 x 4000 screen. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The row at position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps the list's row at position, after laying the list out. */
    public static void clickRow(ListView list, int position) {
        layOut(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no row " + position, row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Clicks the list row (adapter position) whose text contains the given text. */
    public static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (textOf(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rowsText(list));
    }

    /** Taps the swipe-delete menu of the visible row holding the text. */
    public static void swipeDelete(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (textOf(row).contains(text)) {
                ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
                return;
            }
        }
        throw new AssertionError("no visible row with " + text);
    }

    /** The text of each row of the list, in brackets. */
    public static String rowsText(AdapterView<?> list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            b.append('[').append(textOf(list.getAdapter().getView(i, null, list))).append(']');
        }
        return b.toString();
    }

    /** The text of the view and its visible children, each followed by a space. */
    public static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).getVisibility() == View.VISIBLE) b.append(textOf(g.getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** A touch event of that action at (x, y), dispatched to the view. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A form POST to the stub server; returns the answer. */
    public static JSONObject postForm(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new AssertionError(path, e);
        }
    }

    /** A form POST as the app sends it for the signed-in student (ticket, student_id, then the keys and values). */
    public static JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder("ticket=" + URLEncoder.encode(UserUtils.getTicket(app()), "UTF-8")
                + "&student_id=" + UserUtils.getStudentId(app()));
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return postForm(path, body.toString());
    }

    /** The answer, after checking that it says ok (returnCode 0). */
    public static JSONObject ok(JSONObject answer) throws Exception {
        assertEquals(answer.toString(), 0, answer.getInt("returnCode"));
        return answer;
    }

    /** What the server answers the signed-in student for a form POST: its returnData, under "data". */
    public static JSONObject stored(String path) throws Exception {
        return new JSONObject("{\"data\":" + ok(post(path)).get("returnData") + "}");
    }

    /**
     * FileDownloader's download service, bound in this process (Robolectric runs no bound service by itself). FileDownloader keeps
     * one connection per JVM: the one an earlier test made (to that test's service) is dropped first, so the next download binds this one.
     */
    public static void bindDownloadService() throws Exception {
        java.lang.reflect.Field guard = FileDownloadServiceProxy.class.getDeclaredField("handler");
        guard.setAccessible(true);
        ComponentName name = new ComponentName(app(), FileDownloadService.SeparateProcessService.class);
        ((ServiceConnection) guard.get(FileDownloadServiceProxy.getImpl())).onServiceDisconnected(name);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(name, service.onBind(new Intent()));
        // in one process the new service's handler takes the message flow that the app side receives
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }
}
