/*
 * Click listener that, for one service list entity, sends the click and the clicked view to the
 * TutorServiceListAdapter's onSubscribe. Instances are made through the static create factory.
 */
package com.dalvebex.gaodun.adapter;

import android.view.View;

import com.dalvebex.gaodun.model.domain.TutorServiceDetailBean;

final class TutorServiceDetailClickListener implements View.OnClickListener{
	private final TutorServiceListAdapter adapter;
	/**
	 * Fixed when the listener is made, so each entity needs its own listener.
	 */
	private final TutorServiceDetailBean.ListEntity entity;

	private TutorServiceDetailClickListener(TutorServiceListAdapter adapter, TutorServiceDetailBean.ListEntity entity) {
		this.adapter = adapter;

		this.entity = entity;
	}

	public static View.OnClickListener create(TutorServiceListAdapter adapter, TutorServiceDetailBean.ListEntity entity) {
		return new TutorServiceDetailClickListener(adapter,entity);
	}
	private static View.OnClickListener createInternal(TutorServiceListAdapter adapter, TutorServiceDetailBean.ListEntity entity) {
		return new TutorServiceDetailClickListener(adapter,entity);
	}

	@Override
	public void onClick(View view) {
		adapter.onSubscribe(entity,view);
	}
}
