/*
 * Connects GetAnswerDetailActivity's web view and participate button fields to the views with ids
 * webview_service_detail and btn_participate, and clears both fields again on unbind.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class GetAnswerDetailActivity$$ViewBinder<T extends com.dalvebex.gaodun.view.activity.membercenter.GetAnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so the layout must contain
    // both views. castView converts each found view to its field's declared type.
    view = finder.findRequiredView(source, R.id.webview_service_detail, "field 'webviewServiceDetail'");
    target.webviewServiceDetail = finder.castView(view, R.id.webview_service_detail, "field 'webviewServiceDetail'");
    view = finder.findRequiredView(source, R.id.btn_participate, "field 'btnParticipate'");
    target.btnParticipate = finder.castView(view, R.id.btn_participate, "field 'btnParticipate'");
  }

  @Override public void unbind(T target) {
    target.webviewServiceDetail = null;
    target.btnParticipate = null;
  }
}
