/*
 * Binds the four views that AddInvitationTagsActivity uses for its tag picker. bind looks up each
 * view by id in source through the Finder, casts it and stores it in the activity's field. unbind
 * clears those same fields.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.view.FlowLayout;

public class AddInvitationTagsActivity$$ViewBinder<T extends com.dalvebex.gaodun.view.activity.invitation.AddInvitationTagsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted field description goes into the error that Butter Knife raises when the id is
   * missing from the layout or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_selected_tags, "field 'mFlSelectedTags'");
    target.mFlSelectedTags = (FlowLayout) finder.castView(view, R.id.fl_selected_tags, "field 'mFlSelectedTags'");
    view = finder.findRequiredView(source, R.id.tv_add_tags_desc, "field 'mTvAddTagsDesc'");
    target.mTvAddTagsDesc = (TextView) finder.castView(view, R.id.tv_add_tags_desc, "field 'mTvAddTagsDesc'");
    view = finder.findRequiredView(source, R.id.fl_tags, "field 'mFlTags'");
    target.mFlTags = (FlowLayout) finder.castView(view, R.id.fl_tags, "field 'mFlTags'");
    view = finder.findRequiredView(source, R.id.tv_next_groups, "field 'mTvNextGroups'");
    target.mTvNextGroups = (TextView) finder.castView(view, R.id.tv_next_groups, "field 'mTvNextGroups'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding these views.
   */
  @Override public void unbind(T target) {
    target.mFlSelectedTags = null;
    target.mTvAddTagsDesc = null;
    target.mFlTags = null;
    target.mTvNextGroups = null;
  }
}
