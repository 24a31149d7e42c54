/*
 * ViewPager that takes every touch for itself and keeps its parent from intercepting on down and
 * move. It reports a single tap through OnSingleTouchListener when a release lands exactly where
 * the press began.
 */
package com.dalvebex.gaodun.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
	
	OnSingleTouchListener singleTouchListener;
	PointF down = new PointF();
	PointF current = new PointF();
	
	public ChildViewPager(Context context) {
		super(context);
	}
	
	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always intercepting means child pages never receive touches; taps reach callers only as
		// onSingleTap.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		current.x = ev.getX();
		current.y = ev.getY();
		
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			down.x = ev.getX();
			down.y = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		// Coordinates are compared exactly, so any movement between down and up rules out a tap; a
		// tap's up is consumed without reaching ViewPager.
		if (ev.getAction() == MotionEvent.ACTION_UP && down.x == current.x && down.y == current.y) {
			notifySingleTap();
			return true;
		}
		
		return super.onTouchEvent(ev);
	}
	
	public void notifySingleTap() {
		if (singleTouchListener != null) {
			singleTouchListener.onSingleTap();
		}
	}
	
	public void setOnSingleTouchListener(OnSingleTouchListener s) {
		this.singleTouchListener = s;
	}

	public interface OnSingleTouchListener {
		public void onSingleTap();
	}
	
}
