package com.dalvebex.gaodun.custom.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baoyz.widget.PullRefreshLayout;

import java.lang.ref.WeakReference;

/**
 * Fades the LinearLayout by the last nested-scroll offset measured against the child's height.
 */
public class IndexBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    private WeakReference<View> contentRef;
    private WeakReference<View> refreshLayoutRef;
    private int maxHeight;
    private int scrollOffset = 0;

    public IndexBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean b(CoordinatorLayout parent, LinearLayout child, View dependency) {
        if (child != null) {
            contentRef = new WeakReference<View>(child);
        }
        // （Is this dependency a PullRefreshLayout?）
        if (dependency != null && dependency instanceof PullRefreshLayout) {
            refreshLayoutRef = new WeakReference<View>(dependency);
            return true;
        }
        return super.b(parent, child, dependency);
    }

    @Override
    public boolean c(CoordinatorLayout parent, LinearLayout child, View dependency) {
        //初始时ref scrollOffset=0
        float alpha =  (maxHeight - scrollOffset) / maxHeight;
        // A negative result is mirrored to positive, then capped at 1 below.
        if (!(alpha > 0f)) {
            alpha = -alpha;
        }

        child.setAlpha(alpha > 1 ? 1 : alpha);
        return true;
    }

    @Override
    public boolean a(CoordinatorLayout parentLayout, LinearLayout child, int parentWidthMeasureSpec){

        // Needs b(...) to have run first so contentRef is set. The height is re-read each time
        // this runs.
        maxHeight = contentRef.get().getHeight();
        return super.a(parentLayout, child, parentWidthMeasureSpec);
    }

    @Override
    public boolean a(CoordinatorLayout coordinatorLayout, LinearLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void b(CoordinatorLayout coordinatorLayout, LinearLayout child, View target, View type, int stopNestedScroll) {
        super.b(coordinatorLayout, child, target, type, stopNestedScroll);
    }

    @Override
    public void a(CoordinatorLayout parent, LinearLayout child, View dependency) {
        super.a(parent, child, dependency);
    }

    @Override
    public void a(CoordinatorLayout parent, LinearLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.a(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void a(CoordinatorLayout coordinatorLayout, LinearLayout child, View target, int type, int consumed, int[] nestedScroll) {
        // The offset is replaced, not added up, so c(...) fades by the latest value only.
        scrollOffset = consumed;
        super.a(coordinatorLayout, child, target, type, consumed, nestedScroll);
    }

}
