/*
 * Connects ReserveTimeActivity's annotated fields to views of the inflated layout and wires three
 * of those views to its click handlers. bind looks up each id in source through the finder and
 * casts the view to the field's type. If a view is absent or has the wrong type, the error names
 * the given description string. unbind only sets the same eleven fields back to null.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;

public class ReserveTimeActivity$$ViewBinder<T extends ReserveTimeActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Lookups run in field order, so a missing id raises an error at that field and leaves the
	 * later fields unset.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName'");
		target.mTvServiceName = finder.castView(view, R.id.tv_service_name, "field 'mTvServiceName'");
		view = finder.findRequiredView(source, R.id.tv_service_hour, "field 'mTvServiceHour'");
		target.mTvServiceHour = finder.castView(view, R.id.tv_service_hour, "field 'mTvServiceHour'");
		view = finder.findRequiredView(source, R.id.view_line1, "field 'mViewLine1'");
		// view_line1 needs no cast because the field is declared as a plain View; the same holds
		// for view_line2.
		target.mViewLine1 = view;
		view = finder.findRequiredView(source, R.id.tv_date_desc, "field 'mTvDateDesc'");
		target.mTvDateDesc = finder.castView(view, R.id.tv_date_desc, "field 'mTvDateDesc'");
		view = finder.findRequiredView(source, R.id.tv_select_date, "field 'mTvSelectDate' and method 'selectDate'");
		target.mTvSelectDate = finder.castView(view, R.id.tv_select_date, "field 'mTvSelectDate'");
		// DebouncingOnClickListener ignores clicks that follow the previous one too quickly, so a
		// fast double tap runs selectDate only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.selectDate();
			}
		});
		view = finder.findRequiredView(source, R.id.view_line2, "field 'mViewLine2'");
		target.mViewLine2 = view;
		view = finder.findRequiredView(source, R.id.tv_hour_desc, "field 'mTvHourDesc'");
		target.mTvHourDesc = finder.castView(view, R.id.tv_hour_desc, "field 'mTvHourDesc'");
		view = finder.findRequiredView(source, R.id.tv_select_hour, "field 'mTvSelectHour' and method 'selectHour'");
		target.mTvSelectHour = finder.castView(view, R.id.tv_select_hour, "field 'mTvSelectHour'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.selectHour();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_select_time_result_desc, "field 'mTvSelectTimeResultDesc'");
		target.mTvSelectTimeResultDesc = finder.castView(view, R.id.tv_select_time_result_desc, "field 'mTvSelectTimeResultDesc'");
		view = finder.findRequiredView(source, R.id.tv_select_time_result, "field 'mTvSelectTimeResult'");
		target.mTvSelectTimeResult = finder.castView(view, R.id.tv_select_time_result, "field 'mTvSelectTimeResult'");
		// This view both fills mBtnCommit and routes clicks to commit, so the lookup description
		// names both the field and the method.
		view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
		target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.commit();
			}
		});
	}

	/**
	 * Only the field references are cleared; the listeners attached in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		target.mTvServiceName = null;
		target.mTvServiceHour = null;
		target.mViewLine1 = null;
		target.mTvDateDesc = null;
		target.mTvSelectDate = null;
		target.mViewLine2 = null;
		target.mTvHourDesc = null;
		target.mTvSelectHour = null;
		target.mTvSelectTimeResultDesc = null;
		target.mTvSelectTimeResult = null;
		target.mBtnCommit = null;
	}
}
