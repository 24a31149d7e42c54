/*
 * Fades the LinearLayout child as the user scrolls. The behavior ties the child to a
 * PullRefreshLayout sibling and records the child's height at layout as maxHeight. It also records
 * the latest vertical pre-scroll delta in scrollOffset. Whenever the dependency changes, it
 * recomputes the child's alpha from those two values. Only purely vertical nested scrolls are
 * accepted.
 */
package com.dalvebex.gaodun.custom.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baoyz.widget.PullRefreshLayout;

import java.lang.ref.WeakReference;

public class IndexBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    /**
     * Set to the child itself on every dependency check; onLayoutChild reads its height through
     * this reference, so layoutDependsOn must have run before the first layout.
     */
    private WeakReference<View> contentRef;
    private WeakReference<View> refreshLayoutRef;
    private int maxHeight;
    private int scrollOffset = 0;

    public IndexBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        if (child != null) {
            contentRef = new WeakReference<View>(child);
        }
        // （Is this dependency a PullRefreshLayout?）
        if (dependency != null && dependency instanceof PullRefreshLayout) {
            refreshLayoutRef = new WeakReference<View>(dependency);
            return true;
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        //初始时ref scrollOffset=0
        float alpha =  (maxHeight - scrollOffset) / (float) maxHeight;
        // Negative ratios are mirrored: maxHeight 200 with scrollOffset 300 gives -0.5, shown as
        // 0.5; scrollOffset 50 gives 0.75, and a negative offset such as -40 gives 1.2, which is
        // clamped to 1 below.
        if (!(alpha > 0f)) {
            alpha = -alpha;
        }

        child.setAlpha(alpha > 1 ? 1 : alpha);
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parentLayout, LinearLayout child, int parentWidthMeasureSpec){

        // Read before super lays the child out, so this is the height from the child's previous
        // layout pass.
        maxHeight = contentRef.get().getHeight();
        return super.onLayoutChild(parentLayout, child, parentWidthMeasureSpec);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, LinearLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // An exact match, so a scroll that reports both axes at once (horizontal and vertical bits
        // together) is refused.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, LinearLayout child, View target, View type, int stopNestedScroll) {
        super.onNestedScrollAccepted(coordinatorLayout, child, target, type, stopNestedScroll);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, LinearLayout child, View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, LinearLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, LinearLayout child, View target, int type, int consumed, int[] nestedScroll) {
        // Stores the second int argument, which in CoordinatorLayout's pre-scroll callback is the
        // vertical delta of this step, overwritten each time rather than summed; the alpha only
        // changes on the next dependency change.
        scrollOffset = consumed;
        super.onNestedPreScroll(coordinatorLayout, child, target, type, consumed, nestedScroll);
    }

}
