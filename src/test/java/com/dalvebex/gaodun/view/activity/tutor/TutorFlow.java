package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.stubserver.StubServer;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.view.WheelDialog;
import com.dalvebex.gaodun.view.activity.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.squareup.timessquare.CalendarCellView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the tutor-area tests: sign-in, opening started screens, list rows, orders placed over HTTP. */
final class TutorFlow {
    private TutorFlow() {
    }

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

    /** A WeChat app on the device (not WeChat's own build: its SDK refuses to hand it a request). */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    /** The program's start (MainActivity), on its second tab (TabPayFragment). */
    static FragmentActivity openPayTab() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.rb_tab_two).performClick(); // a radio button: checks itself, no click listener
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The view of the host's fragment of that class, or null. */
    static View fragmentView(FragmentActivity host, Class<?> cls) {
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }

    /** The screen the activity started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) { // the main screen's permission request
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Whether a screen of that class was started (takes every started screen off the list). */
    static boolean started(Activity from, Class<?> cls) {
        boolean found = false;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            found |= i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
        }
        return found;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return track(Robolectric.buildActivity(cls, intent));
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends Activity> T track(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** Destroys the screens a test opened, so that none of them hears a later test's broadcasts. */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by its own code
            }
        }
        OPENED.clear();
    }

    /** Hands a started-for-result screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** The row at position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A tap, with the main looper run before and after (debounced buttons and Rx clicks need it). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("tap on a view that takes none", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like TestEnv.waitUntil, with the main looper's clock moving along with the wall clock (for delayed posts). */
    static void waitWithClock(String message, BooleanSupplier condition) {
        TestEnv.waitUntil(message, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A form POST to the stub server, as the app sends it; returns the answer. */
    static JSONObject post(String path, String... keyValues) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder("ticket=" + UserUtils.getTicket(app()) + "&student_id=" + UserUtils.getStudentId(app()));
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** Orders a service for the signed-in student (services_list as the order form sends it); returns the order number. */
    static String placeOrder(String tutorId, String serviceId, String servicesList) throws Exception {
        String mobile = "13900000009";
        post("/Instructor/checkContact", "student_phone", mobile);
        JSONObject res = post("/Instructor/payOrder", "service_id", serviceId, "instructor_id", tutorId, "student_phone", mobile,
                "code", server().state().smsCode(mobile), "services_list", servicesList);
        assertEquals(res.toString(), 0, res.getInt("returnCode"));
        return res.getJSONObject("returnData").getString("order_num");
    }

    /** The first free slot of the tutor for the service, as the time screens find it. */
    static String freeSlot(String tutorId, String serviceId) throws Exception {
        org.json.JSONArray days = post("/Instructor/serviceTimeList", "instructor_id", tutorId, "service_id", serviceId).getJSONArray("returnData");
        for (int i = 0; i < days.length(); i++) {
            if (days.getJSONObject(i).getInt("status") == 1) {
                return post("/Instructor/bookService", "instructor_id", tutorId, "service_id", serviceId, "date",
                        days.getJSONObject(i).getString("date")).getJSONArray("returnData").getJSONObject(0).getString("pkid");
            }
        }
        throw new AssertionError("no free slot of tutor " + tutorId);
    }

    /** On the time screen: a bookable day in the calendar, then the first free slot of that day; returns the time shown. */
    static String pickDateAndSlot(ReserveTimeActivity reserve) {
        tap(reserve.findViewById(R.id.tv_select_date));
        DateSelectActivity dates = next(reserve, DateSelectActivity.class);
        TestEnv.waitUntil("a day with free slots", () -> freeDay(dates.findViewById(R.id.calendar_view)) != null);
        tap(freeDay(dates.findViewById(R.id.calendar_view)));
        assertTrue(dates.isFinishing());
        returnResult(reserve, dates);
        String date = ((TextView) reserve.findViewById(R.id.tv_select_date)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
        TestEnv.waitUntil("the day's slots", () -> {
            tap(reserve.findViewById(R.id.tv_select_hour)); // says "pick a date first" until they have come
            return ShadowDialog.getLatestDialog() instanceof WheelDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        String time = ((TextView) reserve.findViewById(R.id.tv_select_time_result)).getText().toString();
        assertTrue(time, time.startsWith(date + " ") && time.contains("~"));
        return time;
    }

    /** The first calendar day marked bookable. */
    static View freeDay(View view) {
        if (view instanceof CalendarCellView) {
            CharSequence text = ((CalendarCellView) view).getDayOfMonthTextView().getText();
            return text.toString().endsWith("可约") ? view : null;
        }
        if (view instanceof ViewGroup) {
            if (view.getWidth() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 1080, 4000);
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = freeDay(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
