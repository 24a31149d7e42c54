/*
 * Looks up the refresh layout, the recycler view and the no-data frame by id in the source and
 * assigns them to the target's fields. If any view is missing, the lookup fails with the quoted
 * field name.
 */
package com.dalvebex.gaodun.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

// Generated code from Butter Knife. Do not modify!
public class BaseRecyclerViewFragment$$ViewBinder<T extends BaseRecyclerViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fl_none_data, "field 'flNoneData'");
    target.flNoneData = finder.castView(view, R.id.fl_none_data, "field 'flNoneData'");
  }

  /**
   * Nulls all three fields. The fragment calls this through ButterKnife.unbind in onDestroyView,
   * so the fields are empty once the view is gone.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.flNoneData = null;
  }
}
