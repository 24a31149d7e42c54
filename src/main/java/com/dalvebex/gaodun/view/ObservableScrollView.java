/*
 * Reports scroll position changes to an optional listener and, during a drag, stops intercepting
 * touch events once the summed horizontal movement exceeds the summed vertical movement, so
 * children can handle sideways swipes. The two paths are independent: the listener sees every
 * offset change, while the touch fields are reset at each ACTION_DOWN.
 */
package com.dalvebex.gaodun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dalvebex.gaodun.listener.ScrollListener;

public class ObservableScrollView extends ScrollView {

	private ScrollListener scrollListener = null;
	private float lastX;
	private float lastY;
	/**
	 * Sums of absolute per-move distances since the last ACTION_DOWN, so back-and-forth motion
	 * still adds up.
	 */
	private float totalDx;
	private float totalDy;
	
	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setScrollViewListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldX, oldY);
		}
	}

	/**
	 * Lets mostly horizontal drags pass through to the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Example: moves of (5, 2) then (3, 4) give totals 8 and 6, so the drag counts as
                // horizontal and the scroll view declines it.
                if (totalDx > totalDy) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
