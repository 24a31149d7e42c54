package com.dalvebex.gaodun.custom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the slide-delete list: rows slide open to a menu (see
 * com.baoyz.swipemenulistview.SwipeMenuListView).
 */
public class SwipeMenuListView extends com.baoyz.swipemenulistview.SwipeMenuListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
