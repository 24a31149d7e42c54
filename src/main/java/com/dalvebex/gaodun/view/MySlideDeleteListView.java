package com.dalvebex.gaodun.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvebex.gaodun.custom.view.SwipeMenuListView;

/**
 * Slide-delete list that is as tall as all its rows, for use inside a ScrollView (as MyListView).
 */
public class MySlideDeleteListView extends SwipeMenuListView {

    public MySlideDeleteListView(Context context) {
        super(context);
    }

    public MySlideDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
