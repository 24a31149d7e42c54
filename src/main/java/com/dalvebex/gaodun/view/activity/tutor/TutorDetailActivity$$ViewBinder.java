/*
 * Binds TutorDetailActivity's ten annotated view fields to the inflated layout by id and casts
 * each view to the field's declared type; no click listeners are wired here. unbind sets the same
 * ten fields back to null.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class TutorDetailActivity$$ViewBinder<T extends TutorDetailActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup goes through findRequiredView, so an id missing from the layout raises an error
	 * labelled with that field's description and stops binding there.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_avator, "field 'mIvAvator'");
		target.mIvAvator = finder.castView(view, R.id.iv_avator, "field 'mIvAvator'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
		target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
		view = finder.findRequiredView(source, R.id.tv_trade, "field 'mTvTrade'");
		target.mTvTrade = finder.castView(view, R.id.tv_trade, "field 'mTvTrade'");
		view = finder.findRequiredView(source, R.id.tv_vocation, "field 'mTvVocation'");
		target.mTvVocation = finder.castView(view, R.id.tv_vocation, "field 'mTvVocation'");
		view = finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompany'");
		target.mTvCompany = finder.castView(view, R.id.tv_company, "field 'mTvCompany'");
		// ll_tags is cast to the FlowLayout type of mLlTags, so the layout must hold a FlowLayout
		// under that id.
		view = finder.findRequiredView(source, R.id.ll_tags, "field 'mLlTags'");
		target.mLlTags = finder.castView(view, R.id.ll_tags, "field 'mLlTags'");
		view = finder.findRequiredView(source, R.id.tv_tutor_desc, "field 'mTvTutorDesc'");
		target.mTvTutorDesc = finder.castView(view, R.id.tv_tutor_desc, "field 'mTvTutorDesc'");
		view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
		target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
		view = finder.findRequiredView(source, R.id.ll_tutor_desc, "field 'mLlTutorDesc'");
		target.mLlTutorDesc = finder.castView(view, R.id.ll_tutor_desc, "field 'mLlTutorDesc'");
		// Only the reference is bound here; the activity's bindServices later sets this list's
		// layout manager and adapter.
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
	}

	@Override public void unbind(T target) {
		target.mIvAvator = null;
		target.mTvName = null;
		target.mTvTrade = null;
		target.mTvVocation = null;
		target.mTvCompany = null;
		target.mLlTags = null;
		target.mTvTutorDesc = null;
		target.mIvArrow = null;
		target.mLlTutorDesc = null;
		target.mRecyclerView = null;
	}
}
