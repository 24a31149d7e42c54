/*
 * Tests the pull-to-refresh list by sending synthetic touch events to a laid-out
 * PullToRefreshListView over three rows. setUp counts onRefresh calls and finds the header label.
 * pull builds a drag from touch events, and the tests check the label text, the refresh count and
 * the view's scroll offset.
 */
package com.dalvebex.gaodun.libpull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvebex.gaodun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView view;
    private TextView headerLabel;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullToRefreshListView(activity);
        view.getRefreshableView().setAdapter(new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        // Runs pending layout so the header exists, and touches reach sized views, before the
        // label is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        headerLabel = (TextView) view.findViewById(R.id.head_tipsTextView);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 100 and the meta state is 0; only y changes between events.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags down from the list's top row by distance pixels; released unless told otherwise. */
    private void pull(int distance, boolean release) {
        touch(view, MotionEvent.ACTION_DOWN, 20);
        // Moves in steps of 10 pixels from 20 to 20 + distance inclusive. pull(600) sends 61 moves
        // ending at 620, and pull(60) sends 7.
        for (int y = 20; y <= 20 + distance; y += 10) {
            touch(view, MotionEvent.ACTION_MOVE, y);
        }
        if (release) {
            touch(view, MotionEvent.ACTION_UP, 20 + distance);
        }
    }

    @Test
    public void pullPastHeaderRefreshesOnceUntilComplete() {
        // The finger is held so the label shown past the header can be read; the release below
        // reuses the last move's y of 620.
        pull(600, false);
        assertEquals("松开刷新", headerLabel.getText().toString());
        touch(view, MotionEvent.ACTION_UP, 620);
        assertEquals(1, refreshes);
        assertEquals("正在刷新...", headerLabel.getText().toString());

        pull(600, true);
        assertEquals("a pull while refreshing starts no second refresh", 1, refreshes);

        // Completing the refresh resets the label and scrolls the header back to 0, after which a
        // new pull refreshes again.
        view.onRefreshComplete();
        assertEquals("下拉刷新", headerLabel.getText().toString());
        assertEquals(0, view.getScrollY());
        pull(600, true);
        assertEquals(2, refreshes);
    }

    @Test
    public void shortOrDisabledPullDoesNotRefresh() {
        // A 60-pixel pull stays below the threshold: no refresh happens, and the list returns to
        // scroll 0.
        pull(60, true);
        assertEquals(0, refreshes);
        assertEquals(0, view.getScrollY());

        view.setPullToRefreshEnabled(false);
        pull(600, true);
        assertEquals(0, refreshes);
    }
}
