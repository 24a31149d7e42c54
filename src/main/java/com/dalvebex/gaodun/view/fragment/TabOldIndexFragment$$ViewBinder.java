/*
 * Binds TabOldIndexFragment's views from its layout and wires two click handlers, on top of
 * whatever the base recycler-view binder sets up. bind() runs the superclass first, then looks up
 * four required views and stores each in a field on the fragment. The two text views also get
 * click listeners that call the fragment's handler methods. unbind() clears the same four fields
 * after the superclass has cleared its own.
 */
package com.dalvebex.gaodun.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseRecyclerViewFragment$$ViewBinder;

public class TabOldIndexFragment$$ViewBinder<T extends TabOldIndexFragment> extends BaseRecyclerViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the inherited list fields are set before this class adds its
    // own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a renamed id shows up as soon as the view is bound.
    view = finder.findRequiredView(source, R.id.tv_position_byaddress, "field 'mTvPositionByaddress' and method 'positionByaddress'");
    target.mTvPositionByaddress = finder.castView(view, R.id.tv_position_byaddress, "field 'mTvPositionByaddress'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap opens
    // the city picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.positionByaddress();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_position_editcontent, "field 'mTvPositionEditcontent' and method 'positionEditcontent'");
    target.mTvPositionEditcontent = finder.castView(view, R.id.tv_position_editcontent, "field 'mTvPositionEditcontent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.positionEditcontent();
      }
    });
    // These two views are stored but get no listener; the fragment changes their background and
    // visibility while scrolling and pulling.
    target.mLlEidtextLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_eidtext_layout, "field 'mLlEidtextLayout'"), R.id.ll_eidtext_layout, "field 'mLlEidtextLayout'");
    target.mFlContent = finder.castView((View) finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'"), R.id.fl_content, "field 'mFlContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the destroyed view hierarchy be collected while the fragment
    // instance stays alive.
    target.mTvPositionByaddress = null;
    target.mTvPositionEditcontent = null;
    target.mLlEidtextLayout = null;
    target.mFlContent = null;
  }
}
