/*
 * Supplies a ListView as the refreshable view of PullToRefreshBase, along with the check for when
 * a pull may start.
 */
package com.dalvebex.gaodun.libpull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; a pull starts only while the list shows its first row at the
 * top.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        // The inner list is created with the outer view's XML attributes, and this id replaces the
        // one it would have taken from them.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView lv = getRefreshableView();
        // An empty list is always ready. Otherwise the first row must be at position 0 with its
        // top not above the padding; a list scrolled by 5 pixels puts that top 5 above the padding
        // and blocks the pull.
        return lv.getChildCount() == 0
                || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // The scroll listener goes on the inner list, not on this container.
        getRefreshableView().setOnScrollListener(listener);
    }
}
