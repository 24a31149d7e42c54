/*
 * Fills the three annotated view fields of the collected-posts activity: for each id it looks up a
 * required view in the given source, casts it to the field's type and stores it on the target.
 * unbind sets the same three fields back to null.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class MycollectInvitationActivity$$ViewBinder<T extends com.dalvebex.gaodun.view.activity.invitation.MycollectInvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife reports a missing id with the given field description, so each of these ids must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.list_null, "field 'listNull'");
    target.listNull = finder.castView(view, R.id.list_null, "field 'listNull'");
    view = finder.findRequiredView(source, R.id.base_pullrefresh_listview, "field 'myInvitationListView'");
    target.myInvitationListView = finder.castView(view, R.id.base_pullrefresh_listview, "field 'myInvitationListView'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
  }

  @Override
  public void unbind(T target) {
    target.listNull = null;
    target.myInvitationListView = null;
    target.textTitle = null;
  }
}
