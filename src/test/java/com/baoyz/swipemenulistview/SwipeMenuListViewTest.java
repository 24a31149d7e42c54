package com.baoyz.swipemenulistview;

import static com.dalvebex.gaodun.testing.Flow.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    @Test
    public void swipeOpensRowMenuAndTapReportsRowAndItem() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView list = new SwipeMenuListView(activity);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                for (int i = 0; i < 2; i++) {
                    SwipeMenuItem item = new SwipeMenuItem(activity);
                    item.setBackground(android.R.color.darker_gray);
                    item.setWidth(100);
                    menu.addMenuItem(item);
                }
            }
        });
        final int[] clicked = {-1, -1};
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                clicked[0] = position;
                clicked[1] = index;
                return false;
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        View content = row.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;

        // a tap on the closed row's right edge is not a menu tap
        touch(list, MotionEvent.ACTION_DOWN, 430, y);
        touch(list, MotionEvent.ACTION_UP, 430, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{-1, -1}, clicked);

        touch(list, MotionEvent.ACTION_DOWN, 400, y);
        touch(list, MotionEvent.ACTION_MOVE, 300, y);
        touch(list, MotionEvent.ACTION_MOVE, 150, y);
        touch(list, MotionEvent.ACTION_UP, 150, y);
        assertEquals(-200f, content.getTranslationX(), 0f);

        // the second item sits at the right edge
        touch(list, MotionEvent.ACTION_DOWN, 430, y);
        touch(list, MotionEvent.ACTION_UP, 430, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{1, 1}, clicked);
        assertEquals(0f, content.getTranslationX(), 0f);
    }
}
