/*
 * Wires CancelOrderActivity's annotated fields and click handlers to views in its layout through
 * ButterKnife's ViewBinder contract. bind looks up each required view by id in the source and
 * casts it into the target's field. For clickable views it also attaches a
 * DebouncingOnClickListener that forwards to the activity's commit or select method. unbind clears
 * the same seven fields so the activity stops holding its views; bind must run before any of those
 * fields are read.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.view.ClearEditTextView;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cetv_opinion, "field 'mCetvOpinion'");
    target.mCetvOpinion = finder.castView(view, R.id.cetv_opinion, "field 'mCetvOpinion'");
    view = finder.findRequiredView(source, R.id.tv_leftWords, "field 'mTvLeftWords'");
    target.mTvLeftWords = finder.castView(view, R.id.tv_leftWords, "field 'mTvLeftWords'");
    // A single lookup serves both the field and the click handler, so the description passed here
    // names both in the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_1, "field 'mTv1' and method 'select'");
    target.mTv1 = finder.castView(view, R.id.tv_1, "field 'mTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to select's parameter type, a TextView, so one handler
        // method serves all four option views and select tells them apart by id.
        target.select(finder.castParam(p0, "doClick", 0, "select", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_2, "field 'mTv2' and method 'select'");
    target.mTv2 = finder.castView(view, R.id.tv_2, "field 'mTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select(finder.castParam(p0, "doClick", 0, "select", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_3, "field 'mTv3' and method 'select'");
    target.mTv3 = finder.castView(view, R.id.tv_3, "field 'mTv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select(finder.castParam(p0, "doClick", 0, "select", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_4, "field 'mTv4' and method 'select'");
    target.mTv4 = finder.castView(view, R.id.tv_4, "field 'mTv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select(finder.castParam(p0, "doClick", 0, "select", 0));
      }
    });
  }

  /**
   * Nulls exactly the fields bind set; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mCetvOpinion = null;
    target.mTvLeftWords = null;
    target.mBtnCommit = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
  }
}
