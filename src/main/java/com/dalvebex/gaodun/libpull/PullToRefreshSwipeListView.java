package com.dalvebex.gaodun.libpull;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The slide-delete pull-to-refresh list under the name the swipe-list fragments use; its
 * refreshable view is a com.dalvebex.gaodun.custom.view.SwipeMenuListView.
 */
public class PullToRefreshSwipeListView extends PullToRefreshSlideDeleteListView {

    public PullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
