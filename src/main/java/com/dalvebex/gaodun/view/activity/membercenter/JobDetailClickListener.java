/*
 * Binds a fixed image list and index to a click: each click forwards them, with the clicked view,
 * to the owning activity's openImage.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.view.View;

import java.util.ArrayList;

final class JobDetailClickListener implements View.OnClickListener {

	private final DataForJobDetailActivity activity;
	private final ArrayList list;
	/**
	 * Index fixed at creation; the list is a shared reference, so later edits to it do not move
	 * this index.
	 */
	private final int position;

	private JobDetailClickListener(DataForJobDetailActivity activity, ArrayList list, int position) {
		this.activity = activity;
		this.list = list;
		this.position = position;
	}

	/**
	 * Returns the instance typed only as View.OnClickListener, so callers never see the concrete
	 * class.
	 */
	public static View.OnClickListener create(DataForJobDetailActivity activity, ArrayList list, int position) {
		return new JobDetailClickListener(activity, list, position);
	}

	@Override
	public void onClick(View view) {
		activity.openImage(list, position, view);
	}
	
}
