/*
 * Checks FlowLayout's wrapping with three 80x30 tags in a layout 200 wide, spaced 10 across and 5
 * down, where only the first tag carries a right margin of 20.
 */
package com.dalvebex.gaodun.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void tagsWrapToANewRowAtTheRightEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayout layout = new FlowLayout(activity);
        layout.setHorizontalSpacing(10);
        layout.setVerticalSpacing(5);
        View[] tags = new View[3];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = new View(activity);
            // The tutor list gives each tag LinearLayout params with a right margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, 30);
            lp.rightMargin = i == 0 ? 20 : 0;
            tags[i].setLayoutParams(lp);
            layout.addView(tags[i]);
        }
        // AT_MOST lets the layout report its own height from its rows instead of filling 1000.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, 200, layout.getMeasuredHeight());

        // Tag 1 starts at 80 + 20 margin + 10 spacing = 110 and ends at 190, so tag 2 would start
        // at 200 with no room; it wraps to 30 + 5 = 35, and the two rows give 35 + 30 = 65.
        assertEquals(110, tags[1].getLeft());
        assertEquals(0, tags[1].getTop());
        assertEquals(0, tags[2].getLeft());
        assertEquals(35, tags[2].getTop());
        assertEquals(65, layout.getMeasuredHeight());
    }
}
