/*
 * Binds GetAnswerWayActivity's web view field to the view with id webview_service_detail, throwing
 * if that view is absent, and nulls the field on unbind.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class GetAnswerWayActivity$$ViewBinder<T extends com.dalvebex.gaodun.view.activity.membercenter.GetAnswerWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_service_detail, "field 'webviewServiceDetail'");
    target.webviewServiceDetail = finder.castView(view, R.id.webview_service_detail, "field 'webviewServiceDetail'");
  }

  @Override public void unbind(T target) {
    target.webviewServiceDetail = null;
  }
}
