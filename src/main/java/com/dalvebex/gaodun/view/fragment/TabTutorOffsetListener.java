package com.dalvebex.gaodun.view.fragment;

import android.support.design.widget.AppBarLayout;

/**
 * Forwards every AppBarLayout offset change unchanged to TabTutorFragment.onAppBarOffset.
 * verticalOffset is 0 when fully expanded and negative while collapsing.
 */
final class TabTutorOffsetListener implements AppBarLayout.OnOffsetChangedListener {
	public static AppBarLayout.OnOffsetChangedListener create(TabTutorFragment owner) {
		return createCompat(owner);
	}

	private static AppBarLayout.OnOffsetChangedListener createCompat(TabTutorFragment owner) {
		return new TabTutorOffsetListener(owner);
	}

	private final TabTutorFragment fragment;

	private TabTutorOffsetListener(TabTutorFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		fragment.onAppBarOffset(appBarLayout, verticalOffset);
	}
}
