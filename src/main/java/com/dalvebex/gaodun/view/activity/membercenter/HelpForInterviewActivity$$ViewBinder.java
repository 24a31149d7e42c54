/*
 * Binds HelpForInterviewActivity's apply button and web view fields to the views with ids
 * btn_apply and webview_service_detail, and nulls both fields on unbind.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class HelpForInterviewActivity$$ViewBinder<T extends com.dalvebex.gaodun.view.activity.membercenter.HelpForInterviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found under the source, so both views must exist in
    // the layout. castView converts each view to its field's declared type.
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view = finder.findRequiredView(source, R.id.webview_service_detail, "field 'mWebviewServiceDetail'");
    target.mWebviewServiceDetail = finder.castView(view, R.id.webview_service_detail, "field 'mWebviewServiceDetail'");
  }

  @Override public void unbind(T target) {
    target.btnApply = null;
    target.mWebviewServiceDetail = null;
  }
}
