package com.dalvebex.gaodun.view.activity.tutor;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.WheelDialog;
import com.squareup.timessquare.CalendarCellView;

import org.robolectric.shadows.ShadowDialog;

import static com.dalvebex.gaodun.testing.Flow.app;
import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.ok;
import static com.dalvebex.gaodun.testing.Flow.post;
import static com.dalvebex.gaodun.testing.Flow.returnResult;
import static com.dalvebex.gaodun.testing.Flow.server;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the tutor-area tests: the second tab, WeChat on the device, orders placed over HTTP, the time screens. */
final class TutorFlow {
    private TutorFlow() {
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
        return Flow.openMain(R.id.rb_tab_two).get();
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

    /** Orders a service for the signed-in student (services_list as the order form sends it); returns the order number. */
    static String placeOrder(String tutorId, String serviceId, String servicesList) throws Exception {
        String mobile = "13900000009";
        post("/Instructor/checkContact", "student_phone", mobile);
        return ok(post("/Instructor/payOrder", "service_id", serviceId, "instructor_id", tutorId, "student_phone", mobile,
                "code", server().state().smsCode(mobile), "services_list", servicesList)).getJSONObject("returnData").getString("order_num");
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
        assertFalse("no slot of this date picked yet", reserve.findViewById(R.id.btn_commit).isEnabled());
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
                Flow.layOut(view);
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
