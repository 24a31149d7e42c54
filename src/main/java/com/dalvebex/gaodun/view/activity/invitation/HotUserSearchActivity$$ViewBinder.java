/*
 * Fills the view fields of a HotUserSearchActivity from its layout and clears them again. bind
 * looks up each of the nine views by resource id through the given finder, casts it to the field's
 * type and stores it on the target. unbind sets the same nine fields back to null so the target no
 * longer holds the views.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class HotUserSearchActivity$$ViewBinder<T extends HotUserSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes findRequiredView fail and the quoted field
   * name is used to report it. Fields are bound in order, so a failure leaves earlier fields set
   * and later ones untouched.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The local view only carries the found view into the cast, and each line assigns it again.
    target.cetPositionEditcontent = finder.castView(view = finder.findRequiredView(source, R.id.cet_position_editcontent, "field 'cetPositionEditcontent'"), R.id.cet_position_editcontent, "field 'cetPositionEditcontent'");
    target.tvPositionCancel = finder.castView(view = finder.findRequiredView(source, R.id.tv_position_cancel, "field 'tvPositionCancel'"), R.id.tv_position_cancel, "field 'tvPositionCancel'");
    target.llEidtextLayout = finder.castView(view = finder.findRequiredView(source, R.id.ll_eidtext_layout, "field 'llEidtextLayout'"), R.id.ll_eidtext_layout, "field 'llEidtextLayout'");
    target.textResumeTablerowOne = finder.castView(view = finder.findRequiredView(source, R.id.text_resume_tablerow_one, "field 'textResumeTablerowOne'"), R.id.text_resume_tablerow_one, "field 'textResumeTablerowOne'");
    target.resumeTablerowOne = finder.castView(view = finder.findRequiredView(source, R.id.resume_tablerow_one, "field 'resumeTablerowOne'"), R.id.resume_tablerow_one, "field 'resumeTablerowOne'");
    target.textResumeTablerowTwo = finder.castView(view = finder.findRequiredView(source, R.id.text_resume_tablerow_two, "field 'textResumeTablerowTwo'"), R.id.text_resume_tablerow_two, "field 'textResumeTablerowTwo'");
    target.resumeTablerowTwo = finder.castView(view = finder.findRequiredView(source, R.id.resume_tablerow_two, "field 'resumeTablerowTwo'"), R.id.resume_tablerow_two, "field 'resumeTablerowTwo'");
    target.resumeTablerow = finder.castView(view = finder.findRequiredView(source, R.id.resume_tablerow, "field 'resumeTablerow'"), R.id.resume_tablerow, "field 'resumeTablerow'");
    target.viewpageSearchTopic = finder.castView(view = finder.findRequiredView(source, R.id.viewpage_search_topic, "field 'viewpageSearchTopic'"), R.id.viewpage_search_topic, "field 'viewpageSearchTopic'");
  }

  /**
   * After unbind, these fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.cetPositionEditcontent = null;
    target.tvPositionCancel = null;
    target.llEidtextLayout = null;
    target.textResumeTablerowOne = null;
    target.resumeTablerowOne = null;
    target.textResumeTablerowTwo = null;
    target.resumeTablerowTwo = null;
    target.resumeTablerow = null;
    target.viewpageSearchTopic = null;
  }
}
