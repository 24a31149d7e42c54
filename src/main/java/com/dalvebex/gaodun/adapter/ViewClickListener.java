/*
 * One shared click listener, created when the class loads and returned by getInstance. It passes
 * every click to TutorServiceListAdapter.doNothing.
 */
package com.dalvebex.gaodun.adapter;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
	private static final ViewClickListener INSTANCE = new ViewClickListener();

	private ViewClickListener() {
	}

	public static View.OnClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(View view) {
		TutorServiceListAdapter.doNothing(view);
	}
}
