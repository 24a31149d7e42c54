/*
 * Binds the base class's list fields by finding the pull-to-refresh container in the activity
 * layout and taking its inner list.
 */
package com.dalvebex.gaodun.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.libpull.PullToRefreshSlideDeleteListView;

public abstract class BaseListViewSlideDeleteContainsTitleActivity<T> extends BaseListViewSlideDeleteActivity<T>{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("InflateParams")
	public void initViews() {
		super.initViews();

		pullListView = (PullToRefreshSlideDeleteListView) findViewById(R.id.base_pullrefresh_listview);
		// The refreshable view is cast to SwipeMenuListView, which the base class uses for the
		// footer and adapter.
		listView = (SwipeMenuListView) pullListView.getRefreshableView();
	}
}
