package com.dalvebex.gaodun.view.fragment;

import android.support.design.widget.AppBarLayout;

/**
 * Forwards every AppBarLayout offset change unchanged to TabTutorServiceFragment.postOffsetEvent.
 * verticalOffset is 0 when fully expanded and grows negative while collapsing.
 */
final class TabTutorServiceOffsetListener implements AppBarLayout.OnOffsetChangedListener {
	public static AppBarLayout.OnOffsetChangedListener create(TabTutorServiceFragment owner) {
		return createCompat(owner);
	}

	private static AppBarLayout.OnOffsetChangedListener createCompat(
			TabTutorServiceFragment owner) {
		return new TabTutorServiceOffsetListener(owner);
	}

	private final TabTutorServiceFragment fragment;

	private TabTutorServiceOffsetListener(TabTutorServiceFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		fragment.postOffsetEvent(appBarLayout, verticalOffset);
	}
}
