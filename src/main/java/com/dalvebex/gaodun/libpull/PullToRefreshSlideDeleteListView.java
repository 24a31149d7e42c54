/*
 * List view for pull-to-refresh whose inner list is a swipe-menu list inflated from a layout, so
 * rows can be swiped while the base class still handles pulling. The base class gets the list
 * through createRefreshableView, which here delegates to createListView.
 */
package com.dalvebex.gaodun.libpull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvebex.gaodun.R;

public class PullToRefreshSlideDeleteListView extends PullToRefreshListView {

    public PullToRefreshSlideDeleteListView(Context context) {
        super(context);
    }

    public PullToRefreshSlideDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor allows scrolling during a refresh; the single-argument one keeps
        // the base class setting.
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    protected final ListView createListView(Context context, AttributeSet attrs) {
        // The layout root must be a SwipeMenuListView or this cast throws; with a null parent, the
        // caller attaches the view.
        SwipeMenuListView lv = (SwipeMenuListView) LayoutInflater.from(
                context).inflate(R.layout.slidedelete_listview_layout, null);
        // Uses the platform list id so code that looks up android.R.id.list finds this view.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }
}
