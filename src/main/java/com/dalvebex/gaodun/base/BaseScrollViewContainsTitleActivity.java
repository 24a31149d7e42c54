/*
 * Fills in the layout for the scroll-view list screen: it sets the pull-to-refresh scroll layout
 * and looks up the refresh view, its inner ObservableScrollView and the state container.
 */
package com.dalvebex.gaodun.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.libpull.PullToRefreshScrollView;
import com.dalvebex.gaodun.view.ObservableScrollView;

public abstract class BaseScrollViewContainsTitleActivity<T> extends
        BaseScrollViewActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pullrefresh_scrollview);
    }

    @Override
    public void initViews() {
        super.initViews();
        // listView is not assigned here, and setListeners is not called here.
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.base_pullrefresh_scrollview);
        scrollView = (ObservableScrollView) refreshScrollView.getRefreshableView();
        stateContainer = (FrameLayout) findViewById(R.id.layout_nonedata);
    }


}
