/*
 * A ViewPager that catches IllegalArgumentException from the standard touch handling, logging it
 * and treating the event as unhandled.
 */
package com.dalvebex.gaodun.view.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 捕获异常
     **/
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false reports that this pager did not consume the event.
            return false;
        }
    }


    /**
     * 捕获异常
     **/
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException interceptE) {
            interceptE.printStackTrace();
            // False means the pager does not take over the gesture, so it keeps flowing to the
            // child.
            return false;
        }
    }

}
