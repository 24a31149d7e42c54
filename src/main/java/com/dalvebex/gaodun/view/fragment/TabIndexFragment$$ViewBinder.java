/*
 * Binds the fragment's city label, search label and search bar to its fields, and clears them
 * again on unbind. bind first runs the parent binder's bind. It then looks up each view by id,
 * stores it in the matching field and gives the two labels click listeners that call the
 * fragment's address and search handlers. unbind runs the parent's unbind and then nulls the same
 * three fields.
 */
package com.dalvebex.gaodun.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseRecyclerViewFragment$$ViewBinder;

public class TabIndexFragment$$ViewBinder<T extends TabIndexFragment> extends BaseRecyclerViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description string names the field and method that need this view, for the error
    // reported when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_position_byaddress, "field 'mTvPositionByaddress' and method 'positionByaddress'");
    target.mTvPositionByaddress = finder.castView(view, R.id.tv_position_byaddress, "field 'mTvPositionByaddress'");
    // A DebouncingOnClickListener drops taps that follow too closely, so a quick double tap opens
    // the city picker only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.positionByaddress();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_position_editcontent, "field 'mTvPositionEditcontent' and method 'positionEditcontent'");
    target.mTvPositionEditcontent = finder.castView(view, R.id.tv_position_editcontent, "field 'mTvPositionEditcontent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.positionEditcontent();
        }
      });
    // The search bar gets a field but no click handler, so it is only looked up and cast.
    target.mLlEidtextLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_eidtext_layout, "field 'mLlEidtextLayout'"), R.id.ll_eidtext_layout, "field 'mLlEidtextLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling these after the parent's unbind drops the fragment's references to views that are
    // being destroyed.
    target.mTvPositionByaddress = null;
    target.mTvPositionEditcontent = null;
    target.mLlEidtextLayout = null;
  }
}
