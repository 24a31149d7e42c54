/*
 * Looks up the refresh layout and the delete-capable recycler view by id and assigns them to the
 * target's fields. If a view is missing, the lookup fails with the quoted field name.
 */
package com.dalvebex.gaodun.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

// Generated code from Butter Knife. Do not modify!
public class BaseRecyclerViewItemDeleteActivity$$ViewBinder<T extends BaseRecyclerViewItemDeleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  /**
   * Nulls both fields so the target stops holding the views. The target must not use them after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
