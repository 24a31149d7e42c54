/*
 * Binds TabPayFragment's four views from its layout. bind() stores the content frame, the two
 * title text views and the title row in the fragment's fields. It wires the left and right titles
 * to the fragment's tab-switch methods through debounced click listeners. There is no superclass
 * binder, and unbind() nulls the same four fields.
 */
package com.dalvebex.gaodun.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;

public class TabPayFragment$$ViewBinder<T extends TabPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    target.mFlTutorServiceFragment = finder.castView((View) finder.findRequiredView(source, R.id.fl_tutor_service_fragment, "field 'mFlTutorServiceFragment'"), R.id.fl_tutor_service_fragment, "field 'mFlTutorServiceFragment'");
    // The lookup fails with this description if the layout lacks the view; the same view then gets
    // the listener that calls tabLeft.
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'mTvTitleLeft' and method 'tabLeft'");
    target.mTvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'mTvTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'mTvTitleRight' and method 'tabRight'");
    target.mTvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'mTvTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabRight();
      }
    });
    target.mTabTitle = finder.castView((View) finder.findRequiredView(source, R.id.tab_title, "field 'mTabTitle'"), R.id.tab_title, "field 'mTabTitle'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mFlTutorServiceFragment = null;
    target.mTvTitleLeft = null;
    target.mTvTitleRight = null;
    target.mTabTitle = null;
  }
}
