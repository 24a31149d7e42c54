/*
 * Supplies an ObservableScrollView as the refreshable view of PullToRefreshBase; a pull may start
 * only when it has no vertical scroll.
 */
package com.dalvebex.gaodun.libpull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalvebex.gaodun.view.ObservableScrollView;

/**
 * Pull-to-refresh around an ObservableScrollView; a pull starts only while it is scrolled to the
 * top.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        ObservableScrollView scrollView = new ObservableScrollView(context, attrs);
        // The view is built from the outer attributes, which include the XML id, so the id is
        // cleared to keep the inner view from sharing it.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPull() {
        // Any scroll offset above zero, even one pixel, blocks the pull.
        return getRefreshableView().getScrollY() == 0;
    }
}
