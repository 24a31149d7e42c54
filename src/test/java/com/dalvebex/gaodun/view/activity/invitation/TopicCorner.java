package com.dalvebex.gaodun.view.activity.invitation;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Test helper for the topic corner: the main screen's third tab, logins, clicks through lists. */
final class TopicCorner {
    private TopicCorner() {
    }

    static Context app() {
        return BaseApplication.mApp;
    }

    /** Logs the seeded student in the way the login screen stores the answer. */
    static void login(String studentId) {
        TestEnv.setUp(app());
        String ticket = TestEnv.server().state().ticketFor(studentId);
        UserUtils.setTicket(app(), ticket);
        UserUtils.setStudentId(app(), studentId);
    }

    /** The program's main screen with its third tab (the forum list) chosen and loaded. */
    static Activity openTopicTab() {
        TestEnv.setUp(app());
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        byName(host, "rb_tab_three").performClick();
        TestEnv.waitUntil("forum list", () -> list(host, "base_pullrefresh_listview") != null
                && list(host, "base_pullrefresh_listview").getAdapter() != null
                && list(host, "base_pullrefresh_listview").getAdapter().getCount() > 0);
        return host;
    }

    /** The screen of that class that the given one started next (others, like a permission request, are passed over), created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(expected.getName()))) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(from.getClass().getSimpleName() + " started no " + expected.getSimpleName(), intent);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static View byName(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        return a.findViewById(id);
    }

    static ListView list(Activity a, String idName) {
        View v = byName(a, idName);
        if (v instanceof com.dalvebex.gaodun.libpull.PullToRefreshListView) {
            return ((com.dalvebex.gaodun.libpull.PullToRefreshListView) v).getRefreshableView();
        }
        return (ListView) v;
    }

    /** Clicks the list row (adapter position) whose text contains the given text. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            View row = list.getAdapter().getView(i, null, list);
            if (textOf(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rowsText(list));
    }

    /** Taps the swipe-delete menu of the visible row holding the text. */
    static void swipeDelete(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (textOf(row).contains(text)) {
                ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
                return;
            }
        }
        throw new AssertionError("no visible row with " + text);
    }

    /** The third tab's publish button: one's own topic center (or login / profile first). */
    static Activity openMyCenter(Activity tab) {
        byName(tab, "ly_title_bar_right2").performClick();
        MyTopicCenterActivity center = next(tab, MyTopicCenterActivity.class);
        waitFor("center", () -> textOf(byName(center, "tv_name")).trim().length() > 0);
        return center;
    }

    static String rowsText(AdapterView<?> list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            b.append('[').append(textOf(list.getAdapter().getView(i, null, (ViewGroup) list))).append(']');
        }
        return b.toString();
    }

    static String textOf(View v) {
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

    static void waitFor(String what, BooleanSupplier condition) {
        TestEnv.waitUntil(what, condition);
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
