package com.dalvebex.gaodun.view.activity.invitation;

import static com.dalvebex.gaodun.testing.Flow.byName;
import static com.dalvebex.gaodun.testing.Flow.list;
import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.textOf;
import static com.dalvebex.gaodun.testing.TestEnv.waitUntil;

import android.app.Activity;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.Flow;

/** Test helper for the topic corner: the main screen's third tab, one's own topic center. */
final class TopicCorner {
    private TopicCorner() {
    }

    /** The program's main screen with its third tab (the forum list) chosen and loaded. */
    static Activity openTopicTab() {
        Activity host = Flow.openMain(R.id.rb_tab_three).get();
        waitUntil("forum list", () -> Flow.rows(list(host, "base_pullrefresh_listview")) > 0);
        return host;
    }

    /** The third tab's publish button: one's own topic center (or login / profile first). */
    static Activity openMyCenter(Activity tab) {
        byName(tab, "ly_title_bar_right2").performClick();
        MyTopicCenterActivity center = next(tab, MyTopicCenterActivity.class);
        waitUntil("center", () -> !textOf(byName(center, "tv_name")).trim().matches("|Name")); // empty or the layout's placeholder
        return center;
    }
}
