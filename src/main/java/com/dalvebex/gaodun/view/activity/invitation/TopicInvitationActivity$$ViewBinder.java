/*
 * Wires three views of the inflated layout into the fields of TopicInvitationActivity and releases
 * them again. bind looks up each id with findRequiredView, which throws when the view is absent,
 * and then casts the view to the field's type. unbind nulls the same three fields, so the activity
 * no longer holds those views.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.libpull.PullToRefreshSlideDeleteListView;

public class TopicInvitationActivity$$ViewBinder<T extends TopicInvitationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder hides whether source is an Activity or a View, and each description string names
   * the field in any error raised for that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_null, "field 'listNull'");
    target.listNull = finder.castView(view, R.id.list_null, "field 'listNull'");
    view = finder.findRequiredView(source, R.id.base_pullrefresh_listview, "field 'myInvitationListView'");
    target.myInvitationListView = finder.castView(view, R.id.base_pullrefresh_listview, "field 'myInvitationListView'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
  }

  /**
   * This must clear exactly the fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.listNull = null;
    target.myInvitationListView = null;
    target.textTitle = null;
  }
}
