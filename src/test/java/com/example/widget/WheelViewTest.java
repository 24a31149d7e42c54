package com.example.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private static void drag(WheelView wheel, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void dragSelectsNearestRowAndStopsAtTheEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new ArrayWheelAdapter<>(new String[]{"a", "b", "c", "d", "e", "f"}, 6));
        wheel.setCyclic(false);
        wheel.setCurrentItem(1);
        wheel.setVisibleItems(5);
        activity.setContentView(wheel, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        float row = wheel.getHeight() / 5f;
        float middle = wheel.getHeight() / 2f;

        // 2.6 rows up: two whole rows, and the rest is past half a row
        drag(wheel, middle, middle - 2.6f * row);
        assertEquals(4, wheel.getCurrentItem());

        drag(wheel, middle, middle + 0.4f * row);
        assertEquals(4, wheel.getCurrentItem());

        drag(wheel, 0, wheel.getHeight() * 3);
        assertEquals(0, wheel.getCurrentItem());
    }
}
